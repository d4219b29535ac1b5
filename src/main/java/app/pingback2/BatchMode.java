/*
 * Deprecated two-value batching flag, restricted to the library group.
 */
package app.pingback2;

import android.support.annotation.RestrictTo;

import static android.support.annotation.RestrictTo.Scope.LIBRARY_GROUP;

@RestrictTo(LIBRARY_GROUP)
@Deprecated
public enum BatchMode {
	BATCH, NO_BATCH
}
