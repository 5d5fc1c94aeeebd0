package com.fenvevo.staff.api;

public final class R {
    private R() {
    }
}
