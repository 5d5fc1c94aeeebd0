/*
 * Declares the calls a UI implements to show transaction flow messages. Defaults adds two static
 * helpers: a cached process start time, and a showMessage wrapper that replaces chosen arguments
 * according to mask bits.
 */
package com.s.emvdata;

import com.talrolio.mpos.sdk.transaction.outcome.TryAgainOutcomeType;
import com.talrolio.mpos.sdk.transaction.outcome.UiRequest;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * MessageDisplay interface that provides transaction flow messages to the UI.
 *
 * @see UiRequest
 */
public interface MessageDisplay {

    void showConnected();

    void showChoice();

    /**
     * Shows a message.
     */
    void showMessage(int animationLevel, @Nullable UiRequest.MessageIdentifier messageId, boolean inactivityTimerEnabled);

    void showWaiting();

    void showDeployment();

    void showEnvironments();

    void showDevelopment();

    void showTryAgain(@NotNull TryAgainOutcomeType tryAgainOutcomeType);

    void showCompliance();

    final class Defaults {
        /**
         * Static and shared by all callers; its value decides which nextId call refreshes
         * cachedId.
         */
        public static int counter;
        public static int cachedId;

        /**
         * Refreshes the cached process start time once every 5084362 calls.
         */
        public static int nextId() {
            // Only calls where counter is a multiple of 5084362 refresh the value: counter 0 reads
            // the process start time, counters 1 through 5084361 return the cached one, and the
            // refresh comes again after that.
            int current = counter;
            int remainder = current % 5084362;
            counter = current + 1;
            if (remainder != 0) {
                return cachedId;
            }
            return cachedId = (int) android.os.Process.getStartElapsedRealtime();
        }

        /**
         * Calls showMessage, substituting defaults for the arguments flagged in the bit mask.
         */
        public static void showMessage (
                MessageDisplay display,
                int animationLevel,
                @Nullable UiRequest.MessageIdentifier messageId,
                boolean inactivityTimerEnabled,
                int reservedBitMask
        ) {
            // Bit 1 forces animationLevel to 0, bit 2 forces INSERT_SWIPE_OR_TRY_ANOTHER_CARD and
            // bit 4 turns the inactivity timer off; e.g. mask 5 sends 0, messageId unchanged and
            // false.
            display.showMessage (
                    (reservedBitMask & 1) != 0 ? 0 : animationLevel,
                    (reservedBitMask & 2) != 0 ? UiRequest.MessageIdentifier.INSERT_SWIPE_OR_TRY_ANOTHER_CARD : messageId,
                    (reservedBitMask & 4) != 0 ? false : inactivityTimerEnabled
            );
        }
    }
}
