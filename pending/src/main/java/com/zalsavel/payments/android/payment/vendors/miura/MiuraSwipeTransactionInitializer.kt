/*
 * Drives swipe transactions on Miura readers by watching each reader's state along with network
 * connectivity and login status, and answering with reader commands. The outer class keeps one
 * ReaderStateObserver per tag; register creates it under a lock and subscribes it on the events
 * loop, and forget removes and unsubscribes it. Each observer folds network and auth updates into
 * a small immutable State, and the reader-state handlers read that State to fail early or send
 * swipe data to the backend. ResponseCallback turns the backend reply into a start-swipe,
 * skip-online-auth or failure command for the same reader.
 */
package com.zalsavel.payments.android.payment.vendors.miura

import com.zalsavel.android.auth.AuthState
import com.zalsavel.android.commons.network.Network
import com.zalsavel.android.commons.network.NetworkClient
import com.zalsavel.android.commons.state.MutableState
import com.zalsavel.android.commons.state.State
import com.zalsavel.android.commons.state.StateObserver
import com.zalsavel.android.commons.thread.EventsLoop
import com.zalsavel.android.commons.util.Log
import com.zalsavel.android.commons.util.Platform
import com.zalsavel.payments.android.core.AppInfo
import com.zalsavel.payments.android.core.LocationInfo
import com.zalsavel.payments.android.payment.PaymentMethod
import com.zalsavel.payments.android.payment.R
import com.zalsavel.payments.android.payment.TransactionConfig
import com.zalsavel.payments.android.payment.TransactionFailureReason
import com.zalsavel.payments.android.payment.TransactionInfo
import com.zalsavel.payments.android.payment.TransactionReaderStates
import com.zalsavel.payments.android.payment.network.TransactionRequest
import com.zalsavel.payments.android.payment.network.toTransactionApprovedPayload
import com.zalsavel.payments.android.payment.network.toTransactionCommandsPayload
import com.zalsavel.payments.android.payment.network.toTransactionDeclinedPayload
import com.zalsavel.payments.android.payment.network.toTransactionPayload
import com.zalsavel.payments.android.payment.paymentUrl
import com.zalsavel.payments.android.payment.vendors.miura.MiuraTransactionInitializer.Command
import com.zalsavel.payments.android.readers.core.CardPresenceState
import com.zalsavel.payments.android.readers.core.ParametrisedCommand
import com.zalsavel.payments.android.readers.core.Reader
import com.zalsavel.payments.android.readers.core.ReaderModel
import com.zalsavel.payments.android.readers.core.ReaderState
import com.zalsavel.payments.android.readers.core.Translations
import com.zalsavel.payments.android.readers.core.network.ResponseParser
import java.io.IOException
import java.util.UUID

/**
 * Registers Miura and MiuraContactless readers by tag and runs the swipe flow for each through its
 * own ReaderStateObserver.
 */
