/*
 * Shows a list dialog of one product's variations and reports the user's choice to the parent
 * through fragment results. newInstance packs the name, variations and free-price flag into the
 * arguments, and onCreate reads them back. onCreateDialog then builds a CheckedItemAdapter whose
 * callbacks each post a RESULT_KEY bundle with the row position and two flags: RESULT_LONGPRESS
 * marks the quantity path and RESULT_KEEP marks the plus-one path. Tap and quantity close the
 * dialog, while plus-one leaves it open. Cancelling posts an empty RESULT_CANCEL_KEY result
 * instead.
 */
package eu.dalmedex.pretixpos.ui

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import eu.dalmedex.libpretixsync.db.ItemVariation
import eu.dalmedex.libpretixsync.models.Event
import eu.dalmedex.libpretixui.android.fragments.SelectDialogFragment
import eu.dalmedex.pretixpos.DalmedexPos
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.dependencies.getPosDeps
import eu.dalmedex.pretixpos.utils.format
import kotlin.properties.Delegates

class VariationSelectDialogFragment : SelectDialogFragment() {

    companion object {
        const val RESULT_KEY = "VariationSelectDialogFragmentResult"
        const val RESULT_POSITION = "position"
        const val RESULT_LONGPRESS = "longpress"
        const val RESULT_KEEP = "keep"
        const val RESULT_CANCEL_KEY = "VariationSelectDialogFragmentCancelled"
        const val ARG_PRODUCT_NAME = "productName"
        const val ARG_VARIATIONS = "variations"
        const val ARG_HAS_FREE_PRICE = "hasFreePrice"
        const val TAG = "VariationSelectDialogFragment"
        /**
         * The variation list is stored with putSerializable and read back in onCreate with
         * getSerializable.
         */
        @JvmStatic
        fun newInstance(
            productName: String,
            variations: ArrayList<ItemVariation>,
            hasFreePrice: Boolean
        ) = VariationSelectDialogFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_PRODUCT_NAME, productName)
                putSerializable(ARG_VARIATIONS, variations)
                putBoolean(ARG_HAS_FREE_PRICE, hasFreePrice)
            }
        }
    }

    private lateinit var productName: String
    private lateinit var variations: ArrayList<ItemVariation>
    /**
     * Delegates.notNull throws if this is read before onCreate assigns it from the arguments.
     */
    private var hasFreePrice by Delegates.notNull<Boolean>()

    /**
     * Always shows under TAG, so the fragment can be looked up by that tag in the manager.
     */
    fun show(manager: FragmentManager) {
        super.show(manager, TAG)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without arguments the lateinit fields stay unset, and onCreateDialog would then throw
        // when it reads variations.
        if (arguments != null) {
            productName = requireArguments().getString(ARG_PRODUCT_NAME)!!
            variations =
                requireArguments().getSerializable(ARG_VARIATIONS)!! as ArrayList<ItemVariation>
            hasFreePrice = requireArguments().getBoolean(ARG_HAS_FREE_PRICE)
        }

    }

    override fun onStart() {
        super.onStart()

        // In stress-test mode the dialog picks the first variation by itself after 100 ms. It
        // sends the same position and long-press values as a plain tap, without RESULT_KEEP, and
        // then dismisses.
        if ((requireActivity().application as DalmedexPos).debugInStressTest) {
            Handler(Looper.myLooper()!!).postDelayed({
                setFragmentResult(
                    RESULT_KEY, bundleOf(
                        RESULT_POSITION to 0,
                        RESULT_LONGPRESS to false
                    )
                )
                dialog?.dismiss()
            }, 100)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val eventManager = getPosDeps().eventManager
        // Declared before the adapter so its callbacks can capture it. It is assigned below,
        // before any row can be clicked.
        var dialog: AlertDialog? = null
        // The current event must be set, because its currency formats each price. The three
        // lambdas serve row tap, quantity (long press or iBQty) and plus-one. Only the first two
        // dismiss, so each plus-one tap posts another result with RESULT_KEEP true.
        val adapter = CheckedItemAdapter(requireContext(),
            R.layout.select_dialog_item_variant, variations.toTypedArray(), hasFreePrice, eventManager.getCurrentEvent()!!,
            { position: Int ->
                setFragmentResult(RESULT_KEY, bundleOf(
                    RESULT_POSITION to position,
                    RESULT_LONGPRESS to false,
                    RESULT_KEEP to false
                ))
                // A plain tap sends one result and then closes the dialog.
                dialog!!.dismiss()
            },
            { position: Int ->
                setFragmentResult(RESULT_KEY, bundleOf(
                    RESULT_POSITION to position,
                    RESULT_LONGPRESS to true,
                    RESULT_KEEP to false
                ))
                // The quantity path also closes the dialog after posting its result.
                dialog!!.dismiss()
            },
            { position: Int ->
                setFragmentResult(RESULT_KEY, bundleOf(
                    RESULT_POSITION to position,
                    RESULT_LONGPRESS to false,
                    RESULT_KEEP to true
                ))
            })

        dialog = MaterialAlertDialogBuilder(requireContext())
            .setTitle(productName)
            .setAdapter(adapter, null)
            .create()

        dialog.window?.setWindowAnimations(eu.dalmedex.libpretixui.android.R.style.AppTheme_Dialog_ShortAnimation)
        // Touching outside cancels the dialog, which runs onCancel and sends the cancel result.
        // dismiss() does not trigger onCancel, so selections never send it.
        dialog.setCanceledOnTouchOutside(true)


        // Let the child views of the list items take focus and touch events
        dialog.getListView().setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS)
        dialog.getListView().setItemsCanFocus(true)

        return dialog
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)

        // The bundle is empty because the key alone tells the listener the choice was abandoned.
        setFragmentResult(RESULT_CANCEL_KEY, bundleOf())
    }

    /**
     * Clicks are wired per row in getView rather than through the list's item listener, which is
     * why setAdapter receives null.
     */
    private class CheckedItemAdapter(
        context: Context,
        resource: Int,
        objects: Array<ItemVariation>,
        val hasFreePrice: Boolean,
        val event: Event,
        val itemClickListener: (position: Int) -> Unit,
        val quantityClickListener: (position: Int) -> Unit,
        val plusOneClickListener: (position: Int) -> Unit
    ) : ArrayAdapter<ItemVariation>(context, resource, objects) {

        private var layoutInflater = LayoutInflater.from(context)

        /**
         * The ids are simply the positions, stable as long as the array itself is not changed.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun hasStableIds(): Boolean {
            return true
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val item = getItem(position)!!
            // Recycled rows are reused, so each property set below overwrites whatever the
            // previous item left.
            val v = convertView ?: layoutInflater.inflate(
                R.layout.select_dialog_item_variant,
                parent,
                false
            )!!

            val tv = v.findViewById<TextView>(R.id.variantName)
            tv.text = item.stringValue
            val quota = v.findViewById<TextView>(R.id.variantQuota)
            quota.text = quota.resources.getString(R.string.quota_avail_format, item.available_number)
            // Fewer than 10 left, for example 9, shows the count in red.
            if (item.available_number != null && item.available_number!! < 10) {
                quota.setTextColor(ContextCompat.getColor(quota.context, R.color.dalmedex_brand_red))
            }
            val tvPrice = v.findViewById<TextView>(R.id.variantPrice)
            tvPrice.text = item.displayPrice.format(event.currency)
            val freePriceView = v.findViewById<ImageView>(R.id.iVFreePrice)
            freePriceView.visibility = if (hasFreePrice) View.VISIBLE else View.GONE

            val listItemLayout = v.findViewById<LinearLayout>(R.id.list_item_layout)
            // Listeners are set again on every bind so that a recycled row reports its current
            // position.
            listItemLayout.setOnClickListener {
                itemClickListener(position)
            }
            listItemLayout.setOnLongClickListener {
                quantityClickListener(position)
                // Returning true consumes the long press so no click follows it.
                return@setOnLongClickListener true
            }

            val iBQty = v.findViewById<ImageButton>(R.id.iBQty)
            iBQty.setOnClickListener {
                quantityClickListener(position)
            }

            val iBPlusOne = v.findViewById<ImageButton>(R.id.iBPlusOne)
            iBPlusOne.setOnClickListener {
                plusOneClickListener(position)
            }

            // A null availability hides the quota line, while any number shows it.
            if (item.available_number == null) {
                quota.visibility = View.GONE
            } else {
                quota.visibility = View.VISIBLE
            }

            return v
        }

    }

}
