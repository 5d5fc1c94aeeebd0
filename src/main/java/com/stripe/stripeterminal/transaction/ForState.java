/*
 * Annotation retained only in source, naming one TransactionState; it is discarded at compile
 * time.
 */
package com.stripe.stripeterminal.transaction;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@interface ForState {
  TransactionState state();
}
