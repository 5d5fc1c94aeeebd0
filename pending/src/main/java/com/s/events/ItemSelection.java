/*
 * Event carrying one ItemMap together with a list of ItemMap entries; clear does nothing.
 */
package com.s.events;

import com.lantafen.emv.ItemMap;

import java.util.List;

public final class ItemSelection extends Event {
    public List<ItemMap> items;
    public ItemMap item;

    public ItemSelection(ItemMap itemMap, List<ItemMap> list) {
        this.items = list;
        this.item = itemMap;
    }

    @Override
    public final void clear() {
    }
}
