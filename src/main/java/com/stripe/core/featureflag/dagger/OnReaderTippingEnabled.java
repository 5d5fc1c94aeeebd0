package com.stripe.core.featureflag.dagger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * A boolean value determining whether or not to use the on-reader tipping.
 */
@Retention(RetentionPolicy.RUNTIME)
@Qualifier
public @interface OnReaderTippingEnabled {
}
