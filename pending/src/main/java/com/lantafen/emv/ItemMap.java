/*
 * Keeps at most one TerminalItem per integer tag in a HashMap, where each put method builds an
 * item through TlvFactory or takes one as given, and a later entry with the same tag replaces the
 * earlier. The map can be merged, copied, listed, printed and wiped, and copy and putAll share the
 * item objects rather than rebuilding them.
 */
package com.lantafen.emv;

public class ItemMap implements com.lantafen.data.Wipeable {
    private final java.util.Map<java.lang.Integer, com.lantafen.emv.TerminalItem> items;

    public ItemMap() {
        this.items = new java.util.HashMap<>();
    }

    public void putFlag(int tag, boolean value) {
        com.lantafen.emv.TerminalItem item = com.lantafen.emv.TlvFactory.createFlag(tag, value);
        this.items.put(tag, item);
    }

    public void putBytes(int tag, byte[] value) {
        com.lantafen.emv.TerminalItem item = com.lantafen.emv.TlvFactory.create(tag, value);
        this.items.put(tag, item);
    }

    public void putBuild(int tag, com.lantafen.data.ByteValue value) {
        // The ByteValue is turned into a byte array before TlvFactory builds the item, so a null
        // value fails here.
        com.lantafen.emv.TerminalItem item = com.lantafen.emv.TlvFactory.create(tag, value.toBytes());
        this.items.put(tag, item);
    }

    /**
     * The key comes from the item's own tag, not from a separate argument.
     */
    public void add(com.lantafen.emv.TerminalItem item) {
        this.items.put(item.tag(), item);
    }

    public void putDefault(int tag) {
        com.lantafen.emv.TerminalItem item = com.lantafen.emv.TlvFactory.createDefault(tag);
        this.items.put(tag, item);
    }

    public com.lantafen.emv.TerminalItem get(int tag) {
        return this.items.get(tag);
    }

    public boolean contains(int tag) {
        return this.items.containsKey(tag);
    }

    /**
     * Entries from the argument overwrite any entries here with the same tag; the item objects
     * themselves are shared between both maps.
     */
    public void putAll(com.lantafen.emv.ItemMap tlvMap) {
        for (java.util.Map.Entry<java.lang.Integer, com.lantafen.emv.TerminalItem> entry : tlvMap.items.entrySet()) {
            this.items.put(entry.getKey(), entry.getValue());
        }
    }

    public void clear() {
        this.items.clear();
    }

    /**
     * The new map holds the same TerminalItem references, so wiping an item through one map
     * affects the item seen by the other.
     */
    public com.lantafen.emv.ItemMap copy() {
        com.lantafen.emv.ItemMap copy = new com.lantafen.emv.ItemMap();
        for (java.util.Map.Entry<java.lang.Integer, com.lantafen.emv.TerminalItem> entry : this.items.entrySet()) {
            copy.items.put(entry.getKey(), entry.getValue());
        }
        return copy;
    }

    public java.util.List<java.lang.Integer> keyList() {
        // Returns a separate list, in the HashMap's unspecified order.
        return new java.util.ArrayList<>(this.items.keySet());
    }

    @java.lang.Override
    public java.lang.String toString() {
        java.lang.StringBuilder sb = new java.lang.StringBuilder();
        {
            // Item strings are appended with no separator, in key-set order.
            this.items.keySet().forEach((java.lang.Integer key) -> sb.append(this.items.get(key).toString()));
        }
        return sb.toString();
    }

    @java.lang.Override
    public void wipe() {
        // Only the items are wiped; their entries stay in the map until clear() is called.
        for (com.lantafen.emv.TerminalItem item : this.items.values()) {
            com.lantafen.data.SecureMemory.wipe(item);
        }
    }
}