internal class MiuraSwipeTransactionInitializer(
    private val network: Network,
    private val appInfo: AppInfo,
    private val platform: Platform,
    private val locationInfo: LocationInfo,
    private val authState: State<AuthState>,
    private val translations: Translations,
    private val eventsLoop: EventsLoop
) : MiuraTransactionInitializer {

    /**
     * Tag-to-observer map; it is read and written only inside synchronized(this), so register and
     * forget may be called from different threads.
     */
    private val observers = mutableMapOf<String, ReaderStateObserver>()

    override fun register(tag: String, model: ReaderModel, reader: Reader) {
        // Readers of other models get no observer, so a later forget with their tag finds nothing
        // and does nothing.
        if (model != ReaderModel.Miura && model != ReaderModel.MiuraContactless)
            return
        val observer = synchronized(this) {
            // A tag must be forgotten before it can be registered again; a duplicate throws and
            // leaves the existing entry and its subscriptions as they were.
            if (observers.contains(tag)) throw AssertionError("Reader with tag '$tag' already registered")
            ReaderStateObserver(tag, reader, network, appInfo, platform, locationInfo, authState, translations)
                .also { observers[tag] = it }
        }
        // Subscribing happens outside the lock, after the observer is already in the map, so a
        // forget arriving meanwhile can still find and unregister it.
        observer.register(eventsLoop)
    }

    override fun forget(tag: String) {
        val observer = synchronized(this) {
            observers.remove(tag)
        }
        // An unknown or already forgotten tag yields null, and nothing is unsubscribed.
        observer?.unregister()
    }

    /**
     * Per-reader handler: it tracks connectivity and login in State, reacts to reader states by
     * sending commands, and owns the backend request for the swipe.
     */
    private class ReaderStateObserver(
        tag: String,
        private val reader: Reader,
        private val network: Network,
        private val appInfo: AppInfo,
        private val platform: Platform,
        private val locationInfo: LocationInfo,
        private val authState: com.zalsavel.android.commons.state.State<AuthState>,
        private val translations: Translations,
        private val responseParser: ResponseParser = ResponseParser.create()
    ) {
        /**
         * Logger scoped to the reader's tag, so messages from several readers can be told apart.
         */
        private val logger: Log = Log.miuraTransactionInitializer[tag]

        /**
         * Only two facts matter for the swipe: whether the network is connected (given by the
         * subclass) and whether the user is logged in (isAuthorized).
         */
        sealed class State(val isAuthorized: Boolean) {
            class HasNoInternetConnection(isAuthorized: Boolean) : State(isAuthorized)
            class HasInternetConnection(isAuthorized: Boolean) : State(isAuthorized)
        }

        /**
         * Starts as connected but not authorized until the network and auth observers report
         * otherwise.
         */
        private val state = MutableState.create<State>(State.HasInternetConnection(false))

        private val readerStateObserver = object : StateObserver<ReaderState> {
            override fun onNext(readerState: ReaderState) {
                // The reader handlers run inside update only to read the current State; the block
                // always returns it unchanged, so reader updates never alter connectivity or
                // login.
                state.update {
                    when (readerState) {
                        is TransactionReaderStates.HasDescriptors -> onHasDescriptors(it, readerState)
                        is MiuraTransactionInitializer.State.ReadingCard -> onReadingCard(it, readerState)
                        is MiuraTransactionInitializer.State.SoftwareInfo -> onSoftwareInfo(it, readerState)
                        is MiuraTransactionInitializer.State.SwipeTransactionStarted -> onSwipeTransactionStarted(it, readerState)
                        else -> {
                        }
                    }
                    it
                }
            }
        }

        private val networkObserver = object : StateObserver<Network.State> {
            override fun onNext(networkState: Network.State) {
                state.update {
                    when (networkState) {
                        is Network.State.Unknown,
                        is Network.State.Disconnected -> {
                            // Unknown counts as offline, so a swipe before the first network
                            // report fails with NetworkError; the authorization flag is carried
                            // over.
                            State.HasNoInternetConnection(it.isAuthorized)
                        }
                        is Network.State.Connected -> {
                            State.HasInternetConnection(it.isAuthorized)
                        }
                    }
                }
            }
        }

        private val authStateObserver = object : StateObserver<AuthState> {
            override fun onNext(authState: AuthState) {
                // Any auth value other than LOGGED_IN counts as not authorized.
                val isAuthorized = authState == AuthState.LOGGED_IN
                state.update {
                    // A new State is built only when the flag really changes; otherwise the same
                    // instance is returned and the connectivity subclass is kept.
                    if (it.isAuthorized != isAuthorized) {
                        when (it) {
                            is State.HasNoInternetConnection -> {
                                State.HasNoInternetConnection(isAuthorized)
                            }
                            is State.HasInternetConnection -> {
                                State.HasInternetConnection(isAuthorized)
                            }
                        }
                    } else
                        it
                }
            }
        }

        /**
         * All three callbacks are delivered on the given events loop, which orders their updates
         * to the shared State.
         */
        fun register(eventsLoop: EventsLoop) {
            network.state.addObserver(networkObserver, eventsLoop)
            authState.addObserver(authStateObserver, eventsLoop)
            reader.state.addObserver(readerStateObserver, eventsLoop)
        }

        /**
         * Removes the same three observer instances that register added, so the reader no longer
         * drives commands.
         */
        fun unregister() {
            network.state.removeObserver(networkObserver)
            authState.removeObserver(authStateObserver)
            reader.state.removeObserver(readerStateObserver)
        }

        /**
         * On a swipe, shows the translated "reading card" text using the first descriptor, so
         * descriptors must not be empty; other presence states are ignored.
         */
        private fun onHasDescriptors(current: State, state: TransactionReaderStates.HasDescriptors) {
            when (state.stats.cardPresenceState) {
                CardPresenceState.CardSwiped -> {
                    // show 'reading card' message
                    val readingCardMessage = translations.translate(
                        Translations.LocaleSource.Account,
                        R.string.card_reader_reading_card
                    )
                    reader.command(
                        Command.ShowReadingCardMessage(
                            state.transaction.id,
                            readingCardMessage,
                            state.descriptors[0]
                        )
                    )
                }
                else -> return
            }
        }

        /**
         * On a swipe, passes the received card event back to the reader in a soft reset command;
         * other presence states are ignored.
         */
        private fun onReadingCard(current: State, state: MiuraTransactionInitializer.State.ReadingCard) {
            when (state.stats.cardPresenceState) {
                CardPresenceState.CardSwiped -> {
                    // soft reset with the received card event
                    reader.command(
                        Command.DoSoftReset(
                            state.transaction.id,
                            listOf(state.cardEvent)
                        )
                    )
                }
                else -> return
            }
        }

        /**
         * Checks run in order: connectivity, then login, then swipe data; for example a swipe
         * while offline and logged out fails with NetworkError, not AuthRequired.
         */
        private fun onSoftwareInfo(current: State, state: MiuraTransactionInitializer.State.SoftwareInfo) {
            when (state.stats.cardPresenceState) {
                CardPresenceState.CardSwiped -> {
                    // proceed with regular flow - get config and send first request
                    when {
                        current is State.HasNoInternetConnection -> {
                            reader.command(
                                Command.Failed(
                                    state.transaction.id,
                                    TransactionFailureReason.NetworkError(translations)
                                )
                            )
                        }
                        current.isAuthorized.not() -> {
                            reader.command(
                                Command.Failed(
                                    state.transaction.id,
                                    TransactionFailureReason.AuthRequired(translations)
                                )
                            )
                        }
                        // The first event must be longer than 4 bytes and its first four bytes are
                        // dropped, so a 20-byte event sends 16 bytes; no events or an event of 4
                        // bytes or fewer fails with InvalidSwipeData.
                        state.events.isNotEmpty() && state.events[0].size > 4 -> {
                            val swipeData = state.events[0].copyOfRange(4, state.events[0].size)
                            // The reader's response bytes become the single descriptor of the
                            // backend request.
                            sendRequest(state.info.model, swipeData, state.response, state.transaction)
                        }
                        else -> reader.command(
                            Command.Failed(
                                state.transaction.id,
                                TransactionFailureReason.InvalidSwipeData(translations)
                            )
                        )
                    }
                }
                else -> return
            }
        }

        /**
         * Asks the reader to run online authorization with the translated "authorizing" text, the
         * transaction config and the reader response; here any presence state other than
         * CardSwiped throws instead of being ignored.
         */
        private fun onSwipeTransactionStarted(current: State, state: MiuraTransactionInitializer.State.SwipeTransactionStarted) {
            when (state.stats.cardPresenceState) {
                CardPresenceState.CardSwiped -> {
                    // ask for online authorization
                    val authRequiredMessage = translations.translate(
                        Translations.LocaleSource.Account,
                        R.string.card_reader_authorizing
                    )
                    reader.command(
                        Command.AuthRequired(
                            state.transaction.id,
                            authRequiredMessage,
                            state.transactionConfig,
                            listOf(state.response)
                        )
                    )
                }
                else -> throw AssertionError()
            }
        }

        private fun sendRequest(
            readerModel: ReaderModel,
            swipeData: ByteArray,
            info: ByteArray,
            transactionInfo: TransactionInfo
        ) {
            // The config starts with an empty reference and the reader response as its only
            // descriptor; its network client carries the request, and it travels with later
            // commands.
            val config = TransactionConfig.invoke(
                reference = "",
                descriptors = listOf(info),
                paymentMethod = PaymentMethod.Swipe,
                planet = network.planet()
            )
            // The request announces protocol state READY_TO_ISSUE_COMMAND and carries the
            // transaction's reference, amount, local id, currency, swipe bytes and descriptors.
            val requestBody = TransactionRequest.create(appInfo, platform.info, locationInfo.lastKnown)
                .reference(transactionInfo.reference)
                .amount(transactionInfo.amount)
                .localId(transactionInfo.id)
                .currency(transactionInfo.currency)
                .protocolState("READY_TO_ISSUE_COMMAND")
                .swipeData(swipeData)
                .descriptors(config.descriptors)
            // Installment fields are added only when the transaction has an installment option.
            transactionInfo.installmentOption?.let {
                requestBody.installments(it.installments, it.cardType)
            }
            val requestJson = requestBody.build()
            logger.d("App -> Backend $requestJson")
            // The call returns at once; the outcome reaches the reader later through
            // ResponseCallback, which holds the transaction id and config.
            config.networkClient.request(
                url = paymentUrl(PaymentMethod.Swipe, readerModel),
                content = requestJson,
                callback = ResponseCallback(
                    logger,
                    reader,
                    transactionInfo.id,
                    config,
                    translations,
                    responseParser
                )
            )
        }

        /**
         * Maps one backend reply for one transaction id to a reader command; each branch returns
         * right after its command, so the reader gets only one.
         */
        private class ResponseCallback(
            private val logger: Log,
            private val reader: Reader,
            private val id: UUID,
            private val config: TransactionConfig,
            private val translations: Translations,
            private val responseParser: ResponseParser
        ) : NetworkClient.Callback {

            /**
             * A transport failure, where no response arrived, fails the transaction with
             * NetworkError.
             */
            override fun onFailure(e: IOException) {
                logger.e("Request failed", e)
                reader.command(
                    Command.Failed(
                        id,
                        TransactionFailureReason.NetworkError(translations)
                    )
                )
            }

            override fun onResponse(response: NetworkClient.Response) {
                try {
                    // An unsuccessful HTTP response is logged by code only and fails with
                    // BackendError.
                    if (!response.isSuccessful) {
                        logger.d("App <- Backend http code: ${response.code}")
                        reader.command(
                            Command.Failed(
                                id,
                                TransactionFailureReason.BackendError(translations)
                            )
                        )
                        return
                    }
                    val responseJson = response.body()
                    logger.d("App <- Backend $responseJson")
                    // Both a null and an empty body fail with EmptyResponse before any parsing.
                    if (responseJson.isNullOrEmpty()) {
                        reader.command(
                            Command.Failed(
                                id,
                                TransactionFailureReason.EmptyResponse(translations)
                            )
                        )
                        return
                    }
                    val r = responseParser.parse(responseJson)
                    // The parsed status is checked separately from the HTTP code; a successful
                    // HTTP reply whose status is not 200 still fails with BackendError.
                    if (r.status != 200) {
                        reader.command(
                            Command.Failed(
                                id,
                                TransactionFailureReason.BackendError(translations)
                            )
                        )
                        return
                    }
                    if (!r.hasPayload) {
                        reader.command(
                            Command.Failed(
                                id,
                                TransactionFailureReason.EmptyPayload(translations)
                            )
                        )
                        return
                    }

                    val payload = r.toTransactionPayload()
                    logger.d("Processing new protocol state: ${payload.state}")
                    // The payload's protocol state picks the next step: a new reader command, a
                    // final result, or, for any other state, UnsupportedConversation below.
                    when (payload.state) {
                        "ISSUE_READER_COMMAND" -> {
                            val issueNewCommandPayload = r.toTransactionCommandsPayload()
                            // The context from the response updates the config, and this local
                            // copy shadows the field, so the start command carries the updated
                            // config.
                            val config = config.mutate(issueNewCommandPayload.context)
                            // Exactly one command is expected; more than one throws, none fails at
                            // commands[0], and a command that is not a ParametrisedCommand fails
                            // the cast, all outside the IOException handler.
                            if (issueNewCommandPayload.commands.size > 1)
                                throw AssertionError("Response must have only one command")
                            reader.command(
                                Command.StartSwipeTransaction(
                                    id,
                                    (issueNewCommandPayload.commands[0] as ParametrisedCommand).builder(),
                                    config
                                )
                            )
                            return
                        }
                        "COMMUNICATION_FINISHED" -> {
                            // Approval skips online authorization and sends the approved payload
                            // with the config built for the request.
                            if (payload.result == "TRANSACTION_APPROVED") {
                                reader.command(
                                    Command.SkipOnlineAuth(
                                        id,
                                        config,
                                        r.toTransactionApprovedPayload()
                                    )
                                )
                            } else {
                                // Any other result is a decline; its title and description are
                                // translated with the device locale and the raw result is passed
                                // along.
                                val declinedPayload = r.toTransactionDeclinedPayload()
                                reader.command(
                                    Command.Failed(
                                        id,
                                        TransactionFailureReason.BackendError(
                                            translations.translate(
                                                Translations.LocaleSource.Device,
                                                declinedPayload.title
                                            ),
                                            translations.translate(
                                                Translations.LocaleSource.Device,
                                                declinedPayload.description
                                            ),
                                            payload.result
                                        )
                                    )
                                )
                            }
                            return
                        }
                        else -> {
                        }
                    }
                    // Reached only when the protocol state matched neither known value.
                    reader.command(
                        Command.Failed(
                            id,
                            TransactionFailureReason.UnsupportedConversation(translations)
                        )
                    )
                } catch (e: IOException) {
                    // An IOException while reading or parsing the body is reported like a
                    // transport failure, as NetworkError.
                    logger.e("Response processing failed", e)
                    reader.command(
                        Command.Failed(
                            id,
                            TransactionFailureReason.NetworkError(translations)
                        )
                    )
                }
            }
        }
    }
}
