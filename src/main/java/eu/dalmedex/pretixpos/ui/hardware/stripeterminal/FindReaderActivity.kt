/*
 * Lets the user discover nearby Stripe Terminal card readers, pick one and connect to it, storing
 * the connected reader's serial number in the app config and finishing with RESULT_OK. onCreate
 * builds the view and calls refresh, which checks location and Bluetooth permissions, initializes
 * the Terminal if needed, disconnects any current reader and then calls discover, which fills the
 * list adapter from discovery updates. The OK button connects the selected reader and sends reader
 * update events to a progress dialog meanwhile. The discovery Cancelable is kept in a field so
 * onStop can cancel it, and permission results either rerun refresh or close the screen.
 */
package eu.dalmedex.pretixpos.ui.hardware.stripeterminal

import android.Manifest
import android.app.ProgressDialog
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.stripe.stripeterminal.Terminal
import com.stripe.stripeterminal.external.callable.Callback
import com.stripe.stripeterminal.external.callable.Cancelable
import com.stripe.stripeterminal.external.callable.DiscoveryListener
import com.stripe.stripeterminal.external.callable.MobileReaderListener
import com.stripe.stripeterminal.external.callable.ReaderCallback
import com.stripe.stripeterminal.external.callable.TerminalListener
import com.stripe.stripeterminal.external.models.ConnectionStatus
import com.stripe.stripeterminal.external.models.PaymentStatus
import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.ReaderDisplayMessage
import com.stripe.stripeterminal.external.models.ReaderSoftwareUpdate
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.log.LogLevel

import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.anim.MorphingDialogActivity
import eu.dalmedex.pretixpos.databinding.ActivityStripereaderFindBinding
import eu.dalmedex.pretixpos.dependencies.AndroidPosDependencies
import eu.dalmedex.pretixpos.dependencies.getPosDeps
import eu.dalmedex.pretixpos.hardware.stripeterminal.StripeTerminal
import eu.dalmedex.pretixpos.hardware.stripeterminal.TokenProvider
import eu.dalmedex.pretixpos.platform.AppConfig

import kotlin.math.roundToInt

class FindReaderActivity : MorphingDialogActivity() {

    lateinit var binding: ActivityStripereaderFindBinding

    /**
     * Resolved once when the activity is constructed; it feeds the TokenProvider at Terminal init
     * and receives the serial of the connected reader.
     */
    val conf: AppConfig = getPosDeps().appConfig
    private lateinit var mHandler: Handler
    private lateinit var mRunnable: Runnable
    private lateinit var readerLayoutManager: LinearLayoutManager
    private lateinit var readerAdapter: ReaderAdapter
    /**
     * Set by discover() and cancelled in onStop; it stays null until the first discovery has
     * started.
     */
    private var cancelable: Cancelable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityStripereaderFindBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Created on the main thread in onCreate, so refreshes posted by the swipe listener run on
        // the UI thread.
        mHandler = Handler()
        // refresh assigns readerAdapter as its very first step, so the OK button's lookup has an
        // adapter even when refresh returns early to ask for permissions.
        refresh()
        readerLayoutManager = LinearLayoutManager(this)
        binding.readersList.layoutManager = readerLayoutManager

        binding.btnOk.setOnClickListener {
            // With no reader selected the click does nothing.
            val selectedReader = readerAdapter.selectedValue

            if (selectedReader != null) {
                // The dialog cannot be dismissed by the user; only the connect callbacks below
                // close it.
                val progressDialog = ProgressDialog(this)
                progressDialog.isIndeterminate = true
                progressDialog.setMessage(getString(R.string.payment_label_card_reader_connecting))
                progressDialog.setCanceledOnTouchOutside(false)
                progressDialog.setCancelable(false)
                progressDialog.show()

                // Reader events during connection (e.g. software updates) are routed to the progress dialog
                (getPosDeps() as AndroidPosDependencies).stripeEventDispatcher.recipient = object : MobileReaderListener {
                    override fun onFinishInstallingUpdate(update: ReaderSoftwareUpdate?, e: TerminalException?) {
                        runOnUiThread {
                            progressDialog.setMessage(getString(R.string.payment_label_card_reader_connecting))
                        }
                    }

                    override fun onReportReaderSoftwareUpdateProgress(progress: Float) {
                        runOnUiThread {
                            // Progress is scaled from a fraction to a whole percent, e.g. 0.456
                            // becomes 45.6 and is rounded to 46.
                            progressDialog.setMessage(getString(R.string.stripe_reader_update_progress, (progress * 100f).roundToInt().toString()))
                        }
                    }

                    // Shows the enum constant's name as the message and its toString as the title,
                    // each message in a new dialog.
                    override fun onRequestReaderDisplayMessage(message: ReaderDisplayMessage) {
                        runOnUiThread {
                            MaterialAlertDialogBuilder(this@FindReaderActivity)
                                    .setMessage(message.name)
                                    .setTitle(message.toString())
                                    .show()
                        }
                    }

                    // Resets the shown percentage to 0 until progress reports arrive.
                    override fun onStartInstallingUpdate(update: ReaderSoftwareUpdate, cancelable: Cancelable?) {
                        runOnUiThread {
                            progressDialog.setMessage(getString(R.string.stripe_reader_update_progress, "0"))
                        }
                    }
                }

                // Every UI change in these callbacks is posted with runOnUiThread.
                StripeTerminal().connectReader(selectedReader, object : ReaderCallback {
                    override fun onSuccess(reader: Reader) {
                        runOnUiThread {
                            progressDialog.dismiss()

                            // Remembers the connected reader's serial in the app config before
                            // closing with RESULT_OK.
                            conf.stripeReaderSerial = reader.serialNumber
                            setResult(RESULT_OK)
                            supportFinishAfterTransition()
                        }
                    }

                    override fun onFailure(e: TerminalException) {
                        // On failure the activity stays open, so the user can pick a reader again
                        // after the error dialog.
                        e.printStackTrace()
                        runOnUiThread {
                            progressDialog.dismiss()
                            MaterialAlertDialogBuilder(this@FindReaderActivity)
                                    .setMessage(e.errorMessage)
                                    .show()
                        }
                    }
                })
            }
        }

