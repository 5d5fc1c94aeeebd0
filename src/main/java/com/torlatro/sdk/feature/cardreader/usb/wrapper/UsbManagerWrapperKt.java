/*
 * Drains a channel by polling until it returns null, discarding each buffered element without
 * suspending.
 */
package com.torlatro.sdk.feature.cardreader.usb.wrapper;

import kotlinx.coroutines.channels.Channel;

public abstract class UsbManagerWrapperKt {

    final static void emptyChannel(Channel channel) {
        while (channel.poll() != null) {
        }
    }
}
