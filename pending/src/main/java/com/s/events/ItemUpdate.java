/*
 * Event carrying one ItemMap, plus a static, call-counted cache of the runtime's total memory.
 */
package com.s.events;

import com.lantafen.emv.ItemMap;

public final class ItemUpdate extends Event {
    public static int cachedTotalMemory;
    public static int totalMemoryCallCount;
    public ItemMap item;

    public ItemUpdate(ItemMap itemDB) {
        this.item = itemDB;
    }

    // Refreshes the cached value only once every 7390630 calls.
    public static int totalMemory() {
        // The first call (count 0) reads the runtime, and the next 7390629 calls return the cached
        // value. The int cast keeps only the low 32 bits of the long result.
        int count = totalMemoryCallCount;
        int remainder = count % 7390630;
        totalMemoryCallCount = count + 1;
        if (remainder != 0) {
            return cachedTotalMemory;
        }
        return cachedTotalMemory = (int) Runtime.getRuntime().totalMemory();
    }

    @Override
    public final void clear() {
    }
}
