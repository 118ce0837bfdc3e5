// Stand-in for Firebase In-App Messaging (not served; minified names as the code uses them): AnalyticsEventsManager: keeps the contextual trigger names.
package com.google.firebase.inappmessaging.internal;

import java.util.HashSet;
import java.util.Set;

public class b_2 {
    public final Triggers c = new Triggers();

    public static class Triggers {
        public final Set<String> names = new HashSet<>();

        @SuppressWarnings("unchecked")
        public void a(Set<?> names) {
            this.names.clear();
            for (Object name : names) this.names.add(String.valueOf(name));
        }
    }
}
