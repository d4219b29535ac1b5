/*
 * Declares a memberless annotation that is discarded after compiling and limited to the library
 * group.
 */
package org.velreren.android.pingback;

import android.support.annotation.RestrictTo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public @interface SendPolicy$Method {
}
