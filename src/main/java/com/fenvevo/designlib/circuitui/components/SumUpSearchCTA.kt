/*
 * A search call-to-action container that inflates the search layout into itself and sets the text
 * of tv_search once, from the sumupLabel attribute. No method changes that text afterwards.
 */
package com.fenvevo.designlib.circuitui.components

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.res.use
import com.fenvevo.designlib.circuitui.R

class SumUpSearchCTA(context: Context, attributes: AttributeSet?, defStyleAttr: Int) : FrameLayout(context, attributes, defStyleAttr) {

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attributes: AttributeSet?) : this(context, attributes, 0)

    init {
        inflate(context, R.layout.sumup_search_cta, this)
        // If sumupLabel is absent, getString returns null and the text view is left empty.
        context.theme.obtainStyledAttributes(
            attributes,
            R.styleable.SumUpSearchCTA,
            defStyleAttr,
            0,
        ).use { attributesArray ->
            findViewById<TextView>(R.id.tv_search).text = attributesArray.getString(R.styleable.SumUpSearchCTA_sumupLabel)
        }
    }
}
