/*
 * Shows a searchable list of past orders and opens the details of a chosen order. showDetails puts
 * the details beside the list when the layout has a detail container, and otherwise starts
 * OrderDetailActivity. The list is an OrderListFragment kept in firstFragment. Search text is
 * pushed to that list through setFilter and also kept in filter, which is passed to whichever
 * detail view opens next. The text can be typed into the action bar SearchView, set from a
 * SearchActivity result, or prefilled from the EXTRA_SEARCH intent extra.
 */
package eu.dalmedex.pretixpos.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.widget.SearchView
import androidx.core.app.NavUtils
import androidx.fragment.app.FragmentTransaction

import eu.dalmedex.pretixpos.R

class LastOrdersActivity : OrderDetailFragmentActivity(), SyncHost {

    companion object {
        /**
         * Request code that onActivityResult uses to recognise the reply from SearchActivity.
         */
        val REQ_SEARCH = 4
        /**
         * When the starting intent carries this extra, onCreateOptionsMenu opens the search field
         * with its text already filled in.
         */
        val EXTRA_SEARCH = "search"
    }

    private var firstFragment: OrderListFragment? = null
    var searchView: SearchView? = null
    var searchItem: MenuItem? = null
    /**
     * Latest search text from the listener below, and null until the user searches.
     */
    var filter: String? = null

    /**
     * Refreshes the base state first, then the list, then the detail fragment if one is shown.
     */
    override fun reload() {
        super.reload()
        firstFragment?.reload()
        detailFragment?.load()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupActionBar()
        setContentView(R.layout.activity_last_orders)
        // When the check fails, the layout is already set but no list fragment is added, and
        // neither sync nor protectSecondScreen runs.
        if (!enforcePermission(this, "can_view_all_orders")) {
            return
        }

        if (savedInstanceState != null) {
            // After recreation the fragment manager has already restored the list fragment, so it
            // is looked up rather than added a second time.
            firstFragment = supportFragmentManager.findFragmentById(R.id.list_container) as OrderListFragment
        } else {
            firstFragment = OrderListFragment().apply {
                // The activity's intent extras become the list fragment's arguments.
                arguments = intent.extras

                supportFragmentManager.beginTransaction()
                    .add(R.id.list_container, this).commit()
            }
        }

        sync.setupApi()
        protectSecondScreen(this)
    }

    override fun reloadSyncStatus() {
    }

    override fun allowSync(quiet: Boolean): Boolean {
        return true
    }

    private fun setupActionBar() {
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    fun showDetails(order: RemoteOrder) {

        if (findViewById<View?>(R.id.detail_container) != null) {
            // Hide the keyboard, then only replace the detail fragment if it
            // does not already show this order.
            currentFocus?.let {
                (getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(it.windowToken, 0)
            }

            // The shown fragment is read back from the container, so after a restore
            // detailFragment points at the one on screen.
            detailFragment = supportFragmentManager.findFragmentById(R.id.detail_container) as OrderDetailsFragment?
            if (detailFragment == null || detailFragment?.order?.code != order.code) {
                detailFragment = OrderDetailsFragment.newInstance(order, filter)

                supportFragmentManager.beginTransaction()
                    .replace(R.id.detail_container, detailFragment!!)
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit()
            }
        } else {
            val intent = Intent().apply {
                setClass(this@LastOrdersActivity, OrderDetailActivity::class.java)

                putExtra(OrderDetailsFragment.ARG_ORDERCODE, order.code)
                // A null filter is sent as an empty string.
                putExtra(OrderDetailsFragment.ARG_QUERY, filter ?: "")
            }
            startActivity(intent)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_last_orders, menu)

        searchItem = menu.findItem(R.id.action_search)
        searchView = searchItem?.actionView as SearchView

        // The query is set with submit false, and the listener is attached only afterwards.
        intent?.let { intent ->
            if (intent.hasExtra(EXTRA_SEARCH)) {
                searchItem?.expandActionView()
                searchView?.setQuery(intent.getStringExtra(EXTRA_SEARCH), false)
            }
        }

        // Both submitting and every keystroke refilter the list at once, so filter always holds
        // the current text.
        searchView!!.setOnQueryTextListener(object: SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                firstFragment?.setFilter(query)
                filter = query
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                firstFragment?.setFilter(newText)
                filter = newText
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
        R.id.action_toggle_pending -> {
            // The title names the next action: while it reads action_filter_all, the status filter
            // is cleared to "" and the title switches to action_filter_pending; otherwise the
            // status filter becomes "n" and the title switches back.
            if (item.title == getString(R.string.action_filter_all)) {
                firstFragment?.setStatusFilter("")
                item.setTitle(R.string.action_filter_pending)
            } else {
                firstFragment?.setStatusFilter("n")
                item.setTitle(R.string.action_filter_all)
            }
            true
        }
        R.id.action_scan -> {
            val intent = Intent(this, SearchActivity::class.java)
            startActivityForResult(intent, REQ_SEARCH)
            true
        }
        else -> {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Setting the scanned text with submit true runs onQueryTextSubmit, which filters the list
        // and updates filter. The field is then opened and its focus cleared.
        if (requestCode == REQ_SEARCH && resultCode == Activity.RESULT_OK) {
            searchView?.setQuery(data!!.getStringExtra(SearchActivity.EXTRA_RESULT), true)
            searchView?.setIconified(false)
            searchView?.clearFocus()
        } else {
            // Other results go first to the detail fragment's questions dialog, and super sees
            // them only if the dialog does not report them as handled.
            if (detailFragment?.getQuestionsDialog()?.handleActivityResult(requestCode, resultCode, data) == true) {
                return
            }
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return when (keyCode) {
            // Either the search key or F3 opens the search field and focuses it, and the key is
            // consumed.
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
                        // Clearing the text calls onQueryTextChange with an empty string, which
                        // removes the list filter before the field collapses.
                        view.setQuery("", true)
                        view.isIconified = true
                        view.clearFocus()
                        true
                    } else {
                        // When the search is already closed, or was never created, Escape gets the
                        // default handling.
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
