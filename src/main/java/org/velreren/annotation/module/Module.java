package org.velreren.annotation.module;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class as the implementation of a module: its name (value), the API interface it serves
 * and whether it is a v2 module. AppBootstrap registers these modules with ModuleManager by name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Module {
    String value();

    Class<?> api();

    boolean v2() default false;
}
