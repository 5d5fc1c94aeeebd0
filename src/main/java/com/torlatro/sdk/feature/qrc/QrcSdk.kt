package com.torlatro.sdk.feature.qrc

import com.torlatro.sdk.commons.thread.EventsLoop

/**
 * @return The EventsLoop for the features contained in this module
 */
public val EventsLoop.Companion.Qrc: EventsLoop by lazy { EventsLoop.create("Qrc") }
