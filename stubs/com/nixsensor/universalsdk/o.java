// Stand-in for the colour-sensor SDK's scan-result listener (minified, not served).
package com.nixsensor.universalsdk;

public interface o {
    /** A device was found. */
    void a(n device);

    /** The scan failed. */
    void b();
}
