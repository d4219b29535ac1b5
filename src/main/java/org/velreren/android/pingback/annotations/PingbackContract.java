package org.velreren.android.pingback.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A pingback type's contract: its cloud-control switch name, its collector path, the class whose
 * common parameters it gets, and how it is delivered.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PingbackContract {
    String name();

    String url();

    Class<?> defaultParamClazz();

    boolean guarantee() default false;

    boolean isBase() default false;

    boolean enableSchema() default false;

    int retry() default 0;
}
