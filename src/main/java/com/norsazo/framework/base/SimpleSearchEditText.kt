/*
 * An EditText that turns the keyboard's search key, every text edit, back while typing, and a tap
 * on its end icon into one Action each, passed to searchListener. Without a listener, the search
 * key and back go to normal handling. A tap on the end icon is still consumed even when no
 * listener is set.
 */
package com.norsazo.framework.base

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText

/**
 * Search field that reports to its SearchListener: the search key, text changes, back while
 * typing, and a tap on its end (clear) icon.
 */
class SimpleSearchEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    EditText(context, attrs) {

    interface SearchListener {
        enum class Action { SEARCH, TEXT_CHANGED, BACK, CLEAR }

        fun onSearchAction(action: Action)
    }

    var searchListener: SearchListener? = null

    init {
        setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Returning true consumes the search key, so the keyboard does not act on it as
                // well.
                searchListener?.onSearchAction(SearchListener.Action.SEARCH)
                true
            } else {
                false
            }
        }
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // This fires after every change, including text set from code.
                searchListener?.onSearchAction(SearchListener.Action.TEXT_CHANGED)
            }
        })
    }

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        // Only key-up is handled, so one press reports BACK once, and returning true stops the
        // keyboard from handling that back itself.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP && searchListener != null) {
            searchListener!!.onSearchAction(SearchListener.Action.BACK)
            return true
        }
        return super.onKeyPreIme(keyCode, event)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Index 2 of the relative compound drawables is the end drawable.
        val clearIcon = compoundDrawablesRelative[2]
        // A tap counts as clear when it lifts within the icon's width of the end padding: with
        // width 400, paddingEnd 16 and a 48 px icon, any x >= 336 counts.
        if (clearIcon != null && event.action == MotionEvent.ACTION_UP
            && event.x >= width - paddingEnd - clearIcon.bounds.width()
        ) {
            searchListener?.onSearchAction(SearchListener.Action.CLEAR)
            return true
        }
        return super.onTouchEvent(event)
    }
}
