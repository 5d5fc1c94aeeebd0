/*
 * Shows a connection-status screen that tells the user to turn on USB from the reader. It builds
 * on PinPlusGenericConnectFragment through that class's overridable hooks: a warning icon on a
 * circle tinted with the notify colour attribute, the status text, and a retry label on the left
 * button. After the parent builds its view, a close-button layout is inflated into it.
 */
package com.fenvevo.merchant.reader.ui.fragments

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import com.fenvevo.merchant.reader.R
import com.fenvevo.merchant.reader.util.DrawableUtils

class EnableUsbFromReaderFragment() : PinPlusGenericConnectFragment() {
    override fun getStatusImageIcon(): Drawable? {
        return AppCompatResources.getDrawable(requireContext(), R.drawable.sumup_vector_warning)
    }

    override fun getStatusImageBackground(): Drawable? {
        return DrawableUtils.getColoredDrawable(context,
                R.drawable.generic_circle,
                com.fenvevo.designlib.circuitui.R.attr.sumupColorNotify)
    }

    override fun getStatusText(): String {
        return getString(R.string.sumup_turn_on_usb_from_reader)
    }

    override fun initButtonsText() {
        setLeftButtonText(R.string.sumup_btn_retry)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val result = super.onCreateView(inflater, container, savedInstanceState)
        // The parent's root view is cast to ViewGroup and given as the root to inflate, and
        // inflate attaches the close button to a non-null root by default.
        getLayoutInflater(savedInstanceState).inflate(R.layout.sumup_button_close,
            result as ViewGroup?
        )

        return result
    }
}
