/*
 * Runs the cashier flow against the app's managers, installed through the global posDeps on
 * in-memory SQLite databases and a settings object backed by a map. Before each test, setUp
 * replaces posDeps and inserts two cashiers, Alice and Bob, of whom only Bob has the
 * can_manage_cash_close_sessions permission. The tests set the cashier on cashierSessionHolder and
 * read it back through posSessionManager. They also check the log entry that the login writes.
 * Finally they check that fundsOut refuses Alice for lack of permission and refuses Bob with the
 * error_cash_disabled key.
 */
package eu.dalmedex.pretixpos.pos.receipts

import android.app.Application
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import eu.dalmedex.libpretixnfc.platform.HardwareBackedKeyStore
import eu.dalmedex.libpretixsync.SentryInterface
import eu.dalmedex.libpretixsync.api.HttpClientFactory
import eu.dalmedex.libpretixsync.models.ReceiptLine
import eu.dalmedex.libpretixsync.sqldelight.AndroidUtilDateAdapter
import eu.dalmedex.libpretixsync.sqldelight.BigDecimalAdapter
import eu.dalmedex.libpretixsync.sync.FileStorage
import eu.dalmedex.pretixpos.database.TaxRateBigDecimalAdapter
import eu.dalmedex.pretixpos.database.TimestampAdapter
import eu.dalmedex.pretixpos.database.UuidAdapter
import eu.dalmedex.pretixpos.database.createLogDatabase
import eu.dalmedex.pretixpos.database.createSyncDatabase
import eu.dalmedex.pretixpos.dependencies.PosDependencies
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.fiscal.AbstractSignatureProvider
import eu.dalmedex.pretixpos.platform.AndroidFileStorage
import eu.dalmedex.pretixpos.platform.AndroidHttpClientFactory
import eu.dalmedex.pretixpos.platform.AndroidSentryImplementation
import eu.dalmedex.pretixpos.platform.AppConfig
import eu.dalmedex.pretixpos.platform.SignatureProviderHolder
import eu.dalmedex.pretixpos.pos.AssetProvider
import eu.dalmedex.pretixpos.pos.CashierManager
import eu.dalmedex.pretixpos.pos.CheckInManager
import eu.dalmedex.pretixpos.pos.DalmedexApiWrapper
import eu.dalmedex.pretixpos.pos.EventManager
import eu.dalmedex.pretixpos.pos.ItemManager
import eu.dalmedex.pretixpos.pos.KnownStringReceiptException
import eu.dalmedex.pretixpos.pos.OrderManager
import eu.dalmedex.pretixpos.pos.QuestionManager
import eu.dalmedex.pretixpos.pos.ReceiptException
import eu.dalmedex.pretixpos.pos.SettingsManager
import eu.dalmedex.pretixpos.pos.StringProvider
import eu.dalmedex.pretixpos.sqldelight.log.LogDatabase
import eu.dalmedex.pretixpos.sqldelight.sync.SyncDatabase
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.lang.reflect.Proxy
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class CashierSessionTest {
    /** The device's settings in memory: a getter answers what was set, else its type's empty value. */
    private fun memoryConfig(): AppConfig {
        val values = mutableMapOf<String, Any?>()
        return Proxy.newProxyInstance(AppConfig::class.java.classLoader, arrayOf(AppConfig::class.java)) { _, m, args ->
            val key = m.name.removePrefix("get").removePrefix("set").removePrefix("is")
            when {
                // A call counts as a setter only with exactly one argument; it stores that
                // argument and returns null, which is what a void method needs.
                m.name.startsWith("set") && args?.size == 1 -> { values[key] = args[0]; null }
                // containsKey, not a null check, decides here, so a value explicitly set to null
                // is returned as null.
                values.containsKey(key) -> values[key]
                // A proxy must not return null for a primitive return type, since unboxing it
                // throws, so unset boolean, long and int getters give false, 0 and 0; other unset
                // getters give null.
                m.returnType == java.lang.Boolean.TYPE -> false
                m.returnType == java.lang.Long.TYPE -> 0L
                m.returnType == Integer.TYPE -> 0
                else -> null
            }
        } as AppConfig
    }

    /** The app's services on in-memory databases, with no signature device. */
    private class TestDependencies(private val app: Application, override val appConfig: AppConfig) : PosDependencies() {
        override val VERSION_NAME = "test"
        override val VERSION_CODE = 1
        override val SOFTWARE_NAME = "test"
        override val DEBUG = false
        override val DEVICE_BRAND = "test"
        override val DEVICE_MODEL = "test"
        override val OS_NAME = "Android"
        override val OS_VERSION = "15"
        override val JAVA_DATEFORMAT_XXX_SUPPORTED = true
        override val salesChannel = "pretixpos"
        /**
         * Reading assets or the hardware key store throws UnsupportedOperationException, so a test
         * that reaches either fails at that point.
         */
        override val assetProvider: AssetProvider get() = throw UnsupportedOperationException()
        override val stringProvider: StringProvider = object : StringProvider {
            // Every string comes back as its id, with format arguments ignored, so any text built
            // from string resources holds raw ids.
            override fun getString(id: String) = id
            override fun getString(id: String, vararg formatArgs: Any) = id
        }
        override val keyStore: HardwareBackedKeyStore get() = throw UnsupportedOperationException()
        override val httpClientFactory: HttpClientFactory = AndroidHttpClientFactory()
        override val dalmedexApiWrapper = DalmedexApiWrapper(appConfig, httpClientFactory, "en")
        /**
         * An AndroidSqliteDriver with a null name opens an in-memory database, so each
         * TestDependencies starts with an empty schema; the adapters convert the timestamp and
         * UUID columns.
         */
        override val logDb: LogDatabase = createLogDatabase(
            AndroidSqliteDriver(LogDatabase.Schema, app, null), TimestampAdapter(), UuidAdapter()
        )
        /**
         * Also in memory and rebuilt for every test, so the two cashiers from setUp are the only
         * rows that getActive can find.
         */
        override val db: SyncDatabase = createSyncDatabase(
            AndroidSqliteDriver(SyncDatabase.Schema, app, null),
            AndroidUtilDateAdapter(), BigDecimalAdapter(), TaxRateBigDecimalAdapter()
        )
        override val sentry: SentryInterface = AndroidSentryImplementation()
        override val fileStorage: FileStorage = AndroidFileStorage(app)
        /**
         * getSignatureProvider always answers null, and setting or reloading changes nothing, so
         * no signature provider ever takes part.
         */
        override val signatureProviderHolder = object : SignatureProviderHolder {
            override fun getSignatureProvider(): AbstractSignatureProvider? = null
            override fun setSignatureProvider(provider: AbstractSignatureProvider?) {}
            override fun reloadSignatureProvider() {}
        }
        override val settingsManager = SettingsManager()
        override val orderManager = OrderManager()
        override val checkInManager = CheckInManager()
        override val itemManager = ItemManager()
        override val cashierManager = CashierManager()
        override val eventManager = EventManager()
        override val questionManager = QuestionManager()
        override val cacheDir: File get() = app.cacheDir
    }

    /**
     * Builds the team JSON that each cashier row is inserted with: all_devices true, plus each
     * given permission name set to true.
     */
    private fun team(vararg permissions: String) = JSONObject().put(
        "team", JSONObject().put("all_devices", true).apply { permissions.forEach { put(it, true) } }
    ).toString()

    @Before
    fun setUp() {
        // posDeps is global, so it is replaced before anything reads it; a fresh instance per test
        // also gives fresh databases and fresh settings.
        posDeps = TestDependencies(RuntimeEnvironment.getApplication(), memoryConfig())
        // Alice gets no permissions and 1234, the PIN that checkPIN accepts; her 7 reappears as
        // numericId in the login log entry.
        posDeps.db.cashierQueries.insert(true, team(), "Alice", "1234", null, 7, "alice")
        // Bob holds can_manage_cash_close_sessions, which gets him past the permission check that
        // stops Alice in fundsOut.
        posDeps.db.cashierQueries.insert(true, team("can_manage_cash_close_sessions"), "Bob", "", null, 8, "bob")
    }

    @Test
    fun cashierLogsInWithPinAndOut() {
        // getActive reads from the database; single fails the test if Alice is missing or listed
        // twice.
        val alice = posDeps.cashierManager.getActive().single { it.name == "Alice" }
        assertFalse(alice.checkPIN("0000"))
        assertTrue(alice.checkPIN("1234"))

        // Setting the cashier on the holder is what logs in: posSessionManager then returns the
        // same cashier, and a CASHIER_SET_LOGGED_IN entry is written.
        posDeps.cashierSessionHolder.cashier = alice
        assertEquals(alice, posDeps.posSessionManager.getCashier())
        // executeAsOne throws if selectLatest gives no row or more than one, so exactly one latest
        // entry must exist.
        val login = posDeps.logDb.logEntryQueries.selectLatest().executeAsOne()
        assertEquals("CASHIER_SET_LOGGED_IN", login.actionType)
        assertEquals(7L, JSONObject(login.data_).getLong("numericId"))

        // Clearing the holder logs the cashier out, and getCashier then gives null.
        posDeps.cashierSessionHolder.cashier = null
        assertNull(posDeps.posSessionManager.getCashier())
    }

    @Test
    fun takingCashOutNeedsTheSessionPermissionAndCashPayments() {
        val cashiers = posDeps.cashierManager.getActive()
        posDeps.cashierSessionHolder.cashier = cashiers.single { it.name == "Alice" }
        // The permission check comes before the cash check: the same call fails on cash only once
        // Bob, who has the permission, makes it.
        val denied = assertThrows(ReceiptException::class.java) {
            posDeps.posSessionManager.fundsOut(BigDecimal("10.00"), ReceiptLine.Type.CASH_OTHER_OUT, "bank")
        }
        assertEquals("Permission denied.", denied.message)

        posDeps.cashierSessionHolder.cashier = cashiers.single { it.name == "Bob" }
        // assertThrows accepts this exact type or a subtype; its msgkey names the reason rather
        // than a translated text.
        val cashOff = assertThrows(KnownStringReceiptException::class.java) {
            posDeps.posSessionManager.fundsOut(BigDecimal("10.00"), ReceiptLine.Type.CASH_OTHER_OUT, "bank")
        }
        assertEquals("error_cash_disabled", cashOff.msgkey)
    }
}
