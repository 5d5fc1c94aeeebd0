/*
 * Pairs one ItemInfo, which gives the tag, name, source and format, with a ByteValue holding the
 * item's data and an optional link to a parent item. Accessors read through to the ItemInfo.
 * parseChildren hands the value and this item to TlvParser. isConstructed tests a bit of the tag's
 * encoded bytes. wipe erases the value and drops the parent link. A static counter lets maxMemory
 * cache the runtime heap limit between refreshes.
 */
package com.lantafen.emv;

import com.pelvinex.vac.tc.emvconverter.Exception.VacTcSdkException;

public class TerminalItem implements com.lantafen.data.Wipeable {
    /**
     * The item's data bytes; read through getBuildValue and erased by wipe.
     */
    protected com.lantafen.data.ByteValue dashboardKey;

    /**
     * Metadata for the tag; it is the only source for tag(), name(), source() and valueFormat().
     */
    private final com.lantafen.emv.ItemInfo billingKey;

    /**
     * Parent item, or null at the top level.
     */
    private com.lantafen.emv.TerminalItem element;

    public TerminalItem(com.lantafen.emv.ItemInfo processor, com.lantafen.data.ByteValue dashboard) {
        this.billingKey = processor;
        this.dashboardKey = dashboard;
    }

    public TerminalItem(com.lantafen.emv.ItemInfo processor, com.lantafen.data.ByteValue dashboard, com.lantafen.emv.TerminalItem element) {
        this.billingKey = processor;
        this.dashboardKey = dashboard;
        this.element = element;
    }

    public TerminalItem(int stripe, com.lantafen.data.ByteValue value) {
        // With only a raw tag number, placeholder metadata is built: name "UNKNOWN", no format,
        // and UNKNOWN source and kind.
        this.billingKey = new com.lantafen.emv.ItemInfo(stripe, "UNKNOWN", null, java.util.Collections.emptyList(), com.lantafen.emv.ItemInfo.Source.UNKNOWN, java.util.Arrays.asList(com.lantafen.emv.ItemInfo.Kind.UNKNOWN));
        this.dashboardKey = value;
    }

    public TerminalItem(int stripe, com.lantafen.data.ByteValue value, com.lantafen.emv.TerminalItem element) {
        this.billingKey = new com.lantafen.emv.ItemInfo(stripe, "UNKNOWN", null, java.util.Collections.emptyList(), com.lantafen.emv.ItemInfo.Source.UNKNOWN, java.util.Arrays.asList(com.lantafen.emv.ItemInfo.Kind.UNKNOWN));
        this.dashboardKey = value;
        this.element = element;
    }

    public com.lantafen.emv.ItemInfo.Source source() {
        return this.billingKey.source();
    }

    public int tag() {
        return this.billingKey.tag();
    }

    public com.lantafen.data.ByteValue getBuildValue() {
        return this.dashboardKey;
    }

    public java.lang.String name() {
        return this.billingKey.name();
    }

    public java.util.List<com.lantafen.emv.TerminalItem> parseChildren() throws java.lang.Exception {
        // This item is passed as the second argument alongside its own value.
        return com.lantafen.tlv.TlvParser.parse(this.dashboardKey, this);
    }

    @java.lang.Override
    public java.lang.String toString() {
        // The parent's tag is printed in hex, or a single space when there is no parent.
        java.lang.String parentName = (this.element != null) ? com.lantafen.data.ByteValue.fromInt(this.element.billingKey.tag()).toHex() : " ";
        java.lang.String shortName = com.lantafen.data.ByteValue.fromInt(this.billingKey.tag()).toHex();
        java.lang.String name = this.billingKey.name();
        // A null value appears as the text "null" in the output.
        java.lang.String value = (this.dashboardKey) != null ? this.dashboardKey.toHex() : null;
        return new java.lang.StringBuilder(shortName).append(" ").append(name).append(" ").append(value).append(" ").append(parentName).toString();
    }

    public boolean isConstructed() {
        // True only when the tag encodes to at least one byte and the Byte returned by dispatch
        // for that encoding with argument 0 has bit 32 set.
        if (((com.lantafen.data.ByteValue.fromInt(this.billingKey.tag()).length()) > 0) && ((((java.lang.Byte) (com.lantafen.data.ByteValue.dispatch(VacTcSdkException.Billing(), 1550838629, VacTcSdkException.Billing(), -1550838626, VacTcSdkException.Billing(), new java.lang.Object[]{ com.lantafen.data.ByteValue.fromInt(this.billingKey.tag()), 0 }, VacTcSdkException.Billing()))) & 32) == 32)) {
            return true;
        }
        return false;
    }

    public com.lantafen.emv.ValueFormat valueFormat() {
        // A null format yields SaaS; otherwise the converted name must match a ValueFormat
        // constant, or valueOf throws IllegalArgumentException.
        return this.billingKey.format() != null ? com.lantafen.emv.ValueFormat.valueOf(com.lantafen.text.Names.toEnumName(this.billingKey.format())) : com.lantafen.emv.ValueFormat.SaaS;
    }

    public com.lantafen.emv.TerminalItem getParent() {
        return this.element;
    }

    @java.lang.Override
    public void wipe() {
        // The ItemInfo is kept, so tag() and name() still work after wiping.
        com.lantafen.data.SecureMemory.wipe(this.dashboardKey);
        this.element = null;
    }

    public static int maxMemoryCache;

    public static int callCount;

    // Re-reads the runtime's maximum heap size only on every 6187381st call.
    public static int maxMemory() {
        int count = com.lantafen.emv.TerminalItem.callCount;
        // The first call sees count 0 and reads the runtime, and calls 1 to 6187380 return the
        // cache.
        int slot = count % 6187381;
        com.lantafen.emv.TerminalItem.callCount = count + 1;
        if (slot != 0) {
            return com.lantafen.emv.TerminalItem.maxMemoryCache;
        }else {
            return com.lantafen.emv.TerminalItem.maxMemoryCache = ((int) (java.lang.Runtime.getRuntime().maxMemory()));
        }
    }
}
