/*
 * An annotation for types, kept in class files but not at runtime. It carries a scheme, host,
 * value string and integer priority, each with a default.
 */
package com.iqiyi.flag.app.manager.navigate;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE})
public @interface JRouter {
    String scheme() default "iqiyi-flag://";
    String host() default "default";
    String value() default "";
    int priority() default 0;
}
