// Stand-in for Firebase (not served; minified names as the code uses them): LazySet: providers until first read, then values.
package com.google.firebase.components;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class p {
    public final Set<Object> a = ConcurrentHashMap.newKeySet();
    public volatile Set<Object> b;
}
