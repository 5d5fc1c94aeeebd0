/*
 * Shows one gift card's balance and lets the cashier redeem it, top it up, pay it out or take over
 * another card, all against the current receipt. The card either arrives as JSON in the launching
 * intent or is fetched by secret on a background thread by load. Both paths end in setData, which
 * renders the balance and owner, and in updateActions, which enables or greys out the action rows.
 * Each action changes the shared current receipt through posSessionManager off the UI thread and
 * then posts results back with runOnUiThread. The action handlers dereference the shared card
 * field with !!, so they rely on a card having been set first, and NFC reading runs only between
 * onResume and onPause.
 */
package eu.dalmedex.pretixpos.ui

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import eu.dalmedex.libpretixnfc.android.hardware.NfcDisabled
import eu.dalmedex.libpretixnfc.android.hardware.NfcHandler
import eu.dalmedex.libpretixnfc.android.hardware.NfcUnsupported
import eu.dalmedex.libpretixnfc.communication.ChipReadError
import eu.dalmedex.libpretixsync.db.ReusableMediaType
import eu.dalmedex.libpretixsync.utils.getActiveMediaTypes
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.databinding.ActivityGiftcardBinding
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.hardware.LineDisplay
import eu.dalmedex.pretixpos.hardware.getNfcHandler
import eu.dalmedex.pretixpos.pos.KnownStringReceiptException
import eu.dalmedex.pretixpos.pos.NotSynchronizedException
import eu.dalmedex.pretixpos.pos.ReceiptException
import eu.dalmedex.pretixpos.pos.receipts.GiftCard
import eu.dalmedex.pretixpos.pos.receipts.loadGiftCard
import eu.dalmedex.pretixpos.pos.receipts.loadMedium
import eu.dalmedex.pretixpos.pos.receipts.updateGiftCardOwner
import eu.dalmedex.pretixpos.ui.utils.ExitableActivity
import eu.dalmedex.pretixpos.utils.doAsyncSentry
import eu.dalmedex.pretixpos.utils.format
import io.sentry.Sentry
import java.math.BigDecimal
import eu.dalmedex.libpretixnfc.android.R as NfcR
import eu.dalmedex.libpretixui.android.R as UiR

/**
 * The NFC listener interface routes chip reads to chipReadSuccessfully and chipReadError.
 * ReloadableActivity supplies reload, which the temporary-receipt launcher calls, and
 * SnackbarActivity supplies the two snackbar overloads.
 */
class GiftcardActivity : ExitableActivity(), ReloadableActivity, SnackbarActivity, NfcHandler.OnChipReadListener {
    lateinit var binding: ActivityGiftcardBinding
    /**
     * Null until deserialization, load, an owner update or an NFC read sets it; each later source
     * replaces the previous card.
     */
    var card: GiftCard? = null
    private var nfcHandler: NfcHandler? = null
    private val posSessionManager = posDeps.posSessionManager
    private val eventManager = posDeps.eventManager
    private val conf = posDeps.appConfig
    /**
     * True only when the card came serialized in the intent; setData shows the owner row only in
     * that case, and an NFC read does not change it.
     */
    var fromMedium = false

    /**
     * Request code for the topup flow, which uses startActivityForResult and is matched in
     * onActivityResult; every other flow uses a registered launcher.
     */
    val REQ_PRICEINPUT = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        supportActionBar?.setDisplayUseLogoEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        binding = ActivityGiftcardBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // enforcePermission returns false when the permission is missing; returning here leaves
        // the layout inflated but loads no card and attaches no click listeners.
        if (!this.enforcePermission("can_accept_gift_cards")) {
            return
        }

        // Takeover is hidden if either permission is missing, because takeover() enforces both the
        // payout and top-up permissions.
        if (!this.hasPermission("can_top_up_gift_cards")) {
            binding.layoutTopup.visibility = View.GONE
            binding.layoutTakeover.visibility = View.GONE
        }
        if (!this.hasPermission("can_pay_out_gift_cards")) {
            binding.layoutPayout.visibility = View.GONE
            binding.layoutTakeover.visibility = View.GONE
        }

