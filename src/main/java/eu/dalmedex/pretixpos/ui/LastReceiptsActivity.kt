/*
 * Shows a searchable list of past receipts and opens the details of a chosen one. The list is a
 * ReceiptListFragment kept in firstFragment. Search text from the action bar SearchView goes
 * straight to its setFilter, and no copy is kept here. showDetails puts a DetailsFragment beside
 * the list when the layout has a detail container, and otherwise starts ReceiptDetailActivity with
 * the receipt id.
 */
package eu.dalmedex.pretixpos.ui

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.SearchView
import androidx.core.app.NavUtils
import androidx.fragment.app.FragmentTransaction

import eu.dalmedex.libpretixsync.models.Receipt
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.ui.utils.NfcIgnoredExitableActivity

class LastReceiptsActivity : NfcIgnoredExitableActivity() {
    /**
     * Set in onCreate, and still null if the permission check fails, so the later ?. calls do
     * nothing then.
     */
    private var firstFragment: ReceiptListFragment? = null
    private var searchItem: MenuItem? = null
    private var searchView: SearchView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupActionBar()
        setContentView(R.layout.activity_last_receipts)
        // Without the permission, the screen keeps its layout but gets no list fragment and no
        // second-screen protection.
        if (!enforcePermission(this, "can_view_past_transactions")) {
            return
        }

        if (savedInstanceState != null) {
            // On recreation the fragment manager has already restored the list fragment, so it is
            // looked up instead of added again.
            firstFragment = supportFragmentManager.findFragmentById(R.id.list_container) as ReceiptListFragment
        } else {
            firstFragment = ReceiptListFragment().apply {
                // The intent extras are passed to the list fragment as its arguments.
                arguments = intent.extras

                supportFragmentManager.beginTransaction()
                        .add(R.id.list_container, this).commit()
            }
        }

        protectSecondScreen(this)
    }


    private fun setupActionBar() {
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    fun showDetails(receipt: Receipt) {
        // The presence of detail_container in the inflated layout decides between the side-by-side
        // detail and a separate activity.
        if (findViewById<View?>(R.id.detail_container) != null) {
            val detailFragment = supportFragmentManager.findFragmentById(R.id.detail_container) as DetailsFragment?
            if (detailFragment == null || detailFragment.receipt.id != receipt.id) {
                val detailFragment = DetailsFragment.newInstance(receipt)

                supportFragmentManager.beginTransaction()
                    .replace(R.id.detail_container, detailFragment)
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit()
            }
        } else {
            val intent = Intent().apply {
                setClass(this@LastReceiptsActivity, ReceiptDetailActivity::class.java)

                // The id is sent as a Long, and the key comes from DetailsFragment.
                putExtra(DetailsFragment.ARG_RECEIPTID, receipt.id.toLong())
            }
            startActivity(intent)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_last_receipts, menu)

        searchItem = menu.findItem(R.id.action_search)
        searchView = searchItem?.actionView as SearchView
        // Each keystroke and each submit refilter the list straight away.
        searchView!!.setOnQueryTextListener(object: SearchView.OnQueryTextListener {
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

    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        android.R.id.home -> {
            NavUtils.navigateUpFromSameTask(this)
            true
        }
        else -> {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return when (keyCode) {
            // The search key or F3 opens and focuses the search field, and the key is consumed.
            KeyEvent.KEYCODE_SEARCH, KeyEvent.KEYCODE_F3 -> {
                // Starts the search action
                searchItem?.expandActionView()
                searchView?.let { view ->
                    view.isIconified = false

                    // Give SearchView focus
                    view.requestFocus()
                }

                true
            }

            KeyEvent.KEYCODE_ESCAPE -> {
                // Un-expands the search action
                searchView?.let { view ->
                    if (!view.isIconified) {
                        // Setting an empty query calls onQueryTextChange with "", which clears the
                        // list filter before the field collapses.
                        view.setQuery("", true)
                        view.isIconified = true
                        view.clearFocus()
                        true
                    } else {
                        // When the search is already closed, or was never created, Escape falls
                        // back to the default handling.
                        super.onKeyDown(keyCode, event)
                    }
                } ?: super.onKeyDown(keyCode, event)
            }

            else -> {
                super.onKeyDown(keyCode, event)
            }
        }
    }
}
