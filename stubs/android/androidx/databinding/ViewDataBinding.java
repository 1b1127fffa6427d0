// Stand-in for the Android data binding runtime (not served here): a minimal replacement.
package androidx.databinding;

import android.view.View;

/**
 * Base of the binding classes: holds the root view of the bound layout.
 */
public abstract class ViewDataBinding {
    private final View mRoot;

    /**
     * Ignores bindingComponent and localFieldCount; the library's constructor keeps the component
     * and sizes its observer array from localFieldCount.
     */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mRoot = root;
    }

    public View getRoot() {
        return mRoot;
    }
}