        // With a serialized card no network lookup is needed, so the balance is drawn immediately.
        if (intent.extras?.containsKey(EXTRA_GIFTCARD) == true) {
            card = posDeps.objectMapper.readValue<GiftCard>(intent.extras?.getString(EXTRA_GIFTCARD), GiftCard::class.java)
            fromMedium = true
            setData()
        } else {
            // The card container stays hidden until load succeeds and reveals it; on failure it is
            // never shown.
            binding.container.visibility = View.GONE

            // Bundle.getString with a default returns the literal text "null" when the secret
            // extra is absent, and the elvis fallback applies only when the intent has no extras
            // at all.
            load(intent.extras?.getString(EXTRA_SECRET, "null") ?: "")

            // Takeover is offered only for cards passed in serialized; on this path its row stays
            // gone.
            binding.layoutTakeover.visibility = View.GONE
        }

        binding.layoutUse.setOnClickListener {
            redeem()
        }
        binding.layoutTopup.setOnClickListener {
            topup()
        }
        binding.layoutPayout.setOnClickListener {
            payout()
        }
        binding.layoutTakeover.setOnClickListener {
            takeover()
        }
        binding.btnOwner.setOnClickListener {
            scanOwnerLauncher.launch(Intent(this@GiftcardActivity, ScanBarcodeActivity::class.java))
        }
        // On the lookup path card is still null here, so payout is enabled whenever the receipt is
        // new; load calls updateActions again once the real balance is known.
        updateActions()

