/*
 * Outcomes emitted by WifiConnectionRepository.getWifiAuthenticationResult(), including None and
 * several failure kinds.
 */
package com.stripe.core.connectivity;

public enum WifiAuthenticationResult {
    None,
    UnknownError,
    InvalidSsid,
    InvalidPassword,
    Success;
}
