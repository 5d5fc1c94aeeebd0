package com.fenvevo

import android.view.ContextThemeWrapper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentFactory
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.components.SumUpOnboardingPaginationDialog
import com.fenvevo.designlib.circuitui.components.SumUpSelector
import com.google.android.material.chip.Chip
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** Rules of SDK B's design library: what a click on a selector chip selects, that a recreated dialog closes. */
@RunWith(RobolectricTestRunner::class)
class DesignRulesTest {

    @Test
    fun singleSelectKeepsExactlyTheClickedChipWhileMultiSelectToggles() {
        val selector = SumUpSelector(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.CircuitUITheme))
        val seen = mutableListOf<List<Int>>()
        selector.onSelectionChanged = { seen += it }
        selector.setItems(listOf(SumUpSelector.Model("A", SumUpSelector.State.Active), SumUpSelector.Model("B"),
            SumUpSelector.Model("C", SumUpSelector.State.Disabled)))
        val chip = { i: Int -> selector.getChildAt(i) as Chip }
        assertEquals(false, chip(2).isEnabled)

        chip(1).performClick()
        chip(1).performClick() // a second click on the chosen chip does not clear it
        assertEquals(listOf(listOf(1), listOf(1)), seen)

        selector.type = SumUpSelector.Type.MULTI_SELECT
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
        ShadowLooper.idleMainLooper()
        assertNull(activity.supportFragmentManager.findFragmentByTag("restored"))
    }
}
