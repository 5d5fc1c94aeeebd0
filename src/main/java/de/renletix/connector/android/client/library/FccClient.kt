package de.renletix.connector.android.client.library

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build
import android.os.IBinder
import android.util.Log

import de.renletix.connector.android.client.library.aidl.IJsonFccAndroid
import de.renletix.connector.android.client.library.api.impl.FccAndroidImpl

class FccClient {

    private var clientIntent : Intent? = null

    private var  serviceConnection: ServiceConnection? = null

    // Flag indicating whether a call to bindService() was successful
    // and stop() has not been called since.
    private var bindSuccess: Boolean = false


    /**
     * Bind to the renletix cloud connector client service in order to set up a binder for the Fcc interface.
     * Make sure the application context is set correctly over the [FccClientContextProvider] before calling this.
     * Also make sure to call the start function only within an activity or fragment in order to not
     * break Android default behaviour in how it starts a service.
     * @param clientApi which is called to send back the client api or if any error was raised.
     */
    fun start(clientApi: FccClientStartCallback) {
        Log.i(TAG, "Start FccClient.")
        // retrieve application context with help of FccClientProvider
        val context = FccClientContextProvider.getApplicationContext()
        // startServiceIfPossible has already reported the error through the callback, so nothing
        // more is sent here.
        val explicitIntent = startServiceIfPossible(context, clientApi) ?: run {
            Log.w(TAG, "Fcc service intent is null")
            return
        }
        // create service connection to bind to renletix cloud connector service
        val serviceConnection = object : ServiceConnection {
            override fun onServiceConnected(className: ComponentName,
                                            binder: IBinder) {
                // use binder to create service interface
                val service = IJsonFccAndroid.Stub.asInterface(binder)
                // When no interface is created, neither onSuccess nor onError is delivered for
                // this start.
                service ?: run {
                    Log.w(TAG, "Fcc service has been connected but binder was not created.")
                    return
                }
                // once the connection has been established and binder is ready,
                // no longer needs to go further
                // and prepare for sending messages to FccClient app.

                clientApi.onSuccess(FccAndroidImpl(service))
                Log.i(TAG, "Fcc service has been connected.")
            }

            // The binding stays registered, so Android may call onServiceConnected again later and
            // deliver a second onSuccess.
            override fun onServiceDisconnected(className: ComponentName) {
                Log.i(TAG, "Fcc service has been disconnected")
                clientApi.onError(FccClientError.SERVICE_DISCONNECTED)
            }
        }
        // The service was started without this extra; only the bind intent carries it.
        explicitIntent.putExtra(USE_JSON_SERIALIZER_ARG, true)
        // use bind service instead start service, because we want to use the binder to created
        // the api interface between client and service.
        // Use BIND_IMPORTANT to raise the importance of remote service.
        bindSuccess = context.bindService(
            explicitIntent,
            serviceConnection,
            Context.BIND_IMPORTANT)
        this.serviceConnection = serviceConnection
        when (bindSuccess) {
            false -> {
                Log.e(TAG, "There was a problem to bind the fcc service.")
                clientApi.onError(FccClientError.SERVICE_BIND)
            }
            else -> {
                // now wait for onServiceConnected to be called...
            }
        }
    }

    /**
     * Stop service if possible.
     */
    fun stop() {
        // Nothing is unbound or stopped unless a bind succeeded since the last stop.
        if (!bindSuccess) return
        val context = FccClientContextProvider.getApplicationContext()
        // Unbind comes first; a started and bound service ends only once it is both unbound and
        // stopped.
        serviceConnection?.let{context.unbindService(it)} // unbind to release service
        clientIntent?.let { context.stopService(it) } // stop service
        // Clearing the connection and flag makes a repeated stop() a no-op.
        serviceConnection = null;
        bindSuccess = false;
    }

    /**
     * The market scheme opens the store app; the web page is the fallback, and a second
     * ActivityNotFoundException reaches the caller.
     */
    fun requestAppInstallation(context: Context) {
        try {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=de.renletix.connector.android.client")
                ).apply {
                    // Required because the context may be an application context rather than an
                    // activity.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
            )
        } catch (e: ActivityNotFoundException) {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=de.renletix.connector.android.client")
                ).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
            )
        }
    }

    /**
     * Only checks that some service answers the action; nothing is started or bound.
     */
    fun isRenletixCloudConnectorInstalled(context: Context): Boolean {
        return getListOfServices(context, createServiceIntent(context)).isNotEmpty()
    }

    private fun startServiceIfPossible(context: Context, callback: FccClientStartCallback): Intent? {
        val serviceIntent = createServiceIntent(context)
        val listOfServices = getListOfServices(context, serviceIntent)
        if (listOfServices.isEmpty()) {
            Log.w(TAG, "FccClient app is not installed.")
            callback.onError(FccClientError.APP_MISSING)
            return null
        }
        // at least one service was found and retrieve the first service
        val explicitIntent = createExplicitIntent(serviceIntent, listOfServices[0])
        // Stored before the start attempt; stop() uses it only after a successful bind.
        clientIntent = explicitIntent
        startService(context, explicitIntent) ?: return run {
            val clientError = FccClientError.SERVICE_START
            Log.e(TAG, clientError.message)
            callback.onError(clientError)
            null
        }
        // return the explicit service intent, in order to bind afterwards
        return explicitIntent
    }

    private fun getListOfServices(context: Context, serviceIntent: Intent): List<ResolveInfo> =
        context.
        packageManager.
        queryIntentServices(serviceIntent, 0)

    /**
     * An implicit intent like this is only used for lookup; bindService needs an explicit
     * component.
     */
    private fun createServiceIntent(context: Context): Intent =
        Intent(context.getString(R.string.intent_action))

    /**
     * Mutates and returns the same intent instance, so the explicit component also ends up on the
     * stored intent.
     */
    private fun createExplicitIntent(serviceIntent: Intent,
                                     resolveInfo: ResolveInfo): Intent =
        serviceIntent.apply {
            val packageName = resolveInfo.serviceInfo.packageName
            val serviceName = resolveInfo.serviceInfo.name
            component = ComponentName(packageName, serviceName)
        }

    private fun startService(context: Context, serviceIntent: Intent): ComponentName? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Since Android O background apps may not call startService; the started service must
            // then call startForeground promptly.
            context.startForegroundService(serviceIntent)
        } else {
            context.startService(serviceIntent)
        }


    companion object {
        private const val TAG = "FccClient"
        private const val USE_JSON_SERIALIZER_ARG = "use_json_serializer_arg"
    }
}
