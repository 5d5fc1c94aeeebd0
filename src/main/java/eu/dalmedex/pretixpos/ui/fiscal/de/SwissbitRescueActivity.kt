/*
 * Shows SwissbitRescueFragment as the whole content view, keeps the screen on, and sends the
 * Escape and Back keys to onBackPressed.
 */
package eu.dalmedex.pretixpos.ui.fiscal.de

import android.os.Bundle
import android.view.KeyEvent
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity

class SwissbitRescueActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // savedInstanceState is not checked, so each recreation puts a new fragment in place of
        // any restored one.
        supportFragmentManager.beginTransaction().replace(android.R.id.content, SwissbitRescueFragment()).commit()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Escape is handled like Back and consumed, so it never reaches the default handler.
        if (keyCode == KeyEvent.KEYCODE_ESCAPE || keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
