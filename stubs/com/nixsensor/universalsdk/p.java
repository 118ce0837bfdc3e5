// Stand-in for the colour-sensor SDK's scanner-state listener (minified, not served).
package com.nixsensor.universalsdk;

public interface p {
    /** Scanning stopped. */
    void a();

    /** Scanning started. */
    void b();
}
