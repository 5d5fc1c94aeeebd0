/*
 * An activity that finishes itself at once in onCreate without showing any content.
 */
package eu.dalmedex.pretixpos.ui.hardware

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class USBAttachedActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }
}
