/*
 * Holds the command and notification ids of a message the reader sends on its own, and reads the
 * notification id out of a raw payload.
 */
package com.fenvevo.reader.core.pinplus.model;

import com.fenvevo.reader.core.utils.HexUtils;

public class PinPlusUnsolicitedMessage {

    public int mNotificationId;

    public int mCommandId;


    public PinPlusUnsolicitedMessage(int commandId, int notificationId) {
        mCommandId = commandId;
        mNotificationId = notificationId;
    }

    /**
     * The id is the third byte, at index 2; a null payload or one shorter than 3 bytes throws.
     */
    public static int getNotificationIdFromPayload(byte[] payload) throws IllegalArgumentException {
        if(payload == null || payload.length < 3) {
            throw new IllegalArgumentException("Payload is too short" + HexUtils.bsToString(payload));
        }
        return HexUtils.byteToInt(payload[2]);
    }

    public int getNotificationId() {
        return mNotificationId;
    }
}
