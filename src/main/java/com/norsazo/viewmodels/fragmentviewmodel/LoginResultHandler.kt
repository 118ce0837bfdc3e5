package com.norsazo.viewmodels.fragmentviewmodel

import com.norsazo.utils.RxCallbacks

/** Carries the login callback to the completion step (ViewActionRunnable kind 0). */
class LoginResultHandler(@JvmField val callback: Any) : RxCallbacks.CompleteListener
