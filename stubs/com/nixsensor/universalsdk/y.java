// Stand-in for a colour-sensor SDK listener type (minified, not served); its members are not used.
package com.nixsensor.universalsdk;

public interface y {
}
