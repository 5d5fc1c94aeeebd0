/*
 * Holds the attach-side channel, the shared event flow and the intent-to-wrapper conversion.
 */
package com.torlatro.sdk.feature.cardreader.usb

import android.content.Intent
import android.hardware.usb.UsbManager
import com.torlatro.sdk.feature.cardreader.usb.wrapper.UsbDeviceWrapper
import com.torlatro.sdk.feature.cardreader.usb.wrapper.UsbDeviceWrapperImpl
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * When the default buffer is full, sending drops the oldest unread wrapper instead of failing.
 */
val deviceAttachmentChannel = Channel<UsbDeviceWrapper>(
    capacity = Channel.BUFFERED,
    onBufferOverflow = BufferOverflow.DROP_OLDEST,
)

/**
 * Has no replay, so collectors see only later events; tryEmit drops an event once ten are
 * buffered.
 */
val deviceAttachmentEvents = MutableSharedFlow<DeviceAttachmentEvent>(
    replay = 0,
    extraBufferCapacity = 10,
)

/**
 * Null when the intent carries no UsbManager.EXTRA_DEVICE parcelable.
 */
fun Intent.toDeviceWrapper(): UsbDeviceWrapper? =
    getParcelableExtra<android.hardware.usb.UsbDevice>(UsbManager.EXTRA_DEVICE)
        ?.let {
            UsbDeviceWrapperImpl(
                it
            )
        }
