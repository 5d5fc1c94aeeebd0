/*
 * Looks up three TextViews once, when the holder is built. A missing id or a view of another type
 * makes construction throw.
 */
package com.zalsavel.ui.viewholders

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.torlatro.sdk.R

abstract class ListTextTwoLineViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
	val text1 = itemView.findViewById(R.id.text1) as TextView
	val text1Sub = itemView.findViewById(R.id.text1_sub) as TextView
	val text2 = itemView.findViewById(R.id.text2) as TextView
}
