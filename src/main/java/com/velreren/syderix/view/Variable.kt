/*
 * Marks classes and functions, and is kept at runtime for reflection.
 */
package com.velreren.syderix.view

@MustBeDocumented
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Variable
