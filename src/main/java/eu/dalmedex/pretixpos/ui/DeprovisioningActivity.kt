/*
 * Walks a device through an ordered checklist of decommissioning steps, each step a button paired
 * with a completion check and an action. The steps list holds these as Step values. onCreate wires
 * each button to its action, and reload re-evaluates every check in list order. Actions that call
 * the server, the receipt session or the fiscal signature provider run off the UI thread through
 * doAsyncSentry behind a non-cancelable progress dialog, then post back with runOnUiThread.
 * Returning from onStart or from a launched activity also calls reload, so the visible buttons
 * follow the state persisted in posDeps.appConfig and the databases.
 */
package eu.dalmedex.pretixpos.ui

import android.app.ActivityManager
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Switch

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar

import eu.dalmedex.libpretixsync.api.ApiException
import eu.dalmedex.libpretixsync.api.ConflictApiException
import eu.dalmedex.libpretixsync.api.NotFoundApiException
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.fiscal.SignatureProviderException
import eu.dalmedex.pretixpos.pos.KnownStringReceiptException
import eu.dalmedex.pretixpos.pos.ReceiptException
import eu.dalmedex.pretixpos.utils.doAsyncSentry

import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import okhttp3.MediaType.Companion.toMediaType

import org.json.JSONException
import org.json.JSONObject

class DeprovisioningActivity : AppCompatActivity(), ReloadableActivity, SyncHost {

    companion object {
        /**
         * Request codes for activities launched from steps; onActivityResult does not look at
         * which code came back and reloads for either.
         */
        const val REQ_CLOSE = 1001
        const val REQ_FISCAL = 1002
    }

