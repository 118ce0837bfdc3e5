package com.norsazo.viewmodels.fragmentviewmodel

import com.norsazo.entity.myidea.User

/** Local user store jobs, run on a background scheduler; kind 1 inserts the user. */
class UserAction(val kind: Int, val viewModel: RegistrationViewModel, val user: User) : Runnable {
    override fun run() {
        if (kind == 1) ActionRunnable(1, viewModel, user).run()
    }
}
