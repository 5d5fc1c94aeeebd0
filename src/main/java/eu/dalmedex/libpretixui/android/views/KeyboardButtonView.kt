/*
 * Inflates the key layout into this RelativeLayout, then reads the text and image attributes and
 * configures the two child views from them. The text view is hidden when no text is given, and the
 * image view is shown only when a drawable is given. A key can therefore carry text, an image,
 * both or neither.
 */
package eu.dalmedex.libpretixui.android.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import eu.dalmedex.libpretixui.android.R

/**
 * One key of an on-screen number pad: a text (lp_keyboard_button_text) or an image
 * (lp_keyboard_button_image) on a ripple that follows the key's pressed state.
 */
class KeyboardButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    init {
        // attachToRoot is true, so the inflated views become children of this view and the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_keyboard_button, this, true)
        val a = context.obtainStyledAttributes(attrs, R.styleable.KeyboardButtonView, defStyleAttr, 0)
        val text = a.getString(R.styleable.KeyboardButtonView_lp_keyboard_button_text)
        val image = a.getDrawable(R.styleable.KeyboardButtonView_lp_keyboard_button_image)
        // Both values are read out before recycle, because the typed array must not be used
        // afterwards.
        a.recycle()
        val textView = findViewById<TextView>(R.id.keyboard_button_textview)
        val imageView = findViewById<ImageView>(R.id.keyboard_button_imageview)
        if (text != null) {
            textView.text = text
        } else {
            textView.visibility = View.GONE
        }
        if (image != null) {
            imageView.setImageDrawable(image)
            imageView.visibility = View.VISIBLE
        } else {
            imageView.visibility = View.GONE
        }
    }
}
