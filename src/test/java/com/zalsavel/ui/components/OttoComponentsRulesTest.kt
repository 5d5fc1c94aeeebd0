/*
 * Robolectric tests for the option-row adapter, the two select dialogs and the What's New bottom
 * sheet. activity() sets up a themed AppCompatActivity with nested FrameLayout content for each
 * test. settle() advances the main looper so that shown or dismissed dialogs finish their posted
 * work. Tests put a component into that activity and then check a view, the fragment manager, or
 * callbacks recorded by TestWhatsNew and recording(). The restore cases share
 * assertRestoredCopyClosesItself, which rebuilds a dialog from its class name and arguments alone.
 */
package com.zalsavel.ui.components

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import com.fenvevo.designlib.circuitui.R as ThemeR
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.torlatro.sdk.R
import com.zalsavel.ui.components.illustration.OttoIllustrationImages
import com.zalsavel.ui.components.select.OttoSelectOption
import com.zalsavel.ui.components.select.OttoSelectOptionAdapter
import com.zalsavel.ui.components.select.OttoSelectOptionsDialogFragment
import com.zalsavel.ui.components.select.OttoSelectType
import com.zalsavel.ui.components.selectcomponent.SelectComponent
import com.zalsavel.ui.components.selectcomponent.SelectComponentDialogFragment
import com.zalsavel.ui.components.selectcomponent.SelectOption
import com.zalsavel.ui.components.selectcomponent.SelectOptionList
import com.zalsavel.ui.components.whatsnew.OttoWhatsNew
import com.zalsavel.ui.components.whatsnew.OttoWhatsNewItem
import com.zalsavel.ui.components.whatsnew.OttoWhatsNewItemActionType
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Rules of the Otto UI components: what a reused option row shows, what a recreated select dialog does, which sheet callbacks hear events. */
@RunWith(RobolectricTestRunner::class)
class OttoComponentsRulesTest {

    private fun activity(): AppCompatActivity {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // setup() runs onCreate, so the theme is set before it for the inflated components to find
        // the CircuitUITheme attributes.
        controller.get().setTheme(ThemeR.style.CircuitUITheme)
        val activity = controller.setup().get()
        // the What's New sheet draws the screen's first view group behind itself
        activity.setContentView(FrameLayout(activity).apply { addView(FrameLayout(activity).apply { addView(View(activity)) }) })
        return activity
    }

    /**
     * Runs main-looper tasks due within the next 700 ms of the looper's clock.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))

    @Test
    fun aReusedOptionRowWithoutIconShowsNoIcon() {
        val activity = activity()
        // The first option has a drawable and the second has none, so the second bind must undo
        // the first.
        val options = mutableListOf(
            OttoSelectOption("With icon", null, R.drawable.otto_icon_simpleandarrows_tick_m),
            OttoSelectOption("Without icon", null, null))
        val adapter = OttoSelectOptionAdapter(activity, options)
        // One holder is bound to position 0 and then to position 1, as a RecyclerView does when it
        // reuses a row.
        val holder = adapter.onCreateViewHolder(FrameLayout(activity), 0)
        adapter.onBindViewHolder(holder, 0)
        adapter.onBindViewHolder(holder, 1)
        val icon = (holder as OttoSelectOptionAdapter.SelectOptionViewHolder).listItemView.leadingIconView
        // The reused row must show neither the tick drawable from position 0 nor a visible, empty
        // icon view.
        assertNull(icon.drawable)
        assertFalse(icon.isVisible)
    }

    @Test
    fun aSelectDialogRecreatedWithoutItsListenersClosesItself() {
        val activity = activity()
        // A single object implements both listener interfaces, so it can be passed for both
        // listener arguments of newInstance.
        val listener = object : SelectComponentDialogFragment.OnDialogSingleItemClicked,
            SelectComponentDialogFragment.OnDialogMultipleItemsSelected {
            override fun dialogSingleItemClicked(option: SelectOption, position: Int) {}
            override fun onSingleItemClicked(option: SelectOption, position: Int) {}
            override fun dialogMultipleItemsSelected(selectedOptions: List<SelectOption>) {}
            override fun onMultipleItemsSelected(selectedOptions: List<SelectOption>) {}
        }
        val original = SelectComponentDialogFragment.newInstance(
            SelectOptionList(listOf(SelectOption("A", null, null))), null, null,
            SelectComponent.Type.SINGLE, null, null, listener, listener)
        // The listeners go to the original only; the restored copy gets just its arguments.
        assertRestoredCopyClosesItself(activity, original)
    }

    @Test
    fun anOptionsDialogRecreatedWithoutItsListenerClosesItself() {
        val activity = activity()
        val listener = object : OttoSelectOptionsDialogFragment.OnDialogItemSelected {
            override fun onItemsSelected(options: List<OttoSelectOption>, withClickEvent: Boolean) {}
        }
        val original = OttoSelectOptionsDialogFragment.newInstance(
            listOf(OttoSelectOption("A", null, null)), null, null, OttoSelectType.SINGLE, null, null, listener)
        assertRestoredCopyClosesItself(activity, original)
    }

    /** Builds a copy of [original] as the fragment manager does at rotation or process restore, and shows it. */
    private fun assertRestoredCopyClosesItself(activity: AppCompatActivity, original: DialogFragment) {
        // The fragment factory creates the dialog through its class name, so none of the listeners
        // handed to newInstance reach this copy.
        val restored = activity.supportFragmentManager.fragmentFactory
            .instantiate(activity.classLoader, original.javaClass.name) as DialogFragment
        // Only the arguments Bundle is carried over, as at restore.
        restored.arguments = original.arguments
        restored.show(activity.supportFragmentManager, "restored")
        settle()
        // After settling, no fragment remains under the tag, so the copy removed itself.
        assertNull(activity.supportFragmentManager.findFragmentByTag("restored"))
    }

