/*
 * Queues detached-device wrappers fed by the detach receiver; when the queue is full, sending
 * drops the oldest entry.
 */
package com.torlatro.sdk.feature.cardreader.usb

import com.torlatro.sdk.feature.cardreader.usb.wrapper.UsbDeviceWrapper
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel

val deviceDetachmentChannel = Channel<UsbDeviceWrapper>(
    capacity = Channel.BUFFERED,
    onBufferOverflow = BufferOverflow.DROP_OLDEST,
)
