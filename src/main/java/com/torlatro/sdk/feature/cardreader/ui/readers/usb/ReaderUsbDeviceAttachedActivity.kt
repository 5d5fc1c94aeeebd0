/*
 * Handles a USB card reader being attached by building a view model from the attached device and a
 * reader-info provider, then watching the model's direct-pair URI state. The activity finishes as
 * soon as that state is Failed or Successful. On success it builds an https link from string
 * resources and the state's query parameters, then sends it one of three ways depending on SDK
 * initialization and whether a transaction is active. The view model gets three callbacks from
 * here: the newest active transaction, whether any connected reader has an active transaction, and
 * a wait of at most five seconds for a given reader to use USB.
 */
package com.torlatro.sdk.feature.cardreader.ui.readers.usb

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import com.torlatro.sdk.TorlatroSDK
import com.torlatro.sdk.commons.state.StateObserver
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.bluetooth.Bluetooth
import com.torlatro.sdk.feature.cardreader.payment.Transaction
import com.torlatro.sdk.feature.cardreader.readers.CardReaderState
import com.torlatro.sdk.feature.cardreader.readers.core.MultiTransportReader
import com.torlatro.sdk.feature.cardreader.readers.core.transport.TransportType
import com.torlatro.sdk.feature.cardreader.readers.manager.ReadersManager
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.ConnectedReaderInfoProvider
import com.torlatro.sdk.feature.cardreader.ui.CardReaderAction
import com.torlatro.sdk.feature.cardreader.ui.CardReaderFeature
import com.torlatro.sdk.feature.cardreader.ui.R
import com.torlatro.sdk.feature.cardreader.usb.UsbDevice
import com.torlatro.sdk.feature.cardreader.usb.UsbDeviceAttachedActivity
import com.torlatro.sdk.feature.cardreader.usb.UsbManager
import com.torlatro.sdk.features.ActionUtils

import kotlin.coroutines.resume