    /**
     * The same SyncControl instance gets setupApi in onResume and syncNow(true) from the
     * queue-flushing step.
     */
    private val sync = SyncControl(this)
    /**
     * List order is the enforced order: reload enables only the first entry whose check returns
     * false, so a later step cannot be started until every earlier check passes.
     */
    private val steps = listOf(
        Step(
            R.id.buttonStep1,
            { posDeps.posSessionManager.hasOpenSession() },
            {
                // Comparing with true rather than testing the value directly means a null result
                // is handled like a non-new receipt and shows the error instead of closing.
                val cr = posDeps.posSessionManager.withCurrentReceipt { it.isNew }
                if (cr != true) {
                    snackbar(R.string.error_receipt_not_empty)
                } else {
                    val intent = Intent(this, CloseOperationActivity::class.java)
                    // After CloseOperationActivity returns, onActivityResult reloads, so
                    // hasOpenSession is checked again to decide whether this step is done.
                    startActivityForResult(intent.putExtra(CloseOperationActivity.FORCE_EMPTY_DRAWER, true), REQ_CLOSE)
                }
            }
        ),
        Step(
            R.id.buttonStep1b,
            {
                val lastClosedId = posDeps.posSessionManager.lastClosedReceiptId()
                val lastNullId = posDeps.posSessionManager.lastNullReceiptId()
                // The step counts as complete unless the fiscal country is "AT" and the ids
                // differ; e.g. with "AT", last closed 42 and last null 40 the check is false and
                // the button is shown, while for any other country it is always true and the
                // button stays hidden.
                !(posDeps.appConfig.fiscalCountry == "AT" && lastClosedId != lastNullId)
            },
            {
                val pd = ProgressDialog(this)
                pd.isIndeterminate = true
                pd.setMessage("")
                pd.setTitle(R.string.progress_processing)
                pd.setCanceledOnTouchOutside(false)
                pd.setCancelable(false)
                pd.show()
                // KnownStringReceiptException is caught first and its message resolved through
                // posDeps.stringProvider; any other ReceiptException shows its raw message, or
                // "Error" when that is null. Both paths reload afterwards.
                doAsyncSentry {
                    try {
                        posDeps.posSessionManager.nullReceipt(
                            getString(R.string.sale_text_null),
                            true
                        )
                        runOnUiThread {
                            reload()
                            pd.dismiss()
                        }
                    } catch (e: KnownStringReceiptException) {
                        runOnUiThread {
                            pd.cancel()
                            MaterialAlertDialogBuilder(this@DeprovisioningActivity)
                                .setMessage(e.getMessage(posDeps.stringProvider))
                                .show()
                            reload()
                        }
                    } catch (e: ReceiptException) {
                        runOnUiThread {
                            pd.cancel()
                            MaterialAlertDialogBuilder(this@DeprovisioningActivity)
                                .setMessage(e.message ?: "Error")
                                .show()
                            reload()
                        }
                    }
                }
            }
        ),
        Step(
            R.id.buttonStep2,
            { posDeps.appConfig.deviceDeprovisioningStarted },
            {
                // Only a local flag is set; the reload then hides this button and enables the next
                // open step.
                posDeps.appConfig.deviceDeprovisioningStarted = true
                reload()
            }
        ),
        Step(
            R.id.buttonStep3,
            {
                // Complete when the export was already done, when no fiscal signature provider is
                // configured, or when the provider exists, is ready and reports no export is
                // needed. A null or not-ready provider keeps the step open.
                when {
                    posDeps.appConfig.deviceDeprovisioningFiscalExported -> true
                    posDeps.appConfig.fiscalSignatureProvider == null -> true
                    else -> {
                        val provider = posDeps.signatureProviderHolder.getSignatureProvider()
                        provider != null && provider.isReady() && !provider.exportRequiredBeforeDeprovisioning()
                    }
                }
            },
            {
                val provider = posDeps.signatureProviderHolder.getSignatureProvider()
                // Without a ready provider the export dialog is never built; when provider is null
                // the message gets "starting" in place of a last error.
                if (provider == null || !provider.isReady()) {
                    MaterialAlertDialogBuilder(this)
                        .setMessage(getString(R.string.error_signature_provider_not_ready, provider?.lastError() ?: "starting"))
                        .show()
                    return@Step
                }
                val view = layoutInflater.inflate(R.layout.dialog_fiscal_manage_export, null)
                val text = view.findViewById<EditText>(R.id.input_old)
                // The text from this field is passed to export as its second argument, capped at 8
                // characters.
                text.filters = arrayOf(InputFilter.LengthFilter(8))
                val newPin = view.findViewById<Switch>(R.id.swDelete)
                MaterialAlertDialogBuilder(this)
                    .setMessage(R.string.fiscal_manage_export)
                    .setView(view)
                    .setPositiveButton(R.string.ok) { dialog, which ->
                        dialog.dismiss()
                        val pd = ProgressDialog(this)
                        pd.isIndeterminate = true
                        pd.setMessage("")
                        pd.setTitle(R.string.export_progress)
                        pd.setCanceledOnTouchOutside(false)
                        pd.setCancelable(false)
                        pd.show()

                        doAsyncSentry {
                            try {
                                // The file name carries the local time to the second and lives in
                                // cacheDir.
                                val filename = File(cacheDir, "tse_${SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).format(Date())}.tar")
                                val fos = FileOutputStream(filename)
                                // The progress callback receives a number divided by 1024 with
                                // integer division, e.g. 5000 shows "4 KB". The second callback
                                // closes the stream, uploads the file and sets the exported flag
                                // only after putFile returns, so a failed upload leaves this step
                                // open.
                                provider.export(
                                    fos,
                                    text.text.toString(),
                                    newPin.isChecked,
                                    {
                                        runOnUiThread {
                                            pd.setMessage("${it / 1024} KB")
                                        }
                                    },
                                    {
                                        fos.close()
                                        val api = posDeps.dalmedexApiWrapper.get()
                                        runOnUiThread {
                                            pd.setTitle(getString(R.string.export_upload_progress))
                                        }
                                        // The target name appends System.currentTimeMillis, so
                                        // repeated exports get distinct server names; a server
                                        // name conflict lands in the ConflictApiException handler
                                        // below.
                                        @Suppress("BlockingMethodInNonBlockingContext") api.putFile(
                                            api.organizerResourceUrl("posdevices/" + posDeps.appConfig.posId + "/files") + "tse-export-" + System.currentTimeMillis() + ".tar",
                                            filename,
                                            "application/x-tar".toMediaType(),
                                            "tse-export.tar"
                                        )
                                        posDeps.appConfig.deviceDeprovisioningFiscalExported = true
                                    }
                                )

                                // Runs once provider.export returns; reload then re-checks
                                // deviceDeprovisioningFiscalExported.
                                runOnUiThread {
                                    pd.dismiss()
                                    reload()
                                }
                            } catch (e: JSONException) {
                                runOnUiThread {
                                    pd.cancel()
                                    MaterialAlertDialogBuilder(this@DeprovisioningActivity)
                                        .setMessage("Unknown server response: " + e.message)
                                        .show()
                                }
                            } catch (e: ConflictApiException) {
                                runOnUiThread {
                                    pd.cancel()
                                    MaterialAlertDialogBuilder(this@DeprovisioningActivity)
                                        .setMessage("Upload filename conflict")
                                        .show()
                                }
                            } catch (e: NotFoundApiException) {
                                runOnUiThread {
                                    pd.cancel()
                                    MaterialAlertDialogBuilder(this@DeprovisioningActivity)
                                        .setMessage("Not supported by server version")
                                        .show()
                                }
                            } catch (e: SignatureProviderException) {
                                runOnUiThread {
                                    pd.cancel()
                                    MaterialAlertDialogBuilder(this@DeprovisioningActivity)
                                        .setMessage(e.message ?: "Error")
                                        .show()
                                    reload()
                                }
                            }
                        }
                    }
                    .setNegativeButton(android.R.string.cancel) { dialog, i ->
                        dialog.cancel()
                    }
                    .show()
            }
        ),
        Step(
            R.id.buttonStep4,
            { posDeps.appConfig.fiscalSignatureProvider == null },
            {
                // When fiscalManageIntent returns null the button does nothing and the step stays
                // open.
                val intent = fiscalManageIntent(this)
                if (intent != null) {
                    startActivityForResult(intent, REQ_FISCAL)
                }
            }
        ),
        Step(
            R.id.buttonStep5,
            {
                // Once the API key holds "revoked", the device can no longer reach the server, and
                // this step counts as complete without counting queues.
                if (posDeps.appConfig.apiKey != "revoked") {
                    // For "DE" the closing count uses
                    // countClosedNotDsfinvkUploadedOrWithoutServerId instead of
                    // countClosedWithoutServerId.
                    val numTransactions = if (posDeps.appConfig.fiscalCountry == "DE") {
                            posDeps.db.posClosingQueries.countClosedNotDsfinvkUploadedOrWithoutServerId().executeAsOne()
                        } else {
                            posDeps.db.posClosingQueries.countClosedWithoutServerId().executeAsOne()
                        }
                    val numOrders = posDeps.posSessionManager.notSyncedReceiptsCount()
                    val numLogmessages = posDeps.logDb.logEntryQueries.countNotUploaded().executeAsOne()
                    val numOutgoingOrders =
                        posDeps.orderManager.countQueuedOrdersWithoutError()
                    val numOutgoingAPIcalls = posDeps.db.queuedCallQueries.count().executeAsOne()
                    val numOutgoingCheckins =
                        posDeps.checkInManager.countQueuedCheckIns()

                    // All six counts must be zero; e.g. a single queued check-in keeps the step
                    // open.
                    numTransactions == 0L && numOrders == 0L &&
                        numLogmessages == 0L && numOutgoingOrders == 0L &&
                        numOutgoingAPIcalls == 0L && numOutgoingCheckins == 0L
                } else {
                    true
                }
            },
            {
                // The button only starts a sync; whether the step is done is decided afresh from
                // the counts on the next reload.
                sync.syncNow(true)
            }
        ),
        Step(
            R.id.buttonStep6,
            { posDeps.appConfig.apiKey == "revoked" },
            {
                val pd = ProgressDialog(this)
                pd.isIndeterminate = true
                pd.setMessage("")
                pd.setTitle(R.string.progress_processing)
                pd.setCanceledOnTouchOutside(false)
                pd.setCancelable(false)
                pd.show()
                doAsyncSentry {
                    try {
                        val api = posDeps.dalmedexApiWrapper.get()
                        // The body is an empty JSON object. apiKey is set to "revoked" only after
                        // postResource returns, so a thrown ApiException leaves the key and the
                        // step unchanged.
                        api.postResource(api.apiURL("device/revoke"), JSONObject())
                        posDeps.appConfig.apiKey = "revoked"
                        runOnUiThread {
                            reload()
                            pd.dismiss()
                        }
                    } catch (e: JSONException) {
                        runOnUiThread {
                            pd.cancel()
                            MaterialAlertDialogBuilder(this@DeprovisioningActivity)
                                .setMessage("Unknown server response: " + e.message)
                                .show()
                        }
                    } catch (e: ApiException) {
                        runOnUiThread {
                            pd.cancel()
                            MaterialAlertDialogBuilder(this@DeprovisioningActivity)
                                .setMessage(e.message ?: "Error")
                                .show()
                            reload()
                        }
                    }
                }
            }
        ),
        Step(
            R.id.buttonStep7,
            { false },
            {
                val am = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                // ActivityManager.clearApplicationUserData asks the system to erase all of this
                // app's user data.
                am.clearApplicationUserData()
            }
        )
    )

