/*
 * Wraps a single int title value passed at construction.
 */
package com.torlatro.sdk.feature.qrc.ui.activation;

public final class ActivationContainerResources {
    private final int title;

    public ActivationContainerResources(int title) {
        this.title = title;
    }
}