        binding.swipeContainer.setOnRefreshListener {
            // Each pull replaces the stored runnable and posts a fresh refresh onto the handler.
            mRunnable = Runnable { refresh() }
            mHandler.post(mRunnable)
        }

        setupTransition(ContextCompat.getColor(this, R.color.dalmedex_brand_light))
    }

    private fun refresh(){
        // A fresh, empty adapter per refresh drops any earlier selection; it is attached to the
        // list only when discovery first reports readers.
        readerAdapter = ReaderAdapter(null)

        // The spinner runs until a discovery update, success or failure turns it off; if
        // permissions are missing it keeps running while the request is shown.
        binding.swipeContainer.isRefreshing = true

        val pendingPerms: MutableList<String> = ArrayList()
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            pendingPerms.add(Manifest.permission.ACCESS_FINE_LOCATION)
        }
        // From API 31 on Bluetooth needs CONNECT and SCAN at runtime; older versions check
        // BLUETOOTH_ADMIN instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT)
                    != PackageManager.PERMISSION_GRANTED) {
                pendingPerms.add(Manifest.permission.BLUETOOTH_CONNECT)
            }

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN)
                    != PackageManager.PERMISSION_GRANTED) {
                pendingPerms.add(Manifest.permission.BLUETOOTH_SCAN)
            }
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_ADMIN)
                    != PackageManager.PERMISSION_GRANTED) {
                pendingPerms.add(Manifest.permission.BLUETOOTH_ADMIN)
            }
        }
        if (pendingPerms.isNotEmpty()) {
            // Request code 1 is the one matched in onRequestPermissionsResult, which calls refresh
            // again once the user has answered.
            ActivityCompat.requestPermissions(this, pendingPerms.toTypedArray(), 1)
            return
        }

        // Initialization happens only while the Terminal is not yet set up; the listener's
        // overrides just call the default implementations.
        if (!Terminal.isInitialized()) {
            Terminal.init(this, LogLevel.WARNING, TokenProvider(conf), object : TerminalListener {
                override fun onConnectionStatusChange(status: ConnectionStatus) {
                    super.onConnectionStatusChange(status)
                }

                override fun onPaymentStatusChange(status: PaymentStatus) {
                    super.onPaymentStatusChange(status)
                }
            }, null)
        }

        // Discovery starts after disconnecting, whether or not the disconnect succeeded
        Terminal.getInstance().disconnectReader(object : Callback {
            override fun onFailure(e: TerminalException) {
                discover()
            }

            override fun onSuccess() {
                discover()
            }

        });
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Only the first grant result decides: if it is granted but a later permission was denied,
        // refresh runs again and asks for what is still missing; an empty result array also leads
        // to refresh.
        if (requestCode == 1 && grantResults.isNotEmpty() && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this@FindReaderActivity, R.string.android_permission_required,
                    Toast.LENGTH_LONG).show()
            finish()
            return
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            refresh()
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onStop() {
        // Stops a running discovery when the screen is no longer visible; if discovery never
        // started the field is null and nothing happens, and the outcome is ignored.
        cancelable?.cancel(object : Callback {
            override fun onSuccess() {
            }

            override fun onFailure(e: TerminalException) {
            }
        })
        super.onStop()
    }

    private fun discover() {
        // The discovery settings come from the StripeTerminal helper rather than being built here.
        val config = StripeTerminal().discoveryConfiguration

        // This listener can fire many times as readers appear; each call replaces the list
        // contents, attaches the adapter and stops the spinner.
        cancelable = Terminal.getInstance().discoverReaders(config, object : DiscoveryListener {
            override fun onUpdateDiscoveredReaders(readers: List<Reader>) {
                runOnUiThread {
                    readerAdapter.submitList(readers)
                    binding.readersList.adapter = readerAdapter
                    binding.swipeContainer.isRefreshing = false
                }
            }
        }, object : Callback {
            // Called when the discovery operation ends without error; it only turns the spinner
            // off.
            override fun onSuccess() {
                runOnUiThread {
                    binding.swipeContainer.isRefreshing = false
                }
            }

            override fun onFailure(e: TerminalException) {
                // The error text is shown as a toast and the spinner stops, so the user can pull
                // to retry.
                runOnUiThread {
                    Toast.makeText(this@FindReaderActivity, e.errorMessage,
                            Toast.LENGTH_LONG).show()
                    binding.swipeContainer.isRefreshing = false
                }
                e.printStackTrace()
            }
        })
    }
}
