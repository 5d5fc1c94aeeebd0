/*
 * Hosts a list of cash closings and adds search, receipt reprinting and export of closed closings
 * on top of it. The list itself lives in a ClosingListFragment, and the search view passes its
 * text to that fragment as a filter. Export has two steps. First the menu dialog reads an id range
 * and a format, stores a writer in exportFileCallback and starts the system document picker. Then
 * the launcher's result handler opens the chosen file and runs that stored writer on a background
 * thread. The callback must therefore be set before the picker is launched.
 */
package eu.dalmedex.pretixpos.ui

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.os.ResultReceiver
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.NavUtils

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar

import eu.dalmedex.libpretixsync.models.Closing
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.fiscal.ExportException
import eu.dalmedex.pretixpos.fiscal.austria.depExport
import eu.dalmedex.pretixpos.fiscal.germany.dsfinvkExport
import eu.dalmedex.pretixpos.ui.utils.NfcIgnoredExitableActivity
import eu.dalmedex.pretixpos.ui.utils.printClosing
import eu.dalmedex.pretixpos.utils.doAsyncSentry

import io.sentry.Sentry

import java.io.OutputStream

class ClosingListActivity : NfcIgnoredExitableActivity() {

    var searchView: androidx.appcompat.widget.SearchView? = null
    var searchItem: MenuItem? = null

    private var firstFragment: eu.dalmedex.pretixpos.ui.ClosingListFragment? = null

    /**
     * Written by the export dialog just before the picker starts, and invoked later on a
     * background thread with the output stream of the file the user picked.
     */
    var exportFileCallback: ((out: OutputStream) -> Unit)? = null

