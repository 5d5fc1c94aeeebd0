/*
 * Hosts SaleFragment in a morphing dialog and turns the fragment's SaleFragmentActivity callbacks
 * into activity results or navigation. An error finishes with RESULT_ERROR plus a message id or a
 * text extra. Closing finishes with RESULT_OK and clears the change data on the customer display.
 * A replace starts a fresh SaleActivity for another receipt with a shared-element transition and
 * finishes this one. Back presses go to the fragment first.
 */
package eu.dalmedex.pretixpos.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import androidx.core.app.ActivityOptionsCompat
import eu.dalmedex.pretixpos.DalmedexPos
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.anim.MorphingDialogActivity

class SaleActivity : MorphingDialogActivity(), SaleFragmentActivity {

    private var fragment: SaleFragment? = null

    override fun saleReplace(receipt: Long, print: Boolean, paymentMethod: String) {
        // sale_container is shared under "morph_transition" so the new dialog animates out of this
        // one; its extras become the new fragment's arguments in onCreate.
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(this,
                findViewById<FrameLayout>(R.id.sale_container),
                "morph_transition")
        val i2 = Intent(this, SaleActivity::class.java)
        i2.putExtra(SaleActivity.INTENT_RECEIPT_ID, receipt)
        i2.putExtra(SaleActivity.INTENT_RECEIPT_PRINT, print)
        i2.putExtra(SaleActivity.INTENT_PAYMENT_METHOD, paymentMethod)
        startActivity(i2, options.toBundle())
        supportFinishAfterTransition()
    }

    override fun saleSuccessful() {
    }

    override fun saleError(msgId: Int) {
        // Callers recognise failure by RESULT_ERROR and read either EXTRA_MESSAGE_ID or
        // EXTRA_MESSAGE, depending on which overload was used.
        setResult(RESULT_ERROR, Intent().putExtra(EXTRA_MESSAGE_ID, msgId))
        supportFinishAfterTransition()
    }

    override fun saleError(msg: String) {
        setResult(RESULT_ERROR, Intent().putExtra(EXTRA_MESSAGE, msg))
        supportFinishAfterTransition()
    }

    override fun saleClose() {
        setResult(Activity.RESULT_OK)
        supportFinishAfterTransition()
        // Only when a customer display exists is its change data reset to null.
        val cd = (application as DalmedexPos).customerDisplay
        if (cd != null) {
            cd.getBinding()?.setChangedata(null)
        }
    }

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val ab = supportActionBar
        ab?.setDisplayUseLogoEnabled(true)
        val abc = supportActionBar
        abc?.setDisplayShowHomeEnabled(true)
        setContentView(R.layout.activity_sale_frame)

        if (findViewById<View>(R.id.sale_fragment) != null) {
            // After recreation the fragment manager restores the fragment itself, so only the
            // reference is looked up; adding a new one would stack a second fragment.
            if (state != null) {
                fragment = supportFragmentManager.findFragmentById(R.id.sale_fragment) as SaleFragment?
                return
            }
            val firstFragment = SaleFragment()
            fragment = firstFragment
            val intent = intent
            // The launch extras (receipt id, print flag, payment method) reach the fragment as its
            // arguments.
            firstFragment.arguments = intent.extras

            supportFragmentManager.beginTransaction()
                    .add(R.id.sale_fragment, firstFragment).commit()
        } else {
            fragment = supportFragmentManager.findFragmentById(R.id.sale_fragment) as SaleFragment?
        }

    }

    override fun onBackPressed() {
        // The activity handles back only when the fragment returns true; with no fragment, back is
        // ignored.
        if (fragment != null && fragment!!.onBackPressed()) {
            super.onBackPressed()
        }
    }

    companion object {
        val INTENT_RECEIPT_ID = "RECEIPT_ID"
        val INTENT_RECEIPT_PRINT = "PRINT"
        val INTENT_PAYMENT_METHOD = "PAYMENT_METHOD"
        val INTENT_JSON_DATA = "JSON_DATA"
        val RESULT_ERROR = 99
        val EXTRA_MESSAGE = "message"
        val EXTRA_MESSAGE_ID = "messageid"
    }
}
