package eu.dalmedex.pretixpos

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import standin.keystore.AndroidKeyStoreStandIn

/** Card SDK C opens the device key store while the Application starts: its stand-in is installed before that. */
class AndroidKeyStoreAtStart : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() = AndroidKeyStoreStandIn.install()
}
