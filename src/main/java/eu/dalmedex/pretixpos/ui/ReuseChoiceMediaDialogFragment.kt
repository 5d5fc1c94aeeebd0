/*
 * Asks whether a product's reusable medium should be reused or a new one issued, and reports the
 * answer as a fragment result. Callers build it with newInstance, which stores the product name
 * and media type as arguments that onCreate reads back before onCreateDialog shows two list
 * entries. Choosing reuse for a barcode medium opens a scanning activity, and the medium it
 * returns is sent under RESULT_KEY. Choosing new sends an empty bundle under the same key.
 * Cancelling sends RESULT_CANCEL_KEY instead.
 */
package eu.dalmedex.pretixpos.ui

import android.app.Activity.RESULT_OK
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.FragmentManager

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import eu.dalmedex.libpretixsync.db.ReusableMediaType
import eu.dalmedex.libpretixui.android.fragments.SelectDialogFragment
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.pos.receipts.RemoteReusableMedium

class ReuseChoiceMediaDialogFragment : SelectDialogFragment() {

    private lateinit var productName: String
    private lateinit var mediaType: ReusableMediaType

    /**
     * The launcher is registered as a field, so it exists before the fragment starts. Only a
     * RESULT_OK reply is forwarded; any other result leaves the dialog open.
     */
    private val scanBarcodeMediumLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                val data: Intent? = result.data
                // The scanner returns the medium as a serializable extra named "medium".
                val remoteReusableMedium = data?.getSerializableExtra("medium") as RemoteReusableMedium

                val bundle = bundleOf(
                    RESULT_KEY_REUSABLE_MEDIUM to remoteReusableMedium
                )
                // Unlike the new-medium branch, this bundle carries the scanned medium under
                // RESULT_KEY_REUSABLE_MEDIUM.
                setFragmentResult(RESULT_KEY, bundle)

                this.dismiss()
            }
        }

    fun show(manager: FragmentManager) {
        super.show(manager, TAG)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Both arguments must be present, and newInstance sets both of them.
            productName = requireArguments().getString(ARG_PRODUCT_NAME)!!;
            // The type is rebuilt with valueOf from the string that newInstance stored.
            mediaType = ReusableMediaType.valueOf(requireArguments().getString(ARG_MEDIA_TYPE)!!)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // Order matters: the click listener below treats position 0 as reuse and position 1 as
        // new.
        val values = arrayOf(getString(R.string.operation_media_reuse),
                getString(R.string.operation_media_new))


        val simpleAdapter = Adapter(requireContext(), R.layout.select_dialog_simple_large,
            values
        )

        val view = layoutInflater.inflate(R.layout.dialog_reuse_choice_media, null, false)
        val listView = view.findViewById<ListView>(R.id.lv)

        listView.adapter = simpleAdapter

        val dialog = MaterialAlertDialogBuilder(requireContext())
            .setTitle(productName)
            .setView(view)
            .create()

        listView.setOnItemClickListener { _, _, position, _ ->
            if (position == 0) {
                when (mediaType) {
                    ReusableMediaType.BARCODE -> {
                        scanBarcodeMediumLauncher.launch(Intent(requireContext(), ScanBarcodeMediumActivity::class.java))
                    }
                    else -> {
                        // Only barcode media can be reused here, and any other type throws from
                        // inside the click handler.
                        throw java.lang.RuntimeException("Media type $mediaType not supported")
                    }
                }
            } else if (position == 1) {
                // An empty bundle under RESULT_KEY means a new medium, which listeners can tell
                // apart from a cancel on the other key.
                val bundle = bundleOf()
                setFragmentResult(RESULT_KEY, bundle)

                this.dismiss()
            }
        }

        // Keep dialog animations short
        dialog.window?.setWindowAnimations(eu.dalmedex.libpretixui.android.R.style.AppTheme_Dialog_ShortAnimation)
        dialog.setCanceledOnTouchOutside(true)

        return dialog
    }

    override fun onStart() {
        super.onStart()

        // Clears the flags that stop the dialog window from taking focus or input-method
        // interaction, then asks for the soft keyboard to stay visible.
        dialog?.window?.clearFlags(
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                        or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        )

        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)

        // A cancel, such as an outside tap, is reported under its own key with an empty bundle.
        setFragmentResult(RESULT_CANCEL_KEY, bundleOf())
    }

    private class Adapter(context: Context, resource: Int, objects: Array<String>) :
        ArrayAdapter<String>(context, resource, objects) {
        private var layoutInflater: LayoutInflater = LayoutInflater.from(context)

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // Reuses a recycled row if one is given, otherwise inflates the large row layout; each
            // row's text comes from the values array.
            val v = convertView ?: layoutInflater.inflate(R.layout.select_dialog_simple_large, parent, false)
            v.findViewById<TextView>(R.id.text).text = getItem(position)
            return v
        }

        override fun hasStableIds(): Boolean {
            return true
        }

        override fun getItemId(position: Int): Long {
            // Item ids are positions, which stay stable because the two-entry array is fixed.
            return position.toLong()
        }
    }

    companion object {

        const val ARG_PRODUCT_NAME = "productName"
        const val ARG_MEDIA_TYPE = "mediaType"
        const val TAG = "ReuseChoiceMediaDialogFragment"
        const val RESULT_KEY = "ReuseChoiceMediaDialogResult"
        const val RESULT_CANCEL_KEY = "ReuseChoiceMediaDialogCancelled"
        const val RESULT_KEY_REUSABLE_MEDIUM = "reusableMedium"

        @JvmStatic
        fun newInstance(productName: String, mediaType: ReusableMediaType): ReuseChoiceMediaDialogFragment {
            val fragment = ReuseChoiceMediaDialogFragment()
            val args = Bundle()
            args.putString(ARG_PRODUCT_NAME, productName)
            args.putString(ARG_MEDIA_TYPE, mediaType.toString())
            fragment.arguments = args
            return fragment
        }
    }
}
