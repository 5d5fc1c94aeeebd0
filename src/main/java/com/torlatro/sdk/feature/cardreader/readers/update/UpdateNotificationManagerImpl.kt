/*
 * Keeps the update notification in step with reader update states. Observed states arrive on the
 * events loop through onNext, reduce maps them to Inactive or Active, and the result is written to
 * both state and notificationState. mutate is given as the state's mutation callback and turns
 * changes into Publish or Unpublish actions on the linker. A finished update also posts a separate
 * success notification directly.
 */
package com.torlatro.sdk.feature.cardreader.readers.update

import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.state.StateObserver
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.readers.update.UpdateNotificationManager.State
import kotlinx.coroutines.flow.MutableStateFlow

internal class UpdateNotificationManagerImpl(
    private val factory: NotificationFactory,
    private val manager: NotificationManagerWrapper,
    private val linker: UpdateNotificationWorkerLinker,
    observer: UpdateNotificationStateObserver,
    loop: EventsLoop,
) : UpdateNotificationManager, StateObserver<UpdateNotificationStateObserver.State> {

    /**
     * Starts Inactive, while the flow starts at Init, so the two differ until the first observed
     * update.
     */
    override val state: MutableState<State> = MutableState.create(State.Inactive as State, ::mutate)

    private val _notificationState = MutableStateFlow<State>(State.Init)
    override val notificationState = _notificationState

    init {
        observer.state.addObserver(this, loop)
    }

    internal fun mutate(previous: State, next: State) {
        when (next) {
            is State.Active -> {
                // Builders are compared by reference, so any new builder instance, such as one for
                // new progress, publishes again, even under the same tag.
                if (previous !is State.Active || next.notification !== previous.notification) {
                    linker.action(UpdateNotificationWorkerLinker.Action.Publish)
                }
            }

            is State.Inactive -> {
                // Unpublishes only on entering Inactive. Inactive to Inactive does nothing, and
                // Init never triggers an action.
                if (previous !is State.Inactive) {
                    linker.action(UpdateNotificationWorkerLinker.Action.Unpublish)
                }
            }

            is State.Init -> Unit
        }
    }

    override fun onNext(observed: UpdateNotificationStateObserver.State) {
        state.update {
            reduce(it, observed)
                .also {
                    _notificationState.value = it
                }
        }
    }

    /**
     * Prefers the entry whose tag is already shown and otherwise takes the first entry, so
     * HasUpdates must hold at least one entry or first() throws. Example: shown tag A and entries
     * [B InProgress 40, A Rebooting] give Active(A, ReaderBooting).
     */
    internal fun reduce(current: State, observed: UpdateNotificationStateObserver.State): State {
        val update = when (observed) {
            is UpdateNotificationStateObserver.State.HasUpdates -> observed
            is UpdateNotificationStateObserver.State.Empty -> return State.Inactive
        }

        val notification = when (current) {
            is State.Active -> update.notifications.find {
                it.tag == current.tag
            }

            is State.Inactive,
            is State.Init,
            -> null
        } ?: update.notifications.first()

        return when (notification) {
            is UpdateNotificationState.NotUpdating -> {
                // NotUpdating entries are not expected in HasUpdates; reaching one throws.
                throw AssertionError()
            }

            is UpdateNotificationState.InProgress -> {
                State.Active(
                    notification.tag,
                    factory.create(NotificationFactory.Type.ReaderUpdating(notification.progress)),
                )
            }

            is UpdateNotificationState.Rebooting -> {
                State.Active(
                    notification.tag,
                    factory.create(NotificationFactory.Type.ReaderBooting),
                )
            }

            is UpdateNotificationState.Success -> {
                // Success clears the ongoing notification and posts a separate one under its own
                // fixed id.
                State.Inactive.also {
                    manager.notify(
                        id = -14125123,
                        builder = factory.create(NotificationFactory.Type.UpdateSuccess),
                    )
                }
            }
        }
    }
}
