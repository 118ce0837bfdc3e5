// Stand-in for androidx.databinding:databinding-runtime (not served): the base class of the
// binding classes that build/prepare.py generates from the layouts.
package androidx.databinding;

import android.view.View;

public abstract class ViewDataBinding {
    private final View root;

    protected ViewDataBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    /** The layouts carry no binding expressions, so there is nothing pending to run. */
    public void executePendingBindings() {
    }
}
