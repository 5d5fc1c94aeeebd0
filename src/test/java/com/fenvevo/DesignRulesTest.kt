/*
 * Robolectric tests pinning behaviors of the design library: chip selection in single and multi
 * mode, an onboarding dialog created through the fragment factory instead of its constructor,
 * paging in that dialog, and a notification banner and tab layout reached through their compiled
 * Compose functions. Each activity gets the library theme before setup() creates it, so themed
 * views can inflate, and the main looper is idled after each change so fragment transactions and
 * recomposition have run before the assertions.
 */
package com.fenvevo

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composer
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentFactory
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.components.SumUpNotificationBanner
import com.fenvevo.designlib.circuitui.components.SumUpOnboardingPaginationDialog
import com.fenvevo.designlib.circuitui.components.SumUpSelector
import com.fenvevo.designlib.circuitui.compose.component.SumUpTab
import com.fenvevo.designlib.circuitui.models.OnboardingSlide
import com.google.android.material.chip.Chip
import com.google.android.material.tabs.TabLayout
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** Rules of SDK B's design library: what a click on a selector chip selects, that a recreated dialog closes, what a banner shows. */
@RunWith(RobolectricTestRunner::class)
class DesignRulesTest {

    @Test
    fun singleSelectKeepsExactlyTheClickedChipWhileMultiSelectToggles() {
        // The themed wrapper gives the selector's Material chips the attributes they need to
        // inflate.
        val selector = SumUpSelector(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.CircuitUITheme))
        val seen = mutableListOf<List<Int>>()
        // Each callback appends its list of selected indices, so seen[i] is the i-th change.
        selector.onSelectionChanged = { seen += it }
        selector.setItems(listOf(SumUpSelector.Model("A", SumUpSelector.State.Active), SumUpSelector.Model("B"),
            SumUpSelector.Model("C", SumUpSelector.State.Disabled)))
        val chip = { i: Int -> selector.getChildAt(i) as Chip }
        // Chip C was given the Disabled state, so it comes out not enabled.
        assertEquals(false, chip(2).isEnabled)

        // In single-select, clicking B moves the selection off the initially active A to B alone.
        chip(1).performClick()
        chip(1).performClick() // a second click on the chosen chip does not clear it
        // Two callbacks, both [1]: the repeat click reports the same selection instead of an empty
        // one.
        assertEquals(listOf(listOf(1), listOf(1)), seen)

