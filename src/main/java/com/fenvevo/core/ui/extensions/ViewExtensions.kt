/*
 * Small View, ViewGroup, Fragment and DialogFragment helpers for visibility, keyboard dismissal,
 * recursive child traversal and popup menus. The binding-based popup inflates and measures a
 * layout, wraps it in a focusable PopupWindow, wires every leaf view to the click callback and
 * anchors it below the view. The other popup builds a PopupMenu from id and title pairs.
 */
package com.fenvevo.core.ui.extensions

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.PopupWindow
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.core.widget.PopupWindowCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding

fun View.enable(enable: Boolean) {
    isEnabled = enable
}

val Fragment.viewScope: LifecycleCoroutineScope get() = viewLifecycleOwner.lifecycleScope

fun View.gone() {
    visibility = View.GONE
}

/**
 * Defaults to GONE, so the view frees its layout space; passing false keeps the space with
 * INVISIBLE.
 */
fun View.hide(completely: Boolean = true) {
    visibility = if (completely) View.GONE else View.INVISIBLE
}

fun View.hideKeyboard() {
    val imm = ContextCompat.getSystemService(context, InputMethodManager::class.java)
    imm?.hideSoftInputFromWindow(this.windowToken, 0)
}

@SuppressLint("ClickableViewAccessibility")
fun ViewGroup.hideKeyboardWhenTappingOn() {
    isClickable = true
    isFocusableInTouchMode = true
    this.setOnTouchListener { v, event ->
        if (event.action == MotionEvent.ACTION_DOWN) {
            v.hideKeyboard()
            // Moving focus to the group pulls it away from any focused text field.
            this@hideKeyboardWhenTappingOn.requestFocus()
        }
        // Returning true consumes every touch, so the group's own onTouchEvent and click handling
        // never run.
        return@setOnTouchListener true
    }
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

/**
 * Yields true only when the fragment exists, its dialog is showing and it is not being removed; a
 * null receiver gives false.
 */
fun DialogFragment?.isShowing(): Boolean =
    this != null && dialog != null && dialog!!.isShowing && !isRemoving

fun ViewGroup.iterateRecursively(
    action: (View) -> Unit
) {
    (0 until this.childCount).forEach { index ->
        val child = this.getChildAt(index)
        // Only leaf views reach action; nested ViewGroups are walked into but never passed to it
        // themselves.
        if (child is ViewGroup) child.iterateRecursively(action)
        else action(child)
    }
}

 fun <T : ViewBinding> View.showPopupMenu(
    bindingInflater: (LayoutInflater) -> T,
    onInflate: (T) -> Unit = {},
    onClick: (View) -> Unit,
) {

    val binding = bindingInflater(LayoutInflater.from(this.context))
    onInflate(binding)
    binding.root.measure(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )
    val popupWindow = PopupWindow(
        binding.root,
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT,
        true
    )
    popupWindow.width = ViewGroup.LayoutParams.WRAP_CONTENT
    popupWindow.height = binding.root.measuredHeight

    popupWindow.elevation = 15f

    (binding.root as ViewGroup).iterateRecursively { view ->
        view.setOnClickListener {
            onClick(view)
            popupWindow.dismiss()
        }
    }

    PopupWindowCompat.showAsDropDown(
        popupWindow,
        this,
        0,
        0,
        Gravity.START or Gravity.CENTER_VERTICAL
    )

    PopupWindowCompat.setWindowLayoutType(popupWindow, 256)
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible(invisible: Boolean) {
    if (invisible) invisible() else visible()
}

fun View.visible(isVisible: Boolean, hideCompletely: Boolean = false) {
    visibility = if (isVisible) {
        View.VISIBLE
    } else {
        if (hideCompletely) View.GONE else View.INVISIBLE
    }
}

fun View.showPopupMenu(
    menuItems: List<Pair<Int, Int>>,
    onClick: (Int) -> Unit,
) {
    val menu = PopupMenu(context, this)
    menuItems.forEach {
        // Each pair is an item id, then a title resource id; all items share group 0 and order 1.
        menu.menu.add(0, it.first, 1, it.second)
    }
    menu.setOnMenuItemClickListener loop@{
        onClick(it.itemId)
        // Every click counts as handled once its item id has been passed to onClick.
        return@loop true
    }

    menu.show()
}
