package com.fenvevo.base.common.ui

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.fenvevo.base.common.R
import com.fenvevo.base.common.di.BaseCommonInjectionManager

/**
 * Base of the SDK's screens: onCreate (for a logged-in merchant) sets up the action bar and then
 * hands over to onSafeCreate.
 * Fragments are shown in the screen's fragment container (R.id.fragment_container).
 */
abstract class SumUpBaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        val base = BaseCommonInjectionManager.baseCommonComponent
        // The SDK's screens need the merchant's login: without it the calling app's request is
        // cancelled (result 8) and the screen is not built.
        if (!base.loginStateProvider().isLoggedIn) {
            super.onCreate(null)
            base.affiliateHelper().cancelAffiliateCallNotLoggedIn(this, "Log in first before proceeding")
            return
        }
        super.onCreate(savedInstanceState)
        setUpActionBar()
        onSafeCreate(savedInstanceState)
    }

    /**
     * The screen's own setup, called from onCreate.
     */
    abstract fun onSafeCreate(savedInstanceState: Bundle?)

    open fun setUpActionBar() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Whether the screen can still show things: neither finishing nor destroyed.
     */
    fun isActivityAlive(): Boolean = !isFinishing && !isDestroyed

    fun getCurrentFragment(): Fragment? =
        supportFragmentManager.findFragmentById(R.id.fragment_container)

    open fun showFragment(fragment: Fragment, addToBackStack: Boolean) {
        showFragment(fragment, addToBackStack, -1, -1)
    }

    /** As showFragment, with the fragment tagged with the given tag. */
    fun showFragment(fragment: Fragment, tag: String, addToBackStack: Boolean) {
        showFragment(fragment, addToBackStack, -1, -1, tag)
    }

    /** The fragment shown with the given tag, or null. */
    fun getFragment(tag: String): Fragment? = supportFragmentManager.findFragmentByTag(tag)

    fun fadeInFragment(fragment: Fragment) {
        showFragment(fragment, false, android.R.anim.fade_in, android.R.anim.fade_out)
    }

    /**
     * Replaces the fragment in the container, tagged with the tag (by default its class's simple
     * name); -1 means no animation.
     */
    private fun showFragment(
        fragment: Fragment,
        addToBackStack: Boolean,
        enter: Int,
        exit: Int,
        tag: String = fragment.javaClass.simpleName,
    ) {
        if (isFinishing) {
            return
        }
        val transaction = supportFragmentManager.beginTransaction()
        if (addToBackStack) {
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            transaction.addToBackStack(null)
        }
        if (enter != -1 && exit != -1) {
            transaction.setCustomAnimations(enter, exit)
        }
        transaction.replace(R.id.fragment_container, fragment, tag)
        transaction.commitAllowingStateLoss()
    }
}
