/*
 * A source-only annotation that tells lint an annotated int must be positive, from 1 up to
 * Integer.MAX_VALUE.
 */
package org.velreren.android.bizexception;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntRange(from = 0x01, to = Integer.MAX_VALUE)
public @interface QYExceptionConstants$SeedRange {
}
