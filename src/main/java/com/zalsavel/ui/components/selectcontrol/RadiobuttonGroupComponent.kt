package com.zalsavel.ui.components.selectcontrol

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.IdRes

class RadiobuttonGroupComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var onCheckedChangeListener: OnCheckedChangeListener? = null
    /**
     * Set while the group changes a child's state itself, so CheckedStateTracker ignores those
     * callbacks instead of reacting to them.
     */
    private var protectFromCheckedChange = false

    // holds the checked id; the selection is empty by default
    private var checkedId = NO_ID
    private var childOnCheckedChangeListener: SelectControlComponent.OnCheckedChangeListener? = CheckedStateTracker()
    private var passThroughListener: PassThroughHierarchyChangeListener? = PassThroughHierarchyChangeListener()

    /**
     * Registers the internal listener through super. The override below only stores a caller's
     * listener inside it, so child tracking is never replaced.
     */
    init {
        @Suppress("LeakingThis")
        super.setOnHierarchyChangeListener(passThroughListener)
    }

    private fun setCheckedId(id: Int) {
        checkedId = id
    }

    private fun setCheckedStateForView(viewId: Int, checked: Boolean) {
        // The lookup searches this group's subtree by id. Views that are not RadiobuttonComponent
        // are left untouched.
        val checkedView = findViewById<View>(viewId)
        if (checkedView is RadiobuttonComponent) {
            checkedView.isChecked = checked
        }
    }

    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        if (child is RadiobuttonComponent) {
            if (child.isChecked) {
                // A checked child being added replaces any earlier checked one. The old one is
                // unchecked under the guard so the tracker stays silent.
                protectFromCheckedChange = true
                if (checkedId != View.NO_ID) {
                    setCheckedStateForView(checkedId, false)
                }
                protectFromCheckedChange = false
                val radiobuttonComponent: RadiobuttonComponent = child
                setCheckedId(radiobuttonComponent.id)
            }
        }
        super.addView(child, index, params)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // checks the appropriate radio button as requested in the XML file
        if (checkedId != View.NO_ID) {
            protectFromCheckedChange = true
            setCheckedStateForView(checkedId, true)
            protectFromCheckedChange = false
            setCheckedId(checkedId)
        }
    }

    override fun setOnHierarchyChangeListener(listener: ViewGroup.OnHierarchyChangeListener) {
        passThroughListener?.onHierarchyChangeListener = listener
    }

    /**
     * The delegate to watch radio buttons state
     */
    inner class CheckedStateTracker : SelectControlComponent.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: View, isChecked: Boolean) {
            if (protectFromCheckedChange) {
                return
            }
            protectFromCheckedChange = true
            if (checkedId != View.NO_ID) {
                if (buttonView is RadiobuttonComponent) {
                    // The previously checked child takes the opposite of the clicked child's
                    // state, so checking one unchecks the other.
                    setCheckedStateForView(checkedId, !buttonView.isChecked)
                }
            }
            protectFromCheckedChange = false
            val id = buttonView.id
            setCheckedId(id)
            onCheckedChangeListener?.onCheckedChanged(this@RadiobuttonGroupComponent, id)
        }
    }

    /**
     * Interface definition for a callback to be invoked when the checked radio button
     * changed in this group.
     */
    interface OnCheckedChangeListener {

        /**
         * Called when the checked radio button has changed.
         *
         * @param group     the group in which the checked radio button has changed
         * @param checkedId the unique identifier of the newly checked radio button
         */
        fun onCheckedChanged(group: RadiobuttonGroupComponent, @IdRes checkedId: Int)
    }

    // Pass-through listener watching when children are added
    inner class PassThroughHierarchyChangeListener : ViewGroup.OnHierarchyChangeListener {

        var onHierarchyChangeListener: ViewGroup.OnHierarchyChangeListener? = null

        /**
         * This is called when a new child is added to this ViewGroup
         */
        override fun onChildViewAdded(parent: View, child: View) {
            if (parent === this@RadiobuttonGroupComponent && child is RadiobuttonComponent) {
                // generates an id if it's missing
                if (child.id == View.NO_ID) {
                    // Selection is tracked and looked up by view id, so every radio child needs
                    // one.
                    val childId: Int = View.generateViewId()
                    child.id = childId
                }
                childOnCheckedChangeListener?.let { child.addOnCheckChangeListener(it) }
            }

            onHierarchyChangeListener?.onChildViewAdded(parent, child)
        }

        /**
         * This is called when a new child is removed from this ViewGroup
         */
        override fun onChildViewRemoved(parent: View, child: View) {
            if (parent === this@RadiobuttonGroupComponent && child is RadiobuttonComponent) {
                childOnCheckedChangeListener?.let { child.removeOnCheckChangeListener(it) }
            }

            // Pass the event to any user-specified listener
            onHierarchyChangeListener?.onChildViewRemoved(parent, child)
        }
    }
}
