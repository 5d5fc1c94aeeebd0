/*
 * Sets up the QR payment SDK once and exposes its managers through the companion object. The
 * public init builds location, app info, analytics and a global context, then passes them to the
 * second init. Under a lock, that init creates and starts the activation and transaction managers,
 * creates the info provider and payment storage, and registers them with four analytics reporters
 * in the global context under KeyTags. It stores the delegate last, so init must finish before
 * activationManager or transactionManager is read.
 */
package com.zalsavel.android.qrc.venmo

import android.content.Context

import com.zalsavel.android.commons.thread.EventsLoop
import com.zalsavel.android.commons.util.ExternalConfig
import com.zalsavel.android.commons.util.Log
import com.zalsavel.android.qrc.activation.QrcActivationManager
import com.zalsavel.android.qrc.activation.QrcActivationManagerInternal
import com.zalsavel.android.qrc.activation.create
import com.zalsavel.android.qrc.analytics.ActivationAnalyticsReporter
import com.zalsavel.android.qrc.analytics.PaymentInfoAnalyticsReporter
import com.zalsavel.android.qrc.analytics.RefundAnalyticsReporter
import com.zalsavel.android.qrc.analytics.TransactionAnalyticsReporter
import com.zalsavel.android.qrc.model.QrcPaymentType
import com.zalsavel.android.qrc.storage.ActivationStorage
import com.zalsavel.android.qrc.storage.PaymentStorage
import com.zalsavel.android.qrc.storage.create
import com.zalsavel.android.qrc.transaction.QrcTransactionManager
import com.zalsavel.android.qrc.transaction.QrcTransactionManagerInternal
import com.zalsavel.android.qrc.transaction.create
import com.zalsavel.android.qrc.venmo.activation.VenmoQrcInfoProvider
import com.zalsavel.android.qrc.venmo.activation.create
import com.zalsavel.payments.android.analytics.Analytics
import com.zalsavel.payments.android.analytics.Gdp
import com.zalsavel.payments.android.analytics.Herd
import com.zalsavel.payments.android.core.AppInfo
import com.zalsavel.payments.android.core.LocationInfoController
import com.zalsavel.payments.android.core.create
import com.torlatro.android.sdk.core.auth.MerchantConfig
import com.torlatro.android.sdk.core.context.KeyTag
import com.torlatro.android.sdk.core.context.TorlatroGlobalContext

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

/**
 * Public surface: the two managers, plus the SDK version as a code and a name.
 */
interface VenmoQrcSDK {

    val activationManager: QrcActivationManager

    val transactionManager: QrcTransactionManager

    val versionCode: Int

    val versionName: String

