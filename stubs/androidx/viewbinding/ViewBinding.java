// Replaces androidx.viewbinding.ViewBinding (viewbinding library): the interface the
// databinding/*Binding classes implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
