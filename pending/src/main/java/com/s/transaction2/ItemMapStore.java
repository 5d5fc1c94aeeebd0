/*
 * Adapts an ItemMap to the TagStore interface by forwarding each call to the wrapped map. Most
 * methods lock on this store's monitor, but addAll, copy and release do not.
 */
package com.s.transaction2;

import com.lantafen.emv.ItemMap;
import com.lantafen.emv.TerminalItem;
import com.s.util.SecureReleaser;

import java.util.List;

public final class ItemMapStore implements TagStore {
    private ItemMap delegate;

    public ItemMapStore(ItemMap delegate) {
        this.delegate = delegate;
    }

    @Override
    public final synchronized void put(TerminalItem item) {
        delegate.put(item);
    }

    @Override
    public final synchronized TerminalItem get(Integer tag) {
        return delegate.get(tag);
    }

    /**
     * Behaves exactly like put; both store the item in the delegate.
     */
    @Override
    public final synchronized void add(TerminalItem item) {
        delegate.put(item);
    }

    @Override
    public final synchronized void putAll(ItemMap itemMap) {
        delegate.putAll(itemMap);
    }

    private void putItem(TerminalItem terminalItem) {
        delegate.put(terminalItem);
    }

    @Override
    public final void addAll(List<TerminalItem> terminalItems) {
        // Puts each item in list order through putItem, without taking this store's lock.
        terminalItems.forEach(this::putItem);
    }

    @Override
    public final synchronized void clear() {
        delegate.clear();
    }

    @Override
    public final TagStore copy() {
        // Wraps a copy of the delegate in a new store, which has its own lock.
        return new ItemMapStore(delegate.copy());
    }

    @Override
    public final void release() {
        // Hands the delegate to SecureReleaser; this store still holds the reference afterwards.
        SecureReleaser.release(delegate);
    }
}
