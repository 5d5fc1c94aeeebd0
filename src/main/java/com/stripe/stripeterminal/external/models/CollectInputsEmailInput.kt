package com.stripe.stripeterminal.external.models

import com.stripe.stripeterminal.external.InternalApi

/**
 * The constructor is private, so instances come only from the Builder. The Builder requires
 * customText up front, and required stays false unless set.
 */
@InternalApi
public data class CollectInputsEmailInput private constructor(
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
   * A builder for [CollectInputsEmailInput]
   */
  public class Builder(
    /**
     * The descriptive text for the collect inputs screen.
     */
    customText: CollectInputsCustomText
  ) {

    /**
     * Whether the customer is required to enter this input.
     */
    public var required: Boolean = false
      /**
       * Defaults to false, so the input is optional unless setRequired(true) is called.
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
      // Replaces the text given to the Builder constructor.
      this.customText = customText
    }

    /**
     * Builds the [CollectInputsEmailInput]
     */
    public fun build(): CollectInputsEmailInput = CollectInputsEmailInput(
      required = required,
      customText = customText
    )
  }
}
