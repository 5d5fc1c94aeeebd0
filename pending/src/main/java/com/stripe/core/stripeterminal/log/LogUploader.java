/*
 * Contract for uploading lists of events and trace spans, returning results.
 */
package com.stripe.core.stripeterminal.log;

import java.util.List;

public interface LogUploader {
    LogUploadResult uploadEvents(List<Event> events);

    LogUploadResult uploadTraces(List<Span> spans);
}
