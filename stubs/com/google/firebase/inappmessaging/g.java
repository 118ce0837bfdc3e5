// Stand-in for Firebase In-App Messaging (not served; minified names as the code uses them): TriggeringCondition.
package com.google.firebase.inappmessaging;

public class g {
    public final Object fiamTrigger;
    public final Event event;

    public g(Object fiamTrigger, String eventName) {
        this.fiamTrigger = fiamTrigger;
        this.event = new Event(eventName);
    }

    /** The built-in trigger (for example ON_FOREGROUND). */
    public Object B() {
        return fiamTrigger;
    }

    /** The analytics event. */
    public Event A() {
        return event;
    }

    public static class Event {
        private final String name;

        Event(String name) {
            this.name = name;
        }

        public String B() {
            return name;
        }
    }
}
