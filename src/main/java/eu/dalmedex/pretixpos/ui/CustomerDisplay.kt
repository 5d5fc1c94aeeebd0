/*
 * Shows receipt content on a secondary display as an Android Presentation. onCreate inflates the
 * data-bound layout. Callers then use its receipt RecyclerView and set the total text. running is
 * true between onStart and onStop, so callers can check whether the presentation is showing.
 */
package eu.dalmedex.pretixpos.ui

import android.app.Presentation
import android.content.Context
import android.os.Bundle
import android.view.Display
import android.view.LayoutInflater
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.databinding.ActivityCustomerdisplayBinding

class CustomerDisplay(outerContext: Context, display: Display) : Presentation(outerContext, display) {
    /**
     * Set in onCreate. Reading it earlier throws an UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityCustomerdisplayBinding
    var running = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflate the layout.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.activity_customerdisplay, null, false)
        setContentView(binding.root)
    }

    fun getRecyclerView(): RecyclerView {
        return findViewById(R.id.recyclerView_receipt)
    }

     override fun onStart() {
        super.onStart()
        running = true
    }

     override fun onStop() {
        super.onStop()
        running = false
    }

    /**
     * The text is shown as given, with no formatting applied here.
     */
    fun setReceiptTotal(text: String) {
        this.findViewById<TextView>(R.id.textView_receiptTotal).text = text
    }
}
