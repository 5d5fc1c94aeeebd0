/*
 * Holds the item for tag 80, defaulting its value when none is given.
 */
package com.lantafen.emv;

public class ApplicationLabelItem extends com.lantafen.emv.TerminalItem {
    public ApplicationLabelItem(com.lantafen.data.ByteValue value, com.lantafen.emv.TerminalItem parent) {
        // A null value becomes the bytes of sixteen '0' characters.
        super(com.lantafen.emv.TagRegistry.lookup(80), (value == null) ? com.lantafen.data.ByteValue.fromBytes(java.util.stream.Stream.generate(() -> "0").limit(16).collect(java.util.stream.Collectors.joining()).getBytes()) : value);
    }
}
