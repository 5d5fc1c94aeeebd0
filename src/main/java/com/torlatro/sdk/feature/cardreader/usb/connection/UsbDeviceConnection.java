/*
 * Declares an open USB device connection: incoming bytes arrive on a channel, writes finish
 * asynchronously with a Boolean result, and closing suspends.
 */
package com.torlatro.sdk.feature.cardreader.usb.connection;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.channels.Channel;

public interface UsbDeviceConnection {
    Object close(Continuation<? super Unit> continuation);

    Channel<byte[]> getDataChannel();

    boolean initChip();

    Deferred<Boolean> write(byte[] data);
}
