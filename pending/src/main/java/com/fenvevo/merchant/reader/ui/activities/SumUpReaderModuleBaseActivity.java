/*
 * Base activity that checks login state before creating a screen, sets the screen orientation,
 * makes the up button act as back, and plays slide animations on every activity start and back
 * press. onCreate reads the shared core state first. If a logged-out user opens a screen that
 * needs a token, the activity is sent away before any subclass setup runs. Otherwise it does the
 * common setup and then calls onSafeCreate, which subclasses implement instead of onCreate. Every
 * fragment helper ends in one showFragment overload. It replaces the contents of a container,
 * fragment_container by default, and tags the fragment with its class simple name so
 * getFragment(Class) can find it again.
 */
package com.fenvevo.merchant.reader.ui.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenvevo.android.logging.Log;
import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.ReaderModuleCoreState;
import com.fenvevo.merchant.reader.api.ReaderAffiliateHelper;
import com.fenvevo.merchant.reader.identitylib.helpers.AccessTokenHelper;
import com.fenvevo.merchant.reader.identitylib.models.IdentityModel;
import com.fenvevo.merchant.reader.identitylib.ui.activities.LoginActivity;
import com.fenvevo.merchant.reader.util.ViewUtils;

/**
 * Abstract class for sharing code between all activities of this system
 */
public abstract class SumUpReaderModuleBaseActivity extends AppCompatActivity {

    public void animateDown() {
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    public void animateUp() {
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Replaces the current fragment with a fade and does not add it to the back stack.
     */
    public void fadeInFragment(Fragment fragment) {
        showFragment(R.id.fragment_container, fragment, false,
                R.anim.fade_in, R.anim.fade_out, -1, -1);
    }

    public Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    public Fragment getFragment(Class<? extends Fragment> clazz) {
        return getFragment(clazz.getSimpleName());
    }

    public Fragment getFragment(String tag) {
        return getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super so that the reverse slide applies to the closing transition.
        animateDown();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // in case activity gets destroyed and created again
        boolean isLoggedIn = ReaderModuleCoreState.Instance().get(IdentityModel.class).isLoggedIn();
        // A subclass whose requiresAccessToken returns false is created normally even when the
        // user is logged out.
        if (!isLoggedIn && requiresAccessToken()) {
            // super.onCreate must run even on this early exit, because Android throws if an
            // activity skips it. Passing null keeps saved fragments from being restored for a
            // screen that is about to close.
            super.onCreate(null);
            // In SDK mode the affiliate call is cancelled with code 8 and a message; otherwise the
            // login screen is opened and this activity is finished.
            if (ReaderModuleCoreState.Instance().isSDK()) {
                ReaderModuleCoreState.Instance().get(ReaderAffiliateHelper.class)
                        .cancelAffiliateCall(
                                this,
                                8,
                                "Log in first before proceeding");
            } else {
                Log.dAndCrashTracker("App was killed in the background, redirecting to login");
                LoginActivity.startForExpiredAccessTokenPassingDeepLink(false, null);
                finish();
            }
            return;
        }

        // Reached only when the user is logged in or the screen needs no token.
        super.onCreate(savedInstanceState);

        // Tablets may rotate freely, while phones are kept to portrait orientations.
        if (getResources().getBoolean(R.bool.isTablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
        }

        setUpActionBar();

        // Rebuilds the options menu on each back stack change, so menu items can depend on the
        // fragment now shown.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            public void onBackStackChanged() {
                supportInvalidateOptionsMenu();
            }
        });

        // Subclass setup runs last, once the action bar and the back stack listener are in place.
        onSafeCreate(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The up arrow, enabled in setUpActionBar, behaves like the back key, including its
            // animation.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag is cleared before the token check, so later resumes skip the check until
        // something sets the flag again.
        if (ReaderModuleCoreState.Instance().isAppInBackground()) {
            ReaderModuleCoreState.Instance().setAppInBackground(false);

            // checking access token only if the user was logged in
            if (ReaderModuleCoreState.Instance().get(IdentityModel.class).isLoggedIn()) {
                ReaderModuleCoreState.Instance().get(AccessTokenHelper.class).checkAccessToken();
            }
        }
    }

    public void setLabel(int resId, int value) {
        // For example, a value of 42 is shown as the label "42".
        setLabel(resId, Integer.toString(value));
    }

    public void setLabel(int resId, CharSequence label) {
        ViewUtils.setLabel(this, resId, label);
    }

    public void setUpActionBar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    public void showFragment(Fragment fragment, boolean addToBackstack) {
        showFragment(R.id.fragment_container, fragment, addToBackstack);
    }

    public void slideInFragment(Fragment fragment) {
        showFragment(R.id.fragment_container, fragment, false,
                R.anim.slide_in_right, R.anim.slide_out_left, -1, -1);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Every forward navigation slides in from the right, which mirrors animateDown on back.
        animateUp();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        animateUp();
    }

    /**
     * @return true if this activity may only be shown to a logged-in user
     */
    public boolean requiresAccessToken() {
        // Defaults to true; a subclass overrides it to return false for screens that may be shown
        // while logged out.
        return true;
    }

    /**
     * Called from onCreate only after the login check has passed.
     */
    public abstract void onSafeCreate(Bundle savedInstanceState);

    public void showFragment(Fragment fragment, String tag, boolean addToBackstack) {
        showFragment(R.id.fragment_container, fragment, tag, addToBackstack, -1, -1, -1, -1);
    }

    public void showFragment(int containerViewId, Fragment fragment, boolean addToBackstack) {
        showFragment(containerViewId, fragment, addToBackstack, -1, -1, -1, -1);
    }

    public void showFragment(int containerViewId, Fragment fragment, boolean addToBackstack,
                      int enter, int exit, int popEnter, int popExit) {
        // The default tag is the class simple name, which is the key getFragment(Class) looks up.
        showFragment(containerViewId, fragment, fragment.getClass().getSimpleName(), addToBackstack,
                enter, exit, popEnter, popExit);
    }

    public void showFragment(int containerViewId, Fragment fragment, String tag, boolean addToBackstack,
                      int enter, int exit, int popEnter, int popExit) {
        // Skips the transaction entirely while the activity is finishing.
        if (isFinishing()) {
            Log.i("Activity is finishing, not showing fragment");
            return;
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (addToBackstack) {
            // A value of -1 means no animation. The standard open transition is set only when both
            // pop animations are -1.
            if (popEnter == -1 && popExit == -1) {
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            }
            transaction.addToBackStack(null);
        }
        // Custom animations are set when any of the four values is not -1. For example,
        // slideInFragment passes slide_in_right, slide_out_left, -1, -1, so only this call
        // applies.
        if (!(enter == -1 && exit == -1 && popEnter == -1 && popExit == -1)) {
            transaction.setCustomAnimations(enter, exit, popEnter, popExit);
        }

        // replace the current fragment
        transaction.replace(containerViewId, fragment, tag);
        // Commits even after the state has been saved instead of throwing, though a later restore
        // may not include this change.
        transaction.commitAllowingStateLoss();
    }
}
