package com.fenvevo.base.network;

/**
 * The resource class for this module.
 */
public final class R {
    private R() {}
}
