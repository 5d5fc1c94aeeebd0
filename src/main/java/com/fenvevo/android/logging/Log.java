package com.fenvevo.android.logging;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * A Log Utility class that is wrapped around {@link android.util.Log}. The sole purpose of this
 * class is to automatically tag every log message with <i>filename</i> and <i>line number</i>. If
 * the code base is obfuscated, it will log the <i>class name</i> instead.
 * <p>
 * The <i>log level</i> and <i>obfuscated mode</i> are controlled in {@link LogConfig} class.
 */
public final class Log {

    /**
     * This method fetches the corresponding line number for the logging log.
     *
     * @return the corresponding line number
     */
    private static int getLineNumber() {
        // If the stack is shallower than the configured index, reading that frame would throw
        // ArrayIndexOutOfBoundsException, so 0 is logged as the line number instead.
        if (Thread.currentThread().getStackTrace().length <= LogConfig.getStackTraceElementIndex()) {
            return 0;
        }

        // The index counts frames from the top of getStackTrace(). Every public method reaches
        // this through exactly one generate*Log (or generateLogForCrashTracker) and then getLog,
        // so the caller always sits at the same depth. Adding or removing a wrapper level shifts
        // which frame is read.
        return Thread.currentThread().getStackTrace()[LogConfig.getStackTraceElementIndex()].getLineNumber();
    }

    /**
     * This method gets the corresponding filename for the logging log.
     *
     * @return the correct file name
     */
    private static String getFileName() {
        if (Thread.currentThread().getStackTrace().length <= LogConfig.getStackTraceElementIndex()) {
            // This is the placeholder name used when the caller's frame is out of range, mirroring
            // the line-number fallback of 0.
            return "SourceFile";
        }

        StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[LogConfig.getStackTraceElementIndex()];
        String fileName = stackTraceElement.getFileName();

        // When the file name is missing, or obfuscated while in deobfuscate mode,
        // fall back to the short class name from the stack trace
        if (fileName == null || (fileName.contains("SourceFile") && LogConfig.isDeobfuscateMode())) {
            String className = stackTraceElement.getClassName();
            // lastIndexOf returns -1 when there is no dot, so the +1 keeps the whole name.
            // "com.a.Foo" gives "Foo", and a nested "com.a.Foo$Bar" keeps "Foo$Bar".
            fileName = className.substring(className.lastIndexOf(".") + 1);
        }

        return fileName;
    }

    /**
     * Send a debug log message with Tag {@code "SumUp"} and, if enabled, also log it to the
     * crash tracker.
     *
     * @param msg The message you would like logged.
     */
    public static void dAndCrashTracker(String msg) {
        // 3 matches Level.DEBUG. The crash tracker check below is independent of the log level, so
        // a message can reach the tracker even when logcat output is filtered out.
        if (LogConfig.getLogLevel() <= 3) {
            generateDebugLog("SumUp", msg);
        }
        if (LogConfig.shouldLogToCrashTracker()) {
            generateLogForCrashTracker(msg);
        }
    }

    /**
     * Generate log for crash tracker
     *
     * @param logMsg log message
     */
    private static void generateLogForCrashTracker(String logMsg) {
        FirebaseCrashlytics.getInstance().log(getLog(logMsg));
    }


    /**
     * Send a {@link android.util.Log#VERBOSE} log message with predefined Tag {@code "SumUp"}.
     *
     * @param msg The message you would like logged.
     */
    public static void v(String msg) {
        if (LogConfig.getLogLevel() <= 2) {
            generateVerboseLog("SumUp", msg);
        }
    }

    /**
     * Sends a {@link android.util.Log#VERBOSE} log for {@link android.util.Log#v} of the
     * logging method.
     *
     * @param tag the predefined {@code TAG}
     * @param msg the log message info
     */
    private static void generateVerboseLog(String tag, String msg) {
        if (LogConfig.getLogLevel() <= 2) {
            android.util.Log.v(tag, getLog(msg));
        }
    }

    /**
     * Send a {@link android.util.Log#DEBUG} log message with predefined Tag {@code "SumUp"}.
     *
     * @param msg The message you would like logged.
     */
    public static void d(String msg) {
        if (LogConfig.getLogLevel() <= 3) {
            generateDebugLog("SumUp", msg);
        }
    }

