/*
 * Shows a payment info screen built from subclass resources: a toolbar, a title, three numbered
 * items, an optional description and an HTML footer with links. All setup happens in
 * onViewCreated. Footer links come from registering one handler per QrcLinkType with
 * HtmlTextBuilder. On a click, the subclass hook is asked for an Intent, which is started when one
 * is returned. When font scaling is enabled, the bullet backgrounds are made transparent.
 */
package com.torlatro.sdk.feature.qrc.ui.payment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.torlatro.sdk.commons.accessibility.isFontScaleEnabled
import com.torlatro.sdk.feature.qrc.R
import com.torlatro.sdk.feature.qrc.ui.activation.HtmlTextBuilder
import com.torlatro.sdk.feature.qrc.ui.activation.QrcLinkType
import com.torlatro.sdk.feature.qrc.ui.view.HtmlClickableTextViewCompat

abstract class InfoFragment : Fragment() {

    abstract val fragmentResources: InfoFragmentResources

    private lateinit var toolbar: Toolbar
    private lateinit var infoTitle: TextView
    private lateinit var infoContainerOne: View
    private lateinit var infoItemOne: TextView
    private lateinit var infoContainerTwo: View
    private lateinit var infoItemTwo: TextView
    private lateinit var infoContainerThree: View
    private lateinit var infoItemThree: TextView
    private lateinit var infoDescription: TextView
    private lateinit var infoFooter: HtmlClickableTextViewCompat

    /**
     * Returning null makes the link click do nothing.
     */
    abstract fun onLinkClick(type: QrcLinkType): Intent?

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.qrc_payment_info_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar = view.findViewById(R.id.toolbar)
        toolbar.setTitle(fragmentResources.title)
        // Back navigation is handed to the activity's onBackPressed rather than handled by the
        // fragment.
        toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }
        infoTitle = view.findViewById(R.id.qrc_payment_info_title)
        infoTitle.setText(fragmentResources.infoTitle)

        infoContainerOne = view.findViewById(R.id.qrc_payment_info_item_1_container)
        infoItemOne = view.findViewById(R.id.qrc_payment_info_item_1)
        infoItemOne.setText(fragmentResources.infoItemOne)
        // The container gets a numbered description built from the same value passed to setText.
        infoContainerOne.contentDescription = "1. ${fragmentResources.infoItemOne}"

        infoContainerTwo = view.findViewById(R.id.qrc_payment_info_item_2_container)
        infoItemTwo = view.findViewById(R.id.qrc_payment_info_item_2)
        infoItemTwo.setText(fragmentResources.infoItemTwo)
        infoContainerTwo.contentDescription = "2. ${fragmentResources.infoItemTwo}"

        infoContainerThree = view.findViewById(R.id.qrc_payment_info_item_3_container)
        infoItemThree = view.findViewById(R.id.qrc_payment_info_item_3)
        infoItemThree.setText(fragmentResources.infoItemThree)
        infoContainerThree.contentDescription = "3. ${fragmentResources.infoItemThree}"

        infoDescription = view.findViewById(R.id.qrc_payment_info_description)
        // The let block returns Unit, which is non-null, so the run branch executes only when
        // infoDescription is null. The view then becomes GONE and takes no space.
        fragmentResources.infoDescription?.let {
            infoDescription.text = it
        } ?: kotlin.run {
            infoDescription.visibility = View.GONE
        }

        val htmlContent = fragmentResources.infoFooter
        val linkColor = ContextCompat.getColor(requireContext(), R.color.textHighlight)
        // apply registers a click handler for each link type, matched by its tag, and build then
        // produces the spannable for the footer.
        HtmlTextBuilder(htmlContent, linkColor).apply {
            QrcLinkType.values().forEach { type ->
                onLinkClick(type.tag) {
                    // The label is needed because inside apply, a plain onLinkClick resolves to
                    // the builder's method used on the line above.
                    this@InfoFragment.onLinkClick(type)?.let { startActivity(it) }
                }
            }
        }.build().also { spannable ->
            infoFooter = view.findViewById(R.id.qrc_payment_info_footer)
            // The text appearance is applied before the spannable is set.
            infoFooter.setTextAppearance(R.style.TextAppearance_Otto_Regular)
            infoFooter.setSpannableHtml(spannable)
        }

        // Under font scaling, only the backgrounds of the three bullet views change, to
        // transparent.
        if (requireContext().isFontScaleEnabled()) {
            val backgroundColor =
                ContextCompat.getColor(requireContext(), android.R.color.transparent)
            view.findViewById<TextView>(R.id.qrc_payment_info_item_1_bullet)
                .setBackgroundColor(backgroundColor)
            view.findViewById<TextView>(R.id.qrc_payment_info_item_2_bullet)
                .setBackgroundColor(backgroundColor)
            view.findViewById<TextView>(R.id.qrc_payment_info_item_3_bullet)
                .setBackgroundColor(backgroundColor)
        }
    }
}
