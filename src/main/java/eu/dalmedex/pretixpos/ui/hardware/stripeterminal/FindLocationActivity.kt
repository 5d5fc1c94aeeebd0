/*
 * Lets the user pick a Stripe Terminal location and stores its ID and display name in AppConfig.
 * refresh first asks for any missing location and Bluetooth permissions; after a grant,
 * onRequestPermissionsResult calls refresh again. refresh then initialises the Terminal singleton
 * if needed and pages through listLocations 50 at a time into a new LocationAdapter.
 * Swipe-to-refresh reruns refresh through a Handler, and the OK button saves the selection and
 * closes the screen.
 */
package eu.dalmedex.pretixpos.ui.hardware.stripeterminal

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
import com.stripe.stripeterminal.external.callable.LocationListCallback
import com.stripe.stripeterminal.external.callable.TerminalListener
import com.stripe.stripeterminal.external.models.ListLocationsParameters
import com.stripe.stripeterminal.external.models.Location
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.log.LogLevel
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.anim.MorphingDialogActivity
import eu.dalmedex.pretixpos.databinding.ActivityStripelocationFindBinding
import eu.dalmedex.pretixpos.dependencies.getPosDeps
import eu.dalmedex.pretixpos.hardware.stripeterminal.TokenProvider
import eu.dalmedex.pretixpos.platform.AppConfig

/**
 * Request code passed to requestPermissions. onRequestPermissionsResult does not compare
 * requestCode against it.
 */
val REQUEST_CODE_STRIPE_LOCATION = 3

class FindLocationActivity : MorphingDialogActivity() {
    private var cancelable: Cancelable? = null
    private val conf: AppConfig = getPosDeps().appConfig
    lateinit var binding: ActivityStripelocationFindBinding

    private lateinit var locationAdapter: LocationAdapter
    private lateinit var mRunnable: Runnable
    private lateinit var mHandler: Handler

    private lateinit var locationlayoutManager: LinearLayoutManager


