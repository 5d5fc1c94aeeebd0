/*
 * Declares a class that keeps one integer title, given at construction, privately.
 */
package com.torlatro.sdk.feature.qrc.ui.activation

class ActivationContainerResources(private val title: Int) {

}
