/*
 * Hosts the library SetupFragment and implements SetupCallable, so the fragment hands back the
 * server URL and token. setup registers the device at the initialize endpoint, then probes the
 * device's closings endpoint before anything is written to appConfig; a server without that
 * endpoint therefore leaves no stored device config. Failures surface as SetupBadResponseException
 * or SetupServerErrorException with localized messages. onSuccessfulSetup moves on to MainActivity
 * in a fresh task, and a menu item opens the fiscal device type selection.
 */
package eu.dalmedex.pretixpos.ui.setup

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View

import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.Insets
import androidx.core.view.MenuProvider
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.commit

import eu.dalmedex.libpretixsync.setup.SetupBadResponseException
import eu.dalmedex.libpretixsync.setup.SetupServerErrorException
import eu.dalmedex.libpretixsync.utils.NetUtils
import eu.dalmedex.libpretixui.android.setup.SetupCallable
import eu.dalmedex.libpretixui.android.setup.SetupFragment
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.pos.flatJsonError
import eu.dalmedex.pretixpos.ui.MainActivity
import eu.dalmedex.pretixpos.ui.fiscal.FiscalDeviceSelectTypeActivity

import io.sentry.Sentry

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody

import org.json.JSONException
import org.json.JSONObject

class SetupActivity : AppCompatActivity(), SetupCallable {
    companion object {
        /**
         * Used both when adding the fragment and when finding it again in dispatchKeyEvent.
         */
        const val FRAGMENT_TAG: String = "SetupFragment"
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Content draws under a transparent dark status bar; the insets listener below pads it
        // manually.
        enableEdgeToEdge(statusBarStyle = SystemBarStyle.dark(Color.TRANSPARENT))
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_generic_fragment)

