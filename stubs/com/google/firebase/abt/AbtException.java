// Stand-in for Firebase (not served; minified names as the code uses them): AbtException.
package com.google.firebase.abt;

public class AbtException extends Exception {
    public AbtException(String message) {
        super(message);
    }
}
