package com.norsazo.viewmodels.fragmentviewmodel

import android.util.Log

/**
 * Result callback of a scheduled analytics transport event; 2 = a crash report event: a failure
 * to schedule is logged.
 */
class ScheduleCallback(val kind: Int) {
    fun onSchedule(error: Exception?) {
        if (error != null) Log.w("ScheduleCallback", "Event $kind not scheduled", error)
    }
}
