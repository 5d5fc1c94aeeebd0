package eu.dalmedex.pretixpos.ui.utils

import android.view.KeyEvent
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity

/**
 * A screen the cashier can leave: the toolbar's up button and the Escape key close it.
 */
abstract class ExitableActivity : AppCompatActivity() {
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_ESCAPE) {
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
