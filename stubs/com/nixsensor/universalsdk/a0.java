// Stand-in for the colour-sensor SDK's scan mode (minified name, not served).
package com.nixsensor.universalsdk;

public enum a0 {
    M0, M1, M2
}
