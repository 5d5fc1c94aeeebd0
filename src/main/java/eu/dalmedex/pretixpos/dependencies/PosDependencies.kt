/*
 * Declares the app-wide services and device facts that a platform subclass must supply, and builds
 * the shared services that depend only on those. objectMapper feeds actionLogger, which feeds
 * cashierSessionHolder, and these plus the abstract members feed posSessionManager. Each derived
 * service is lazy, so it is made on first access and reused afterward. The global posDeps holds
 * the active instance and must be assigned before any code reads it.
 */
package eu.dalmedex.pretixpos.dependencies

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.module.SimpleModule
import com.fasterxml.jackson.module.kotlin.registerKotlinModule

import eu.dalmedex.libpretixnfc.platform.HardwareBackedKeyStore
import eu.dalmedex.libpretixsync.SentryInterface
import eu.dalmedex.libpretixsync.api.HttpClientFactory
import eu.dalmedex.libpretixsync.serialization.JSONArrayDeserializer
import eu.dalmedex.libpretixsync.serialization.JSONArraySerializer
import eu.dalmedex.libpretixsync.serialization.JSONObjectDeserializer
import eu.dalmedex.libpretixsync.serialization.JSONObjectSerializer
import eu.dalmedex.libpretixsync.sync.FileStorage
import eu.dalmedex.pretixpos.platform.AppConfig
import eu.dalmedex.pretixpos.platform.SignatureProviderHolder
import eu.dalmedex.pretixpos.pos.AssetProvider
import eu.dalmedex.pretixpos.pos.CashierManager
import eu.dalmedex.pretixpos.pos.CashierSessionHolder
import eu.dalmedex.pretixpos.pos.CheckInManager
import eu.dalmedex.pretixpos.pos.EventManager
import eu.dalmedex.pretixpos.pos.ItemManager
import eu.dalmedex.pretixpos.pos.OrderManager
import eu.dalmedex.pretixpos.pos.DalmedexApiWrapper
import eu.dalmedex.pretixpos.pos.QuestionManager
import eu.dalmedex.pretixpos.pos.SettingsManager
import eu.dalmedex.pretixpos.pos.StringProvider
import eu.dalmedex.pretixpos.pos.SyncProgressFeedbackBus
import eu.dalmedex.pretixpos.pos.net.ActionLogger
import eu.dalmedex.pretixpos.pos.receipts.PosSessionManager
import eu.dalmedex.pretixpos.sqldelight.log.LogDatabase
import eu.dalmedex.pretixpos.sqldelight.sync.SyncDatabase

import java.io.File

import org.json.JSONArray
import org.json.JSONObject

abstract class PosDependencies {
    abstract val VERSION_NAME: String
    abstract val VERSION_CODE: Int
    abstract val SOFTWARE_NAME: String
    abstract val DEBUG: Boolean
    abstract val DEVICE_BRAND: String
    abstract val DEVICE_MODEL: String
    abstract val OS_NAME: String
    abstract val OS_VERSION: String
    abstract val JAVA_DATEFORMAT_XXX_SUPPORTED: Boolean
    abstract val salesChannel: String
    abstract val appConfig: AppConfig
    abstract val assetProvider: AssetProvider
    abstract val stringProvider: StringProvider
    abstract val keyStore: HardwareBackedKeyStore
    abstract val dalmedexApiWrapper: DalmedexApiWrapper
    abstract val logDb: LogDatabase
    abstract val httpClientFactory: HttpClientFactory
    abstract val sentry: SentryInterface
    abstract val fileStorage: FileStorage
    abstract val signatureProviderHolder: SignatureProviderHolder
    abstract val db: SyncDatabase
    abstract val settingsManager: SettingsManager
    abstract val orderManager: OrderManager
    abstract val checkInManager: CheckInManager
    abstract val itemManager: ItemManager
    abstract val cashierManager: CashierManager
    abstract val eventManager: EventManager
    abstract val questionManager: QuestionManager

    /**
     * Open, so a subclass can supply its own. By default, first access builds it and forces every
     * member passed in, including the log and sync databases, the API wrapper,
     * cashierSessionHolder and actionLogger.
     */
    open val posSessionManager: PosSessionManager by lazy {
        PosSessionManager(
            fileStorage = fileStorage,
            stringProvider = stringProvider,
            logDb = logDb,
            conf = appConfig,
            apiWrapper = dalmedexApiWrapper,
            csh = cashierSessionHolder,
            actionLogger = actionLogger,
            sph = signatureProviderHolder,
            db = db,
            sentry = sentry,
        )
    }
    /**
     * Shares the single actionLogger instance with posSessionManager.
     */
    open val cashierSessionHolder: CashierSessionHolder by lazy {
        CashierSessionHolder(actionLogger)
    }

    /**
     * Routes org.json JSONObject and JSONArray through the library's own serializers. It also adds
     * Kotlin support for constructor parameters and default values. JSON properties with no
     * matching field are ignored instead of failing deserialization.
     */
    val objectMapper: ObjectMapper by lazy {
        val mapper = ObjectMapper()

        val module = SimpleModule().apply {
            addDeserializer(JSONObject::class.java, JSONObjectDeserializer())
            addDeserializer(JSONArray::class.java, JSONArrayDeserializer())
            addSerializer(JSONObject::class.java, JSONObjectSerializer())
            addSerializer(JSONArray::class.java, JSONArraySerializer())
        }
        mapper.registerModule(module)
        mapper.registerKotlinModule()
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
        mapper
    }
    /**
     * Writes through logDb, so its first use also opens that database.
     */
    val actionLogger: ActionLogger by lazy {
        ActionLogger(
            logDb = logDb,
            objectMapper = objectMapper,
        )
    }

    /**
     * Created eagerly with the instance, not lazily.
     */
    val syncProgressFeedbackBus = SyncProgressFeedbackBus()

    abstract val cacheDir: File

    /**
     * Empty by default; subclasses may override it for start-up work.
     */
    open fun init() {}
}

/**
 * Reading this before it is assigned throws UninitializedPropertyAccessException. Use
 * isPosDepsInitialized when the order of calls isn't certain.
 */
lateinit var posDeps: PosDependencies

fun isPosDepsInitialized(): Boolean = ::posDeps.isInitialized
