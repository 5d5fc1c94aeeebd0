/*
 * Shows a signature image that arrives as encoded bytes in the intent and lets the user confirm or
 * reject it. Confirming ends the screen with SIGNATURE_VERIFIED as its result code.
 */
package eu.dalmedex.pretixpos.ui.hardware.adyen

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import eu.dalmedex.pretixpos.anim.MorphingDialogActivity
import eu.dalmedex.pretixpos.databinding.ActivityAdyenLegacySignatureVerificationBinding

class SignatureVerifyActivity : MorphingDialogActivity() {
    companion object {
        val SIGNATURE_VERIFIED = 1
    }

    lateinit var binding: ActivityAdyenLegacySignatureVerificationBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityAdyenLegacySignatureVerificationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val sigData = intent.getByteArrayExtra("signatureData")
        // Throws if the signatureData extra is absent. If the bytes cannot be decoded,
        // decodeByteArray returns null and no image is shown.
        val signature = BitmapFactory.decodeByteArray(sigData, 0, sigData!!.size)
        binding.ivSignature.setImageBitmap(signature)
        binding.layoutConfirm.setOnClickListener {
            val resultIntent = Intent()
            setResult(SIGNATURE_VERIFIED, resultIntent)
            finish()
        }
        binding.layoutReject.setOnClickListener {
            // No setResult here, so the caller gets the default canceled result code.
            finish()
        }
    }
}
