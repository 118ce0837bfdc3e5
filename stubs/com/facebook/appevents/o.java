// Stand-in for the Facebook SDK app events (not served; minified names as the code uses them): a settings listener queued until app settings are fetched.
package com.facebook.appevents;

public class o {
}
