// Stand-in for androidx.viewbinding (Google's repository, not served by Maven Central).
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

public class ViewBindings {
    /** The direct child of rootView with the id, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup))
            return null;
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // This matches direct children by their own id only, while androidx calls findViewById
            // on each child and so also finds deeper descendants.
            if (child.getId() == id)
                return (T) child;
        }
        return null;
    }
}
