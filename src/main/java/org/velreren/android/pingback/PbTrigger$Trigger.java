/*
 * A source-retained marker annotation with no members. RestrictTo limits its use to the same
 * library group.
 */
package org.velreren.android.pingback;

import android.support.annotation.RestrictTo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public @interface PbTrigger$Trigger {
}
