package com.norsazo.views.fragments.colours

import android.content.Context
import android.os.Bundle
import android.view.View
import app.ui.callbacks.ClickDispatcher
import com.norsazo.ar.views.fragments.MultiActionConsumer
import com.norsazo.entity.colors.Color
import com.norsazo.utils.LoginManager

/**
 * Colour detail opened by uid (deep link). Its favourite button (asking for sign-in when the
 * app needs it) adds the colour to the favourites and opens them.
 */
class ColourFavouriteFragment(private val uid: String) : ColourDetailFragment() {
    lateinit var loginManager: LoginManager

    override fun onAttach(context: Context) {
        super.onAttach(context)
        loginManager = LoginManager.getInstance(context)
    }

    override fun loadColour(): Color? = repository.getColour(uid)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (hasColour()) {
            collectionId = collectionId ?: colour.collectionId
            binding.favouriteButton.setOnClickListener(ClickDispatcher(this, 10))
        }
    }

    /** Marks the colour as favourite and shows all favourites, starting at this colour. */
    fun openFavourites() {
        repository.setFavourite(colour.uid, true)
        val favourites = repository.getFavouriteColours()
        val position = favourites.indexOfFirst { it.uid == colour.uid }.coerceAtLeast(0)
        MultiActionConsumer(this, 6).accept(android.util.Pair(position, favourites))
    }
}