    /**
     * Registered as a property initializer so that registration happens while the activity is
     * being created, before it is started, which registerForActivityResult requires.
     */
    private val exportFileChosenLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            val uri = result?.data?.data
            // A cancelled picker gives no URI, so nothing is exported and no dialog appears.
            if (uri != null) {
                // Not cancelable, so the user cannot dismiss it or act on the screen while the
                // export is still writing.
                val progressDialog = ProgressDialog(this)
                progressDialog.isIndeterminate = true
                progressDialog.setMessage(getString(R.string.export_progress))
                progressDialog.setCanceledOnTouchOutside(false)
                progressDialog.setCancelable(false)
                progressDialog.show()

                // Each outcome (success, export error, other failure) returns to the UI thread to
                // show a message and dismiss the progress dialog.
                doAsyncSentry {
                    try {
                        // Opened in write mode; use closes the stream after the callback returns,
                        // and also when it throws.
                        contentResolver.openOutputStream(uri, "w")?.use { exportFileCallback?.let { it1 -> it1(it) } }
                        runOnUiThread {
                            MaterialAlertDialogBuilder(this@ClosingListActivity)
                                .setMessage(R.string.export_success)
                                .show()
                            progressDialog.dismiss()
                        }
                    } catch (e: ExportException) {
                        runOnUiThread {
                            MaterialAlertDialogBuilder(this@ClosingListActivity)
                                .setMessage(e.message ?: "Error")
                                .show()
                            progressDialog.dismiss()
                        }
                    } catch (e: Exception) {
                        Sentry.captureException(e)
                        e.printStackTrace()
                        runOnUiThread {
                            MaterialAlertDialogBuilder(this@ClosingListActivity)
                                .setMessage(e.toString())
                                .show()
                            progressDialog.dismiss()
                        }
                    }
                }
            }
        }

    fun closingSelected(pos: Closing) {
        // With receipt printing off, tapping a closing does nothing.
        if (posDeps.appConfig.receiptPrintEnabled) {
            val opts = listOf<String>(
                getString(R.string.action_label_reprint_receipt)
            )
            MaterialAlertDialogBuilder(this)
                .setTitle(R.string.dialog_operations_headline)
                .setItems(opts.toTypedArray()) { dialog, which ->
                    when (which) {
                        // Index 0 is the only entry in opts, the reprint action.
                        0 -> printClosing(this, pos, object : ResultReceiver(null) {
                            override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                                super.onReceiveResult(resultCode, resultData)
                                // The print result may include a "message" entry, which is shown
                                // as a long snackbar on the root layout.
                                if (resultData != null && resultData.containsKey("message")) {
                                    val view = findViewById<View>(R.id.activity_closing_list)
                                    Snackbar.make(view, resultData.getString("message") ?: "", Snackbar.LENGTH_LONG).show()
                                }
                            }
                        })
                        else -> {
                        }
                    }
                }
                .show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupActionBar()
        setContentView(R.layout.activity_closing_list)
        // The layout is set before the permission check, but without the permission no list
        // fragment is added.
        if (!enforcePermission("can_manage_cash_close_sessions")) return

        // After recreation the fragment manager has already restored the fragment, so it is looked
        // up rather than added a second time.
        if (savedInstanceState != null) {
            firstFragment = supportFragmentManager.findFragmentById(R.id.list_container) as ClosingListFragment
        } else {
            firstFragment = ClosingListFragment()
            // The intent extras are passed on to the fragment as its arguments.
            firstFragment!!.arguments = intent.extras
            supportFragmentManager.beginTransaction().add(R.id.list_container, firstFragment!!).commit()
        }

        protectSecondScreen(this)
    }

    private fun setupActionBar() {
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_closings, menu)
        searchItem = menu.findItem(R.id.action_search)
        searchView = searchItem?.actionView as androidx.appcompat.widget.SearchView
        // Both submit and each keystroke update the filter, so the list narrows while the user
        // types.
        searchView!!.setOnQueryTextListener(object : androidx.appcompat.widget.SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                firstFragment?.setFilter(query)
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                firstFragment?.setFilter(newText)
                return true
            }
        })
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Respond to the action bar's Up/Home button
            android.R.id.home -> {
                NavUtils.navigateUpFromSameTask(this)
                return true
            }
            R.id.action_export -> {
                val maxId = posDeps.posSessionManager.lastClosedClosingId() ?: 0L
                // A missing or zero last closed id means there is nothing to export, so the action
                // does nothing.
                if (maxId == 0L) return true

                val innerView = layoutInflater.inflate(R.layout.dialog_export, null)

                val firstInput = (innerView.findViewById(R.id.input_first) as EditText)
                // The range defaults to all closed closings, for example 1 to 42 when the last
                // closed id is 42.
                firstInput.setText("1")
                val lastInput = (innerView.findViewById(R.id.input_last) as EditText)
                lastInput.setText(maxId.toString())
                val formatInput = innerView.findViewById(R.id.spinner_format) as Spinner
                val formats = listOf("DSFinV-K (Germany)", "DEP (Austria)")
                formatInput.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, formats)

                MaterialAlertDialogBuilder(this)
                    .setMessage("")
                    .setTitle(R.string.action_export)
                    .setView(innerView)
                    .setPositiveButton(R.string.ok) { dialog, which ->
                        dialog.dismiss()

                        // If either field is not a number, the dialog closes and nothing is
                        // exported.
                        val firstId = firstInput.text.toString().toLongOrNull() ?: return@setPositiveButton
                        val lastId = lastInput.text.toString().toLongOrNull() ?: return@setPositiveButton
                        val closings = posDeps.posSessionManager.closedClosingInIdRange(
                            firstId,
                            lastId
                        )
                        if (closings.isEmpty()) return@setPositiveButton

                        // The file name depends on the ids. Ids 3,4,5 give 5-3 = 2 = size-1, so
                        // the name is "3_until_5". Ids 3,7,9 have a gap and fewer than five
                        // entries, so the name is "3_7_9". Five or more ids with gaps give
                        // "various".
                        val name = if (closings.last().id - closings.first().id == closings.size - 1L) {
                            "${closings.first().id}_until_${closings.last().id}"
                        } else if (closings.size < 5) {
                            closings.joinToString(separator = "_") { it.id.toString() }
                        } else {
                            "various"
                        }

                        // The spinner is read only when the callback runs. For an ArrayAdapter the
                        // item id equals the position, so 0 and 1 match the order of the formats
                        // list.
                        exportFileCallback = {
                            when (formatInput.selectedItemId) {
                                0L -> dsfinvkExport(closings, posDeps.assetProvider, it)
                                1L -> depExport(closings, it)
                                else -> throw ExportException("Unknown export format")
                            }
                        }

                        // The user picks where to save the file. The MIME type and the suggested
                        // file name follow the chosen format, zip for DSFinV-K and JSON for DEP.
                        val intent = Intent(Intent.ACTION_CREATE_DOCUMENT)
                        intent.addCategory(Intent.CATEGORY_OPENABLE)
                        if (formatInput.selectedItemId == 0L) {
                            intent.type = "application/zip"
                            intent.putExtra(Intent.EXTRA_TITLE, "closings_${name}.zip")
                        } else if (formatInput.selectedItemId == 1L) {
                            intent.type = "text/json"
                            intent.putExtra(Intent.EXTRA_TITLE, "closings_${name}_dep.json")
                        }
                        exportFileChosenLauncher.launch(intent)
                    }
                    .setNegativeButton(android.R.string.cancel) { dialog, which ->
                        dialog.cancel()
                    }
                    .show()

                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            // Escape first closes an open search. Setting an empty query also fires the listener,
            // which resets the fragment filter. Otherwise Escape gets the default handling.
            KeyEvent.KEYCODE_ESCAPE -> {
                if (searchView != null) {
                    if (!searchView!!.isIconified) {
                        searchView!!.setQuery("", true)
                        searchView!!.isIconified = true
                        searchView!!.clearFocus()
                        return true
                    }
                }
                return super.onKeyDown(keyCode, event)
            }

            // The Search key and F3 expand the search action and focus its field.
            KeyEvent.KEYCODE_SEARCH, KeyEvent.KEYCODE_F3 -> {
                searchItem?.expandActionView()
                searchView?.isIconified = false
                searchView?.requestFocus()
                return true
            }
            else -> return super.onKeyDown(keyCode, event)
        }
    }
}
