/*
 * Base fragment whose subclasses share one activity-scoped view model and can look up their parent
 * fragment manager without throwing when detached.
 */
package com.torlatro.sdk.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels

abstract class TorlatroFragment : Fragment() {

    /**
     * Scoped to the host activity, so every fragment in it gets the same instance.
     */
    private val _viewModel: TorlatroViewModel by activityViewModels()

    internal val sdkViewModel: SdkViewModel get() = _viewModel

    /**
     * Returns [Fragment.getParentFragmentManager] or `null` if the fragment is not associated
     * with a fragment manager.
     */
    @JvmName("parentFragmentManagerOrNullOf")
    fun getParentFragmentManagerOrNull(): FragmentManager? = try {
        parentFragmentManager
    } catch (exception: Exception) {
        null
    }

    /**
     * The function's JvmName keeps its JVM signature from clashing with this property's getter.
     */
    val parentFragmentManagerOrNull: FragmentManager? get() = getParentFragmentManagerOrNull()
}
