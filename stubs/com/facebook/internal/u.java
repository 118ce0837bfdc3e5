// Stand-in for the Facebook SDK (not served; minified names as the code uses them): LockOnGetVariable.
package com.facebook.internal;

public class u {
    public Object a;
    public Object b;
}
