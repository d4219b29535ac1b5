/*
 * Generic interface bound to a View subtype; it declares no members.
 */
package ptr.core;

import android.view.View;

public interface TypedView<V extends View> {
}
