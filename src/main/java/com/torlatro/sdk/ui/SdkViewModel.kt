/*
 * Contract for a screen's view model: its feature settings, its action, result preparation and
 * finishing.
 */
package com.torlatro.sdk.ui

import com.torlatro.sdk.features.Action
import com.torlatro.sdk.features.FeatureConf

internal interface SdkViewModel {
    val feature: FeatureConf
    val action: Action
    fun prepareResult(result: TorlatroResult)
    fun finish(result: TorlatroResult? = null)
}
