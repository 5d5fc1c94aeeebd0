/*
 * Holds the list of pager items as a single value.
 */
package com.torlatro.sdk.feature.qrc.ui.activation

class ActivationPagerContent(val items: List<ActivationPagerItem>)
