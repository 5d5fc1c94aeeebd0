package eu.dalmedex.pretixpos.ui

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.core.app.NavUtils

import eu.dalmedex.pretixpos.R

/**
 * An activity representing a single Order detail screen.
 */
class OrderDetailActivity : OrderDetailFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_detail)

        // Show the Up button in the action bar.
        setupActionBar()

        // Without the permission, nothing else is set up, including the fragment and second-screen
        // protection.
        if (!enforcePermission("can_view_all_orders")) {
            return
        }

        // Only layouts that contain detail_container get a fragment added here.
        if (findViewById<View>(R.id.detail_container) != null) {
            // savedInstanceState is non-null when there is fragment state
            // saved from previous configurations of this activity
            // (e.g. when rotating the screen from portrait to landscape).
            // In this case, the fragment will automatically be re-added
            // to its container so we don't need to manually add it.
            if (savedInstanceState != null) {
                detailFragment = supportFragmentManager.findFragmentById(R.id.detail_container) as? OrderDetailsFragment
                protectSecondScreen(this)
                return
            }

            // Kept in detailFragment so reload() and activity results can reach it.
            detailFragment = OrderDetailsFragment()

            // Add the fragment to the 'detail_container' FrameLayout
            detailFragment!!.arguments = intent.extras
            supportFragmentManager.beginTransaction().add(R.id.detail_container, detailFragment!!).commit()
        }

        protectSecondScreen(this)
    }

    /**
     * Set up the action bar, if there is one.
     */
    private fun setupActionBar() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The questions dialog sees results first. Only results it does not handle reach the
        // default handling.
        detailFragment?.questionsDialog?.let {
            if (it.handleActivityResult(requestCode, resultCode, data)) {
                return
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            // This ID represents the Home or Up button. In the case of this
            // activity, the Up button is shown. Use NavUtils to allow users
            // to navigate up one level in the application structure.
            NavUtils.navigateUpFromSameTask(this)
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
