/*
 * Shows a grid of cashiers and logs one in: directly when no PIN is needed, through
 * LoginPINActivity for a PIN, or by reading the cashier's NFC chip. onCreate builds the adapter
 * and a grid whose column count comes from screen width, then sets up sync. onResume reloads the
 * cashiers, restarts the NFC reader and starts sync; onPause stops both. The loaded callback
 * refreshes the grid and can auto-login a lone cashier. reloadSyncStatus colours and words the
 * sync status from timestamps in AppConfig, and NFC reads look up the cashier by chip UID on a
 * background thread.
 */
package eu.dalmedex.pretixpos.ui

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.format.DateUtils
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import eu.dalmedex.libpretixnfc.android.hardware.NfcDisabled
import eu.dalmedex.libpretixnfc.android.hardware.NfcHandler
import eu.dalmedex.libpretixnfc.android.hardware.NfcUnsupported
import eu.dalmedex.libpretixnfc.communication.ChipReadError
import eu.dalmedex.libpretixsync.db.ReusableMediaType
import eu.dalmedex.libpretixsync.models.Cashier
import eu.dalmedex.pretixpos.DalmedexPos
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.databinding.ActivityLoginBinding
import eu.dalmedex.pretixpos.dependencies.AndroidPosDependencies
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.hardware.LineDisplay
import eu.dalmedex.pretixpos.hardware.getNfcHandler
import eu.dalmedex.pretixpos.platform.AppConfig
import eu.dalmedex.pretixpos.ui.presentation.EmptyCustomerDisplay
import eu.dalmedex.pretixpos.ui.utils.GridSpaceDecoration
import eu.dalmedex.pretixpos.utils.doAsyncSentry

