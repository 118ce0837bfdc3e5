// Stand-in for the Facebook SDK (not served; minified names as the code uses them): AccessToken.
// Nobody is signed in here: there is no current token.
package com.facebook;

public class a_2 {
    public static class c_2 {
        /** The current access token: none. */
        public static a_2 b() {
            return null;
        }
    }
}
