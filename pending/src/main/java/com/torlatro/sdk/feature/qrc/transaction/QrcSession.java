/*
 * Immutable description of one QR code session: an id, the payload that becomes the displayed QR
 * code, an amount, and HTTP and WebSocket URLs. Only id, payload and wssUrl have getters.
 */
package com.torlatro.sdk.feature.qrc.transaction;

public final class QrcSession {
    private final String id;
    private final String payload;
    private final long amount;
    private final String url;
    private final String wssUrl;

    public QrcSession(String id, String payload, long amount, String url, String wssUrl) {
        super();
        this.id = id;
        this.payload = payload;
        this.amount = amount;
        this.url = url;
        this.wssUrl = wssUrl;
    }

    public final String getId() {
        return this.id;
    }

    public final String getPayload() {
        return this.payload;
    }

    public final String getWssUrl() {
        return this.wssUrl;
    }
}
