/*
 * Declares an empty marker annotation that is kept only in source.
 */
package org.velreren.android.bizexception;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface QYExceptionConstants$LevelDef {
}
