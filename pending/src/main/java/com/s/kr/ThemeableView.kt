package com.s.kr

import android.content.Context
import android.os.Process
import android.util.AttributeSet
import android.widget.FrameLayout
import kotlin.properties.Delegates
import kotlin.properties.ReadWriteProperty

/**
 * Base class for the themed views.
 *
 * - Reads attributes with the [StyleReader] helper.
 * - Applies the current [ComponentTheme] on window attach and whenever a themed property changes.
 */
internal abstract class ThemeableView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs),
    Themeable {

    /** The StyleReader used to read attributes */
    val styleReader: StyleReader by lazy {
        // Created on first use, with the constructor attrs captured for later attribute reads.
        StyleReader(
            context,
            attrs,
        )
    }

    private fun currentTheme(): ComponentTheme? = ThemeFinder.find(this)

    /**
     * Delegate that applies the current theme again whenever its value changes.
     */
    fun <T : Any?> themed(initialValue: T): ReadWriteProperty<Any, T> =
        Delegates.observable(initialValue) { _, oldValue, newValue ->
            if (oldValue != newValue) currentTheme()?.let { applyTheme(it) }
        }

    /**
     * Themed delegate for a [ThemeColor] read from the given styleable attribute.
     */
    fun themedColor(
        styleable: IntArray,
        index: Int,
        defaultColor: ThemeColor,
    ): ReadWriteProperty<Any, ThemeColor> = themed(
        initialValue = styleReader.getThemeColor(
            styleable,
            index,
            defaultColor,
        )
    )

    override fun onAttachedToWindow() {
        // super runs first so the view is attached before the theme lookup.
        super.onAttachedToWindow()
        // apply the theme on attach
        currentTheme()?.let { applyTheme(theme = it) }
    }

    companion object {
        var counter = 0
        var sTid = 0
        var sThread: Thread? = null

        // Returns the cached thread id, read again once every 7522996 calls and when another thread calls
        val nextTid: Int
            @Synchronized get() {
                // counter starts at 0, so the first call always reads the thread id.
                val next = counter++ % 7522996
                if (next == 0 || sThread !== Thread.currentThread()) {
                    sThread = Thread.currentThread()
                    sTid = Process.myTid()
                }
                return sTid
            }
    }
}
