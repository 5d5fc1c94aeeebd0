/*
 * Event pairing an optional ItemMap with a Boolean flag; clear does nothing.
 */
package com.s.events;

import com.lantafen.emv.ItemMap;

public final class ItemConfirmation extends Event {
    public ItemMap item;
    public Boolean flag;

    public ItemConfirmation(ItemMap itemMap, Boolean bool) {
        this.item = itemMap;
        this.flag = bool;
    }

    /**
     * Leaves item null, so readers must handle a confirmation without an ItemMap.
     */
    public ItemConfirmation(Boolean bool) {
        this.flag = bool;
    }

    @Override
    public final void clear() {
    }
}
