package com.fenvevo.merchant.reader.misc;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Indicates that this constructor, method or field is only for use in tests.
 */
@Documented
@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.CONSTRUCTOR, ElementType.FIELD, ElementType.METHOD})
public @interface TestOnly {

  // Optional free text. With SOURCE retention the annotation and this value are gone after
  // compilation.
  String description() default "";
}