    private fun refresh() {
        // A new adapter on each refresh keeps pages from an earlier load from mixing with the new
        // one. The list only shows it once the first page arrives.
        locationAdapter = LocationAdapter(null)
        // The spinner stays on until the last page arrives or a failure is reported.
        binding.swipeContainer.isRefreshing = true

        val missingPermissions = mutableListOf<String>()
        if (ContextCompat.checkSelfPermission(
                this,
                android.Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            missingPermissions.add(android.Manifest.permission.ACCESS_FINE_LOCATION)
        }
        // From Android 12 (API 31), Bluetooth needs the runtime permissions BLUETOOTH_CONNECT and
        // BLUETOOTH_SCAN. Earlier versions check BLUETOOTH_ADMIN instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    android.Manifest.permission.BLUETOOTH_CONNECT
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                missingPermissions.add(android.Manifest.permission.BLUETOOTH_CONNECT)
            }
            if (ContextCompat.checkSelfPermission(
                    this,
                    android.Manifest.permission.BLUETOOTH_SCAN
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                missingPermissions.add(android.Manifest.permission.BLUETOOTH_SCAN)
            }
        } else if (ContextCompat.checkSelfPermission(
                this,
                android.Manifest.permission.BLUETOOTH_ADMIN
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            missingPermissions.add(android.Manifest.permission.BLUETOOTH_ADMIN)
        }

        if (missingPermissions.isNotEmpty()) {
            ActivityCompat.requestPermissions(
                this, missingPermissions.toTypedArray(),
                REQUEST_CODE_STRIPE_LOCATION
            )
            // Stops here until the user answers the permission dialog; refresh is re-entered from
            // onRequestPermissionsResult.
            return
        }

        // The Terminal is a process-wide singleton, so it is initialised only once, with a
        // listener that overrides nothing and a log level of WARNING.
        if (!Terminal.isInitialized()) {
            try {
                Terminal.init(
                    this,
                    LogLevel.WARNING,
                    TokenProvider(conf),
                    object : TerminalListener {},
                    null
                )
            } catch (e: TerminalException) {
                Toast.makeText(this, e.errorMessage, Toast.LENGTH_LONG).show()
                return
            }
        }

        val cb = object : LocationListCallback {
            override fun onSuccess(locations: List<Location>, hasMore: Boolean) {
                runOnUiThread {
                    // Shows the "no locations" dialog only when the page is empty and no earlier
                    // page added entries. A first page of 3 entries followed by an empty page
                    // shows no dialog. Either way of leaving the dialog closes the activity.
                    if (locations.isEmpty() && locationAdapter.list.isNullOrEmpty()) {
                        MaterialAlertDialogBuilder(this@FindLocationActivity)
                            .setMessage(R.string.stripe_reader_location_none)
                            .setOnCancelListener {
                                it.dismiss()
                                finish()
                            }
                            .setPositiveButton(R.string.ok) { d, _ ->
                                d.dismiss()
                                finish()
                            }
                            .show()
                    }
                    // addList appends, so successive pages add up in the same adapter.
                    this@FindLocationActivity.locationAdapter.addList(locations)
                    binding.locationsList.adapter = this@FindLocationActivity.locationAdapter
                    binding.swipeContainer.isRefreshing = hasMore
                }
                // Request the next page, continuing after the last location received
                if (hasMore) {
                    // Runs on the callback's thread, outside runOnUiThread. Passing this, the same
                    // callback, chains each page to the next until hasMore is false.
                    Terminal.getInstance().listLocations(
                        ListLocationsParameters.Builder().apply {
                            startingAfter = locations.last().id
                            limit = 50
                        }.build(), this
                    )
                }
            }

            override fun onFailure(e: TerminalException) {
                runOnUiThread {
                    Toast.makeText(this@FindLocationActivity, e.errorMessage, Toast.LENGTH_LONG).show()
                    binding.swipeContainer.isRefreshing = false
                }
                // The failure is also recorded in the action log under the operation name
                // FindLocation.
                getPosDeps().actionLogger.log("STRIPE_TERMINAL_FAILURE", mapOf("operation" to "FindLocation", "error" to e.toString()))
                e.printStackTrace()
            }
        }

        Terminal.getInstance().listLocations(
            ListLocationsParameters.Builder().apply {
                limit = 50
            }.build(), cb
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStripelocationFindBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The no-argument Handler binds to the looper of the calling thread, here the main thread.
        mHandler = Handler()

        refresh()

        locationlayoutManager = LinearLayoutManager(this)

        binding.locationsList.layoutManager = locationlayoutManager

        binding.btnOk.setOnClickListener {
            // selectedValue holds a location ID; it is matched against Location.id below. With no
            // selection, the button does nothing.
            val selection = locationAdapter.selectedValue
            if (selection != null) {
                conf.stripeReaderLocationID = selection
                conf.stripeReaderLocationName =
                    locationAdapter.list?.firstOrNull { it.id == selection }?.displayName
                finish()
            }
        }

        binding.swipeContainer.setOnRefreshListener {
            // Swipe-to-refresh posts refresh to the handler instead of calling it inside the
            // listener.
            mRunnable = Runnable {
                refresh()
            }
            mHandler.post(mRunnable)
        }


        setupTransition(ContextCompat.getColor(this, R.color.dalmedex_brand_light))
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Any single denied permission ends the screen with a toast. An empty grantResults array
        // skips this check and falls through to refresh, which asks again.
        if (grantResults.isNotEmpty()) {
            for (grantResult in grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(
                        this,
                        R.string.android_permission_required,
                        Toast.LENGTH_LONG
                    ).show()
                    finish()
                    return
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        refresh()
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onStop() {
        // Results of the cancellation are ignored; both callback methods are empty.
        cancelable?.cancel(object : Callback {
            override fun onFailure(e: TerminalException) {}
            override fun onSuccess() {}
        })
        super.onStop()
    }
}
