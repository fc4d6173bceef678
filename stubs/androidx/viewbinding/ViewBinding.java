// Stand-in for androidx.viewbinding (the viewbinding artifact is not available here):
// the interface every generated-style binding class implements.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    /** The top view of the inflated layout. */
    View getRoot();
}
