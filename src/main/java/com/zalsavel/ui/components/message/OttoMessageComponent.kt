/*
 * Builds a message banner by inflating a layout into this ConstraintLayout and configuring its
 * leading icon, title, description, link button and dismiss icon. Construction reads the styled
 * XML attributes into a holder, inflates the layout, and then passes each attribute value through
 * the same public setters that callers use later. The holder is shared state, and the style and
 * type setters record the current choice in it. A style sets the background, the default leading
 * icon and the icon tint. The text setters hide their view whenever the text is null or empty.
 */
package com.zalsavel.ui.components.message

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.ImageViewCompat
import com.zalsavel.ui.extentions.setAccessibleTouchTarget
import com.zalsavel.ui.extentions.setInlineLinkHtmlText
import com.zalsavel.ui.extentions.setInlineLinkSpannableText
import com.zalsavel.ui.extentions.setUnderline
import com.zalsavel.ui.extentions.setVisibilityVisibleOrGone
import com.torlatro.sdk.R

/**
 * Otto message component with a style, a leading icon, a title, a description, an optional link button
 * and an optional dismiss icon.
 *
 * * app:messageStyle
 * 1. DEFAULT
 * 2. INFO
 * 3. SUCCESS
 * 4. WARNING
 * 5. ERROR
 *
 * * app:messagetType
 * 1. STATIC
 * 2. INTERACTIVE
 * The type no longer affects the component design or behavior.
 *
 * * app:leadingMessageIcon
 * 1. It expects a drawable to show message related icon.
 *
 * * app:messageTitleText
 * 1. It expects a string to show title of the message.
 *
 * * app:messageDescriptionText
 * 1. It expects a string to show description of the message.
 *
 *  * app:dismissible
 * 1. It expects a boolean, true or false
 *
 *   * app:messageLinkBtnText
 * 1. It expects a string to show link button with the text.
 */
