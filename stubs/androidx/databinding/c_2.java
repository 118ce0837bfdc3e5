// Stand-in for androidx.databinding:databinding-runtime (not served): DataBindingUtil under the
// minified name the code calls: c(...) inflates a layout and returns its binding, a(view) binds
// an inflated view.
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class c_2 {
    private c_2() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T c(LayoutInflater inflater, int layoutId, ViewGroup parent, Boolean attachToParent) {
        View root = inflater.inflate(layoutId, parent, false);
        if (Boolean.TRUE.equals(attachToParent)) parent.addView(root);
        return (T) DataBinderMapperImpl.bind(root, layoutId);
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T a(View root) {
        return (T) DataBinderMapperImpl.bind(root);
    }
}
