// Stand-in for Firebase In-App Messaging (not served; minified names as the code uses them): AbtIntegrationHelper.
package com.google.firebase.inappmessaging.internal;

import com.google.firebase.abt.AbtException;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    public final Experiments a = new Experiments();

    /** The active experiments (kept in memory). */
    public static class Experiments {
        public final List<com.google.firebase.abt.a_2> active = new ArrayList<>();

        public void a(com.google.firebase.abt.a_2 experiment) throws AbtException {
            active.add(experiment);
        }
    }
}
