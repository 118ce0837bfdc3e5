// Stand-in for Google datatransport (not served; minified names as the code uses them): TransportContext under its real name.
package com.google.android.datatransport.runtime;

public abstract class TransportContext {
}
