/*
 * Builds the Android set of app-wide services. A subclass supplies the Application, and from it
 * this class derives config, strings, assets, the key store, the API wrapper and two SQLDelight
 * databases. Most services are lazy, so nothing reads the Application until first use, while the
 * manager objects are created as soon as the instance is built. Both databases pass through
 * wrapDriver, which can add SQL logging. The sync database also runs its own upgrade steps before
 * the generated migrations.
 */
package eu.dalmedex.pretixpos.dependencies

import android.app.Application
import android.database.SQLException
import android.os.Build
import android.os.Environment
import android.util.Log

import androidx.sqlite.db.SupportSQLiteDatabase

import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.driver.android.AndroidSqliteDriver

import eu.dalmedex.libpretixnfc.android.platform.AndroidKeyStore
import eu.dalmedex.libpretixnfc.platform.HardwareBackedKeyStore
import eu.dalmedex.libpretixsync.SentryInterface
import eu.dalmedex.libpretixsync.api.HttpClientFactory
import eu.dalmedex.libpretixsync.sqldelight.AndroidUtilDateAdapter
import eu.dalmedex.libpretixsync.sqldelight.BigDecimalAdapter
import eu.dalmedex.libpretixsync.sqldelight.Migrations
import eu.dalmedex.libpretixsync.sync.FileStorage
import eu.dalmedex.pretixpos.database.TaxRateBigDecimalAdapter
import eu.dalmedex.pretixpos.database.TimestampAdapter
import eu.dalmedex.pretixpos.database.UuidAdapter
import eu.dalmedex.pretixpos.database.createLogDatabase
import eu.dalmedex.pretixpos.database.createSyncDatabase
import eu.dalmedex.pretixpos.platform.AndroidAppConfig
import eu.dalmedex.pretixpos.platform.AndroidFileStorage
import eu.dalmedex.pretixpos.platform.AndroidHttpClientFactory
import eu.dalmedex.pretixpos.platform.AndroidSentryImplementation
import eu.dalmedex.pretixpos.platform.AndroidStringProvider
import eu.dalmedex.pretixpos.platform.AppConfig
import eu.dalmedex.pretixpos.platform.LogSqliteDriver
import eu.dalmedex.pretixpos.platform.SignatureProviderHolder
import eu.dalmedex.pretixpos.pos.AssetProvider
import eu.dalmedex.pretixpos.pos.CashierManager
import eu.dalmedex.pretixpos.pos.CheckInManager
import eu.dalmedex.pretixpos.pos.EventManager
import eu.dalmedex.pretixpos.pos.ItemManager
import eu.dalmedex.pretixpos.pos.OrderManager
import eu.dalmedex.pretixpos.pos.DalmedexApiWrapper
import eu.dalmedex.pretixpos.pos.QuestionManager
import eu.dalmedex.pretixpos.pos.SettingsManager
import eu.dalmedex.pretixpos.pos.StringProvider
import eu.dalmedex.pretixpos.sqldelight.log.LogDatabase
import eu.dalmedex.pretixpos.sqldelight.sync.SyncDatabase
import eu.dalmedex.pretixpos.ui.hardware.SignatureProviderHolderImpl
import eu.dalmedex.pretixpos.ui.hardware.stripeterminal.EventDispatcher
import eu.dalmedex.pretixpos.ui.presentation.CustomerDisplayManager
import eu.dalmedex.pretixpos.utils.getAcceptedLanguageHeaderValue

import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.InputStream

import io.sentry.Breadcrumb
import io.sentry.Sentry

abstract class AndroidPosDependencies : PosDependencies() {
    /**
     * Read only inside lazy initializers and method bodies. A subclass property isn't set yet
     * while this constructor runs, so none of the eager fields below read it.
     */
    abstract val application: Application

    override val appConfig: AppConfig by lazy { AndroidAppConfig(application) }

