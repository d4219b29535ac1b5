package com.velreren.baselib.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <p>Description: 对齐 Annotation 注解 </p>
 */
@Retention(RetentionPolicy.SOURCE)
public @interface SpanUtils$Align {
}
