package com.zalsavel.ui.extentions

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.widget.EditText

/** Action mode callback that never starts, so no cut, copy or paste menu appears. */
private val noActionModeCallback = object : ActionMode.Callback {
    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean = false
    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean = false
    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean = false
    override fun onDestroyActionMode(mode: ActionMode?) {}
}

/** Turns off text selection and the copy/paste menus, e.g. for sensitive data. */
fun EditText.disableCopyPaste() {
    isLongClickable = false
    setTextIsSelectable(false)
    customSelectionActionModeCallback = noActionModeCallback
    customInsertionActionModeCallback = noActionModeCallback
}

/** Gives back the default selection and copy/paste menus. */
fun EditText.enableCopyPaste() {
    isLongClickable = true
    customSelectionActionModeCallback = null
    customInsertionActionModeCallback = null
}
