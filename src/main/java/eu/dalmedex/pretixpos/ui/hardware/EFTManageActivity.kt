package eu.dalmedex.pretixpos.ui.hardware

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import eu.dalmedex.pretixpos.R

/**
 * Settings screen of one card terminal: shows the terminal's preference screen
 * (AbstractEFTTerminal.settingsfragment) through EFTManageFragment. The intent extra
 * "EFTTerminal" holds the terminal's class name (getEFTClassNameByName).
 */
class EFTManageActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.settings_label_eft_manage)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, EFTManageFragment.newInstance(intent.getStringExtra("EFTTerminal")!!))
                .commit()
        }
    }

    // The terminals' own screens are started from this activity (their SDKs take the activity):
    // their results go on to the terminal's settings fragment.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        supportFragmentManager.findFragmentById(android.R.id.content)?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
