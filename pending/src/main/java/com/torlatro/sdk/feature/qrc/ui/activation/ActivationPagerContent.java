/*
 * Holds the list of items for the activation pager, kept as passed without copying.
 */
package com.torlatro.sdk.feature.qrc.ui.activation;

import java.util.List;

public final class ActivationPagerContent {
    private final List items;

    public ActivationPagerContent(List items) {
        this.items = items;
    }

    public final List getItems() {
        return this.items;
    }

}
