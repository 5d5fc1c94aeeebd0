/*
 * Configures the PayPal QR-code feature. It pulls the user and network modules from the register
 * and builds a dedicated OkHttp client with a user-service interceptor. It then registers storage,
 * info providers, analytics reporters and activation and transaction modules into the global
 * context initializer. Calls must come in order: setup fills userModule and networkModule, then
 * internalInit builds qrcHttpClient and runs init, and everything else depends on both. The
 * remaining overrides map each PayPalQrcAction to its prerequisites, its normal or dev-mode
 * screen, or, for a transaction lookup, a headless retrieval result.
 */
package com.torlatro.sdk.feature.qrc.paypal

import android.content.Context
import androidx.fragment.app.Fragment
import com.torlatro.sdk.analytics.Analytics
import com.torlatro.sdk.commons.network.Scope
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.ExternalConfig
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.core.ModuleStore
import com.torlatro.sdk.core.Register
import com.torlatro.sdk.core.auth.AuthStateProvider
import com.torlatro.sdk.core.auth.MerchantConfig
import com.torlatro.sdk.core.auth.ServiceProvider
import com.torlatro.sdk.core.context.KeyTag
import com.torlatro.sdk.core.context.TorlatroGlobalContext
import com.torlatro.sdk.core.log.Loggable
import com.torlatro.sdk.core.log.loggable
import com.torlatro.sdk.core.network.NetworkModule
import com.torlatro.sdk.core.os.LocationInfoController
import com.torlatro.sdk.core.payment.PaymentTypeValidator
import com.torlatro.sdk.core.permission.Prerequisite
import com.torlatro.sdk.core.user.UserModule
import com.torlatro.sdk.feature.qrc.HttpClientFeature
import com.torlatro.sdk.feature.qrc.activation.QrcActivationModule
import com.torlatro.sdk.feature.qrc.analytics.ActivationAnalyticsReporter
import com.torlatro.sdk.feature.qrc.analytics.HerdAnalyticsReporter
import com.torlatro.sdk.feature.qrc.analytics.PaymentInfoAnalyticsReporter
import com.torlatro.sdk.feature.qrc.analytics.RefundAnalyticsReporter
import com.torlatro.sdk.feature.qrc.analytics.TransactionAnalyticsAdapter
import com.torlatro.sdk.feature.qrc.analytics.TransactionAnalyticsReporter
import com.torlatro.sdk.feature.qrc.model.QrcPaymentType
import com.torlatro.sdk.feature.qrc.network.QrcRetrievePaymentResult
import com.torlatro.sdk.feature.qrc.paypal.devmode.payment.DevModePayPalQrcPaymentContainer
import com.torlatro.sdk.feature.qrc.paypal.devmode.refund.DevModePayPalQrcRefundContainer
import com.torlatro.sdk.feature.qrc.paypal.activation.PayPalQrcInfoProvider
import com.torlatro.sdk.feature.qrc.paypal.payment.PayPalQrcPaymentInfoProvider
import com.torlatro.sdk.feature.qrc.paypal.refund.toPayPalQrcRetrieveFailureReason
import com.torlatro.sdk.feature.qrc.paypal.ui.PayPalQrcRetrieveResult
import com.torlatro.sdk.feature.qrc.paypal.ui.activation.PayPalQrcActivationContainer
import com.torlatro.sdk.feature.qrc.paypal.ui.payment.PayPalQrcPaymentContainer
import com.torlatro.sdk.feature.qrc.paypal.ui.refund.PayPalQrcRefundContainer
import com.torlatro.sdk.feature.qrc.refund.RefundModule
import com.torlatro.sdk.feature.qrc.storage.ActivationStorage
import com.torlatro.sdk.feature.qrc.storage.PaymentStorage
import com.torlatro.sdk.feature.qrc.transaction.QrcTransactionInfoInternal
import com.torlatro.sdk.feature.qrc.transaction.QrcTransactionInternal
import com.torlatro.sdk.feature.qrc.transaction.QrcTransactionModule
import com.torlatro.sdk.feature.qrc.ui.payment.toQrcPaymentPayload
import com.torlatro.sdk.feature.qrc.analytics.create
import com.torlatro.sdk.feature.qrc.paypal.activation.create
import com.torlatro.sdk.feature.qrc.paypal.payment.create
import com.torlatro.sdk.feature.qrc.storage.create
import com.torlatro.sdk.feature.qrc.transaction.create
import com.torlatro.sdk.features.Action
import com.torlatro.sdk.features.DevModeFeature
import com.torlatro.sdk.features.FeatureConf
import com.torlatro.sdk.interceptors.UserServiceInterceptor
import com.torlatro.sdk.meta.AppInfo
import com.torlatro.android.entities.PaymentType
import okhttp3.OkHttpClient
import java.util.UUID

