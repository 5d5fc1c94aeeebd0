package com.fenvevo.observabilitylib.instrumentation;

public final class R {
    private R() {}
}
