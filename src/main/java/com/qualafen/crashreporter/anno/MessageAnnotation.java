package com.qualafen.crashreporter.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** A report bean's message name, its collector URL and whether its values are URL-encoded. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageAnnotation {
    String name();

    String requestUrl();

    boolean isEncode() default false;
}
