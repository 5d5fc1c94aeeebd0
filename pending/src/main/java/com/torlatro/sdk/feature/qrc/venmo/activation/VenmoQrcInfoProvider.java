/*
 * Declares a Venmo-specific subtype of QrcInfoProvider that adds no members.
 */
package com.torlatro.sdk.feature.qrc.venmo.activation;

import com.torlatro.sdk.feature.qrc.ui.activation.QrcInfoProvider;

public interface VenmoQrcInfoProvider extends QrcInfoProvider {}