        selector.type = SumUpSelector.Type.MULTI_SELECT
        // Switching to multi-select keeps B selected, so clicking A gives [0, 1] and clicking B
        // again removes it, leaving [0].
        chip(0).performClick()
        chip(1).performClick()
        assertEquals(listOf(0, 1), seen[2])
        assertEquals(listOf(0), seen[3])
    }

    @Test
    fun onboardingDialogRecreatedByTheSystemClosesInsteadOfCrashing() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.CircuitUITheme)
        val activity = controller.setup().get()
        // what the fragment manager does for a dialog shown at rotation or process restore
        val restored = FragmentFactory().instantiate(activity.classLoader, SumUpOnboardingPaginationDialog::class.java.name)
        (restored as DialogFragment).show(activity.supportFragmentManager, "restored")
        // Idling commits the show transaction; the dialog, built without the arguments the other
        // test passes to its constructor, must have removed itself rather than stay or throw.
        ShadowLooper.idleMainLooper()
        assertNull(activity.supportFragmentManager.findFragmentByTag("restored"))
    }

    @Test
    fun onboardingDialogShowsItsSlidesAndMovesOnToTheNext() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.CircuitUITheme)
        val activity = controller.setup().get()
        // Button texts Next One and Next Two show which slide is current.
        val slides = listOf("One", "Two").map { OnboardingSlide(ColorDrawable(Color.GRAY), it, "Body $it", "Next $it") }
        val steps = mutableListOf<Int>()
        // steps records what the second constructor argument is called with; the other callbacks
        // do nothing.
        SumUpOnboardingPaginationDialog(slides, { steps += it }, {}, {}, false).show(activity.supportFragmentManager)
        ShadowLooper.idleMainLooper()
        // single() also checks that show added exactly one fragment.
        val dialog = activity.supportFragmentManager.fragments.single() as DialogFragment
        val next = dialog.requireView().findViewById<Button>(R.id.btn_next)!!
        assertEquals("Next One", next.text.toString())
        // The click must report 0 and change the same button's text to the second slide's.
        next.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(0), steps)
        assertEquals("Next Two", next.text.toString())
    }

    @Test
    fun notificationBannerDropsItsCustomViewWhenTheViewBecomesNull() {
        val controller = Robolectric.buildActivity(ComponentActivity::class.java)
        controller.get().setTheme(R.style.CircuitUITheme)
        val activity = controller.setup().get()
        // The ComposeView is the content view, so it is attached to a window and composition
        // actually runs.
        val composeView = ComposeView(activity).also { activity.setContentView(it) }
        // The tests compile without the Compose plugin, so the composables are called in their compiled form:
        // the banner with a title and the given view, every other parameter at its default.
        val banner = Class.forName("com.fenvevo.designlib.circuitui.compose.component.SumUpNotificationBannerKt").methods.single { it.name == "SumUpNotificationBanner" }
        // Each call replaces the content of the same ComposeView, then flushes snapshot changes
        // and idles the looper for 100 ms so the new composition is applied; only the view lambda
        // differs between calls.
        val show = { view: Function2<Composer, Int, Unit>? ->
            val content: Function2<Composer, Int, Unit> = { composer, _ ->
                banner.invoke(null, null, null, "Title", null, 0, null, null, false, null, null, null, null, view, composer, 0, 0, 0x1FFF and 0x1004.inv())
            }
            ComposeView::class.java.getMethod("setContent", Function2::class.java).invoke(composeView, content)
            Snapshot.sendApplyNotifications()
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        }
        // An empty composable still counts as a view, so the frame gets one child.
        show { _, _ -> }
        // Depth-first search of the view tree for the banner view the composable hosts.
        fun find(v: View): SumUpNotificationBanner? = v as? SumUpNotificationBanner ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        val frame = find(composeView)!!.findViewById<FrameLayout>(R.id.notification_banner_frame_layout)!!
        assertEquals(1, frame.childCount)
        // Recomposing with view null must remove the earlier child and hide the frame.
        show(null)
        assertEquals(0, frame.childCount)
        assertEquals(View.GONE, frame.visibility)
    }

    @Test
    fun composeTabLayoutShowsTabsAndStatusDotsChangedOnRecomposition() {
        val controller = Robolectric.buildActivity(ComponentActivity::class.java)
        controller.get().setTheme(R.style.CircuitUITheme)
        val activity = controller.setup().get()
        val composeView = ComposeView(activity).also { activity.setContentView(it) }
        // Called in compiled form, as above: page 0, the tabs, modifier, gravity and onTabUnselected at their defaults.
        val tabLayout = Class.forName("com.fenvevo.designlib.circuitui.compose.component.SumUpTabLayoutKt").methods.single { it.name == "SumUpTabLayout" }
        // Every tab gets this empty content; only titles and dots vary.
        val noContent: Function2<Composer, Int, Unit> = { _, _ -> }
        // Tabs are built with the tab model's three-argument constructor: title, status-dot flag
        // and content; each show call replaces the composition as in the banner test.
        val show = { tabs: List<Pair<String, Boolean>> ->
            val items = tabs.map { (title, dot) -> SumUpTab::class.java.constructors.single { it.parameterCount == 3 }.newInstance(title, dot, noContent) }
            val onTabClicked: (Int) -> Unit = {}
            val content: Function2<Composer, Int, Unit> = { composer, _ ->
                tabLayout.invoke(null, 0, items, null, null, null, onTabClicked, composer, 0, 0x1C)
            }
            ComposeView::class.java.getMethod("setContent", Function2::class.java).invoke(composeView, content)
            Snapshot.sendApplyNotifications()
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        }
        show(listOf("One" to false, "Two" to false))
        fun find(v: View): TabLayout? = v as? TabLayout ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // Two tab entries produce two tabs in the hosted TabLayout.
        assertEquals(2, find(composeView)!!.tabCount)
        // Recomposing with three entries and a dot on the second must grow the TabLayout found
        // afterwards to three tabs and show the dot of tab 1.
        show(listOf("One" to false, "Two" to true, "Three" to false))
        val tabs = find(composeView)!!
        assertEquals(3, tabs.tabCount)
        assertEquals(View.VISIBLE, tabs.getTabAt(1)!!.customView!!.findViewById<View>(R.id.status_dot)!!.visibility)
    }
}
