/*
 * Robolectric tests of the sync library's device setup, download and upload against
 * DalmedexServerStandIn, an HTTP server started before each test on a local URL. setUp also builds
 * a MemoryConfig pointing at that URL and a SyncDatabase on an in-memory AndroidSqliteDriver with
 * Date and BigDecimal column adapters. tearDown closes the driver and stops the server. Each test
 * first calls initialize, which writes the API key, organizer and device id into the config. So
 * DalmedexApi.fromConfig and syncManager() must be called after it. Tests then compare database
 * rows with what the server recorded.
 */
package eu.dalmedex.libpretixsync

import org.robolectric.RuntimeEnvironment
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import eu.dalmedex.libpretixsync.api.DalmedexApi
import eu.dalmedex.libpretixsync.api.DeviceAccessRevokedException
import eu.dalmedex.libpretixsync.api.HttpClientFactory
import eu.dalmedex.libpretixsync.config.ConfigStore
import eu.dalmedex.libpretixsync.models.db.toModel
import eu.dalmedex.libpretixsync.sqldelight.AndroidUtilDateAdapter
import eu.dalmedex.libpretixsync.sqldelight.BigDecimalAdapter
import eu.dalmedex.libpretixsync.sqldelight.CheckIn
import eu.dalmedex.libpretixsync.sqldelight.Closing
import eu.dalmedex.libpretixsync.sqldelight.Discount
import eu.dalmedex.libpretixsync.sqldelight.Event
import eu.dalmedex.libpretixsync.sqldelight.QueuedCheckIn
import eu.dalmedex.libpretixsync.sqldelight.Receipt
import eu.dalmedex.libpretixsync.sqldelight.ReceiptLine
import eu.dalmedex.libpretixsync.sqldelight.ReceiptPayment
import eu.dalmedex.libpretixsync.sqldelight.ReusableMedium
import eu.dalmedex.libpretixsync.sqldelight.SubEvent
import eu.dalmedex.libpretixsync.sqldelight.SyncDatabase
import eu.dalmedex.libpretixsync.sync.FileStorage
import eu.dalmedex.libpretixsync.sync.SyncManager
import okhttp3.OkHttpClient
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.DalmedexServerStandIn
import java.io.ByteArrayOutputStream
import java.io.FilenameFilter
import java.io.OutputStream
import java.math.BigDecimal
import java.util.Date

/**
 * The runner supplies the Application context that AndroidSqliteDriver needs.
 */
@RunWith(RobolectricTestRunner::class)
class SyncStandInTest {
    /** Keeps the device's settings in memory, as the app's preferences would. */
    private class MemoryConfig(private val url: String) : ConfigStore {
        /**
         * Stays empty until initialize sets it, so isConfigured is false before then.
         */
        var key = ""
        var organizer = ""
        var deviceId = 0L
        private var knownVersion = 0L
        override fun isDebug() = false
        override fun isConfigured() = key.isNotEmpty()
        override fun getApiUrl() = url
        override fun getOrganizerSlug() = organizer
        override fun getKnownDalmedexVersion() = knownVersion
        /**
         * A null version is stored as 0.
         */
        override fun setKnownDalmedexVersion(version: Long?) { knownVersion = version ?: 0L }
        /**
         * The only synchronized event is eventSlug when it is non-null, which is "democon" here.
         */
        override fun getSynchronizedEvents() = listOfNotNull(eventSlug)
        override fun getSelectedSubeventForEvent(event: String): Long? = null
        override fun getSelectedCheckinListForEvent(event: String): Long? = null
        override fun getDeviceKnownGateName() = ""
        override fun setDeviceKnownGateName(value: String?) {}
        override fun getDeviceKnownGateID() = 0L
        override fun setDeviceKnownGateID(value: Long?) {}
        /**
         * The same 4 that initialize passes to the DalmedexApi constructor.
         */
        override val apiVersion = 4
        /**
         * These getters read the fields on each call, so values set by initialize after
         * construction are seen. A plain initializer would keep the values from construction.
         */
        override val apiKey get() = key
        override val posId get() = deviceId
        override var eventSlug: String? = "democon"
        /**
         * A fixed cycle id; the remaining timestamps and device fields start at 0 or empty and are
         * writable by the sync code.
         */
        override val syncCycleId: String? = "0"
        override var lastDownload = 0L
        override var lastSync = 0L
        override var lastCleanup = 0L
        override var lastFailedSync = 0L
        override var lastFailedSyncMsg = ""
        override val autoSwitchRequested = false
        override var deviceKnownName = ""
        override var deviceKnownVersion = 0
        override var deviceKnownInfo = JSONObject()
        override var knownLiveEventSlugs: Set<String> = emptySet()
    }

