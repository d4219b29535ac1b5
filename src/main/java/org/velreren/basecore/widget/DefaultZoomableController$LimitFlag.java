/*
 * Marker annotation with no members, kept only in source and dropped at compile time.
 */
package org.velreren.basecore.widget;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface DefaultZoomableController$LimitFlag {
}
