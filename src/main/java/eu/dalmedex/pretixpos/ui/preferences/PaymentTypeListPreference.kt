/*
 * Shows the choices of a ListPreference in a single-choice AlertDialog, greying out rows and
 * adding a subtitle where getEFTMinSdkByName reports a minimum SDK above the device's. onClick
 * builds a CheckedItemAdapter over entries and entryValues and opens the dialog with the current
 * value preselected. It then wraps the list's item-click listener so the tapped row is checked
 * before the dialog's own handling runs. The same listener is handed to the adapter, whose radio
 * buttons invoke it when checked directly. A selection is stored only if callChangeListener
 * returns true.
 */
package eu.dalmedex.pretixpos.ui.preferences

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Checkable
import android.widget.ListAdapter
import android.widget.RadioButton
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.preference.ListPreference

import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.ui.hardware.getEFTMinSdkByName

import java.lang.reflect.Field

/**
 * A variant of [ListPreference] that displays a list dialog but allows individual items to be
 * disabled depending on the current Android SDK version.
 */
class PaymentTypeListPreference : ListPreference {
    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)
    constructor(
        context: Context,
        attributeSet: AttributeSet,
        defStyleAttr: Int
    ) : super(context, attributeSet, defStyleAttr)

    constructor(
        context: Context,
        attributeSet: AttributeSet,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(
        context, attributeSet, defStyleAttr, defStyleRes
    )

    /**
     * Evaluates to -1 when value is absent from entryValues, which leaves no item preselected in
     * the dialog.
     */
    private val valueIndex: Int get() = entryValues.indexOf(value);

    override fun onClick() {
        val adapter = CheckedItemAdapter(
            context,
            R.layout.select_dialog_singlechoice_paymenttype,
            R.id.text,
            entries,
            entryValues
        )
        val dlg: AlertDialog = AlertDialog.Builder(context)
            .setTitle(title)
            .setSingleChoiceItems(adapter, valueIndex) { dialog, which ->
                if (valueIndex == which) {
                    // Do nothing
                    return@setSingleChoiceItems
                } else {
                    if (callChangeListener(entryValues[which].toString())) {
                        setValueIndex(which)
                    }
                }
                dialog.dismiss();
            }
            .setPositiveButton(null, null) // Hide "OK"-button, since selectable list items are clicked by the user
            .setNegativeButton(R.string.cancel, { dialog, _ -> dialog.dismiss() })
            .show()
        // checkNotNull throws IllegalStateException if the list has no item-click listener.
        val ocl = checkNotNull(dlg.listView.onItemClickListener) // onItemClickListener has been set by AlertDialog
        dlg.listView.setOnItemClickListener { parent, view, position, id ->
            (view as Checkable).isChecked = true
            ocl.onItemClick(parent, view, position, id)
        }
        // The adapter receives the unwrapped listener, so a radio button's own check runs the
        // dialog's handling with the ListView as parent.
        adapter.setOnItemClickListener(ocl, dlg.listView)
    }

    private class CheckedItemAdapter(
        context: Context, resource: Int, textViewResourceId: Int,
        objects: Array<CharSequence>, objectValues: Array<CharSequence>
    ) :
        ArrayAdapter<CharSequence>(context, resource, textViewResourceId, objects),
        ListAdapter {
        var ocl: AdapterView.OnItemClickListener? = null
        var adapterView: AdapterView<*>? = null
        val objectValues: Array<CharSequence> = objectValues
        fun setOnItemClickListener(
            ocl: AdapterView.OnItemClickListener,
            adapterView: AdapterView<*>
        ) {
            this.ocl = ocl
            this.adapterView = adapterView
        }

        /**
         * A row is enabled when no minimum SDK is known or the device meets it. For example, a
         * minimum of 26 on SDK 24 disables it. The cast requires entry values to be Strings.
         */
        override fun isEnabled(position: Int): Boolean {
            val payMode = objectValues[position] as String
            val minSdk = getEFTMinSdkByName(payMode)
            return minSdk == null || Build.VERSION.SDK_INT >= minSdk
        }

        fun getSubtitle(position: Int): String? {
            val payMode = objectValues[position] as String
            val minSdk = getEFTMinSdkByName(payMode)
            if (minSdk != null && Build.VERSION.SDK_INT < minSdk) {
                var builtVersionName: Field? = null
                // Scans the public VERSION_CODES fields for one whose value equals minSdk and uses
                // its name, taking the first match in reflection order. If none matches, the text
                // falls back to a form such as "SDK 26".
                for (f in Build.VERSION_CODES::class.java.fields) {
                    if (f.getInt(Build.VERSION_CODES::class as Any) == minSdk) {
                        builtVersionName = f
                        break
                    }
                }
                val versionName =
                    if (builtVersionName != null) builtVersionName.name else "SDK " + minSdk
                return context.getString(
                    R.string.error_not_available_on_android_below,
                    versionName
                )
            } else {
                return null
            }
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val v = super.getView(position, convertView, parent)
            val radioButton = v.findViewById<RadioButton>(R.id.radio)
            if (isEnabled(position)) {
                v.isEnabled = true
                radioButton.isEnabled = true
                radioButton.isClickable = true
            } else {
                v.isClickable = false
                v.isEnabled = false
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    v.isFocusable = false
                    radioButton.isFocusable = false
                }
                radioButton.isEnabled = false
                radioButton.isClickable = false
            }
            // The listener is replaced on every getView because views are recycled. Checking a
            // radio button calls ocl with this row's position, and any change triggers
            // notifyDataSetChanged to redraw the rows.
            radioButton.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked && ocl != null) {
                    ocl!!.onItemClick(adapterView, v, position, getItemId(position))
                }
                notifyDataSetChanged()
            }

            // Disabled explanation text
            val t = v.findViewById<TextView>(R.id.subtitle)
            // The subtitle is cleared and hidden when there is no text, so a recycled row never
            // keeps an earlier row's explanation.
            val text = getSubtitle(position)
            if (text != null) {
                t.visibility = View.VISIBLE
                t.text = text
            } else {
                t.visibility = View.GONE
                t.text = ""
            }
            return v
        }

        /**
         * Returning false makes the ListView consult isEnabled per row, which keeps disabled rows
         * from reacting to taps.
         */
        override fun areAllItemsEnabled(): Boolean {
            return false
        }

        /**
         * Positions double as ids; they stay stable because the entry arrays do not change while
         * the dialog is open.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun hasStableIds(): Boolean {
            return true
        }
    }
}