    /**
     * The companion object is used to initialize the sdk.
     * Initialization happens only once; later init calls are ignored.
     */
    companion object Instance : VenmoQrcSDK {
        /**
         * Builds the shared dependencies: a location controller started at once, app info tied to
         * uniqueDeviceId, and analytics that send through the Gdp and Herd adapters with the
         * merchant's user config state.
         */
        fun init(
            context: Context,
            merchantConfig: MerchantConfig,
            uniqueDeviceId: String,
            okHttpClient: OkHttpClient,
            config: ExternalConfig
        ) {
            val locationInfo = LocationInfoController(context).apply { start() }
            val appInfo = AppInfo.create(context, uniqueDeviceId)
            val analytics = Analytics.Builder(context)
                .adapter(Gdp.Adapter.create(merchantConfig.userConfigState, appInfo))
                .adapter(Herd.Adapter.create(merchantConfig.userConfigState, appInfo))
                .interval(0, TimeUnit.HOURS)
                .build()

            // The fresh global context builder is filled by the second init.
            val globalContext = TorlatroGlobalContext.initialize()
            init(
                context = context,
                merchantConfig = merchantConfig,
                okHttpClient = okHttpClient,
                locationInfo = locationInfo,
                analytics = analytics,
                appInfo = appInfo,
                globalContext = globalContext,
                config = config
            )
        }

        /**
         * Takes every dependency ready-made, so callers can supply their own; config defaults to
         * an empty ExternalConfig object.
         */
        fun init(
            context: Context,
            merchantConfig: MerchantConfig,
            okHttpClient: OkHttpClient,
            locationInfo: LocationInfoController,
            analytics: Analytics,
            appInfo: AppInfo,
            globalContext: TorlatroGlobalContext.Builder,
            config: ExternalConfig = object : ExternalConfig {}
        ) {
            // Locking the companion and checking the delegate inside the lock means concurrent
            // callers build the managers only once, and any later call returns here. Objects the
            // public overload builds before this point are still created on every call.
            synchronized(VenmoQrcSDK.Instance) {
                if (::delegate.isInitialized) return

                val eventsLoop = EventsLoop.venmoQrc
                val log = Log.venmoQrc
                var paymentType: QrcPaymentType = QrcPaymentType.Venmo
                // The name is taken before the override below, so every KeyTag carries the Venmo
                // name even when paymentType becomes PayPal.
                var paymentTypeName = paymentType.toString()
                // When this flag is true, managers, storage and reporters are built for PayPal;
                // with the default false they stay Venmo.
                if (config.getBoolean("VenmoQrc: Simulate UI for US user", false)) {
                    paymentType = QrcPaymentType.PayPal
                }

                // Activation state is kept in storage under this name. The manager receives Start
                // before registration, so it is already running when looked up.
                val activationManager = ActivationStorage.create(context, "zalsavel-venmo-qrc-sdk")
                    .let { storage ->
                        QrcActivationManagerInternal.create(
                            paymentType = paymentType,
                            merchantConfig = merchantConfig,
                            storage = storage,
                            okHttpClient = okHttpClient,
                            locationInfo = locationInfo,
                            eventsLoop = eventsLoop,
                            log = log
                        )
                    }.also { it.action(QrcActivationManagerInternal.Action.Start) }

                // TransactionFactory bundles the payment type and shared services; the manager
                // built from it is started like the activation manager.
                val transactionManager =
                    TransactionFactory(
                        paymentType,
                        merchantConfig,
                        okHttpClient,
                        locationInfo,
                        appInfo,
                        analytics,
                        eventsLoop,
                        log
                    ).let { factory ->
                        QrcTransactionManagerInternal.create(
                            merchantConfig = merchantConfig,
                            factory = factory,
                            eventsLoop = eventsLoop,
                            log = log
                        )
                    }
                    .also {
                        it.action(QrcTransactionManagerInternal.Action.Start)
                    }

                val venmoQrcInfoProvider = VenmoQrcInfoProvider.create(context)

                // Payment storage is scoped by payment type and merchant config.
                val paymentStorage = PaymentStorage.create(
                    paymentType = paymentType,
                    context = context,
                    merchantConfig = merchantConfig
                )

                // Registers the SDK components in the global context
                globalContext
                    .single(
                        KeyTag(
                            QrcActivationManager::class.java,
                            paymentTypeName
                        )
                    ) { activationManager.publicApi }
                // Single entries hand out the instances built above, so lookups share the started
                // managers through their publicApi rather than the internal objects.
                globalContext
                    .single(
                        KeyTag(
                            QrcTransactionManager::class.java,
                            paymentTypeName
                        )
                    ) { transactionManager.publicApi }
                globalContext
                    .single(
                        KeyTag(
                            VenmoQrcInfoProvider::class.java,
                            paymentTypeName
                        )
                    ) { venmoQrcInfoProvider }
                globalContext
                    .single(
                        KeyTag(
                            PaymentStorage::class.java,
                            paymentTypeName
                        )
                    ) { paymentStorage }
                // Analytics reporters
                globalContext
                    .factory(
                        KeyTag(
                            TransactionAnalyticsReporter::class.java,
                            paymentTypeName
                        )
                    ) { TransactionAnalyticsReporter(paymentType, appInfo, analytics) }
                // Each reporter factory builds a reporter from the same paymentType, appInfo and
                // analytics; only the key class differs.
                globalContext
                    .factory(
                        KeyTag(
                            ActivationAnalyticsReporter::class.java,
                            paymentTypeName
                        )
                    ) { ActivationAnalyticsReporter(paymentType, appInfo, analytics) }
                globalContext
                    .factory(
                        KeyTag(
                            PaymentInfoAnalyticsReporter::class.java,
                            paymentTypeName
                        )
                    ) { PaymentInfoAnalyticsReporter(paymentType, appInfo, analytics) }
                globalContext
                    .factory(
                        KeyTag(
                            RefundAnalyticsReporter::class.java,
                            paymentTypeName
                        )
                    ) { RefundAnalyticsReporter(paymentType, appInfo, analytics) }

                // Assigned last inside the lock, so isInitialized turns true only after every
                // registration, and the getters below see a complete delegate.
                delegate = VenmoQrcSDKDelegate(transactionManager, activationManager)
            }
        }

        /**
         * Reading before init throws UninitializedPropertyAccessException from the lateinit
         * delegate.
         */
        override val activationManager: QrcActivationManager
            get() = delegate.activationManager.publicApi

        override val transactionManager: QrcTransactionManager
            get() = delegate.transactionManager.publicApi

        /**
         * The version values are compile-time constants, so they can be read before init.
         */
        override val versionCode: Int
            get() = versionCodeValue

        override val versionName: String
            get() = versionNameValue

        private const val versionNameValue = "1.36.8"
        private const val versionCodeValue = 13608
        /**
         * Written only inside init's synchronized block.
         */
        private lateinit var delegate: VenmoQrcSDKDelegate
    }
}
