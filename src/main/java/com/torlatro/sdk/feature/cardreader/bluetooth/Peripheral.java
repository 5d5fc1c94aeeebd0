package com.torlatro.sdk.feature.cardreader.bluetooth;

import java.io.IOException;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface Peripheral {

    /**
     * This call may block, can be interrupted, and can fail with IOException.
     */
    List<Service> getServices() throws IOException, InterruptedException;

    String getAddress();

    /**
     * Sets callback that will be called after connection is terminated.
     */
    void setOnShutdownCallback(Function0<Unit> callback);
}
