/*
 * Pairs a reader command with the timeout the adapter is given for it. The command arrives as
 * Base64 text and is decoded once at construction with the NO_WRAP flag. Malformed Base64 makes
 * the constructor throw IllegalArgumentException.
 */
package com.fenvevo.reader.core.model;

import android.util.Base64;

import com.fenvevo.reader.core.utils.HexUtils;

public class CommandWithTimeout {
    private final byte[] mCommandBytes;
    private final int mTimeout;

    public CommandWithTimeout(String commandBase64, int timeoutMilliseconds) {
        mTimeout = timeoutMilliseconds;
        mCommandBytes = Base64.decode(commandBase64, android.util.Base64.NO_WRAP);
    }

    public byte[] getCommandBytes() {
        return mCommandBytes;
    }

    public int getTimeout() {
        return mTimeout;
    }

    @Override
    public String toString() {
        return "CommandWithTimeout{" +
                "mCommandBytes=" + HexUtils.bsToString(mCommandBytes) +
                ", mTimeout=" + mTimeout +
                '}';
    }
}
