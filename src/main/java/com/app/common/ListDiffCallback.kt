package com.app.common

import androidx.recyclerview.widget.DiffUtil

/**
 * Both checks use equals, so a changed item counts as a removal plus an insertion rather than an
 * in-place update.
 */
class ListDiffCallback<T>(private val oldList: List<T>, private val newList: List<T>) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldList.size
    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // This checks if the user sees something different (like a color or text change)
        return oldList[oldItemPosition] == newList[newItemPosition]
    }
}
