package com.fenvevo.merchant.reader.offline.app;

public final class R {
    private R() {
    }
}
