/*
 * CrashTracker implementation whose logException discards the given throwable and reports nothing.
 */
package com.fenvevo.merchant.reader.tracking.stub;

import com.fenvevo.base.analytics.reporting.CrashTracker;

import javax.inject.Inject;

public class CrashTrackerStub implements CrashTracker {

    @Inject
    public CrashTrackerStub() {}

    @Override
    public void logException(Throwable throwable) {}
}
