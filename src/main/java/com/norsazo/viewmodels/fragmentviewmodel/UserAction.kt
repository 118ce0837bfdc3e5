package com.norsazo.viewmodels.fragmentviewmodel

import com.norsazo.entity.myidea.User
import io.reactivex.functions.Action

/** Local user store jobs run as an Rx Action; kind 1 inserts the user. */
class UserAction(val kind: Int, val viewModel: RegistrationViewModel, val user: User) : Action {
    override fun run() {
        if (kind == 1) ActionRunnable(1, viewModel, user).run()
    }
}
