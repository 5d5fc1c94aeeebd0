/*
 * Carries a log message and its string tags; the tag map reference is stored as given, not copied.
 */
package com.fenvevo.reader.core.model;

import java.util.Map;

public class PythiaReaderCoreLogEvent {
    private final String mMessage;
    private final Map<String, String> mTags;


    public PythiaReaderCoreLogEvent(String message, Map<String, String> tags) {
        mMessage = message;
        mTags = tags;
    }

    public String getMessage() {
        return mMessage;
    }

    public Map<String, String> getTags() {
        return mTags;
    }
}
