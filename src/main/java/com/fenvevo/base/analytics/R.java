package com.fenvevo.base.analytics;

public final class R {
    private R() {
    }
}
