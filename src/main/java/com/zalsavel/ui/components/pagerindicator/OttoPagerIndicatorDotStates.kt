/*
 * Four display states for a pager dot, each with an int code; findByValue maps unknown codes to
 * NORMAL.
 */
package com.zalsavel.ui.components.pagerindicator

enum class OttoPagerIndicatorDotStates(val value:Int)  {

    NORMAL(0),
    SELECTED(1),
    EDGE(2),
    HIDDEN(3);

    companion object {
        fun findByValue(value:Int):OttoPagerIndicatorDotStates {
            return values().firstOrNull { it.value == value } ?: NORMAL
        }
    }
}
