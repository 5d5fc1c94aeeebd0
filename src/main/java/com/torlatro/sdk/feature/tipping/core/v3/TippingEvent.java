/*
 * Defines tipping events as final nested classes that implement the marker interface TippingEvent.
 * Events without data, Unknown and CustomTipClicked, are singletons reached through INSTANCE, so
 * identity comparison is enough for them. The other events carry non-null tags set once in the
 * constructor and exposed through getters. equals is not overridden, so two tagged events with the
 * same tags compare unequal. toString prints the event name followed by its tags in brackets.
 */
package com.torlatro.sdk.feature.tipping.core.v3;

import androidx.annotation.NonNull;

public interface TippingEvent {

    /**
     * Fallback event with no tags; the private constructor leaves INSTANCE as the only object of
     * this class.
     */
    final class Unknown implements TippingEvent {

        public static final Unknown INSTANCE = new Unknown();

        private Unknown() {
        }

        @NonNull
        @Override
        public String toString() {
            return "Unknown";
        }
    }

    /**
     * Back-navigation event tagged with the screen it came from and the display style; both tags
     * are fixed at construction.
     */
    final class GoBackClicked implements TippingEvent {

        @NonNull
        private final TippingEventTagScreen screen;

        @NonNull
        private final TippingEventTagStyle style;

        public GoBackClicked(
                @NonNull final TippingEventTagScreen screen,
                @NonNull final TippingEventTagStyle style
        ) {
            this.screen = screen;
            this.style = style;
        }

        @NonNull
        public final TippingEventTagScreen getScreen() {
            return screen;
        }

        @NonNull
        public final TippingEventTagStyle getStyle() {
            return style;
        }

        @NonNull
        @Override
        public String toString() {
            // Produces, for example, GoBackClicked[<screen>, <style>], using each tag's own
            // toString for the bracketed parts.
            return "GoBackClicked[" + screen + ", " + style + "]";
        }
    }

    /**
     * Add-tip event carrying only the method tag, with no screen or style.
     */
    final class AddTipClicked implements TippingEvent {

        @NonNull
        private final TippingEventTagMethod method;

        public AddTipClicked(@NonNull final TippingEventTagMethod method) {
            this.method = method;
        }

        @NonNull
        public final TippingEventTagMethod getMethod() {
            return method;
        }

        @NonNull
        @Override
        public String toString() {
            return "AddTipClicked[" + method + "]";
        }
    }

    /**
     * Payment error paired with a style. It has the same shape as AmountError but is a separate
     * type, so instanceof checks keep the two apart.
     */
    final class PayWithError implements TippingEvent {

        @NonNull
        private final TippingEventTagError error;

        @NonNull
        private final TippingEventTagStyle style;

        public PayWithError(
                @NonNull final TippingEventTagError error,
                @NonNull final TippingEventTagStyle style
        ) {
            this.error = error;
            this.style = style;
        }

        @NonNull
        public final TippingEventTagError getError() {
            return error;
        }

        @NonNull
        public final TippingEventTagStyle getStyle() {
            return style;
        }

        @NonNull
        @Override
        public String toString() {
            return "PayWithError[" + error + ", " + style + "]";
        }
    }

    /**
     * Amount error with the same error and style tags as PayWithError. Unlike the other events,
     * its toString is declared final.
     */
    final class AmountError implements TippingEvent {

        @NonNull
        private final TippingEventTagError error;

        @NonNull
        private final TippingEventTagStyle style;

        public AmountError(
                @NonNull final TippingEventTagError error,
                @NonNull final TippingEventTagStyle style
        ) {
            this.error = error;
            this.style = style;
        }

        @NonNull
        public final TippingEventTagError getError() {
            return error;
        }

        @NonNull
        public final TippingEventTagStyle getStyle() {
            return style;
        }

        @NonNull
        @Override
        public final String toString() {
            return "AmountError[" + error + ", " + style + "]";
        }
    }

    /**
     * Tip-removal event, tagged with screen and style in the same way as GoBackClicked.
     */
    final class TipCleared implements TippingEvent {

        @NonNull
        private final TippingEventTagScreen screen;

        @NonNull
        private final TippingEventTagStyle style;

        public TipCleared(
                @NonNull final TippingEventTagScreen screen,
                @NonNull final TippingEventTagStyle style
        ) {
            this.screen = screen;
            this.style = style;
        }

        @NonNull
        public final TippingEventTagScreen getScreen() {
            return screen;
        }

        @NonNull
        public final TippingEventTagStyle getStyle() {
            return style;
        }

        @NonNull
        @Override
        public String toString() {
            return "TipCleared[" + screen + ", " + style + "]";
        }
    }

    /**
     * Tagless singleton for choosing a custom tip, shared through INSTANCE.
     */
    final class CustomTipClicked implements TippingEvent {

        public static final CustomTipClicked INSTANCE = new CustomTipClicked();

        private CustomTipClicked() {
        }

        @NonNull
        @Override
        public String toString() {
            return "CustomTipClicked";
        }
    }

    /**
     * Records only the style tag when the extra-amount style changes.
     */
    final class ExtraAmountStyleChanged implements TippingEvent {

        @NonNull
        private final TippingEventTagStyle style;

        public ExtraAmountStyleChanged(@NonNull final TippingEventTagStyle style) {
            this.style = style;
        }

        @NonNull
        public final TippingEventTagStyle getStyle() {
            return style;
        }

        @NonNull
        @Override
        public String toString() {
            return "ExtraAmountStyleChanged[" + style + "]";
        }
    }
}
