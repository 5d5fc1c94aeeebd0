/*
 * Intro screen drawn edge to edge under a dark status bar in the brand color. Its content is
 * padded on all four sides by the system bar and display cutout insets, and its button leads on to
 * SetupActivity.
 */
package eu.dalmedex.pretixpos.ui.setup

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding

import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.databinding.ActivityWelcomeBinding

class WelcomeActivity : AppCompatActivity() {
    lateinit var binding: ActivityWelcomeBinding

    public override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge(statusBarStyle = SystemBarStyle.dark(ContextCompat.getColor(this, R.color.dalmedex_brand_dark)))
        super.onCreate(savedInstanceState)

        binding = ActivityWelcomeBinding.inflate(layoutInflater)
        val view = binding.getRoot()
        setContentView(view)

        ViewCompat.setOnApplyWindowInsetsListener(binding.content) { v: View, windowInsets: WindowInsetsCompat ->
            val insets: Insets = windowInsets.getInsets(
                WindowInsetsCompat.Type.systemBars()
                        or WindowInsetsCompat.Type.displayCutout()
            )
            v.updatePadding(
                insets.left,
                insets.top,
                insets.right,
                insets.bottom
            )
            // Consuming the insets keeps child views from applying the same padding a second time.
            WindowInsetsCompat.CONSUMED
        }

        // Finishing right after starting SetupActivity removes this screen from the back stack, so
        // Back from setup does not return here.
        binding.button2.setOnClickListener { _: View? ->
            this@WelcomeActivity.startActivity(Intent(this@WelcomeActivity, SetupActivity::class.java))
            this@WelcomeActivity.finish()
        }
    }
}
