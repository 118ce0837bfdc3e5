package com.norsazo.utils

import android.content.Context
import com.norsazo.persistance.repository.IdeaDao

/** The user's ideas (projects); reports the outcome of a change to a [ResultListener]. */
class IdeaRepository(context: Context) {
    @JvmField
    val ideaDao = IdeaDao(context)

    interface ResultListener {
        fun notifySuccess()
        fun notifyFinished()
    }
}
