/*
 * Action-driven interface for publishing or withdrawing an update notification through the bound
 * update service. Connected and Disconnected carry service-connection events, and the factory
 * wraps the Context and supplies the events loop.
 */
package com.torlatro.sdk.feature.cardreader.readers.update

import android.content.Context

import com.torlatro.sdk.commons.thread.EventsLoop

internal interface UpdateNotificationServiceLinker {

    fun action(action: Action)

    sealed class Action {

        class Publish(val notification: NotificationBuilder) : Action()
        object Unpublish : Action()
        class Connected(val link: UpdateNotificationServiceLink) : Action()
        object Disconnected : Action()
    }

    companion object {

        operator fun invoke(
            context: Context,
            loop: EventsLoop
        ): UpdateNotificationServiceLinker =
            UpdateNotificationServiceLinkerImpl(ContextWrapperImpl(context), loop)
    }
}
