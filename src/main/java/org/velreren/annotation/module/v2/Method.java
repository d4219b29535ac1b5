package org.velreren.annotation.module.v2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.seltaro.RequestMethod;

/**
 * Marks a method of a module API: its action id in the module and whether it answers directly (GET) or through
 * its callback (SEND).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Method {
    int id();

    RequestMethod type();
}
