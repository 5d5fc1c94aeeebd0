/*
 * Shows the settings as preference screens in the window's content area and keeps the screen on
 * while open. The root SettingsFragment is installed in onCreate, and any preference naming a
 * fragment opens that fragment on the back stack, so back, Escape and Up leave one screen at a
 * time. As a SyncHost it refuses every sync.
 */
package eu.dalmedex.pretixpos.ui

import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat

class SettingsActivity : AppCompatActivity(), ReloadableActivity, SyncHost,
    PreferenceFragmentCompat.OnPreferenceStartFragmentCallback {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupActionBar()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        supportFragmentManager
            .beginTransaction()
            .replace(android.R.id.content, SettingsFragment())
            .commit()

        this.protectSecondScreen()
        this.enforcePermission("can_access_settings")
    }

    override fun onPreferenceStartFragment(
        caller: PreferenceFragmentCompat,
        pref: Preference
    ): Boolean {
        // Instantiate the new Fragment
        val args = pref.extras
        // The class name comes from the preference, and the !! throws if the preference names no
        // fragment.
        val fragment = supportFragmentManager.fragmentFactory
            .instantiate(classLoader, pref.fragment!!).apply {
                arguments = args
                // Makes the calling screen the new fragment's target, so the child can reach the
                // screen that opened it.
                setTargetFragment(caller, 0)
            }
        // Replace the existing Fragment with the new Fragment
        supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, fragment)
            .addToBackStack(null)
            .commit()
        // Returning true tells the preference library that the navigation is handled here.
        return true
    }


    private fun setupActionBar() {
        // Show the Up button in the action bar.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun reload() {

    }

    override fun reloadSyncStatus() {
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onKeyDown(keyCode: Int, e: KeyEvent): Boolean {
        when (keyCode) {
            // Back and Escape both go through onBackPressed, which pops one sub-screen or closes
            // the activity when none is stacked.
            KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_ESCAPE -> {
                onBackPressed()
                return true
            }
        }
        return super.onKeyDown(keyCode, e)
    }

    /**
     * Returns false whatever quiet says.
     */
    override fun allowSync(quiet: Boolean): Boolean {
        return false
    }

}
