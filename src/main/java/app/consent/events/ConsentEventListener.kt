package app.consent.events

import app.consent.ConsentEvent

/** Receives the consent UI's events. */
fun interface ConsentEventListener {
    fun onEvent(event: ConsentEvent)
}
