package com.torlatro.sdk.analytics

import com.torlatro.sdk.commons.network.NetworkClient
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.state.State
import com.torlatro.sdk.commons.thread.EventsLoop
import java.io.IOException
import org.json.JSONObject

/**
 * Stores each event under its tag, and on startDispatching uploads the stored events of every
 * client's tag in batches of at most maxBatchSize. A batch is removed from storage only once its
 * client reports success; a failed batch stays for the next run. All work runs on loop.
 */
internal class AnalyticsManagerImpl(
    private val clients: List<AnalyticsClient>,
    private val storage: EventStorage,
    private val loop: EventsLoop,
) : AnalyticsManager {

    private val state = MutableState.create<AnalyticsManager.State>(AnalyticsManager.State.Ready)

    override fun getState(): State<AnalyticsManager.State> = state

    override fun dispatch(eventName: String, payload: JSONObject, scheduler: Scheduler) {
        loop.post { storage.add(eventName, payload) }
    }

    override fun startDispatching() {
        loop.post {
            if (state.update { if (it is AnalyticsManager.State.Ready) AnalyticsManager.State.Working(clients) else it }) {
                sendNext(clients)
            }
        }
    }

    private fun sendNext(pending: List<AnalyticsClient>) {
        val client = pending.firstOrNull()
        if (client == null) {
            state.update { AnalyticsManager.State.Ready }
            return
        }
        val batch = storage.peek(client.tag, client.maxBatchSize)
        if (batch.isEmpty()) {
            sendNext(pending.drop(1))
            return
        }
        client.request(batch, object : NetworkClient.Callback {
            override fun onFailure(e: IOException) {
                loop.post { sendNext(pending.drop(1)) }
            }

            override fun onResponse(response: NetworkClient.Response) {
                loop.post {
                    if (response.isSuccessful()) {
                        storage.remove(client.tag, batch.size)
                        sendNext(pending)
                    } else {
                        sendNext(pending.drop(1))
                    }
                }
            }
        })
    }
}
