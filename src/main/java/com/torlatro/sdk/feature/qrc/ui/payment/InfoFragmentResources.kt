/*
 * Holds plain text that is already resolved, not resource IDs, and only infoDescription may be
 * null.
 */
package com.torlatro.sdk.feature.qrc.ui.payment

class InfoFragmentResources(
    val title: String,
    val infoTitle: String,
    val infoItemOne: String,
    val infoItemTwo: String,
    val infoItemThree: String,
    val infoFooter: String,
    val infoDescription: String?,
)
