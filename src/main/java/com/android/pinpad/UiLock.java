package com.android.pinpad;

/**
 * Specifies what will be locked and unlocked by means of a {@link PaymentFlowManager#lockUi(UiLock)} call.
 */
public interface UiLock {
    /**
     * Types declared in an interface are implicitly public and static, so Builder is public
     * without a modifier.
     */
    static class Builder {
        public Builder() {
            // The constructor and every builder method throw RuntimeException, so no UiLock can be
            // built through this class.
            throw new RuntimeException("Stub!");
        }

        /**
         * Sets whether to lock the power button.
         */
        public Builder setPowerButtonLocked(boolean locked) {
            throw new RuntimeException("Stub!");
        }

        /**
         * Sets whether to lock the notifications and their drawer.
         */
        public Builder setNotificationsLocked(boolean locked) {
            throw new RuntimeException("Stub!");
        }

        /**
         * Sets whether to lock gestures.
         */
        public Builder setGesturesLocked(boolean locked) {
            throw new RuntimeException("Stub!");
        }

        /**
         * Adds a touch event exclusive area.
         */
        public Builder addTouchArea(int x, int y, int width, int height) {
            throw new RuntimeException("Stub!");
        }

        public UiLock build() {
            throw new RuntimeException("Stub!");
        }
    }
}
