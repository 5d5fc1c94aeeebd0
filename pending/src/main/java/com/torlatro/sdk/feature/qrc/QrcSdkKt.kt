/*
 * Creates one EventsLoop named "Qrc" lazily on first access and shares it through a companion
 * extension.
 */
package com.torlatro.sdk.feature.qrc

import com.torlatro.sdk.commons.thread.EventsLoop

private val qrcLazy = lazy { EventsLoop.create("Qrc") }

internal val EventsLoop.Companion.Qrc: EventsLoop
    get() = qrcLazy.value
