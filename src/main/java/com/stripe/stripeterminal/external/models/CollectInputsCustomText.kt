package com.stripe.stripeterminal.external.models

import com.stripe.stripeterminal.external.InternalApi

/**
 * Represents flat text that can be customized.
 */
@InternalApi
public data class CollectInputsCustomText private constructor(
  /**
   * The main title of the screen.
   */
  public val title: String,
  /**
   * Additional information to be shown on the input screen.
   */
  public val description: String? = null,
  /**
   * The text on the button used to submit the input.
   */
  public val submitButton: String? = null,
  /**
   * The text on the button used to skip the input.
   */
  public val skipButton: String? = null
) {

  /**
   * A builder for [CollectInputsCustomText]
   */
  public class Builder(title: String) {

    /**
     * The main title of the screen.
     */
    public var title: String = title
      /**
       * Setters are private, so values change only through the chained set* methods.
       */
      private set

    /**
     * Additional information to be shown on the input screen. Defaults to null.
     */
    public var description: String? = null
      private set

    /**
     * The text on the button used to submit the input. Defaults to null.
     */
    public var submitButton: String? = null
      private set

    /**
     * The text on the button used to skip the input. Defaults to null.
     */
    public var skipButton: String? = null
      private set

    /**
     * Sets the main title on the [CollectInputsCustomText].
     */
    public fun setTitle(title: String): Builder = apply {
      // Replaces the title given to the Builder constructor. The title can never become null.
      this.title = title
    }

    /**
     * Sets a description on the [CollectInputsCustomText].
     */
    public fun setDescription(description: String?): Builder = apply {
      // Passing null clears an earlier value. Optional fields never set stay null in the built
      // object.
      this.description = description
    }

    /**
     * Sets the submit button text on the [CollectInputsCustomText].
     */
    public fun setSubmitButton(submitButton: String?): Builder = apply {
      // The last call wins. Each build() copies the current values, so later setter calls don't
      // change objects already built.
      this.submitButton = submitButton
    }

    /**
     * Sets the skip button text on the [CollectInputsCustomText].
     */
    public fun setSkipButton(skipButton: String?): Builder = apply {
      this.skipButton = skipButton
    }

    /**
     * Builds a [CollectInputsCustomText]
     */
    public fun build(): CollectInputsCustomText = CollectInputsCustomText(
      title = title,
      description = description,
      submitButton = submitButton,
      skipButton = skipButton
    )
  }
}
