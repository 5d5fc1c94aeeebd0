package com.fenvevo.core.featureflag;

public final class R {

    private R() {
    }
}
