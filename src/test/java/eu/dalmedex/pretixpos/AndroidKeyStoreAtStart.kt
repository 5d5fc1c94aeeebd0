package eu.dalmedex.pretixpos

import com.torlatro.sdk.core.os.LocationInfoController
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import standin.keystore.AndroidKeyStoreStandIn

/** Card SDK C opens the device key store while the Application starts: its stand-in is installed before that. */
class AndroidKeyStoreAtStart : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        AndroidKeyStoreStandIn.install()
        // Each test starts the program anew in one JVM: the SDK's process-wide location controller would keep the
        // first test's Application and LocationManager, so it starts empty as in a new process.
        LocationInfoController.Companion::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }
}
