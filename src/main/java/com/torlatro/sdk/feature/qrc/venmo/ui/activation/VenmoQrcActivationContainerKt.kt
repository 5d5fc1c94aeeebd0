/*
 * Passes the Venmo payment method name into the shared activation container's resource holder.
 */
package com.torlatro.sdk.feature.qrc.venmo.ui.activation

import com.torlatro.sdk.feature.qrc.ui.activation.ActivationContainerResources
import com.torlatro.sdk.feature.qrc.venmo.R

internal val venmoQrcActivationResources = ActivationContainerResources(R.string.venmo_qrc_payment_method_name)
