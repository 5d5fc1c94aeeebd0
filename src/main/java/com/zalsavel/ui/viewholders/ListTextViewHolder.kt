/*
 * Abstract row holder that keeps two TextViews, each looked up once when the holder is built.
 */
package com.zalsavel.ui.viewholders

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torlatro.sdk.R

abstract class ListTextViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    /**
     * The row layout needs both ids, or construction throws.
     */
    val text1: TextView = itemView.findViewById(R.id.text1)
    val text2: TextView = itemView.findViewById(R.id.text2)
}
