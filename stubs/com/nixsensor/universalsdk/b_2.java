// Stand-in for the colour-sensor SDK's command status (minified, not served).
package com.nixsensor.universalsdk;

public enum b_2 {
    SUCCESS, ERROR_AMBIENT_LIGHT, ERROR_NOT_SUPPORTED, ERROR_TIMEOUT, ERROR_LOW_POWER
}
