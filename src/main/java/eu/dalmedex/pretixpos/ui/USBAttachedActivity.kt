/*
 * Finishes at once on creation, so starting it shows no screen.
 */
package eu.dalmedex.pretixpos.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class USBAttachedActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }
}
