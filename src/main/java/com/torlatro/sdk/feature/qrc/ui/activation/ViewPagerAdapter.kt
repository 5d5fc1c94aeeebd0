/*
 * Supplies the pages of the activation pager. Each item of content gives a string resource and an
 * illustration, which are bound into an inflated page layout. The page count follows content, and
 * a null content gives zero pages.
 */
package com.torlatro.sdk.feature.qrc.ui.activation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalsavel.ui.components.illustration.OttoIllustration
import com.zalsavel.ui.components.illustration.OttoIllustrationStyles
import com.torlatro.sdk.feature.qrc.R

internal class ViewPagerAdapter : RecyclerView.Adapter<ViewPagerAdapter.ViewHolder>() {

    /**
     * A plain field exposed to Java. Assigning it does not notify the adapter, so the caller must
     * do that.
     */
    @JvmField
    var content: ActivationPagerContent? = null

    override fun getItemCount(): Int {
        return content?.items?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Relies on content being non-null. getItemCount reports zero pages while it is null.
        val item = content!!.items[position]

        val text = holder.itemView.context.getString(item.text)

        holder.image.setImageAndStyle(item.image, OttoIllustrationStyles.DEFAULT)
        holder.text.text = text
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.activation_page_content, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val text = view.findViewById<TextView>(R.id.activation_fragment_page_content_text)
        val image = view.findViewById<OttoIllustration>(R.id.activation_fragment_page_content_image)
    }

}
