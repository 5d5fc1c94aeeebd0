/*
 * Shows a rescue screen that keeps the display awake, sets two workaround flags in the shared app
 * config on Android 11 and later before the fragment is added, and treats the Escape key like
 * Back.
 */
package eu.dalmedex.pretixpos.ui.fiscal.de

import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import eu.dalmedex.pretixpos.dependencies.getPosDeps

class PelmeraRescueActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val config = getPosDeps().appConfig
        // This means API level 30 and above; on older versions both flags keep whatever values
        // they already had.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            config.fiscalPelmeraAndroid11Workaround = true
            config.fiscalPelmeraStandbyWorkaround = true
        }

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, PelmeraRescueFragment())
            .commit()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return when (keyCode) {
            // Escape goes through the same back handling as Back and is consumed by returning
            // true.
            KeyEvent.KEYCODE_BACK,
            KeyEvent.KEYCODE_ESCAPE -> {
                onBackPressed()
                return true
            }
            else -> return super.onKeyDown(keyCode, event)
        }
    }
}
