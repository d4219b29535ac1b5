package org.velreren.android.pingback.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a pingback member that must keep its name (read by reflection). */
@Retention(RetentionPolicy.CLASS)
public @interface PingbackKeep {
}