class OttoMessageComponent @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Holds the attribute values read from XML, and the style setters keep it current afterwards.
     * It is lateinit, so any setter that writes to it before initAttributes has run would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var componentAttributes: OttoMessageComponentAttr

    /**
     * The order of these steps matters. initUI reads componentAttributes, so the attributes must
     * be read first. Every setter finds its child views with findViewById, so the layout must be
     * inflated before initUI runs.
     */
    init {
        initAttributes(attrs)
        inflateView(context)
        initUI()
    }

    private fun inflateView(context: Context) =
        inflate(context, R.layout.component_message, this)

    private fun initAttributes(attrs: AttributeSet?) {
        context.obtainStyledAttributes(
            attrs, R.styleable.OttoMessageComponent
        ).also {
            // The TypedArray is handed to the holder, which extracts the values. This method does
            // not read it or recycle it.
            componentAttributes = OttoMessageComponentAttr(it)
        }
    }

    /**
     * The style runs first and sets a default leading icon and tint. The explicit icon and tint
     * attributes run afterwards and override it. An icon attribute of 0 therefore hides the
     * style's default icon. A tint attribute of 0 is skipped, so the style's tint stays.
     */
    private fun initUI() {
        with(componentAttributes) {
            setMessageTypeAndStyle(
                messageType,
                messageStyle,
            )
            setLeadingMessageIconDrawable(leadingMessageIconDrawableResId)
            setLeadingMessageIconTint(leadingMessageIconDrawableTintResColor)
            setMessageTitleText(messageTitleText)
            setMessageDescriptionText(messageDescriptionText)
            setMessageDismissible(dismissible)
            setLinkButton(messageLinkBtnText)
            setLeadingMessageIconContentDescription(leadingMessageIconContentDescription)
            setTrainlingMessageIconContentDescription(trailingMessageIconContentDescription)
            setMessageTitleContentDescription(messageTitleContentDescription)
            setMessageDescriptionContentDescription(messageDescriptionContentDescription)
            setMessageLinkButtonContentDescription(messageLinkBtnContentDescription)
            setMessageGroupContentDescription(groupDescriptionContentDescription)
        }
    }

    /**
     * Uses a fixed background and color for each style. Unlike setMessageStyle, it leaves the
     * leading icon unchanged and resolves the color without a theme.
     */
    @Deprecated(message = "This function is deprecated, please check setMessageStyle")
    private fun setDefaultStyle() {
        setMessageStyleDrawable(R.drawable.background_corner_radius_medium_default)
        setTintAndTextColor(ResourcesCompat.getColor(resources, R.color.iconDefault, null))

    }

    @Deprecated(message = "This function is deprecated, please check setMessageStyle")
    private fun setErrorStyle() {
        setMessageStyleDrawable(R.drawable.background_corner_radius_medium_error)
        setTintAndTextColor(ResourcesCompat.getColor(resources, R.color.iconErrorSmall, null))
    }

    @Deprecated(message = "This function is deprecated, please check setMessageStyle")
    private fun setInfoStyle() {
        setMessageStyleDrawable(R.drawable.background_corner_radius_medium_info)
        setTintAndTextColor(ResourcesCompat.getColor(resources, R.color.iconInfo, null))
    }

    private fun setMessageStyleDrawable(@DrawableRes styleDrawable: Int) {
        // Replaces the whole view background with the style drawable. Any background set earlier
        // is lost.
        background = (AppCompatResources.getDrawable(context, styleDrawable))
    }

    @Deprecated(message = "This function is deprecated, please check setMessageStyle")
    private fun setSuccessStyle() {
        setMessageStyleDrawable(R.drawable.background_corner_radius_medium_success)
        setTintAndTextColor(ResourcesCompat.getColor(resources, R.color.iconSuccessSmall, null))
    }

    /**
     * Despite its name, it only forwards to the leading icon tint. Text colors are left unchanged.
     */
    private fun setTintAndTextColor(@ColorInt drawableTintResColor: Int) {
        setLeadingMessageIconTint(drawableTintResColor)
    }

    @Deprecated(message = "This function is deprecated, please check setMessageStyle")
    private fun setWarningStyle() {
        setMessageStyleDrawable(R.drawable.background_corner_radius_medium_warning)
        setTintAndTextColor(ResourcesCompat.getColor(resources, R.color.iconWarningSmall, null))
    }

    /**
     * Each child view getter calls findViewById on every access, so nothing is cached. The getters
     * only return a view after inflateView has run.
     */
    val leadingMessageIconView: ImageView
        get() = findViewById(R.id.leading_message_icon)

    val messageDescriptionView: TextView
        get() = findViewById(R.id.message_description)

    val messageLinkButton: Button
        get() = findViewById(R.id.message_link_button)

    val messageTextBox: ConstraintLayout
        get() = findViewById(R.id.message_text_box)

    val messageTitleView: TextView
        get() = findViewById(R.id.message_title)

    val trailingMessageIconView: ImageView
        get() = findViewById(R.id.trailing_message_icon)

    /**
     * Sets up the Message Component.
     *
     * @param type set a type of Message Component
     * @param style set a color of Otto Message Component
     * @param icon set a icon shown at beginning of title text
     * @param title set a title text of Message Component
     * @param description set a description text of Message Component
     *
     */
    fun newInstance(
        type: OttoMessageComponentTypes,
        style: OttoMessageComponentStyles,
        icon: Int,
        title: String,
        description: String
    ) {
        // The icon is applied after the style, so it replaces the style's default icon. Passing 0
        // hides the leading icon.
        setMessageTypeAndStyle(type, style)
        setLeadingMessageIconDrawable(icon)
        setMessageTitleText(title)
        setMessageDescriptionText(description)
    }

    @Deprecated(message = "This function is deprecated, please check setMessageStyle")
    fun setInteractiveMessageStyle(messageStyle: OttoMessageComponentStyles) {

        // Records the style first so the holder stays consistent, then applies the fixed resources
        // for the matching legacy style function. The when covers all five styles, and the type is
        // left untouched.
        componentAttributes.messageStyle = messageStyle
        when (messageStyle) {
            OttoMessageComponentStyles.DEFAULT -> {
                setDefaultStyle()
            }
            OttoMessageComponentStyles.INFO -> {
                setInfoStyle()
            }
            OttoMessageComponentStyles.SUCCESS -> {
                setSuccessStyle()
            }
            OttoMessageComponentStyles.WARNING -> {
                setWarningStyle()
            }
            OttoMessageComponentStyles.ERROR -> {
                setErrorStyle()
            }
        }
    }

    fun setLeadingMessageIconContentDescription(contentDescription: String?) {
        leadingMessageIconView.apply {
            this.contentDescription = contentDescription
        }
    }

    fun setLeadingMessageIconDrawable(@DrawableRes drawableResId: Int) {
        leadingMessageIconView.apply {
            setImageResource(drawableResId)
            // A resource id of 0 means no icon. For example, 0 clears the image and hides the
            // view, while any non-zero id shows it.
            setVisibilityVisibleOrGone(drawableResId != 0)
        }
    }

    fun setLeadingMessageIconTint(@ColorInt drawableTintResColor: Int) {
        // A value of 0 is treated as no tint and ignored, which leaves the previous tint in place.
        // This also means fully transparent black (0x00000000) can never be applied.
        if (drawableTintResColor != 0) {
            ImageViewCompat.setImageTintList(leadingMessageIconView, ColorStateList.valueOf(drawableTintResColor))
        }
    }

    /**
     * Shows a link button with the given text.
     *
     * @param text title of button
     * @param action that will be trigger after click the button
     */
    fun setLinkButton(
        text: String?, action: (view: View) -> Unit = {}
    ) {
        messageLinkButton.apply {
            this.text = text
            // Null or empty text hides the button. Underline, touch target and listener are still
            // applied, so setting text later shows the button ready to use.
            setVisibilityVisibleOrGone(!text.isNullOrEmpty())
            setUnderline()
            setAccessibleTouchTarget()
            // This always replaces the click listener. Calling setLinkButton without an action
            // therefore resets any earlier action to the empty default.
            setLinkButtonAction(action)
        }
    }

    fun setLinkButtonAction(action: (view: View) -> Unit = {}) {
        messageLinkButton.apply {
            // The wrapper passes the clicked view to the action. Because the view keeps a single
            // listener, a new call replaces the previous action.
            setOnClickListener {
                action(it)
            }
        }
    }

    fun setMessageDescriptionContentDescription(contentDescription: String?) {
        messageDescriptionView.apply {
            this.contentDescription = contentDescription
        }
    }

    fun setMessageDescriptionText(text: CharSequence?) {
        messageDescriptionView.apply {
            this.text = text
            // Null and empty text both collapse the description, so it takes no space in the
            // layout.
            setVisibilityVisibleOrGone(!text.isNullOrEmpty())
        }
    }

    fun setMessageDescriptionTextHtml(htmlText: String) {
        messageDescriptionView.setInlineLinkHtmlText(htmlText)
        // Visibility depends on the raw HTML string, not the rendered text. Markup that renders as
        // nothing still keeps the view shown.
        messageDescriptionView.setVisibilityVisibleOrGone(htmlText.isNotEmpty())
    }

    fun setMessageDescriptionTextSpannable(
        spannableText: String,
        clickableText: String,
        action: (view: View) -> Unit,
    ) {
        messageDescriptionView.setInlineLinkSpannableText(
            spannableText = spannableText,
            clickableText = clickableText,
            action = action
        )
        // Visibility depends only on the full text. An empty clickableText does not hide the view.
        messageDescriptionView.setVisibilityVisibleOrGone(spannableText.isNotEmpty())
    }

    fun setMessageDismissible(dismissible: Boolean) {
        trailingMessageIconView.apply {
            // Passing false only hides the icon. A listener attached by an earlier true call stays
            // on the hidden view.
            setVisibilityVisibleOrGone(dismissible)
            if (dismissible) {
                // Dismissing hides the whole message component
                setOnClickListener {
                    this@OttoMessageComponent.setVisibilityVisibleOrGone(false)
                }
            }
        }
    }

    fun setMessageGroupContentDescription(contentDescription: String?) {
        // This is set on the component itself rather than on a child, so it describes the message
        // as a whole.
        this.contentDescription = contentDescription
    }

    fun setMessageLinkButtonContentDescription(contentDescription: String?) {
        messageLinkButton.apply {
            this.contentDescription = contentDescription
        }
    }

    fun setMessageStyle(
        messageStyle: OttoMessageComponentStyles

    ) {
        // Records the style, then reads three properties from the style value: its background
        // drawable, default leading icon and icon color resource. The color is resolved against
        // the current theme.
        componentAttributes.messageStyle = messageStyle
        with(messageStyle) {
            setMessageStyleDrawable(background)
            setLeadingMessageIconDrawable(defaultLeadingIcon)
            // This tint is applied after the default icon is set. A later
            // setLeadingMessageIconTint call with a non-zero color overrides it.
            setTintAndTextColor(ResourcesCompat.getColor(resources, iconColor, context.theme))
        }
    }

    fun setMessageTitleContentDescription(contentDescription: String?) {
        messageTitleView.apply {
            this.contentDescription = contentDescription
        }
    }

    fun setMessageTitleText(text: String?) {
        messageTitleView.apply {
            this.text = text
            // Null or empty title text collapses the title view.
            setVisibilityVisibleOrGone(!text.isNullOrEmpty())
        }
    }

    /**
     * @param messageStyle set a color of Message Component
     */

    @Deprecated(message = "There is no longer design differences for this component. Setting component type will not affect component design or behavior")
    fun setMessageTypeAndStyle(
        messageType: OttoMessageComponentTypes,
        messageStyle: OttoMessageComponentStyles
    ) {
        // The type is only stored. Nothing shown here reads it back to change the appearance, so
        // only the style has a visible effect.
        componentAttributes.messageType = messageType
        setMessageStyle(messageStyle)
    }

    @Deprecated(message = "This function is deprecated, please check setMessageStyle")
    fun setStaticMessageStyle(messageStyle: OttoMessageComponentStyles) {
        // This behaves the same as setInteractiveMessageStyle: it records the style and applies
        // the legacy resources. The type stays unchanged.
        componentAttributes.messageStyle = messageStyle
        when (messageStyle) {
            OttoMessageComponentStyles.DEFAULT -> {
                setDefaultStyle()
            }
            OttoMessageComponentStyles.INFO -> {
                setInfoStyle()
            }
            OttoMessageComponentStyles.SUCCESS -> {
                setSuccessStyle()
            }
            OttoMessageComponentStyles.WARNING -> {
                setWarningStyle()
            }
            OttoMessageComponentStyles.ERROR -> {
                setErrorStyle()
            }
        }
    }

    fun setTrailingMessageIconDrawable(@DrawableRes drawableResId: Int) {
        trailingMessageIconView.apply {
            // The id is only checked against 0 to decide visibility; no image is loaded here. For
            // example, 0 hides the icon, and any other id shows whatever image the view already
            // has.
            setVisibilityVisibleOrGone(drawableResId != 0)
            // Once the icon is gone, the text box gets a right padding of grid_2x so the text does
            // not run to the edge. Showing the icon again later does not restore the earlier
            // padding.
            if (this.visibility == View.GONE) {
                // Left, top and bottom padding are reused unchanged, and only the right padding is
                // replaced. Absolute left/right padding is used here, not start/end, so in
                // right-to-left layouts the padding stays on the physical right.
                messageTextBox.setPadding(
                    messageTextBox.paddingLeft,
                    messageTextBox.paddingTop,
                    resources.getDimensionPixelSize(R.dimen.grid_2x),
                    messageTextBox.paddingBottom,
                )
            }
        }
    }

    fun setTrainlingMessageIconContentDescription(contentDescription: String?) {
        trailingMessageIconView.apply {
            // Screen readers use this text for the dismiss icon. Setting it does not change the
            // icon's visibility.
            this.contentDescription = contentDescription
        }
    }
}
