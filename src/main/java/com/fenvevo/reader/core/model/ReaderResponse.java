package com.fenvevo.reader.core.model;

import android.util.Base64;

import androidx.annotation.Nullable;

/**
 * This class implementation represents the response of a command in the reader module.
 */
public class ReaderResponse {

    /**
     * A null error means the command succeeded.
     */
    private final ReaderError mReaderError;
    private final byte[] mResponse;

    public ReaderResponse(byte[] response) {
        this(response, null);
    }

    public ReaderResponse(byte[] response, @Nullable ReaderError error) {
        mResponse = response;
        mReaderError = error;
    }

    /**
     * @return Base64 string that has resulted in encoding {@code byte[]} {@link #mResponse}
     */
    public String getBase64String() {
        // Null or empty bytes give null, not an empty string, so callers must check for null.
        if (mResponse == null || mResponse.length == 0) {
            return null;
        }
        // Any AssertionError from encoding also ends in null.
        try {
            return android.util.Base64.encodeToString(mResponse, android.util.Base64.NO_WRAP);
        } catch (AssertionError e) {
            // base64 encoding error
            e.getMessage();
        }
        return null;
    }

    public byte[] getBytes() {
        return mResponse;
    }

    public ReaderError getReaderError() {
        return mReaderError;
    }

    /**
     * Depends only on the error being absent. A successful response may still carry null or empty
     * bytes.
     */
    public boolean isSuccessful() {
        return mReaderError == null;
    }

    @Override
    public String toString() {
        return "ReaderResponse{" +
                ", mResponse='" + mResponse + '\'' +
                ", mReaderError='" + mReaderError + '\'' +
                '}';
    }
}
