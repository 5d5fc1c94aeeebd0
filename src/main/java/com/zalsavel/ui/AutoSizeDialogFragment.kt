package com.zalsavel.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import com.torlatro.sdk.R

/**
 * Dialog fragment that shows the layout named by [getMergeLayoutRes]. On large screens
 * (R.bool.screen_size_large) the window wraps its content, so the layout gives the dialog its
 * size; on other screens the window fills the screen.
 */
abstract class AutoSizeDialogFragment : DialogFragment() {

    @LayoutRes
    abstract fun getMergeLayoutRes(): Int

    fun isLargeScreen(): Boolean = resources.getBoolean(R.bool.screen_size_large)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = FrameLayout(inflater.context)
        inflater.inflate(getMergeLayoutRes(), root, true)
        return root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            if (isLargeScreen()) {
                setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            } else {
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }
}
