package com.fenvevo.merchant.reader.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * A circular progress spinner without a known end (a ProgressBar in its indeterminate mode).
 */
class IndeterminateCircularProgress @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ProgressBar(context, attrs, defStyleAttr) {

    init {
        isIndeterminate = true
    }
}
