package com.stripe.stripeterminal.external;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Used to mark symbols as part of the public Stripe Terminal USB connectivity API.
 */

@Retention(RetentionPolicy.CLASS) @Target({ElementType.TYPE, ElementType.METHOD})
public @interface UsbConnectivity {
}
