/*
 * Looks up four TextViews, two main texts each with a sub text, once when the holder is built. A
 * missing id or a mismatched type makes construction throw.
 */
package com.zalsavel.ui.viewholders

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.torlatro.sdk.R

abstract class ListTextTwoLinesWithDoubleTextViewHolder(itemView: View)  : RecyclerView.ViewHolder(itemView) {
	val text1 = itemView.findViewById(R.id.text1) as TextView
	val text1Sub = itemView.findViewById(R.id.text1_sub) as TextView
	val text2 = itemView.findViewById(R.id.text2) as TextView
	val text2Sub = itemView.findViewById(R.id.text2_sub) as TextView
}
