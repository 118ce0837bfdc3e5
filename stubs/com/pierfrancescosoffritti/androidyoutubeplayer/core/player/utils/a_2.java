// Stand-in for the video player's network listener helper (minified, not served): holds the
// listeners told when the network comes back.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    public interface Listener {
        void b();
    }

    public final List<Listener> b = new ArrayList<>();

    public void b() {
        for (Listener listener : b) listener.b();
    }
}
