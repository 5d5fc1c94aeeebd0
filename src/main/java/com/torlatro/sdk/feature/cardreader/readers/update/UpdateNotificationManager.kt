/*
 * Contract for the reader-update notification. It exposes its state both as an observable State
 * and as a StateFlow. invoke wires the implementation to a state observer of the readers manager,
 * a notification manager wrapper and a worker linker, all on the shared readers EventsLoop.
 */
package com.torlatro.sdk.feature.cardreader.readers.update

import android.content.Context
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.readers.manager.ReadersManager
import com.torlatro.sdk.feature.cardreader.readers.manager.readers
import kotlinx.coroutines.flow.StateFlow

internal interface UpdateNotificationManager {

    val state: com.torlatro.sdk.commons.state.State<State>

    val notificationState: StateFlow<State>

    sealed class State {

        // Only the flow's starting value, before any observed update.
        object Init : State()

        object Inactive : State()

        // The tag names which update entry is shown, so later updates keep following the same one.
        class Active(
            internal val tag: String,
            internal val notification: NotificationBuilder,
        ) : State()
    }

    companion object {

        operator fun invoke(
            context: Context,
            manager: ReadersManager,
            factory: NotificationFactory,
        ): UpdateNotificationManager {
            val loop = EventsLoop.readers

            return UpdateNotificationManagerImpl(
                factory = factory,
                observer = UpdateNotificationStateObserver(manager, loop),
                manager = NotificationManagerWrapper(context),
                linker = UpdateNotificationWorkerLinker(context),
                loop = loop,
            )
        }
    }
}