    /**
     * Eager, but application is only read when open is called, so building this object doesn't
     * need the subclass to have set application yet. The asset manager throws if fileName isn't
     * among the assets.
     */
    override val assetProvider: AssetProvider = object: AssetProvider {
        override fun open(fileName: String): InputStream {
            return application.assets.open(fileName)
        }
    }

    override val stringProvider: StringProvider by lazy { AndroidStringProvider(application) }

    override val keyStore: HardwareBackedKeyStore by lazy { AndroidKeyStore(application) }

    /**
     * Needs appConfig and httpClientFactory, so first access here also creates them. The
     * Accept-Language value is computed once at that moment and then kept.
     */
    override val dalmedexApiWrapper: DalmedexApiWrapper by lazy {
        DalmedexApiWrapper(
            appConfig,
            httpClientFactory,
            getAcceptedLanguageHeaderValue()
        )
    }

    /**
     * Stored in the file remotetxqueue. It has no AfterVersion callbacks, so an upgrade runs only
     * the generated schema migrations.
     */
    override val logDb: LogDatabase by lazy {
        val schema = LogDatabase.Schema
        val schemaForCallback = LogDatabase.Schema
        val afterVersionCallback = emptyArray<AfterVersion>()

        val driver = AndroidSqliteDriver(
            schema,
            application,
            "remotetxqueue",
            callback = object : AndroidSqliteDriver.Callback(schemaForCallback, *afterVersionCallback) {
                // SQLite's foreign-key enforcement is per connection and off by default, so it is
                // switched on at every open.
                override fun onOpen(db: SupportSQLiteDatabase) {
                    db.setForeignKeyConstraintsEnabled(true)
                }
            },
        ).wrapDriver("log")
        createLogDatabase(
            driver = driver,
            timestampAdapter = TimestampAdapter(),
            uuidAdapter = UuidAdapter()
        )
    }

    override val httpClientFactory: HttpClientFactory by lazy { AndroidHttpClientFactory() }

    override val sentry: SentryInterface by lazy { AndroidSentryImplementation() }

    override val fileStorage: FileStorage by lazy { AndroidFileStorage(application) }

    override val signatureProviderHolder: SignatureProviderHolder by lazy { SignatureProviderHolderImpl(application) }

    override val db: SyncDatabase by lazy {
        val schema = SyncDatabase.Schema
        val schemaForCallback = SyncDatabase.Schema
        val afterVersionCallbackMin = Migrations.minVersionCallback
        val afterVersionResSync = Migrations.clearResourceSyncStatusCallback
        // Handing these to the Callback below makes them run inside super.onUpgrade, at the schema
        // versions they name.
        val callbacks = arrayOf(afterVersionCallbackMin, afterVersionResSync)
        val driver = AndroidSqliteDriver(
            schema,
            application,
            "default",
            callback = object : AndroidSqliteDriver.Callback(schemaForCallback,*callbacks) {
                override fun onOpen(db: SupportSQLiteDatabase) {
                    db.setForeignKeyConstraintsEnabled(true)
                    db.execSQL("PRAGMA optimize=0x10002;")
                }

                // The manual ALTERs run before super.onUpgrade. The generated migrations and the
                // AfterVersion callbacks therefore start from tables that already have these
                // columns.
                override fun onUpgrade(
                    db: SupportSQLiteDatabase,
                    oldVersion: Int,
                    newVersion: Int,
                ) {
                    if(oldVersion in 119..<122) {
                        // Add check-in columns missing in schema versions 119 to 121
                        try {
                            db.execSQL("ALTER TABLE QueuedCheckIn ADD COLUMN annulled TEXT;")
                            db.execSQL("ALTER TABLE CheckIn ADD COLUMN local_nonce TEXT;")
                            db.execSQL("ALTER TABLE CheckIn ADD COLUMN local_annulled TEXT;")
                        } catch (e: SQLException) {
                            print("Manual sql upgrade from oldVersion=$oldVersion to newVersion=$newVersion failed")
                            e.printStackTrace()
                            Sentry.addBreadcrumb(Breadcrumb().also {
                                it.message = "Migrating SyncDatabase from oldVersion=$oldVersion to newVersion=$newVersion"
                            })
                            Sentry.captureException(e)
                        }
                    }
                    super.onUpgrade(db, oldVersion, newVersion)
                    // Run optimizing short-cuts
                    db.execSQL("PRAGMA optimize;")
                }
            },
        ).wrapDriver("db")

        createSyncDatabase(
            driver = driver,
            utilDateAdapter = AndroidUtilDateAdapter(),
            bigDecimalAdapter = BigDecimalAdapter(),
            taxRateBigDecimalAdapter = TaxRateBigDecimalAdapter(),
        )
    }

