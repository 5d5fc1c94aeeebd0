/*
 * Holds the tile tint palette, exposed to Java under the class name ProductAdapterKt.
 * ProductAdapter.reload picks entries by category counter modulo the list size, so counter 16
 * wraps back to the first of the 16 entries.
 */
@file:JvmName("ProductAdapterKt")

package eu.dalmedex.pretixpos.ui.adapters

import android.graphics.Color

val COLOR_LIST = listOf(
        Color.parseColor("#ffebee"),
        Color.parseColor("#e3f2fd"),
        Color.parseColor("#e8f5e9"),
        Color.parseColor("#fce4ec"),
        Color.parseColor("#e0f7fa"),
        Color.parseColor("#f9fbe7"),
        Color.parseColor("#fbe9e7"),
        Color.parseColor("#f3e5f5"),
        Color.parseColor("#e0f2f1"),
        Color.parseColor("#fffde7"),
        Color.parseColor("#ede7f6"),
        Color.parseColor("#fff8e1"),
        Color.parseColor("#e8eaf6"),
        Color.parseColor("#f1f8e9"),
        Color.parseColor("#e1f5fe"),
        Color.parseColor("#fff3e0"))
