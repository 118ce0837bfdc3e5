// Stand-in for the colour-sensor SDK's reference white (illuminant/observer; minified, not served).
package com.nixsensor.universalsdk;

public enum z {
    D50_2, D65_10
}