    /**
     * Returns the driver unchanged unless AndroidAppConfig.debugSqlLog is set; the cast relies on
     * appConfig being the AndroidAppConfig built above. With logging on, each message goes to
     * logcat under SQLDelight-<name> and to a file in the app's external Downloads/logs folder.
     * For example, name db gives sqldelight-db-<millis>.log. Any exception during this setup falls
     * back to the plain driver.
     */
    private fun AndroidSqliteDriver.wrapDriver(name: String): SqlDriver {
        return if ((appConfig as AndroidAppConfig).debugSqlLog) {
            try {
                val path = File(application.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "logs")
                if (!path.exists()) {
                    path.mkdirs()
                }
                val file = File(path, "sqldelight-$name-${System.currentTimeMillis()}.log")
                // Opened once per driver in append mode and shared by every logged statement.
                // Flushing after each line keeps the file complete if the process stops.
                val writer = BufferedWriter(FileWriter(file, true))
                LogSqliteDriver(this) {
                    Log.d("SQLDelight-$name", it)
                    // Each line gets its thread id, so statements from different threads can be
                    // told apart.
                    val tid: Int = android.os.Process.myTid()
                    try {
                        writer.append("${System.currentTimeMillis()} $tid $it")
                        writer.newLine()
                        writer.flush()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                this
            }
        } else {
            this
        }
    }

    /**
     * Created eagerly with the instance, unlike the lazy services above.
     */
    override val cashierManager: CashierManager = CashierManager()
    override val checkInManager: CheckInManager = CheckInManager()
    override val eventManager: EventManager = EventManager()
    override val itemManager: ItemManager = ItemManager()
    override val orderManager: OrderManager = OrderManager()
    override val questionManager: QuestionManager = QuestionManager()
    override val settingsManager: SettingsManager = SettingsManager()

    /**
     * Only reachable through the Android type; PosDependencies doesn't declare it.
     */
    val customerDisplayManager = CustomerDisplayManager()

    val stripeEventDispatcher = EventDispatcher()

    override val salesChannel: String
        get() = "pretixpos"

    override val SOFTWARE_NAME: String
        get() = "dalmedexPOS Android"

    override val VERSION_NAME: String
        get() = "5.7.2"

    override val VERSION_CODE: Int
        get() = 198

    override val DEBUG: Boolean
        get() = false

    override val DEVICE_BRAND: String
        get() = Build.BRAND

    override val DEVICE_MODEL: String
        get() = Build.MODEL

    /**
     * BASE_OS exists only from API 23. On older devices, or when it is empty, the value falls back
     * to "Android".
     */
    override val OS_NAME: String
        get() = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) Build.VERSION.BASE_OS else "").ifEmpty { "Android" }

    override val OS_VERSION: String
        get() = Build.VERSION.RELEASE

    /**
     * True on API 24 and later.
     */
    override val JAVA_DATEFORMAT_XXX_SUPPORTED: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N

    /**
     * Read from the Application on every access, not cached.
     */
    override val cacheDir: File
        get() = application.cacheDir
}
