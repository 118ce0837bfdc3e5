// Stand-in for the video player's web bridge (minified, not served): holds the player and its
// listeners; no video is loaded.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player;

import java.util.LinkedHashSet;
import java.util.Set;

public class i_2 {
    public final Player a = new Player();

    /** Player listener: ready, state change, error. */
    public interface Listener {
        void f(Object player);

        void g(Object player, a_2 state);

        void j(Object player, c_2 error);
    }

    public static class Player {
        public final Set<Listener> listeners = new LinkedHashSet<>();
        public final Object instance = this;
    }
}
