package com.fenvevo.android.logging;

/**
 * A {@code LogConfig} describes the configuration of {@link Log}. This class sets the
 * logging level for different environments and provides a configuration to tell if it is
 * <i>deobfuscated</i> mode.
 */
public final class LogConfig {

    /**
     * Both flags default to false, so crash tracker logging and the class-name fallback are off
     * until set.
     */
    static boolean mIsDeobfuscateMode;
    static boolean mShouldLogToCrashTracker;

    /**
     * Check if we should log error to crash tracking tool
     *
     * @return boolean
     */
    public static boolean shouldLogToCrashTracker() {
        return mShouldLogToCrashTracker;
    }

    /**
     * Check if current environment is <i>deobfuscate mode</i>.
     *
     * @return if current environment is <i>deobfuscate mode</i>.
     */
    public static boolean isDeobfuscateMode() {
        return mIsDeobfuscateMode;
    }

    /**
     * Enable or disable <i>deobfuscate mode</i>.
     *
     * @param deobfuscateMode flag to disable or enable <i>deobfuscate mode</i>.
     */
    public static void setDeobfuscateMode(boolean deobfuscateMode) {
        LogConfig.mIsDeobfuscateMode = deobfuscateMode;
    }

    /**
     * Return the index of {@code stackTraceElement}
     * @return the index of {@code stackTraceElement}
     */
    public static int getStackTraceElementIndex() {
        return sStackTraceElementIndex.getIndex();
    }

    /**
     * Enumeration level represents levels used for {@link Log} levels.
     */
    public enum Level {

        /**
         * These values equal android.util.Log's priority constants (VERBOSE = 2 through ASSERT =
         * 7), so Log compares them directly against the same thresholds.
         */
        VERBOSE(2), DEBUG(3), INFO(4), WARN(5), ERROR(6), ASSERT(7);

        private int mLevel;

        Level(int level) {
            mLevel = level;
        }

        public int getLevel() {
            return mLevel;
        }
    }

    /**
     * Enumeration stack trace index represents the index of stack trace
     */
    public enum StackTraceElementIndex {
        /**
         * ON_DEVICE skips more frames than ON_JVM because the device stack carries extra frames
         * above the caller.
         */
        ON_DEVICE(6),
        ON_JVM(1);

        private int mIndex;


        StackTraceElementIndex(int index) {
            mIndex = index;
        }

        public int getIndex() {
            return mIndex;
        }
    }

    /**
     * This stays 0 until setLogLevel runs. Because 0 is below VERBOSE, every level passes the
     * checks in Log.
     */
    private static int sLogLevel;

    /**
     * Shows the {@code stackTraceElement} ranking
     * CAUTION: This value will be affected by {@link Log}'s position and amount
     */
    private static StackTraceElementIndex sStackTraceElementIndex = StackTraceElementIndex.ON_DEVICE;

    /**
     * Returns the current setting log level
     *
     * @return Log level
     */
    public static int getLogLevel() {
        return sLogLevel;
    }

    /**
     * Sets log level of the app
     *
     * @param logLevel name of a {@link Level} constant
     */
    public static void setLogLevel(String logLevel) {
        // valueOf is case-sensitive. It throws IllegalArgumentException for an unknown name and
        // NullPointerException for null, and the previous level is kept.
        sLogLevel = Level.valueOf(logLevel).getLevel();
    }

}
