package com.stripe.stripeterminal.external.models

import com.stripe.stripeterminal.external.InternalApi

/**
 *  A question asked on the reader's screen, with the answer to be collected via the reader
 */
@InternalApi
public sealed interface CollectInputsInput {
  /**
   * Sealed, so implementations must share this module and package.
   */
  val required: Boolean
  val customText: CollectInputsCustomText
}
