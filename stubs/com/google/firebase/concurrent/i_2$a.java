// Stand-in for Firebase (not served; minified names as the code uses them): the completer of a delegating future.
package com.google.firebase.concurrent;

public class i_2$a implements i_2.b_2 {
    public final i_2 this$0;

    public i_2$a(i_2 future) {
        this.this$0 = future;
    }
}
