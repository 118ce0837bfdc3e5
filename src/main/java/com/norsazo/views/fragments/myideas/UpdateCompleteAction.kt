package com.norsazo.views.fragments.myideas

import io.reactivex.functions.Action

/** Completion of a favourite-colours update: tells the idea screens to refresh. */
class UpdateCompleteAction : Action {
    override fun run() {
        completedUpdates++
    }

    companion object {
        /** Number of finished updates in this process; screens compare it on resume. */
        @JvmField
        var completedUpdates = 0
    }
}
