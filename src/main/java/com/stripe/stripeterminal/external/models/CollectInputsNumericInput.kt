package com.stripe.stripeterminal.external.models

import com.stripe.stripeterminal.external.InternalApi

/**
 * Built only through its Builder. Like the email input, it needs customText when the Builder is
 * created and is optional by default.
 */
@InternalApi
public data class CollectInputsNumericInput private constructor(
  /**
   * Whether the customer is required to enter this input.
   */
  override val required: Boolean,
  /**
   * The descriptive text for the collect inputs screen.
   */
  override val customText: CollectInputsCustomText
) : CollectInputsInput {

  /**
   * A builder for [CollectInputsNumericInput]
   */
  public class Builder(
    /**
     * Set descriptive text for the collect inputs screen.
     */
    customText: CollectInputsCustomText
  ) {
    /**
     * Whether the customer is required to enter this input.
     */
    public var required: Boolean = false
      /**
       * Stays false unless setRequired(true) is called.
       */
      private set

    /**
     * The descriptive text for the collect inputs screen.
     */
    public var customText: CollectInputsCustomText = customText
      private set

    /**
     * Set whether the customer is required to enter this input.
     */
    public fun setRequired(required: Boolean): Builder = apply { this.required = required }

    /**
     * Set descriptive text for the collect inputs screen.
     */
    public fun setCustomText(customText: CollectInputsCustomText): Builder = apply {
      // Replaces the text passed to the Builder constructor. The last value set is used by
      // build().
      this.customText = customText
    }

    /**
     * Builds the [CollectInputsNumericInput]
     */
    public fun build(): CollectInputsNumericInput = CollectInputsNumericInput(
      required = required,
      customText = customText
    )
  }
}