    /**
     * Breadcrumbs and captured exceptions are dropped.
     */
    private class NoSentry : SentryInterface {
        override fun addHttpBreadcrumb(url: String, method: String, statusCode: Int) {}
        override fun addBreadcrumb(first: String, second: String) {}
        override fun captureException(t: Throwable) {}
        override fun captureException(t: Throwable, message: String) {}
    }

    /**
     * Holds written files as byte buffers keyed by name.
     */
    private class MemoryFiles : FileStorage {
        val files = mutableMapOf<String, ByteArrayOutputStream>()
        override fun contains(filename: String) = files.containsKey(filename)
        /**
         * The filter is ignored: every stored name is returned.
         */
        override fun listFiles(filter: FilenameFilter?) = files.keys.toTypedArray()
        /**
         * Each writeStream replaces any earlier buffer of that name. The name counts as contained
         * as soon as the stream is opened.
         */
        override fun writeStream(filename: String): OutputStream = ByteArrayOutputStream().also { files[filename] = it }
        override fun delete(filename: String) { files.remove(filename) }
    }

    private val clients = object : HttpClientFactory {
        // Every client is a plain OkHttpClient, whatever ignoreSsl is.
        override fun buildClient(ignoreSsl: Boolean) = OkHttpClient()
    }

    private lateinit var server: DalmedexServerStandIn
    private lateinit var config: MemoryConfig
    private lateinit var db: SyncDatabase
    private lateinit var driver: AndroidSqliteDriver

    @Before
    fun setUp() {
        server = DalmedexServerStandIn().start()
        config = MemoryConfig(server.url)
        val date = AndroidUtilDateAdapter()
        val money = BigDecimalAdapter()
        // A null name gives a fresh in-memory database per test, with the schema created by the
        // driver.
        driver = AndroidSqliteDriver(SyncDatabase.Schema, RuntimeEnvironment.getApplication(), null)
        // Each Adapter takes one column adapter per Date or BigDecimal column of its table, in
        // column order. For example, Closing takes money, date, money, money. The same two adapter
        // instances are shared by all tables.
        db = SyncDatabase(
            driver,
            CheckIn.Adapter(date, date),
            Closing.Adapter(money, date, money, money),
            Discount.Adapter(date, date),
            Event.Adapter(date, date),
            QueuedCheckIn.Adapter(date, date),
            Receipt.Adapter(date, date),
            ReceiptLine.Adapter(date, date, money, money, money, money, money, money, money, money),
            ReceiptPayment.Adapter(money),
            ReusableMedium.Adapter(date),
            SubEvent.Adapter(date, date),
        )
    }

    @After
    fun tearDown() {
        // The driver is closed before the server stops.
        driver.close()
        server.stop()
    }

    /** Device setup: the initialization token is exchanged for the device's API key. */
    private fun initialize() {
        // Built from the server URL directly, not from config, because the config holds no key
        // yet.
        val api = DalmedexApi(server.url, "", "", null, 4, clients)
        // Sends the token with hardware and software details to device/initialize.
        val resp = api.postResource(api.apiURL("device/initialize"), JSONObject().put("token", "kpx5tm7pqn3wh2k4")
            .put("hardware_brand", "Test").put("hardware_model", "Robolectric").put("software_brand", "POS").put("software_version", "1"))
        assertEquals(200, resp.response.code)
        // The response's api_token, organizer and device_id go into the config. fromConfig and
        // syncManager() read them from there.
        config.key = resp.data!!.getString("api_token")
        config.organizer = resp.data!!.getString("organizer")
        config.deviceId = resp.data!!.getLong("device_id")
    }

    /**
     * Creates a new SyncManager over the current config, database and a fresh MemoryFiles, so it
     * must follow initialize.
     */
    private fun syncManager() = SyncManager(
        config, DalmedexApi.fromConfig(config, clients), NoSentry(), db, MemoryFiles(), 60000, 300000,
        SyncManager.Profile.PRETIXPOS, false, 1, JSONObject(), "Test", "Robolectric", "Android", "15", "POS", "1", null,
        "pretixpos", null,
    )