    /**
     * Send a {@link android.util.Log#DEBUG} log message with the given tag.
     *
     * @param tag the tag of the message
     * @param msg The message you would like logged.
     */
    public static void d(String tag, String msg) {
        generateDebugLog(tag, msg);
    }

    /**
     * Sends a {@link android.util.Log#DEBUG} log for {@link android.util.Log#d} of the
     * logging method.
     *
     * @param tag the predefined {@code TAG}
     * @param msg the log message info
     */
    private static void generateDebugLog(String tag, String msg) {
        if (LogConfig.getLogLevel() <= 3) {
            android.util.Log.d(tag, getLog(msg));
        }
    }

    /**
     * Send an {@link android.util.Log#INFO} log message with predefined Tag {@code "SumUp"}.
     *
     * @param msg The message you would like logged.
     */
    public static void i(String msg) {
        if (LogConfig.getLogLevel() <= 4) {
            generateInfoLog("SumUp", msg);
        }
    }

    /**
     * Sends an {@link android.util.Log#INFO} log for {@link android.util.Log#i} of the logging
     * method.
     *
     * @param tag the predefined {@code TAG}
     * @param msg the log message info
     */
    private static void generateInfoLog(String tag, String msg) {
        if (LogConfig.getLogLevel() <= 4) {
            android.util.Log.i(tag, getLog(msg));
        }
    }

    /**
     * Send a {@link android.util.Log#WARN} log message with predefined Tag {@code "SumUp"}.
     *
     * @param msg The message you would like logged.
     */
    public static void w(String msg) {
        if (LogConfig.getLogLevel() <= 5) {
            generateWarnLog("SumUp", msg);
        }
    }

    /**
     * Sends a {@link android.util.Log#WARN} log message for {@link android.util.Log#w} of the
     * logging method.
     *
     * @param tag the predefined {@code TAG}
     * @param msg the log message info
     */
    private static void generateWarnLog(String tag, String msg) {
        if (LogConfig.getLogLevel() <= 5) {
            android.util.Log.w(tag, getLog(msg));
        }
    }

    /**
     * Send a {@link android.util.Log#ERROR} log message with predefined Tag {@code "SumUp"}.
     *
     * @param msg The message you would like logged.
     */
    public static void e(String msg) {
        if (LogConfig.getLogLevel() <= 6) {
            generateErrorLog("SumUp", msg);
        }
    }

    /**
     * Send a {@link android.util.Log#ERROR} log message with predefined Tag {@code "SumUp"}.
     *
     * @param format The format String of the message you would like logged.
     * @param args   An array of String formatting arguments.
     */
    public static void e(String format, Object... args) {
        if (LogConfig.getLogLevel() <= 6) {
            // Formatting happens only after the level check passes, so filtered calls never pay
            // for String.format or throw on a bad format.
            generateErrorLog("SumUp", String.format(format, args));
        }
    }

    /**
     * Sends a {@link android.util.Log#ERROR} log message for {@link android.util.Log#e} of the
     * logging method.
     *
     * @param tag the custom defined {@code TAG}
     * @param msg the message you would like logged.
     */
    public static void e(String tag, String msg) {
        // A call with exactly two String arguments binds to this overload, not the varargs one. So
        // e("%s", text) treats "%s" as the tag and does no formatting.
        if (LogConfig.getLogLevel() <= 6) {
            generateErrorLog(tag, msg);
        }
    }

    /**
     * Sends a {@link android.util.Log#ERROR} log message for {@link android.util.Log#e} of the
     * logging method.
     *
     * @param tag the custom defined {@code TAG}
     * @param msg the message you would like logged.
     */
    private static void generateErrorLog(String tag, String msg) {
        if (LogConfig.getLogLevel() <= 6) {
            android.util.Log.e(tag, getLog(msg));
        }
    }


    /**
     * Give log message with format {@code (Filename:line no)@thread name | msg}
     *
     * @param msg log message
     * @return log message with format {@code (Filename:line no)@thread name | msg}
     */
    private static String getLog(String msg) {
        // Example result: "(MainActivity.java:42)@main | hello". Both getFileName and
        // getLineNumber must be called from this same depth for the index to hit the caller's
        // frame.
        return "(" + getFileName() + ":" + getLineNumber() + ")@" + Thread.currentThread().getName()
                + " | " + msg;
    }

}
