// Stand-in for the colour-sensor SDK's device status (minified, not served).
package com.nixsensor.universalsdk;

public enum j {
    SUCCESS, ERROR_DROPPED_CONNECTION, ERROR_UNAUTHORIZED, ERROR_UNSUPPORTED_DEVICE, ERROR_TIMEOUT,
    ERROR_MAX_ATTEMPTS
}