    @Test
    fun deviceSetupExchangesTokenForApiKey() {
        initialize()
        assertEquals("demo", config.organizer)
        // The key works for the device's calls; a used token can't set up a second device.
        val api = DalmedexApi.fromConfig(config, clients)
        assertEquals(200, api.fetchResource(api.organizerResourceUrl("events")).response.code)
        val again = DalmedexApi(server.url, "", "", null, 4, clients)
        // Reusing the same token must give 400.
        assertEquals(400, again.postResource(again.apiURL("device/initialize"), JSONObject().put("token", "kpx5tm7pqn3wh2k4")).response.code)
    }

    @Test
    fun downloadStoresEventResourcesInDatabase() {
        initialize()
        // A full sync must end without an exception and report that data was downloaded.
        val result = syncManager().sync(true, null)
        assertNull(result.exception)
        assertTrue(result.isDataDownloaded)
        // The sync stores the server's version in the config through setKnownDalmedexVersion.
        assertEquals(40200001000L, config.getKnownDalmedexVersion())

        val event = db.eventQueries.selectBySlug("democon").executeAsOne().toModel()
        assertEquals("DemoCon 2026", event.name)
        val items = db.itemQueries.selectByEventSlug("democon").executeAsList().map { it.toModel() }
        // Item 3 must have 3 variations. BigDecimal.equals compares scale, so the price must come
        // back as "22.00"; "22.0" would fail.
        assertEquals(4, items.size)
        val shirt = items.first { it.serverId == 3L }
        assertEquals(3, shirt.variations.size)
        assertEquals(BigDecimal("22.00"), shirt.getVariation(3)!!.price)
        val quota = db.quotaQueries.selectByServerId(1).executeAsOne()
        assertEquals(500L, quota.available_number)
        val cashier = db.cashierQueries.selectByServerId(1).executeAsOne().toModel()
        // The downloaded cashier must accept PIN "1234" and hold can_open_drawer.
        assertTrue(cashier.checkPIN("1234"))
        assertTrue(cashier.hasPermission("can_open_drawer"))
        assertEquals(2, db.questionQueries.selectByEventSlug("democon").executeAsList().size)
        assertNotNull(db.settingsQueries.selectBySlug("democon").executeAsOneOrNull())
        // Product 2 prints with layout 1 on this device; its badge layout is the event's.
        assertEquals(1L, db.itemQueries.selectByServerIdAndEventSlug(2, "democon").executeAsOne().ticket_layout_pretixpos_id)
        // Badge layout rows are keyed by the item's local id, not its server id, so the local row
        // is looked up first.
        val badge = db.badgeLayoutItemQueries.selectByItemId(db.itemQueries.selectByServerIdAndEventSlug(2, "democon").executeAsOne().id).executeAsOne()
        assertEquals("Attendee badge", db.badgeLayoutQueries.selectById(badge.layout!!).executeAsOne().toModel().json.getString("name"))
    }