import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal open class ReaderUsbDeviceAttachedActivity : UsbDeviceAttachedActivity() {
	private val logger = Log.get("ReaderUsbDeviceAttachedActivity")

	/**
	 * Any RuntimeException while reading the configuration yields null instead of propagating.
	 */
	private fun getActiveTransaction() = try {
		CardReaderFeature.Configuration.transactionsManager.activeTransactions.value.lastOrNull()
	} catch (ex: RuntimeException) {
		null
	}

	/**
	 * Method references let the view model query configuration through the activity without
	 * holding that configuration itself.
	 */
	private fun getViewModelFactory(
		readerInfoProvider: ConnectedReaderInfoProvider,
		usbDevice: UsbDevice,
	): ViewModelProvider.Factory {
		return viewModelFactory {
			initializer {
				ReaderUsbDeviceAttachedViewModel(
					readerInfoProvider = readerInfoProvider,
					usbDevice = usbDevice,
					getActiveTransaction = ::getActiveTransaction,
					hasActiveReader = ::hasActiveReader,
					waitReaderConnectToUsb = ::waitReaderToBeConnectedWithUsb,
				)
			}
		}
	}

	private fun handleDirectPairSuccess(state: DirectPairUriState.Successful) {
		val host = getString(R.string.app_link_direct_pair_http_host)
		// Only the first slash is removed, because appendPath encodes a slash inside a segment, so
		// "/pair" would become "%2Fpair".
		val path = getString(R.string.app_link_direct_pair_http_path).let {
			if (it.startsWith("/"))
				it.replaceFirst("/", "")
			else
				it
		}

		val uriBuilder = Uri.Builder().scheme("https").authority(host).appendPath(path)
		state.queryParams.forEach { (name, value) -> uriBuilder.appendQueryParameter(name, value) }

		val uri = uriBuilder.build()
		logger.d("Uri is $uri")

		// If the SDK is not initialized, the link opens as a view intent limited to this app's
		// package, and only when some activity resolves it. With an active transaction, the URI
		// goes to that transaction. Otherwise the DirectPair screen is shown with CLEAR_TOP, which
		// replaces any flags set by ActionUtils.
		if (TorlatroSDK.isInitialized().not()) {
			val intent = Intent(Intent.ACTION_VIEW, uri).setPackage(packageName)
			intent.resolveActivity(packageManager)?.let {
				startActivity(intent)
			}
		} else if (state.activeTransaction != null) {
			state.activeTransaction.action(Transaction.Action.DirectPair(uri = uri.toString()))
		} else {
			val action = CardReaderAction.DirectPair(uri)
			val intent = ActionUtils.show(action, this)
			intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
			startActivity(intent)
		}

		// Finishing happens in every branch, even when no activity resolves the intent.
		finish()
	}

	private fun handleDirectPairUriState(model: ReaderUsbDeviceAttachedViewModel) {
		// Fetching is ignored. Collection runs in lifecycleScope, so it stops when the activity is
		// destroyed.
		model.directPairUriState.onEach { state ->
			when(state){
				is DirectPairUriState.Fetching -> { }
				is DirectPairUriState.Failed -> {
					finish()
				}
				is DirectPairUriState.Successful -> {
					handleDirectPairSuccess(state)
				}
			}
		}.launchIn(lifecycleScope)
	}

	/**
	 * Takes only the first delivered state, because the observer unregisters itself before
	 * resuming. The result is true only for HasReaders containing a Connected reader with an
	 * active transaction. Configuration errors give false.
	 */
	private suspend fun hasActiveReader(): Boolean {
		return try {
			val readersManagerState = CardReaderFeature.Configuration.readersManagerState
			suspendCancellableCoroutine { continuation ->
				readersManagerState.addObserver(object : StateObserver<ReadersManager.State> {
					override fun onNext(state: ReadersManager.State) {
						readersManagerState.removeObserver(this)
						val hasActiveReader =
							(state as? ReadersManager.State.HasReaders)?.readers?.any { cardReaderState ->
								cardReaderState is CardReaderState.Connected && cardReaderState.hasActiveTransaction
							} == true
						continuation.resume(hasActiveReader)
					}
				})
			}
		} catch (ex: RuntimeException) {
			false
		}
	}

	/**
	 * Returns Unit when waiting ends and null after the 5000 ms timeout. If the configuration
	 * lookup throws, it returns Unit at once.
	 */
	private suspend fun waitReaderToBeConnectedWithUsb(serialNumber: String): Unit? {
		return withTimeoutOrNull(5_000L) {
			val readersManagerState = try {
				CardReaderFeature.Configuration.readersManagerState
			} catch (ex: RuntimeException) {
				return@withTimeoutOrNull
			}
			suspendCancellableCoroutine { continuation ->
				val observer = object : StateObserver<ReadersManager.State> {
					override fun onNext(state: ReadersManager.State) {
						// Initial, Loading and Paused keep waiting, while NoUserProfile and Empty
						// end it. Under HasReaders, waiting ends if no reader has this serial. A
						// Connected reader ends it only when its active transport is Usb. A
						// non-MultiTransportReader yields null and keeps waiting.
						val isDone = when (state) {
							is ReadersManager.State.Initial,
							is ReadersManager.State.Loading,
							is ReadersManager.State.Paused,
								-> false

							is ReadersManager.State.NoUserProfile,
							is ReadersManager.State.Empty,
								-> true

							is ReadersManager.State.HasReaders -> {
								val matchedReader = state.readers.firstOrNull { it.info.serial == serialNumber }
								when {
									matchedReader == null -> true
									matchedReader is CardReaderState.Connected -> {
										val activeTransportType = (matchedReader.reader as? MultiTransportReader)?.activeTransportType?.value
										activeTransportType == TransportType.Usb
									}

									else -> false
								}
							}
						}

						if (isDone) {
							readersManagerState.removeObserver(this)
							continuation.resume(Unit)
						}
					}
				}

				readersManagerState.addObserver(observer)

				// On timeout cancellation the observer is removed so it stops receiving states.
				continuation.invokeOnCancellation {
					readersManagerState.removeObserver(observer)
				}
			}
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		setContentView(R.layout.activity_reader_usb_device_attached)

		val usbDevice = attachedUsbDevice
		// Without an attached device there is nothing to pair, so the activity closes.
		if (usbDevice == null) {
			finish()
			return
		}

		val usbManager = UsbManager.create(this)
		val bluetooth = Bluetooth.create(this)

		// The delegate is lazy, so the factory runs only when handleDirectPairUriState first reads
		// the model.
		val model: ReaderUsbDeviceAttachedViewModel by viewModels {
			getViewModelFactory(ConnectedReaderInfoProvider.create(usbManager, bluetooth), usbDevice)
		}

		handleDirectPairUriState(model)
	}
}
