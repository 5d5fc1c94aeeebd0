package com.fenvevo.designlib.circuitui.compose.theme

import androidx.compose.runtime.Composable
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.compose.util.colorFromAttr

/**
 * The fully qualified attribute references run past the line length limit, so the limit is
 * switched off for the whole file.
 */
@Suppress("MaxLineLength", "ForbiddenComment")
object CircuitUi {

    object Colors {

        /**
         * Only background tokens are grouped here. Every group exposes hovered, pressed and
         * disabled, and only some add further entries.
         */
        object Backgrounds {

            /**
             * Each group maps its members one to one onto R.attr names built as
             * circuitUi_tokens_background_<Group>_<State>. An attribute renamed in resources
             * breaks compilation here.
             */
            @Suppress("ForbiddenComment")
            object Subtle {
                /**
                 * Hovered
                 *
                 */
                val hovered
                    @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Subtle_Hovered)

                /**
                 * Pressed
                 *
                 */
                val pressed
                    @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Subtle_Pressed)

                /**
                 * Disabled
                 *
                 */
                val disabled
                    @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Subtle_Disabled)

                /**
                 * This entry has no KDoc, unlike the state entries beside it. It reads the
                 * Subtle_OnStrong attribute, and Normal has a matching entry.
                 */
                val onStrong
                    @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Subtle_OnStrong)
            }

            @Suppress("ForbiddenComment")
            object Normal {
                /**
                 * Hovered
                 *
                 */
                val hovered
                    @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Normal_Hovered)

                /**
                 * Pressed
                 *
                 */
                val pressed
                    @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Normal_Pressed)

                /**
                 * Disabled
                 *
                 */
                val disabled
                    @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Normal_Disabled)

                val onStrong
                    @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Normal_OnStrong)
            }

            @Suppress("ForbiddenComment")
            object Strong {
                /**
                 * Hovered
                 *
                 */
                val hovered
                    @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Strong_Hovered)

                /**
                 * Pressed
                 *
                 */
                val pressed
                    @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Strong_Pressed)

                /**
                 * Disabled
                 *
                 */
                val disabled
                    @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Strong_Disabled)
            }

            @Suppress("ForbiddenComment")
            object Success {
                /**
                 * Hovered
                 *
                 */
                val hovered
                    @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Success_Hovered)

                /**
                 * Pressed
                 *
                 */
                val pressed
                    @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Success_Pressed)

                /**
                 * Disabled
                 *
                 */
                val disabled
                    @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Success_Disabled)

                /**
                 * This is the base colour, and the Strong object below holds its states. Kotlin
                 * keeps the lowercase property and the capitalised nested object apart, so both
                 * names resolve.
                 */
                val strong
                    @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Success_Strong)

                /**
                 * These states map to attributes with a Success_Strong_ prefix. They must not be
                 * confused with the Success_Hovered set above, which belongs to the plain Success
                 * background.
                 */
                @Suppress("ForbiddenComment")
                object Strong {
                    /**
                     * Hovered
                     *
                     */
                    val hovered
                        @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Success_Strong_Hovered)

                    /**
                     * Pressed
                     *
                     */
                    val pressed
                        @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Success_Strong_Pressed)

                    /**
                     * Disabled
                     *
                     */
                    val disabled
                        @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Success_Strong_Disabled)
                }
            }

            @Suppress("ForbiddenComment")
            object Highlight {
                /**
                 * Hovered
                 *
                 */
                val hovered
                    @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Highlight_Hovered)

                /**
                 * Pressed
                 *
                 */
                val pressed
                    @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Highlight_Pressed)

                /**
                 * Disabled
                 *
                 */
                val disabled
                    @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Highlight_Disabled)
            }

            @Suppress("ForbiddenComment")
            object Promo {
                /**
                 * Hovered
                 *
                 */
                val hovered
                    @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Promo_Hovered)

                /**
                 * Pressed
                 *
                 */
                val pressed
                    @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Promo_Pressed)

                /**
                 * Disabled
                 *
                 */
                val disabled
                    @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Promo_Disabled)

                /**
                 * This is the base colour for the Promo Strong object below, paired the same way
                 * as the Success strong colour and its Strong object.
                 */
                val strong
                    @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Promo_Strong)

                @Suppress("ForbiddenComment")
                object Strong {
                    /**
                     * Hovered
                     *
                     */
                    val hovered
                        @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Promo_Strong_Hovered)

                    /**
                     * Pressed
                     *
                     */
                    val pressed
                        @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Promo_Strong_Pressed)

                    /**
                     * Disabled
                     *
                     */
                    val disabled
                        @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Promo_Strong_Disabled)
                }
            }
        }
    }
}