/**
 * Extends HttpClientFeature, whose httpClient the companion supplies; the companion itself
 * implements this interface, so it is the feature instance.
 */
interface PayPalQrcFeature : HttpClientFeature {

    /**
     * Acts as the single implementation of the feature, its configuration and its dev-mode
     * variant, with logging delegated to a loggable tagged with the feature name. Because it is a
     * singleton, every lateinit field below is state shared across the process.
     */
    companion object Configuration : PayPalQrcFeature, FeatureConf, DevModeFeature, Loggable by "PayPalQrcFeature".loggable() {

        /**
         * Appears in every IllegalArgumentException message below, so a rejected action reports
         * which feature refused it.
         */
        override val ID: String = "PayPalQRC"

        /**
         * Assigned only by internalInit; reading it earlier, directly or through httpClient,
         * throws UninitializedPropertyAccessException. The transaction factory, the activation and
         * transaction modules and headless lookups all use it.
         */
        lateinit var qrcHttpClient: OkHttpClient

        override val httpClient: OkHttpClient
            get() = qrcHttpClient

        /**
         * Set by setup and read only by internalInit to get a client builder.
         */
        private lateinit var networkModule: NetworkModule
        /**
         * Set by setup and read by init and by the lambdas it registers, which read it each time
         * they run.
         */
        lateinit var userModule: UserModule

        /**
         * Must run before internalInit. Both lookups fail fast with IllegalStateException instead
         * of leaving a lateinit unset, so a missing module surfaces here rather than at first use.
         */
        override fun setup(register: Register) {
            // Only a Register that is also a ModuleStore can supply modules; any other
            // implementation is rejected.
            val moduleStore = (register as? ModuleStore) ?: throw IllegalStateException("Register is not implemented correctly.")
            userModule = moduleStore.fetch(UserModule::class.java) as? UserModule
                ?: throw IllegalStateException("No module found for: ${UserModule::class.java}")
            networkModule = moduleStore.fetch(NetworkModule::class.java) as? NetworkModule
                ?: throw IllegalStateException("No module found for: ${NetworkModule::class.java}")
        }

        /**
         * start and stop do nothing; all wiring happens in setup and internalInit.
         */
        override fun start() {
        }

        override fun stop() {
        }

        /**
         * Builds the feature client, then passes the shared collaborators to init.
         */
        override fun internalInit(
            context: Context,
            serviceProvider: ServiceProvider,
            authProvider: MerchantConfig,
            authStateProvider: AuthStateProvider,
            locationInfoProvider: LocationInfoController,
            analytics: Analytics,
            appInfo: AppInfo,
            useSandbox: Boolean,
            keepOpen: Boolean,
            demoMode: ExternalConfig?,
            initializer: TorlatroGlobalContext.Initializer,
        ) {
            // Each run builds a fresh client from the network module's builder and adds
            // UserServiceInterceptor, so requests from this feature pass through it. The
            // assignment happens even when init returns early, and the factory lambdas read the
            // property when invoked, so they pick up the newest client.
            qrcHttpClient = networkModule.builder
                .addInterceptor(UserServiceInterceptor(serviceProvider))
                .build()

            init(context, locationInfoProvider, analytics, appInfo, initializer)
        }

        /**
         * Registers the feature's objects at most once: the delegate check and assignment share
         * one lock.
         */
        private fun init(
            context: Context,
            locationInfoController: LocationInfoController,
            analytics: Analytics,
            appInfo: AppInfo,
            initializer: TorlatroGlobalContext.Initializer,
        ) {
            // Locking on the companion stops two concurrent calls from both passing the null check
            // and registering twice.
            synchronized(this) {
                // A non-null delegate means an earlier call finished. delegate is set only as the
                // last step, so if any registration below throws, the next call runs the whole
                // block again.
                if (delegate != null) {
                    return
                }
                val eventsLoop = EventsLoop.PayPalQrc
                val log = Log.PayPalQrc
                val paymentType = QrcPaymentType.PayPal

                val activationStorage = ActivationStorage.create(context, "zalsavel-paypal-qrc-sdk")

                // Builds one transaction per info. Each call makes its own PayPal
                // PaymentTypeValidator and analytics pair keyed by info.id, while the HTTP client,
                // location controller, events loop and log are shared. QrcTransactionModule
                // receives this function instead of ready-made transactions.
                val transactionFactory: (QrcTransactionInfoInternal) -> QrcTransactionInternal = { info ->
                    val paymentTypeValidator = PaymentTypeValidator.create(PaymentType.PAYPAL, userModule)
                    QrcTransactionInternal.create(
                        paymentType,
                        info,
                        paymentTypeValidator,
                        qrcHttpClient,
                        locationInfoController,
                        TransactionAnalyticsAdapter.create(
                            TransactionAnalyticsReporter.create(info.id, paymentType, appInfo, analytics),
                            HerdAnalyticsReporter.create(paymentType, analytics),
                        ),
                        eventsLoop,
                        log
                    )
                }
                // These three objects are built once, right here, and the single registrations
                // below return these same instances on every lookup.
                val infoProvider = PayPalQrcInfoProvider.create(userModule, context)
                val paymentInfoProvider = PayPalQrcPaymentInfoProvider.create(userModule, context)
                val paymentStorage = PaymentStorage.create(paymentType, context, userModule)
                // Every KeyTag below pairs a class with this string, so a lookup must give both
                // the class and the PayPal payment type's string form.
                val reference = paymentType.toString()

                initializer.single(KeyTag(PayPalQrcPaymentInfoProvider::class.java, reference)) { _, _ -> paymentInfoProvider }
                initializer.single(KeyTag(PayPalQrcInfoProvider::class.java, reference)) { _, _ -> infoProvider }
                initializer.single(KeyTag(PaymentStorage::class.java, reference)) { _, _ -> paymentStorage }

                // Each factory builds a new reporter on every call. The first parameter must be
                // the UUID of the flow being reported, and the cast throws if that value is not a
                // UUID.
                initializer.factory(KeyTag(TransactionAnalyticsReporter::class.java, reference)) { _, params ->
                    TransactionAnalyticsReporter.create(params.elementAt(0, UUID::class.java) as UUID, paymentType, appInfo, analytics)
                }

                initializer.factory(KeyTag(ActivationAnalyticsReporter::class.java, reference)) { _, params ->
                    ActivationAnalyticsReporter.Companion_2.create(params.elementAt(0, UUID::class.java) as UUID, paymentType, appInfo, analytics)
                }

                initializer.factory(KeyTag(PaymentInfoAnalyticsReporter::class.java, reference)) { _, params ->
                    PaymentInfoAnalyticsReporter.create(params.elementAt(0, UUID::class.java) as UUID, paymentType, appInfo, analytics)
                }

                initializer.factory(KeyTag(RefundAnalyticsReporter::class.java, reference)) { _, params ->
                    RefundAnalyticsReporter.create(params.elementAt(0, UUID::class.java) as UUID, paymentType, appInfo, analytics)
                }

                // Builds a new activation module per lookup, reading userModule.userInfo and
                // qrcHttpClient at that moment rather than at registration.
                initializer.factory(KeyTag(QrcActivationModule::class.java, reference)) { _, _ ->
                    QrcActivationModule(paymentType, userModule.userInfo, activationStorage, qrcHttpClient, locationInfoController)
                }

                // Likewise builds a new transaction module per lookup and gives it
                // transactionFactory so it can create transactions on demand.
                initializer.factory(KeyTag(QrcTransactionModule::class.java, reference)) { _, _ ->
                    QrcTransactionModule(userModule, qrcHttpClient, transactionFactory)
                }

                // Assigned last, after every registration, so a non-null value marks a completed
                // init.
                delegate = PayPalQrcFeatureDelegate()
            }
        }

        /**
         * Refund is the only action that needs elevated authentication, with the Refund scope.
         * Payment and refund also need location permission and the location system feature, while
         * activation and transaction lookup need only network and a granted Payment scope. Any
         * other action throws.
         */
        override fun requirements(action: Action): List<Prerequisite> = when (action) {
            is PayPalQrcAction.Refund -> listOf(
                Prerequisite.SystemFeature.Network,
                Prerequisite.Authentication.Elevated(Scope.Refund),
                Prerequisite.Permission.Location,
                Prerequisite.SystemFeature.Location,
            )
            is PayPalQrcAction.Payment -> listOf(
                Prerequisite.SystemFeature.Network,
                Prerequisite.Authentication.Granted(Scope.Payment),
                Prerequisite.Permission.Location,
                Prerequisite.SystemFeature.Location,
            )
            is PayPalQrcAction.Activation -> listOf(
                Prerequisite.SystemFeature.Network,
                Prerequisite.Authentication.Granted(Scope.Payment),
            )
            is PayPalQrcAction.Transaction -> listOf(
                Prerequisite.SystemFeature.Network,
                Prerequisite.Authentication.Granted(Scope.Payment),
            )
            else -> throw IllegalArgumentException("$ID feature can't handle action: $action")
        }

        /**
         * Dev mode drops the network and location checks: refund and payment need nothing, and
         * activation needs only the granted Payment scope. Transaction is not listed here, so it
         * reaches the else branch and throws.
         */
        override fun devModeRequirements(action: Action): List<Prerequisite> = when (action) {
            is PayPalQrcAction.Refund -> emptyList()
            is PayPalQrcAction.Payment -> emptyList()
            is PayPalQrcAction.Activation -> listOf(
                Prerequisite.Authentication.Granted(Scope.Payment),
            )
            else -> throw IllegalArgumentException("$ID feature can't handle action: $action")
        }

        /**
         * Transaction has no screen and throws here; it is answered only through headless.
         */
        override fun screen(action: Action): Fragment = when (action) {
            is PayPalQrcAction.Payment -> PayPalQrcPaymentContainer()
            is PayPalQrcAction.Refund -> PayPalQrcRefundContainer()
            is PayPalQrcAction.Activation -> PayPalQrcActivationContainer.newInstance()
            else -> throw IllegalArgumentException("$ID feature can't handle action: $action")
        }

        /**
         * Payment and refund use dev-mode containers, while activation uses the same container in
         * both modes.
         */
        override fun devModeScreen(action: Action): Fragment = when (action) {
            is PayPalQrcAction.Payment -> DevModePayPalQrcPaymentContainer()
            is PayPalQrcAction.Refund -> DevModePayPalQrcRefundContainer()
            is PayPalQrcAction.Activation -> PayPalQrcActivationContainer.newInstance()
            else -> throw IllegalArgumentException("$ID feature can't handle action: $action")
        }

        /**
         * Only a Transaction action gets its own headless result, fetched with action.referenceId;
         * every other action falls back to the FeatureConf default. For example, a Completed
         * retrieval becomes PayPalQrcRetrieveResult.Completed carrying a payload built with that
         * same referenceId.
         */
        override suspend fun headless(action: Action): Any? =
            if (action is PayPalQrcAction.Transaction) {
                // Creates a new RefundModule on the feature client for each call, so internalInit
                // must already have run.
                val refundModule = RefundModule(qrcHttpClient, QrcPaymentType.PayPal)
                when (val result = refundModule.retrievePayment(action.referenceId)) {
                    is QrcRetrievePaymentResult.Completed ->
                        PayPalQrcRetrieveResult.Completed(
                            result.payment.toQrcPaymentPayload(
                                action.referenceId
                            )
                        )
                    is QrcRetrievePaymentResult.Failed -> PayPalQrcRetrieveResult.Failed(result.reason.toPayPalQrcRetrieveFailureReason())
                    // A null retrieval result goes to the default headless handling instead of
                    // being reported as a failure.
                    null -> super<FeatureConf>.headless(action)
                }
            } else {
                super<FeatureConf>.headless(action)
            }
    }
}
