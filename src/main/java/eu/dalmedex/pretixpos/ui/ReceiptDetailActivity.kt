package eu.dalmedex.pretixpos.ui

import android.os.Bundle
import eu.dalmedex.pretixpos.databinding.ActivityReceiptDetailBinding
import eu.dalmedex.pretixpos.ui.utils.NfcIgnoredExitableActivity

/**
 * One past receipt on its own screen, where the receipt journal has no room for the details beside
 * its list. The receipt's id comes in the extras under DetailsFragment.ARG_RECEIPTID.
 */
class ReceiptDetailActivity : NfcIgnoredExitableActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val binding = ActivityReceiptDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // After recreation the fragment manager restores the details fragment itself.
        if (savedInstanceState == null) {
            val fragment = DetailsFragment().apply { arguments = intent.extras }
            supportFragmentManager.beginTransaction().add(binding.detailContainer.id, fragment).commit()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