    /**
     * btnRes is the button's view id; checkIfCompleted is called on every reload and performStep
     * on each click.
     */
    data class Step(val btnRes: Int, val checkIfCompleted: () -> Boolean, val performStep: () -> Unit)

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // The permission check happens before any layout is set; when it fails the activity
        // finishes and returns at once.
        if (!enforcePermission("can_access_settings")) {
            finish()
            return
        }

        setContentView(R.layout.activity_deprovisioning)

        val toolbar = findViewById<Toolbar>(R.id.topAppBar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Side and bottom padding come from the system bar and display cutout insets, top padding
        // is forced to 0, and returning CONSUMED stops the insets from reaching child views.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.content)) { v, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout())
            v.updatePadding(left = insets.left, right = insets.right, bottom = insets.bottom, top = 0)
            WindowInsetsCompat.CONSUMED
        }

        // Listeners are attached once here; whether a button is enabled or visible is set only by
        // reload.
        steps.forEach { step ->
            val btn = findViewById<Button>(step.btnRes)
            btn.setOnClickListener {
                step.performStep()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        reload()
    }

    override fun onResume() {
        super.onResume()
        sync.setupApi()
    }

    override fun reload() {
        // Completed steps are hidden; only the first open step is enabled
        var found = false
        // Example: if the first two checks are true and the third is false, the first two buttons
        // become invisible, the third is enabled, and all later incomplete ones are shown
        // disabled. INVISIBLE keeps each hidden button's layout space, so the remaining buttons do
        // not shift.
        steps.forEach { step ->
            if (step.checkIfCompleted()) {
                findViewById<Button>(step.btnRes).isEnabled = false
                findViewById<Button>(step.btnRes).visibility = View.INVISIBLE
            } else if (found) {
                findViewById<Button>(step.btnRes).isEnabled = false
                // The label is reset on each reload for every shown button.
                findViewById<Button>(step.btnRes).text = getString(R.string.deprovision_do_step)
                findViewById<Button>(step.btnRes).visibility = View.VISIBLE
            } else {
                findViewById<Button>(step.btnRes).isEnabled = true
                findViewById<Button>(step.btnRes).text = getString(R.string.deprovision_do_step)
                findViewById<Button>(step.btnRes).visibility = View.VISIBLE
                found = true
            }
        }
    }

    /**
     * Any result from either launched activity, including a cancel, triggers a full reload of the
     * step states.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        reload()
    }

    /**
     * Used by the first step to report a receipt that is not new; the Snackbar is anchored to the
     * content view.
     */
    fun snackbar(content: Int) {
        Snackbar.make(
            findViewById(R.id.content),
            content, Snackbar.LENGTH_LONG
        ).show()
    }

    /**
     * Left empty, so sync status updates have no effect on this screen.
     */
    override fun reloadSyncStatus() {
    }

    /**
     * Returns false whatever quiet is.
     */
    override fun allowSync(quiet: Boolean): Boolean {
        return false
    }

}
