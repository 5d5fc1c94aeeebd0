package eu.dalmedex.libpretixui.android.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.raltaren.mobile.roundtextview.DrawableHelper
import eu.dalmedex.libpretixui.android.R

/** A text view on a filled background with rounded corners (attributes bgColor and radius). */
class RoundTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var radius = 0f

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.RoundTextView, defStyleAttr, 0)
        val bgColor = a.getColor(R.styleable.RoundTextView_bgColor, Color.TRANSPARENT)
        radius = a.getDimension(R.styleable.RoundTextView_radius, 0f)
        a.recycle()
        setBgColor(bgColor)
    }

    /** Fills the background with another colour, keeping the rounded corners. */
    fun setBgColor(color: Int) {
        DrawableHelper.setRoundBackground(this, DrawableHelper.getCornerDrawable(radius, radius, radius, radius, color))
    }
}
