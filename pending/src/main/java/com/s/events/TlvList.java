/*
 * Event carrying a list of ItemMap entries; items must be non-null when clear runs, because clear
 * iterates the list.
 */
package com.s.events;

import com.lantafen.emv.ItemMap;

import java.util.List;

public final class TlvList extends Event {
    public List<ItemMap> items;

    public TlvList(List<ItemMap> list) {
        this.items = list;
    }

    @Override
    public final void clear() {
        for (ItemMap itemDB : this.items) {
        }
    }
}
