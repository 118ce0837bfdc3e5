package com.norsazo.views.fragments.login;

import android.view.KeyEvent;
import android.view.View;

/**
 * Clears the focus of the password field when Enter is pressed.
 */

public final class EnterKeyListener implements View.OnKeyListener {

    public final SignUpFragment2 fragment;

    public EnterKeyListener(SignUpFragment2 fragment) {
        this.fragment = fragment;
    }

    /**
     * Callback method triggered when a key is pressed.
     *
     * @param v       The view from which the key event occurred.
     * @param keyCode The code of the key pressed.
     * @param event   The KeyEvent object containing all information about the event.
     * @return {@code true} if the event was handled, {@code false} otherwise.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean result = false;
        // A key press sends both a down and an up event, so only ACTION_DOWN is handled to clear
        // focus once per Enter. Other keys return false and reach the field as usual.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {

            // Returning true consumes Enter, so the field receives no newline from it.
            fragment.binding.passwordInput.clearFocus();
            result = true;
        }
        return result;
    }


}
