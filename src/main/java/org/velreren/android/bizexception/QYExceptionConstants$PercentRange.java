/*
 * A source-only annotation that tells lint an annotated int must lie between 1 and 100, so zero is
 * rejected.
 */
package org.velreren.android.bizexception;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntRange(from = 0x01, to = 100)
public @interface QYExceptionConstants$PercentRange {
}
