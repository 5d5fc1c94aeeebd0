package com.fenvevo.core.datetime;

public final class R {

    private R() {
    }
}