    @Test
    fun aWhatsNewPageWhoseItemsAndTitleWereBothSetIsReportedOnce() {
        val activity = activity()
        val sheet = TestWhatsNew()
        sheet.show(activity.supportFragmentManager, "whatsNew")
        // The sheet must be shown and settled before getViewPager() returns a non-null pager.
        settle()
        val items = listOf("first", "second").map {
            OttoWhatsNewItem(it, OttoIllustrationImages.APPROVED, R.string.login_title, R.string.login_subtitle, ctaType = OttoWhatsNewItemActionType.None)
        }
        // Items are set first and the title second.
        sheet.whatsNewItems = items
        sheet.whatsNewTitle = "What's new"
        // Moving to page 1 must report items[1]. The exact list also requires that items[0] was
        // not reported, and that setting both items and title did not report items[1] twice.
        sheet.getViewPager()!!.currentItem = 1
        assertEquals(listOf(items[1]), sheet.displayed)
    }

    @Test
    fun aRemovedWhatsNewCallbackHearsNoMoreEvents() {
        val activity = activity()
        val sheet = TestWhatsNew()
        sheet.show(activity.supportFragmentManager, "whatsNew")
        settle()
        val kept = mutableListOf<Int>()
        val removed = mutableListOf<Int>()
        val keptCallback = recording(kept)
        val removedCallback = recording(removed)
        // Both callbacks are added, and one is removed before any event occurs.
        sheet.addBottomSheetBehaviorCallback(keptCallback)
        sheet.addBottomSheetBehaviorCallback(removedCallback)
        sheet.removeBottomSheetBehaviorCallback(removedCallback)
        // Dismissing moves the sheet through state changes, and settling lets them run.
        sheet.dismiss()
        settle()
        // The kept callback hears at least one state and the removed one hears none.
        assertTrue(kept.isNotEmpty())
        assertEquals(emptyList<Int>(), removed)
    }

    /**
     * Appends each new state to states; slide offsets are ignored.
     */
    private fun recording(states: MutableList<Int>) = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            states += newState
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {}
    }
}

internal class TestWhatsNew : OttoWhatsNew() {
    override fun onCloseClicked(item: OttoWhatsNewItem) {}
    override fun onBackKeyClicked(item: OttoWhatsNewItem) {}
    /**
     * Items in the order onItemDisplayed received them.
     */
    val displayed = mutableListOf<OttoWhatsNewItem>()
    override fun onItemDisplayed(item: OttoWhatsNewItem) { displayed += item }
    override fun onCTABtnClicked(item: OttoWhatsNewItem) {}
}