        // A tap on the root closes the screen, while the container's empty listener keeps taps on
        // the card itself from reaching the root.
        binding.root.setOnClickListener {
            supportFinishAfterTransition()
        }
        binding.container.setOnClickListener {
            // prevent clicking through
        }
    }

    /**
     * Both permission checks run in order, and either failing stops the flow; the scanner is asked
     * to return its result here, where scanGiftcardForTakeoverLauncher handles it.
     */
    fun takeover() {
        if (!this.enforcePermission("can_pay_out_gift_cards")) {
            return
        }
        if (!this.enforcePermission("can_top_up_gift_cards")) {
            return
        }
        scanGiftcardForTakeoverLauncher.launch(
            Intent(this, ScanGiftcardActivity::class.java).apply {
                putExtra(ScanGiftcardActivity.EXTRA_RETURN, true)
            },
        )
    }

    /**
     * Runs off the UI thread and passes the shown card first and the scanned card second to
     * addGiftcardTakeover. On success it opens TemporaryReceiptActivity, whose return triggers
     * reload. A NotSynchronizedException shows the full-sync message and schedules a full sync for
     * next time.
     */
    private fun executeTakeover(otherCard: GiftCard) {
        doAsyncSentry {
            try {
                posSessionManager.withCurrentReceipt {
                    it.addGiftcardTakeover(
                        card!!,
                        otherCard,
                        getString(R.string.sale_text_giftcard_sale),
                        getString(R.string.sale_text_giftcard_redemption),
                    )
                }
                runOnUiThread {
                    val intent = Intent(this@GiftcardActivity, TemporaryReceiptActivity::class.java)
                    temporaryReceiptLauncher.launch(intent)
                }
            } catch (e: NotSynchronizedException) {
                runOnUiThread {
                    snackbar(R.string.error_manual_full_sync_required)
                    SyncControl.forceFullSyncNextTime()
                }
            } catch (e: KnownStringReceiptException) {
                runOnUiThread {
                    snackbar(e.getMessage(posDeps.stringProvider))
                }
            } catch (e: ReceiptException) {
                runOnUiThread {
                    snackbar(e.message ?: "")
                }
            }
        }
    }

    /**
     * Redeem needs a receipt total above zero; top-up and takeover need a new receipt; payout also
     * needs no card yet or a card value above zero. For example, a new receipt with total 0 and a
     * card worth 5 enables top-up, takeover and payout and greys out redeem.
     */
    fun updateActions() {
        val canRedeem = posSessionManager.withCurrentReceipt {
            it.total()
        } > BigDecimal.ZERO
        val canTopup = posSessionManager.withCurrentReceipt {
            it.isNew
        }
        val canPayout = canTopup && (card == null || card!!.value > BigDecimal.ZERO)

        // Each row gets a freshly wrapped drawable, tinted light grey when disabled and untinted
        // when enabled; onStop later clears the tint on these same four resources.
        val dAdd = AppCompatResources.getDrawable(this, R.drawable.ic_add_black_24dp)
        val wrappedDAdd = DrawableCompat.wrap(dAdd!!)

        if (canTopup) {
            DrawableCompat.setTintList(wrappedDAdd, null)
            binding.ivTopup.setImageDrawable(wrappedDAdd)
            binding.tvTopup.setTextColor(Color.BLACK)
            // Clickable and enabled are set together so a greyed row neither responds nor looks
            // active.
            binding.layoutTopup.isClickable = true
            binding.layoutTopup.isEnabled = true
        } else {
            DrawableCompat.setTint(wrappedDAdd, Color.LTGRAY)
            binding.ivTopup.setImageDrawable(wrappedDAdd)
            binding.tvTopup.setTextColor(Color.LTGRAY)
            binding.layoutTopup.isClickable = false
            binding.layoutTopup.isEnabled = false
        }

        val d = AppCompatResources.getDrawable(this, R.drawable.ic_check_black_24dp)
        val wrappedDrawable = DrawableCompat.wrap(d!!)

        if (canRedeem) {
            DrawableCompat.setTintList(wrappedDrawable, null)
            binding.ivUse.setImageDrawable(wrappedDrawable)
            binding.tvUse.setTextColor(Color.BLACK)
            binding.layoutUse.isClickable = true
            binding.layoutUse.isEnabled = true
        } else {
            DrawableCompat.setTint(wrappedDrawable, Color.LTGRAY)
            binding.ivUse.setImageDrawable(wrappedDrawable)
            binding.tvUse.setTextColor(Color.LTGRAY)
            binding.layoutUse.isClickable = false
            binding.layoutUse.isEnabled = false
        }

        val d2 = AppCompatResources.getDrawable(this, R.drawable.ic_cash_black_24dp)
        val wrappedDrawable2 = DrawableCompat.wrap(d2!!)

        if (canPayout) {
            DrawableCompat.setTintList(wrappedDrawable2, null)
            binding.ivPayout.setImageDrawable(wrappedDrawable2)
            binding.tvPayout.setTextColor(Color.BLACK)
            binding.layoutPayout.isClickable = true
            binding.layoutPayout.isEnabled = true
        } else {
            DrawableCompat.setTint(wrappedDrawable2, Color.LTGRAY)
            binding.ivPayout.setImageDrawable(wrappedDrawable2)
            binding.tvPayout.setTextColor(Color.LTGRAY)
            binding.layoutPayout.isClickable = false
            binding.layoutPayout.isEnabled = false
        }

        val d3 = AppCompatResources.getDrawable(this, UiR.drawable.ic_qr_code_scanner_24)
        val wrappedDrawable3 = DrawableCompat.wrap(d3!!)

        // Takeover shares the top-up condition, because it is only possible on a new receipt.
        if (canTopup) {
            DrawableCompat.setTintList(wrappedDrawable3, null)
            binding.ivTakeover.setImageDrawable(wrappedDrawable3)
            binding.tvTakeover.setTextColor(Color.BLACK)
            binding.layoutTakeover.isClickable = true
            binding.layoutTakeover.isEnabled = true
        } else {
            DrawableCompat.setTint(wrappedDrawable3, Color.LTGRAY)
            binding.ivTakeover.setImageDrawable(wrappedDrawable3)
            binding.tvTakeover.setTextColor(Color.LTGRAY)
            binding.layoutTakeover.isClickable = false
            binding.layoutTakeover.isEnabled = false
        }
    }

    /**
     * Checks the new-receipt condition and the permission again, independent of the row's enabled
     * state, before asking for an amount. The price input starts at zero, and its result is
     * handled in onActivityResult.
     */
    fun topup() {
        val canTopup = posSessionManager.withCurrentReceipt {
            it.isNew
        }
        if (!canTopup) {
            return
        }
        if (!this.enforcePermission("can_top_up_gift_cards")) {
            return
        }

        val intent = Intent(this, PriceinputActivity::class.java)
        intent.putExtra(PriceinputActivity.ITEM_NAME, getString(R.string.giftcard_topup))
        intent.putExtra(PriceinputActivity.ITEM_PRICE, BigDecimal.ZERO)
        startActivityForResult(intent, REQ_PRICEINPUT)
    }

    /**
     * Only REQ_PRICEINPUT is handled here; a non-OK result returns without touching the receipt.
     * Otherwise the chosen amount is added as a top-up of the current card off the UI thread, and
     * the temporary receipt is opened. Any other request code goes to the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQ_PRICEINPUT) {
            if (resultCode != Activity.RESULT_OK) {
                return
            }
            doAsyncSentry {
                try {
                    val price = data!!.getSerializableExtra(PriceinputActivity.RESULT_FREE_PRICE) as BigDecimal

                    posSessionManager.withCurrentReceipt {
                        it.addGiftcardTopup(card!!, price, getString(R.string.sale_text_giftcard_sale))
                    }
                    runOnUiThread {
                        val intent = Intent(this@GiftcardActivity, TemporaryReceiptActivity::class.java)
                        temporaryReceiptLauncher.launch(intent)
                    }

                } catch (e: NotSynchronizedException) {
                    runOnUiThread {
                        snackbar(e.getMessage(posDeps.stringProvider))
                        SyncControl.forceFullSyncNextTime()
                    }
                } catch (e: KnownStringReceiptException) {
                    runOnUiThread {
                        snackbar(e.getMessage(posDeps.stringProvider))
                    }
                } catch (e: ReceiptException) {
                    runOnUiThread {
                        snackbar(e.message ?: "")
                    }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Registered as a property initializer so registration happens before the activity starts, as
     * the Activity Result API requires. Whatever result comes back, reload fetches the card again
     * by its secret.
     */
    private val temporaryReceiptLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) {
            reload()
        }

    /**
     * Does nothing unless the receipt total is above zero. A non-cancelable progress dialog blocks
     * input while redeemGiftCard runs in the background. On success the screen closes; a receipt
     * error shows a dialog but keeps the screen open. Any other exception is also reported to
     * Sentry.
     */
    fun redeem() {
        // Redeem a gift card
        val canRedeem = posSessionManager.withCurrentReceipt {
            it.total()
        } > BigDecimal.ZERO
        if (!canRedeem) {
            return
        }

        val loadingdialog = ProgressDialog(this)
        loadingdialog.isIndeterminate = true
        loadingdialog.setMessage(getString(R.string.progress_using_giftcard))
        loadingdialog.setCanceledOnTouchOutside(false)
        loadingdialog.setCancelable(false)
        loadingdialog.show()

        doAsyncSentry {
            try {
                posSessionManager.withCurrentReceipt {
                    it.redeemGiftCard(card!!, getString(R.string.sale_text_giftcard_redemption))
                }
                runOnUiThread {
                    loadingdialog.dismiss()
                    finish()
                }
            } catch (e: ReceiptException) {
                runOnUiThread {
                    loadingdialog.dismiss()
                    MaterialAlertDialogBuilder(this@GiftcardActivity)
                        .setMessage(e.message)
                        .show()
                }
            } catch (e: KnownStringReceiptException) {
                runOnUiThread {
                    loadingdialog.dismiss()
                    MaterialAlertDialogBuilder(this@GiftcardActivity)
                        .setMessage(e.getMessage(posDeps.stringProvider))
                        .show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Sentry.captureException(e)
                runOnUiThread {
                    loadingdialog.dismiss()
                    MaterialAlertDialogBuilder(this@GiftcardActivity)
                        .setMessage(R.string.error_unknown_exception)
                        .show()
                }
            }
        }
    }

    /**
     * Checks run in order: new receipt, then the payout permission, then a positive balance. For
     * example, a card value of 0.00 returns before any receipt change. On success the temporary
     * receipt is launched and this screen finishes.
     */
    fun payout() {
        // Pay out a gift card
        val canPayout = posSessionManager.withCurrentReceipt {
            it.isNew
        }
        if (!canPayout) {
            return
        }

        if (!this.enforcePermission("can_pay_out_gift_cards")) {
            return
        }

        if (card!!.value <= BigDecimal.ZERO) {
            return
        }

        doAsyncSentry {
            try {
                posSessionManager.withCurrentReceipt {
                    it.payoutGiftCard(card!!, getString(R.string.sale_text_giftcard_payout))
                }
                runOnUiThread {
                    val intent = Intent(this@GiftcardActivity, TemporaryReceiptActivity::class.java)
                    temporaryReceiptLauncher.launch(intent)
                    finish()
                }
            } catch (e: NotSynchronizedException) {
                runOnUiThread {
                    snackbar(R.string.error_manual_full_sync_required)
                    SyncControl.forceFullSyncNextTime()
                }
            } catch (e: KnownStringReceiptException) {
                runOnUiThread {
                    snackbar(e.getMessage(posDeps.stringProvider))
                }
            } catch (e: ReceiptException) {
                runOnUiThread {
                    snackbar(e.message ?: "")
                }
            }
        }
    }

    /**
     * Reads the scanned code from the "barcode" extra and sends it with the card id to
     * updateGiftCardOwner. The returned card replaces the field, and the balance, owner row and
     * actions are redrawn. Every failure shows a dialog that closes the screen when dismissed.
     */
    private val scanOwnerLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) {
            if (it.resultCode == Activity.RESULT_OK) {
                val code = it.data!!.getStringExtra("barcode")!!

                val progress = ProgressDialog(this@GiftcardActivity)
                progress.isIndeterminate = true
                progress.setMessage(getString(R.string.progress_checking_giftcard))
                progress.setCanceledOnTouchOutside(false)
                progress.setCancelable(false)
                progress.show()

                doAsyncSentry {
                    try {
                        card = updateGiftCardOwner(conf, posDeps.dalmedexApiWrapper.get(), card!!.id, code)

                        runOnUiThread {
                            setData()
                            updateActions()
                            progress.dismiss()
                        }
                    } catch (e: ReceiptException) {
                        runOnUiThread {
                            progress.dismiss()
                            MaterialAlertDialogBuilder(this@GiftcardActivity)
                                .setMessage(e.message)
                                .setOnDismissListener { finish() }
                                .show()
                        }
                    } catch (e: KnownStringReceiptException) {
                        runOnUiThread {
                            progress.dismiss()
                            MaterialAlertDialogBuilder(this@GiftcardActivity)
                                .setMessage(e.getMessage(posDeps.stringProvider))
                                .setOnDismissListener { finish() }
                                .show()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Sentry.captureException(e)
                        runOnUiThread {
                            progress.dismiss()
                            MaterialAlertDialogBuilder(this@GiftcardActivity)
                                .setMessage(R.string.error_unknown_exception)
                                .setOnDismissListener { finish() }
                                .show()
                        }
                    }
                }
            }
        }

    /**
     * If the scanner already returned a serialized card, the takeover runs at once. Otherwise the
     * card is looked up by the returned secret for the current event, and failures close the
     * screen after their dialog.
     */
    private val scanGiftcardForTakeoverLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) {
            if (it.resultCode == Activity.RESULT_OK) {
                if (it.data!!.hasExtra(EXTRA_GIFTCARD)) {
                    // Great, we already have the gift card data
                    val card = posDeps.objectMapper.readValue<GiftCard>(it.data!!.getStringExtra(EXTRA_GIFTCARD), GiftCard::class.java)
                    executeTakeover(card)
                    return@registerForActivityResult
                }

                val secret = it.data!!.getStringExtra(EXTRA_SECRET)!!

                val progress = ProgressDialog(this@GiftcardActivity)
                progress.isIndeterminate = true
                progress.setMessage(getString(R.string.progress_checking_giftcard))
                progress.setCanceledOnTouchOutside(false)
                progress.setCancelable(false)
                progress.show()

                doAsyncSentry {
                    try {
                        // eventManager.getCurrentEvent()!! throws when no event is current; the
                        // generic catch below then shows the unknown-error dialog.
                        val newCard = loadGiftCard(conf, posDeps.dalmedexApiWrapper.get(), eventManager.getCurrentEvent()!!, secret)

                        runOnUiThread {
                            progress.dismiss()
                            // Called on the UI thread after the progress dialog closes;
                            // executeTakeover starts its own background task.
                            executeTakeover(newCard)
                        }
                    } catch (e: ReceiptException) {
                        runOnUiThread {
                            progress.dismiss()
                            MaterialAlertDialogBuilder(this@GiftcardActivity)
                                .setMessage(e.message)
                                .setOnDismissListener { finish() }
                                .show()
                        }
                    } catch (e: KnownStringReceiptException) {
                        runOnUiThread {
                            progress.dismiss()
                            MaterialAlertDialogBuilder(this@GiftcardActivity)
                                .setMessage(e.getMessage(posDeps.stringProvider))
                                .setOnDismissListener { finish() }
                                .show()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Sentry.captureException(e)
                        runOnUiThread {
                            progress.dismiss()
                            MaterialAlertDialogBuilder(this@GiftcardActivity)
                                .setMessage(R.string.error_unknown_exception)
                                .setOnDismissListener { finish() }
                                .show()
                        }
                    }
                }
            }
        }

    /**
     * Formats the balance in the current event's currency, falling back to "EUR" when there is no
     * event, and mirrors it as two lines on the line display. The owner row is shown only for
     * serialized cards when the known server version reaches the fixed minimum and the card has no
     * foreign issuer. It is orange when the card has no owner ticket. Otherwise it shows order
     * code and position, e.g. "ABC12-3", with the attendee name appended in parentheses when that
     * name is not blank.
     */
    private fun setData() {
        val balance = card!!.value
        val currency = eventManager.getCurrentEvent()?.currency ?: "EUR"
        val v = format(balance, currency)
        binding.tvBalance.text = v
        LineDisplay(this).showText(
            listOf(
                getString(R.string.line_display_giftcard_balance),
                v,
            ),
        )

        if (!fromMedium || conf.knownDalmedexVersion < 40200001000L) {
            binding.layoutOwner.visibility = View.GONE
        } else if (card!!.issuer != null && card!!.issuer != conf.organizerSlug) {
            binding.layoutOwner.visibility = View.GONE
        } else if (card!!.owner_ticket == null) {
            binding.layoutOwner.visibility = View.VISIBLE
            binding.layoutOwner.setBackgroundColor(resources.getColor(R.color.dalmedex_brand_orange))
            binding.tvOwner.text = getString(R.string.giftcard_no_owner)
        } else {
            binding.layoutOwner.visibility = View.VISIBLE
            binding.layoutOwner.setBackgroundColor(resources.getColor(R.color.dalmedex_brand_background))
            binding.tvOwner.text = card!!.owner_ticket!!.order.code + "-" + card!!.owner_ticket!!.positionid
            if (!card!!.owner_ticket!!.attendeeName.isNullOrBlank()) {
                binding.tvOwner.text = binding.tvOwner.text.toString() + " (" + card!!.owner_ticket!!.attendeeName + ")"
            }
        }
    }

    /**
     * Shows the loading overlay and fetches the card off the UI thread. On success it renders the
     * card and reveals the container. Every failure hides the overlay and shows a dialog whose
     * dismissal closes the screen, so a failed reload also ends the activity.
     */
    private fun load(secret: String) {
        binding.loadingContainer.visibility = View.VISIBLE
        doAsyncSentry {
            try {
                card = loadGiftCard(conf, posDeps.dalmedexApiWrapper.get(), eventManager.getCurrentEvent()!!, secret)
                runOnUiThread {
                    setData()
                    updateActions()
                    binding.loadingContainer.visibility = View.GONE
                    binding.container.visibility = View.VISIBLE
                }
            } catch (e: ReceiptException) {
                runOnUiThread {
                    binding.loadingContainer.visibility = View.GONE
                    MaterialAlertDialogBuilder(this@GiftcardActivity)
                        .setMessage(e.message)
                        .setOnDismissListener { finish() }
                        .show()
                }
            } catch (e: KnownStringReceiptException) {
                runOnUiThread {
                    binding.loadingContainer.visibility = View.GONE
                    MaterialAlertDialogBuilder(this@GiftcardActivity)
                        .setMessage(e.getMessage(posDeps.stringProvider))
                        .setOnDismissListener { finish() }
                        .show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Sentry.captureException(e)
                runOnUiThread {
                    binding.loadingContainer.visibility = View.GONE
                    MaterialAlertDialogBuilder(this@GiftcardActivity)
                        .setMessage(R.string.error_unknown_exception)
                        .setOnDismissListener { finish() }
                        .show()
                }
            }
        }
    }

    override fun snackbar(message: String) {
        // Anchored to the container, so the message shows over the card panel.
        Snackbar.make(binding.container, message, Snackbar.LENGTH_LONG).show()
    }

    override fun snackbar(message: Int) {
        Snackbar.make(binding.container, message, Snackbar.LENGTH_LONG).show()
    }

    /**
     * Prefers the loaded card's own secret, so a card replaced by an NFC read or an owner update
     * reloads itself rather than the intent's original card.
     */
    override fun reload() {
        load(card?.secret ?: intent.extras?.getString(EXTRA_SECRET, "null") ?: "")
    }

    /**
     * Active media types are recomputed from settings for the configured event on every resume,
     * and a new handler is created each time. Unsupported or disabled NFC is ignored, so the
     * screen still works without chips.
     */
    override fun onResume() {
        super.onResume()
        val availableMediaTypes = getActiveMediaTypes(posDeps.settingsManager, posDeps.appConfig.eventSlug)
        nfcHandler = getNfcHandler(this)
        nfcHandler!!.onChipReadListener = this
        try {
            nfcHandler!!.start(availableMediaTypes)
        } catch (e: NfcUnsupported) {
        } catch (e: NfcDisabled) {
        }
    }

    /**
     * The handler is stopped before the superclass pause, so no chip callbacks arrive while the
     * activity is paused.
     */
    override fun onPause() {
        nfcHandler?.stop()
        super.onPause()
    }

    /**
     * Looks up the medium by the media type's server name and the identifier, then logs the load.
     * If the medium has a linked gift card, that card replaces the shown one and the screen is
     * redrawn. An unassigned medium or any lookup failure shows a dialog that closes the screen.
     */
    override fun chipReadSuccessfully(identifier: String, mediaType: ReusableMediaType) {
        if (identifier.startsWith("08")) {
            // Reject UIDs with the special 08 prefix as they hint towards random UIDs
            MaterialAlertDialogBuilder(this)
                .setMessage(NfcR.string.nfc_random_uid)
                .show()
            return
        }
        val loadingdialog = ProgressDialog(this)
        loadingdialog.isIndeterminate = true
        loadingdialog.setMessage(this.getString(NfcR.string.progress_checking_medium))
        loadingdialog.setCanceledOnTouchOutside(false)
        loadingdialog.setCancelable(false)
        loadingdialog.show()
        doAsyncSentry {
            try {
                val medium = loadMedium(posDeps.appConfig, posDeps.dalmedexApiWrapper.get(), mediaType.serverName!!, identifier)
                posDeps.actionLogger.log("NFC_MEDIUM_LOADED", mapOf("type" to mediaType.serverName!!, "identifier" to medium.identifier))

                this@GiftcardActivity.runOnUiThread {
                    loadingdialog.dismiss()
                    if (medium.linked_giftcard != null) {
                        card = medium.linked_giftcard
                        setData()
                        updateActions()
                    } else {
                        MaterialAlertDialogBuilder(this@GiftcardActivity)
                            .setMessage(R.string.medium_unassigned)
                            .setOnDismissListener { finish() }
                            .show()
                    }
                    Intent().apply {
                        putExtra("medium", medium)
                    }
                }
            } catch (e: ReceiptException) {
                runOnUiThread {
                    loadingdialog.dismiss()
                    MaterialAlertDialogBuilder(this@GiftcardActivity)
                        .setMessage(e.message)
                        .setOnDismissListener { finish() }
                        .show()
                    // Every lookup failure closes the screen once the message is dismissed.
                }
            } catch (e: KnownStringReceiptException) {
                runOnUiThread {
                    loadingdialog.dismiss()
                    MaterialAlertDialogBuilder(this@GiftcardActivity)
                        .setMessage(e.getMessage(posDeps.stringProvider))
                        .setOnDismissListener { finish() }
                        .show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Sentry.captureException(e)
                runOnUiThread {
                    loadingdialog.dismiss()
                    MaterialAlertDialogBuilder(this@GiftcardActivity)
                        .setMessage(R.string.error_unknown_exception)
                        .setOnDismissListener { finish() }
                        .show()
                }
            }
        }
    }

    /**
     * The four known read errors map to localized messages; any other value is shown as its enum
     * name.
     */
    override fun chipReadError(
        error: ChipReadError,
        identifier: String?,
    ) {
        when (error) {
            ChipReadError.IO_ERROR -> snackbar(NfcR.string.nfc_read_error)
            ChipReadError.UNKNOWN_CHIP_TYPE -> snackbar(NfcR.string.nfc_unknown_chip_type)
            ChipReadError.FOREIGN_CHIP -> snackbar(NfcR.string.nfc_foreign_chip)
            ChipReadError.EMPTY_CHIP -> snackbar(NfcR.string.nfc_empty_chip)
            else -> snackbar(error.toString())
        }
    }

    /**
     * Resets the tint on the four drawable resources that updateActions tints.
     */
    override fun onStop() {
        super.onStop()
        clearDrawableTint(R.drawable.ic_add_black_24dp)
        clearDrawableTint(R.drawable.ic_check_black_24dp)
        clearDrawableTint(R.drawable.ic_cash_black_24dp)
        clearDrawableTint(UiR.drawable.ic_qr_code_scanner_24)
    }

    /**
     * Loads and wraps the resource the same way updateActions does, then removes its tint list.
     */
    fun clearDrawableTint(resId: Int) {
        val d = AppCompatResources.getDrawable(this, resId)
        val wrappedDrawable = DrawableCompat.wrap(d!!)
        DrawableCompat.setTintList(wrappedDrawable, null)
    }

    companion object {
        /**
         * The same keys name the extras of the launching intent and of the scanner's result
         * intent.
         */
        val EXTRA_SECRET = "secret"
        val EXTRA_GIFTCARD = "giftcard"
    }
}
