/*
 * Builds a fixed top-level list of 16 colour ints with Color.parseColor, evaluated when the file's
 * top-level values are initialised; a malformed entry would throw IllegalArgumentException at that
 * time.
 */
package eu.dalmedex.pretixpos.ui

import android.graphics.Color

val COLOR_LIST = listOf(
        Color.parseColor("#FFEBEE"),
        Color.parseColor("#E3F2FD"),
        Color.parseColor("#E8F5E9"),
        Color.parseColor("#FCE4EC"),
        Color.parseColor("#E0F7FA"),
        Color.parseColor("#F9FBE7"),
        Color.parseColor("#FBE9E7"),
        Color.parseColor("#F3E5F5"),
        Color.parseColor("#E0F2F1"),
        Color.parseColor("#FFFDE7"),
        Color.parseColor("#EDE7F6"),
        Color.parseColor("#FFF8E1"),
        Color.parseColor("#E8EAF6"),
        Color.parseColor("#F1F8E9"),
        Color.parseColor("#E1F5FE"),
        Color.parseColor("#FFF3E0")
)
