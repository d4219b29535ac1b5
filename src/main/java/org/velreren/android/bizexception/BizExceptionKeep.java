package org.velreren.android.bizexception;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a business-exception member that must keep its name. */
@Retention(RetentionPolicy.CLASS)
public @interface BizExceptionKeep {
}
