/*
 * Marks a Retrofit method parameter, kept at runtime, whose object FormBodyConverterFactory turns
 * into a form-encoded request body.
 */
package com.velrerel.sports.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface FormBody {
}