    @Test
    fun uploadSendsQueuedOrderAndClosedReceipt() {
        initialize()
        val sm = syncManager()
        // The same manager downloads first, so the event's data is in the database before the
        // receipt and queued order are written.
        sm.downloadData(null, true, null, null)

        // Receipt 1 is closed (open=false, datetime_closed set) and has no server_id, which must
        // be set after upload.
        db.receiptQueries.insert(
            id = 1L, additional_text = null, canceled = false, cashier_name = "Alex Cashier", cashier_numericid = 1L,
            cashier_userid = "alex", chosen_cart_id = null, closing = null, currency = "EUR", datetime_closed = Date(),
            datetime_opened = Date(), email_to = null, event_slug = "democon", fiscalisation_data = null,
            fiscalisation_qr = null, fiscalisation_text = null, invoice_name_parts = null, open = false, order_code = null,
            order_email = null, order_phone = null, payment_data = null, payment_type = "cash", printed = true,
            server_id = null, started = true, training = false, websecret = null,
        )
        // A single line on receipt 1 at 35.00 gross with 7.00% tax. The tax value works out as
        // 35.00 × 7 / 107 = 2.2897, which rounds to 2.29.
        db.receiptLineQueries.insert(
            addon_to = null, answers = null, attendee_city = null, attendee_company = null, attendee_country = null,
            attendee_email = null, attendee_name = "Jo Doe", attendee_street = null, attendee_zipcode = null,
            canceled = false, canceled_because_of_receipt = false, cart_expires = null, cart_id = null,
            cart_position_id = null, created = Date(), custom_price_input = null, event_date_from = null,
            event_date_to = null, gift_card_id = null, gift_card_secret = null, is_bundled = false, item_id = 1L,
            listed_price = BigDecimal("35.00"), positionid = 1L, price = BigDecimal("35.00"),
            price_after_voucher = BigDecimal("35.00"), price_calculated_from_net = false, receipt = 1L,
            remote_error = null, requested_valid_from = null, sale_text = "Day ticket", seat_guid = null, seat_name = null,
            secret = null, subevent_id = null, subevent_text = null, tax_rate = BigDecimal("7.00"), tax_rule = 2L,
            tax_value = BigDecimal("2.29"), tax_code = null, type = "PRODUCT_SALE", use_reusable_medium = null,
            variation_id = null, voucher_code = null, line_price_gross = BigDecimal("35.00"), discount_id = null,
            manual_discount_percent = null,
        )
        // The order payload: cash payment and one position of item 1 at "35.00" for the same
        // attendee.
        val payload = JSONObject()
            .put("payment_provider", "cash")
            .put("positions", JSONArray().put(JSONObject().put("item", 1).put("price", "35.00").put("attendee_name", "Jo Doe")))
        // The final argument is 1L, the receipt above, whose order_code is checked after upload.
        // The refused-order test passes null there.
        db.queuedOrderQueries.insert(null, "democon", "order-1", false, payload.toString(), 1L)

        sm.upload(null)

        // The server created exactly one order for the event, with status "p".
        val orders = server.ordersOf("democon")
        assertEquals(1, orders.size)
        assertEquals("p", orders[0].getString("status"))
        // The order is stored locally and the receipt knows its code; the queue is empty.
        val code = orders[0].getString("code")
        // The receipt's order_code must match the code the server assigned.
        assertEquals(code, db.receiptQueries.selectById(1L).executeAsOne().order_code)
        assertNotNull(db.orderQueries.selectByCode(code).executeAsOneOrNull())
        // No unlocked, error-free entries remain in the queue.
        assertTrue(db.queuedOrderQueries.selectUnlockedWithoutError().executeAsList().isEmpty())
        // The closed receipt reached the server with its line and now has the server's id.
        val receipts = server.receiptsOf(config.deviceId)
        assertEquals(1, receipts.size)
        // Line prices are sent as strings with two decimals.
        assertEquals("35.00", receipts[0].getJSONArray("lines").getJSONObject(0).getString("price"))
        assertNotNull(db.receiptQueries.selectById(1L).executeAsOne().server_id)
    }

    @Test
    fun revokedDeviceGetsDeviceAccessRevoked() {
        initialize()
        val api = DalmedexApi.fromConfig(config, clients)
        // The revoke response is not checked; only the next call's exception is.
        api.postResource(api.apiURL("device/revoke"), JSONObject())
        assertThrows(DeviceAccessRevokedException::class.java) {
            // Once the device is revoked, a fetch with its key must throw instead of returning a
            // response.
            api.fetchResource(api.organizerResourceUrl("events"))
        }
    }

    @Test
    fun refusedOrderStaysQueuedWithItsError() {
        initialize()
        val sm = syncManager()
        sm.downloadData(null, true, null, null)
        // Item 99 is not among the downloaded items, and the server refuses the order.
        val payload = JSONObject().put("positions", JSONArray().put(JSONObject().put("item", 99).put("price", "1.00")))
        db.queuedOrderQueries.insert(null, "democon", "order-2", false, payload.toString(), null)

        sm.upload(null)

        assertTrue(server.ordersOf("democon").isEmpty())
        // The first row inserted with a null id into the fresh database gets id 1.
        val queued = db.queuedOrderQueries.selectById(1L).executeAsOne()
        // The server's refusal text is kept on the queued row.
        assertTrue(queued.error!!.contains("Unknown product"))
        // An order with an error is not sent again.
        sm.upload(null)
        // Each requestLog entry starts with the method and ends with the path. Exactly one order
        // POST across both uploads shows the second upload skipped the failed order.
        assertEquals(1, server.requestLog.count { it.startsWith("POST") && it.endsWith("/events/democon/orders/") })
    }
}