class LoginActivity : AppCompatActivity(), ReloadableActivity, SyncHost, CashierAdapterCallback,
        NfcHandler.OnChipReadListener, SnackbarActivity {
    lateinit var binding: ActivityLoginBinding
    private var cashierAdapter: CashierAdapter? = null
    private var cashierLayoutManager: RecyclerView.LayoutManager? = null
    private var nfcHandler: NfcHandler? = null
    /**
     * Request code for LoginPINActivity, matched again in onActivityResult.
     */
    val REQ_PIN = 10001
    private var sync: SyncControl<LoginActivity> = SyncControl(this)
    protected val conf: AppConfig = posDeps.appConfig

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The screen height in dp is passed to the adapter, e.g. 1920 px at density 2.0 gives 960
        // dp.
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val height = displayMetrics.heightPixels
        val scale = resources.displayMetrics.density
        val dpHeight = height / scale
        cashierAdapter = CashierAdapter(posDeps.appConfig, this, spanCount, dpHeight.toInt())
        cashierLayoutManager = GridLayoutManager(this, spanCount)
        binding.textViewEmpty.setVisibility(View.GONE)
        val cashierSelection: RecyclerView = binding.recyclerViewCashiers
        cashierSelection.setHasFixedSize(true)
        cashierSelection.layoutManager = cashierLayoutManager
        cashierSelection.adapter = cashierAdapter
        // Converts a 16 dp gap between grid cells into pixels for the current density.
        cashierSelection.addItemDecoration(GridSpaceDecoration(spanCount, TypedValue.applyDimension(
                TypedValue
                        .COMPLEX_UNIT_DIP, 16f, cashierSelection.getResources().getDisplayMetrics()).toInt()))
        binding.buttonSync.setOnClickListener(View.OnClickListener { v ->
            sync.syncNow()
        })
        sync.setupApi()
        binding.textViewDevice.text = getString(R.string.debug_info_device, conf.devicePosId.toString(), conf.deviceKnownName)
    }

    /**
     * Recomputed on every read from the window width in dp, e.g. 1280 px at density 2.0 is 640 dp,
     * which is at least 600 and under 800, so 3 columns; below 600 dp gives 2, from 800 dp on
     * gives 4.
     */
    val spanCount: Int
        get() {
            val displayMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            val width = displayMetrics.widthPixels
            val scale = resources.displayMetrics.density
            val dpWidth = width / scale
            if (dpWidth < 600) {
                return 2
            }
            if (dpWidth < 800) {
                return 3
            }
            return 4
        }

    override fun reload() {
        if (cashierAdapter != null) {
            cashierAdapter!!.reload(this)
        }
        // Force onBind to be called on all ViewHolders by slightly jiggling the view
        binding.recyclerViewCashiers.scrollBy(0, 0)
    }

    override fun reloadSyncStatus() {
        // Red means the last failed sync is newer than the last good one, or the last download is
        // older than 300000 ms (five minutes); otherwise green.
        if (conf.lastFailedSync > conf.lastSync || System.currentTimeMillis() - conf.lastDownload > 300000) {
            binding.textViewStatus.setTextColor(ContextCompat.getColor(this, R.color.dalmedex_brand_red))
        } else {
            binding.textViewStatus.setTextColor(ContextCompat.getColor(this, R.color.dalmedex_brand_green))
        }
        val tsdiff = System.currentTimeMillis() - conf.lastDownload
        val text: String
        // While the sync lock is held the latest progress message wins over any age text, falling
        // back to a generic progress string.
        if ((application as DalmedexPos).syncLock.isLocked) {
            text = posDeps.syncProgressFeedbackBus.lastMessage
                    ?: getString(R.string.sync_status_progress)
        } else if (conf.lastDownload == 0L) {
            text = getString(R.string.sync_status_never)
        } else if (tsdiff > DateUtils.DAY_IN_MILLIS) {
            // Integer division floors and the checks are strict, so 50 hours shows 2 days while
            // exactly 24 hours falls through to the hours branch.
            val days = (tsdiff / DateUtils.DAY_IN_MILLIS).toInt()
            text = resources.getQuantityString(R.plurals.sync_status_time_days, days, days)
        } else if (tsdiff > DateUtils.HOUR_IN_MILLIS) {
            val hours = (tsdiff / DateUtils.HOUR_IN_MILLIS).toInt()
            text = resources.getQuantityString(R.plurals.sync_status_time_hours, hours, hours)
        } else if (tsdiff > DateUtils.MINUTE_IN_MILLIS) {
            val minutes = (tsdiff / DateUtils.MINUTE_IN_MILLIS).toInt()
            text = resources.getQuantityString(R.plurals.sync_status_time_minutes, minutes, minutes)
        } else {
            text = getString(R.string.sync_status_now)
            // Only when the last download is under a minute old is onSyncFinished called, which
            // reloads the NFC handler so it picks up freshly synced event settings.
            onSyncFinished()
        }
        binding.textViewStatus.text = text
    }

    fun onSyncFinished() {
        reloadNfcHandler()
    }

    override fun onResume() {
        super.onResume()
        if (cashierAdapter != null) {
            cashierAdapter!!.reload(this)
        }
        reloadNfcHandler()
        sync.start()
    }

    override fun onStart() {
        super.onStart()
        // The empty customer display is installed only when a display exists and the customer
        // display is enabled in the config.
        val cd = (posDeps as AndroidPosDependencies).customerDisplayManager.getDisplay(this)
        if (cd != null && conf.enableCustomerDisplay) {
            (posDeps as AndroidPosDependencies).customerDisplayManager.replace(EmptyCustomerDisplay(this, cd))
        }
        val ld = LineDisplay(this)
        ld.showText(listOf(getString(R.string.welcome)))
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onPause() {
        // Stops what onResume started; the NFC handler is rebuilt by reloadNfcHandler on the next
        // resume.
        sync.pause()
        if (nfcHandler != null) {
            nfcHandler!!.stop()
        }
        super.onPause()
    }

    override fun cashierClicked(cashier: Cashier, view: View) {
        // An NFC cashier gets a "use your chip" hint while the reader runs; without a running
        // reader, an empty PIN yields a hint and a set PIN falls through to the PIN screen. A
        // cashier without NFC and with an empty PIN logs in at once; every other case opens the
        // PIN screen.
        if (cashier.hasNfcUid()) {
            if (nfcHandler != null && nfcHandler!!.isRunning()) {
                snackbar(R.string.login_use_nfc)
                return
            } else if (cashier.checkPIN("")) {
                snackbar(R.string.login_use_nfc_no_pin)
                return
            }
        } else if (cashier.checkPIN("")) {
            loginCashier(cashier)
            return
        }
        val intent = Intent(this, LoginPINActivity::class.java)
        intent.putExtra("cashier", cashier.id)
        startActivityForResult(intent, REQ_PIN)
    }

    fun loginCashier(cashier: Cashier) {
        // The cashier is stored in the session holder before MainActivity starts; the flags clear
        // the task, so back does not return here.
        posDeps.cashierSessionHolder.cashier = cashier
        val intent = Intent(this, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Same navigation as loginCashier, but no cashier is set in the session holder here.
        if (requestCode == REQ_PIN && resultCode == LoginPINActivity.RESULT_OK) {
            val intent = Intent(this, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            finish()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun loaded() {
        // The callback is marshalled onto the UI thread because it touches the adapter and views.
        runOnUiThread(Runnable {
            if (cashierAdapter != null) {
                cashierAdapter!!.notifyDataSetChanged()
            }
            // Auto-login needs exactly one cashier, no INTENTIONAL extra on the launching intent
            // (missing counts as false), no NFC UID and an empty PIN.
            if (cashierAdapter != null && cashierAdapter!!.itemCount == 1 &&
                    !intent.getBooleanExtra("INTENTIONAL", false)) {
                val cashier: Cashier = cashierAdapter!!.getItem(0)
                if (!cashier.hasNfcUid() && cashier.checkPIN("")) {
                    loginCashier(cashier)
                }
            }
            // The empty-list text shows only when an adapter exists and holds zero items.
            binding.textViewEmpty.visibility = if (cashierAdapter == null || cashierAdapter!!.itemCount != 0) View.GONE else View.VISIBLE
        })
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            // F5 or key code 285 starts a sync and consumes the event.
            KeyEvent.KEYCODE_F5, 285 -> {
                sync.syncNow()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun chipReadSuccessfully(identifier: String, mediaType: ReusableMediaType) {
        // Identifiers beginning with "08" are rejected with the random-UID message before any
        // lookup.
        if (identifier.startsWith("08")) {
            MaterialAlertDialogBuilder(this).setMessage(eu.dalmedex.libpretixnfc.android.R.string.nfc_random_uid).show()
            return
        }
        // The progress dialog cannot be cancelled, so the screen stays blocked until the lookup
        // below dismisses it on either path.
        val pd = ProgressDialog(this)
        pd.setIndeterminate(true)
        pd.setMessage(getString(eu.dalmedex.libpretixnfc.android.R.string.progress_checking_medium))
        pd.setCanceledOnTouchOutside(false)
        pd.setCancelable(false)
        pd.show()
        // The cashier must be found by UID and also be valid for this device's serial. Any
        // exception, a missing cashier or one not valid here falls through to the unknown-chip
        // dialog; the labelled return skips that path on success.
        doAsyncSentry {
            try {
                val cashier = posDeps.cashierManager.getByNfcUid(identifier)
                if (cashier != null && cashier.validOnDevice(conf.devicePosSerial)) {
                    runOnUiThread(Runnable {
                        pd.dismiss()
                        loginCashier(cashier)
                    })
                    return@doAsyncSentry
                }
            } catch (e: Exception) {
            }
            runOnUiThread(Runnable {
                pd.dismiss()
                MaterialAlertDialogBuilder(this@LoginActivity).setMessage(R.string.nfc_unknown).show()
            })
        }
    }

    override fun chipReadError(error: ChipReadError, identifier: String?) {
        when (error) {
            ChipReadError.IO_ERROR -> snackbar(eu.dalmedex.libpretixnfc.android.R.string.nfc_read_error)
            ChipReadError.UNKNOWN_CHIP_TYPE -> snackbar(eu.dalmedex.libpretixnfc.android.R.string.nfc_unknown_chip_type)
            ChipReadError.FOREIGN_CHIP -> snackbar(eu.dalmedex.libpretixnfc.android.R.string.nfc_foreign_chip)
            ChipReadError.EMPTY_CHIP -> snackbar(eu.dalmedex.libpretixnfc.android.R.string.nfc_empty_chip)
            else -> snackbar(error.toString())
        }
    }

    /**
     * Does nothing once the activity is destroyed.
     */
    private fun reloadNfcHandler() {
        if (isDestroyed) {
            return
        }
        // With an event set that is not yet usable, a sync is started and the reader is left as it
        // is until a later reload.
        if (posDeps.appConfig.eventSlug != null && !sync.isEventInUsableState()) {
            sync.syncNow(true, false)
            return
        }
        var types: List<ReusableMediaType> = listOf()
        if (posDeps.appConfig.eventSlug != null) {
            // Event set, look at event config
            try {
                val eventSpecificConf = posDeps.settingsManager.getForCurrentEvent()
                // The event setting names one media type (default "nfc_mf0aes"), matched against
                // each type's serverName; a name with no match leaves the list empty.
                var cashierMedia =
                        eventSpecificConf.json.optString("pretixpos_cashier_reusable_media_type", "nfc_mf0aes")
                if (cashierMedia != null) {
                    types = ReusableMediaType.entries.firstOrNull { it.serverName ==  cashierMedia }?.let { listOf(it) } ?: listOf()
                }
            } catch (e: Exception) {
                // Ignore
            }
        }
        // If the list holds neither NFC_UID nor NFC_MF0AES, e.g. empty after a failed lookup, it
        // falls back to NFC_UID alone.
        if (types.none { it in listOf(ReusableMediaType.NFC_UID, ReusableMediaType.NFC_MF0AES) }) {
            types = listOf(ReusableMediaType.NFC_UID)
        }
        // The reader is rebuilt only when missing, stopped or configured for a different set of
        // types; comparing sets ignores order.
        if (nfcHandler == null || !nfcHandler!!.isRunning() || types.toSet() != nfcHandler!!.mediaTypes?.toSet()) {
            if (nfcHandler != null) {
                nfcHandler!!.stop()
            }
            nfcHandler = getNfcHandler(this)
            nfcHandler!!.setOnChipReadListener(this)
            try {
                nfcHandler!!.start(types)
            } catch (e: NfcUnsupported) {
                // Unsupported NFC clears the handler, so the null checks elsewhere skip it;
                // NfcDisabled is swallowed and the new handler is kept.
                nfcHandler = null
            } catch (e: NfcDisabled) {
            }
        }
    }

    override fun snackbar(message: String) {
        Snackbar.make(binding.rootLayout, message, Snackbar.LENGTH_LONG).show()
    }

    override fun snackbar(@StringRes message: Int) {
        Snackbar.make(binding.rootLayout, message, Snackbar.LENGTH_LONG).show()
    }

    /**
     * Hands this activity to SyncHost users as their Context.
     */
    override val context: Context
        get() = this

    /**
     * Sync is allowed whatever the quiet flag is.
     */
    override fun allowSync(quiet: Boolean) = true
}
