package com.fenvevo.designlib.circuitui.components

import android.content.Context
import android.content.res.TypedArray
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import com.fenvevo.designlib.circuitui.R

/**
 * Search bar displays input for searching and entering values.
 * Search bar is empty until user clicks on component and inputs text.
 *
 * A search view for entering search queries and receiving search results.
 *
 * To react to input value changes, call [doAfterTextChanged], which returns a [TextWatcher].
 * That TextWatcher is registered for text change events on the [searchView]. When the text is
 * changed in the [SumUpSearchBar], the text is passed into the registered listener block
 * as an Editable value.
 *
 * ```
 * searchBar.doAfterTextChanged { text ->
 *     // search for something with the text
 * }
 * ```
 *
 */
class SumUpSearchBar @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributes, defStyleAttr) {

    private val searchView by lazy { findViewById<AppCompatEditText>(R.id.edit_search) }
    private val backView by lazy { findViewById<AppCompatImageView>(R.id.iv_back) }
    private val clearView by lazy { findViewById<AppCompatImageView>(R.id.iv_clear) }

    init {
        // Inflate first: the lazy view lookups cache their first result, so reading them before
        // the layout exists would keep a missing view for good.
        View.inflate(context, R.layout.sumup_search_bar, this)

        context.theme.obtainStyledAttributes(
            attributes,
            R.styleable.SumUpSearchBar,
            defStyleAttr,
            0
        ).apply {
            try {
                setupSearchView(this)
            } finally {
                // Recycled in finally so the TypedArray is released even if setup throws.
                recycle()
            }
        }
    }

    private fun setupSearchView(attributes: TypedArray) {
        searchView.hint = attributes.getString(R.styleable.SumUpSearchBar_sumupHint)
        // Installs a default so the clear button empties the field before any caller sets a
        // listener; a later call replaces it.
        setOnClearClickedListener()
        // Watchers are added, not replaced, so this one keeps the clear button in sync alongside
        // any caller's watchers.
        doAfterTextChanged { inputText ->
            if (inputText != null) {
                clearView.isVisible = inputText.isNotEmpty()
            }
        }
    }

    /**
     * Sets the text to be displayed when the search bar is empty.
     */
    fun setHint(hint: String) {
        searchView.hint = hint
    }

    /**
     * Sets the listener invoked after the clear button has emptied the search bar.
     */
    fun setOnClearClickedListener(listener: () -> Unit = {}) {
        clearView.setOnClickListener {
            // Clearing fires the text watchers, which hides the clear button before the listener
            // runs.
            searchView.text?.clear()
            listener()
        }
    }

    /**
     * Click on back item in search bar. Useful for navigation.
     */
    fun setOnBackClickedListener(listener: () -> Unit) {
        backView.setOnClickListener {
            listener()
        }
    }

    /**
     * Adds a [TextWatcher] to the search text field.
     */
    fun addTextChangedListener(textWatcher: TextWatcher) {
        searchView.addTextChangedListener(textWatcher)
    }

    /**
     * Registers a listener that is invoked after the search text changes and
     * returns the [TextWatcher] created for it.
     *
     * ```
     * searchBar.doAfterTextChanged {
     *     // react to changes in the editor content
     * }
     * ```
     *
     */
    fun doAfterTextChanged(
        listener: (Editable?) -> Unit
    ): TextWatcher {
        return searchView.doAfterTextChanged(listener)
    }

    /**
     * Callback for the search view of the [SumUpSearchBar], invoked on the search IME action.
     */
    fun setOnSearchClickedListener(listener: () -> Unit = {}) {
        searchView.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                // Returning true consumes the search action; other actions return false and keep
                // their default handling.
                EditorInfo.IME_ACTION_SEARCH -> {
                    listener()
                    true
                }
                else -> false
            }
        }
    }
}
