package com.fenvevo.observabilitylib;

public final class R {
        private R() {}
}
