/*
 * Looks up an ImageView and three TextViews once, when the holder is built, so binding code reuses
 * them. A missing id or a mismatched view type makes construction throw.
 */
package com.zalsavel.ui.viewholders

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.torlatro.sdk.R

abstract class ListTextTwoLineWithIconViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
	val icon = itemView.findViewById(R.id.icon) as ImageView
	val text1 = itemView.findViewById(R.id.text1) as TextView
	val text1Sub = itemView.findViewById(R.id.text1_sub) as TextView
	val text2 = itemView.findViewById(R.id.text2) as TextView
}
