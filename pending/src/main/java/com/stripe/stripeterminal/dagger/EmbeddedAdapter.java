/*
 * Runtime-retained qualifier that marks injection bindings as the embedded adapter, separating
 * same-typed dependencies.
 */
package com.stripe.stripeterminal.dagger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface EmbeddedAdapter {
}
