/*
 * Abstract row holder that keeps an icon ImageView and two TextViews, each looked up once when
 * built, for subclasses to fill.
 */
package com.zalsavel.ui.viewholders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torlatro.sdk.R

abstract class ListTextWithIconViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * A layout missing any of these ids makes construction throw.
     */
    val icon: ImageView = itemView.findViewById(R.id.icon)
    val text1: TextView = itemView.findViewById(R.id.text1)
    val text2: TextView = itemView.findViewById(R.id.text2)
}