        setSupportActionBar(findViewById(R.id.topAppBar))
        supportActionBar?.setDisplayShowTitleEnabled(true)
        addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_setup, menu)
                return
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return when (menuItem.itemId) {
                    R.id.action_tse_rescue -> {
                        startActivity(Intent(this@SetupActivity, FiscalDeviceSelectTypeActivity::class.java))
                        return true
                    }
                    else -> false
                }
            }
        })

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.content)) { v: View, windowInsets: WindowInsetsCompat ->
            val insets: Insets = windowInsets.getInsets(
                WindowInsetsCompat.Type.systemBars()
                        or WindowInsetsCompat.Type.displayCutout()
            )
            // Only left, right and bottom insets become padding, and the top is left at zero.
            // Returning CONSUMED stops the insets from reaching child views.
            v.setPadding(insets.left, 0, insets.right, insets.bottom)
            WindowInsetsCompat.CONSUMED
        }

        // Only on a fresh start; after recreation the fragment manager restores the existing
        // SetupFragment, and another replace would rebuild it.
        if (savedInstanceState == null) {
            val data = Bundle()
            // Arguments read by SetupFragment: a preset server host and whether to ask for
            // external storage write access.
            data.putString("default_host", "https://dalmedex.eu")
            data.putBoolean("ask_for_write_external_storage", true)
            supportFragmentManager.commit {
                setReorderingAllowed(true)
                replace(R.id.content, SetupFragment::class.java, data, FRAGMENT_TAG)
            }
        }
    }

    public override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // The fragment gets the first chance at every key event; the activity handles one only
        // when no fragment is found or the fragment returns false.
        val fragment = supportFragmentManager.findFragmentByTag(FRAGMENT_TAG) as SetupFragment?
        return if (fragment == null || !fragment.dispatchKeyEvent(event)) super.dispatchKeyEvent(event) else true
    }

    override fun config(useCamera: Boolean) {
        // Persists the fragment's camera choice into scannerUseCamera.
        posDeps.appConfig.scannerUseCamera = useCamera
    }

    /**
     * Both requests use the blocking execute(), so this must be called off the main thread.
     */
    override fun setup(url: String, token: String) {
        val config = posDeps.appConfig

        // Registration payload: the token from the fragment plus hardware, OS and software
        // identification.
        var obj = JSONObject()
        obj.put("token", token)
        obj.put("hardware_brand", posDeps.DEVICE_BRAND)
        obj.put("hardware_model", posDeps.DEVICE_MODEL)
        obj.put("os_name", posDeps.OS_NAME)
        obj.put("os_version", posDeps.OS_VERSION)
        obj.put("software_brand", posDeps.SOFTWARE_NAME)
        obj.put("software_version", posDeps.VERSION_NAME)
        val request: Request = Request.Builder()
            .url("$url/api/v1/device/initialize")
            .post(
                RequestBody.create(
                    "application/json".toMediaTypeOrNull(),
                    obj.toString()
                )
            )
            .build()

        // The client is built with NetUtils.ignoreSSLforURL(url) and reused for the closings
        // request.
        val client = posDeps.httpClientFactory.buildClient(
            NetUtils.ignoreSSLforURL(url)
        )
        var response = client.newCall(request).execute()
        // Any 5xx becomes a generic server error message without reading the body.
        if (response.code >= 500) {
            response.close()
            throw SetupBadResponseException(getString(eu.dalmedex.libpretixui.android.R.string.setup_error_server))
        } else if (response.code == 400) {
            val body = response.body
            val content: String? = body?.string()
            response.close()
            try {
                // A 400 JSON body is flattened into the message by flatJsonError; only a body that
                // fails to parse as JSON gives the parser's own message instead.
                obj = JSONObject(content)
                throw SetupBadResponseException(flatJsonError(obj))
            } catch (e: JSONException) {
                throw SetupBadResponseException(e.message)
            }
        } else {
            // Any other status is parsed as the initialize response, which must hold organizer,
            // device_id, api_token and unique_serial.
            val body = response.body
            val content: String? = body?.string()
            response.close()

            try {
                obj = JSONObject(content)

                // Check that the server supports POS closings before storing the device config
                val request: Request = Request.Builder()
                    .url(
                        url + "/api/v1/organizers/" + obj.getString("organizer") + "/posdevices/" +
                            obj.getLong("device_id") + "/closings/"
                    )
                    .header("Authorization", "Device " + obj.getString("api_token"))
                    .get()
                    .build()
                val initResponse = client.newCall(request).execute()
                // A 404 is reported as setup_error_unsupported and any other non-200 as
                // setup_error_failed; in both cases no config is written.
                if (initResponse.code == 404) {
                    initResponse.close()
                    throw SetupServerErrorException(getString(R.string.setup_error_unsupported))
                } else if (initResponse.code != 200) {
                    initResponse.close()
                    throw SetupBadResponseException(getString(eu.dalmedex.libpretixui.android.R.string.setup_error_failed))
                }
                initResponse.close()
                // Written only after the probe returned 200. A missing key throws JSONException,
                // which the catch below turns into SetupBadResponseException.
                config.setDeviceConfig(
                    url, obj.getString("api_token"), obj.getString(
                        "organizer"
                    ), obj.getLong("device_id"), obj.getString(
                        "unique_serial"
                    ), 198
                )
                // optString falls back to its default when name is absent, so unlike the keys
                // above the name is optional.
                config.deviceKnownName = obj.optString("name", "")
            } catch (e: JSONException) {
                throw SetupBadResponseException(e.message)
            }
        }
    }

    override fun onSuccessfulSetup() {
        val setIntent = Intent(this, MainActivity::class.java)
        // NEW_TASK together with CLEAR_TASK starts MainActivity as the only activity in a new
        // task, so Back cannot lead back to setup.
        setIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(setIntent)
        finish()
    }

    override fun onGenericSetupException(e: java.lang.Exception) {
        // Only records the exception in Sentry; nothing else is done here.
        Sentry.captureException(e)
    }
}
