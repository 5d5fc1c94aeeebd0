/*
 * A RecyclerView adapter with exactly one row: a fixed heading and an optional error line.
 * setErrorMessage stores a resource id and an optional quantity and refreshes row 0 only when they
 * change. Binding then hands them to the view holder, which hides the error for id -1, uses a
 * plural string when a quantity is given and a plain string otherwise.
 */
package eu.dalmedex.pretixpos.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView

import eu.dalmedex.pretixpos.R

class HeadingAdapter(private val headingText: String) : RecyclerView.Adapter<HeadingAdapter.HeadingViewHolder>() {

    val layout = R.layout.item_heading

    /**
     * An id of -1 means no error is shown, and this is the starting state.
     */
    var _errorId: Int = -1
    var _errorQty: Int? = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeadingViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        return HeadingViewHolder(view)
    }

    override fun onBindViewHolder(holder: HeadingViewHolder, position: Int) {
        holder.setText(headingText)
        holder.setErrorMessage(_errorId, _errorQty)
    }

    /**
     * Skips the refresh when both the id and the quantity equal the stored ones. Leaving quantity
     * at its null default selects the plain-string path when the row is bound.
     */
    fun setErrorMessage(@PluralsRes @StringRes messageId: Int, quantity: Int? = null) {
        if (_errorId == messageId && _errorQty == quantity) return
        _errorId = messageId
        _errorQty = quantity
        notifyItemChanged(0)
    }

    fun removeErrorMessage() {
        if (_errorId == -1) {
            return
        }
        // Resets to the starting state of id -1 and quantity 0, which hides the error on the next
        // bind.
        setErrorMessage(-1, 0)
    }

    override fun getItemCount(): Int {
        return 1
    }

    class HeadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val heading: TextView = itemView.findViewById(R.id.heading)
        private val errorMessage: TextView = itemView.findViewById(R.id.errorMessage)

        fun setText(text: String) {
            heading.text = text
        }

        fun setErrorMessage(@PluralsRes @StringRes messageId: Int, quantity: Int?) {
            if (messageId == -1) {
                errorMessage.visibility = View.GONE
                // Clearing the text keeps a recycled row from holding an earlier message.
                errorMessage.text = ""
                return
            }
            errorMessage.visibility = View.VISIBLE
            errorMessage.text = if (quantity != null) {
                // The quantity both selects the plural form and fills the format argument, so a
                // quantity of 3 shows the form for 3 with "3" inserted.
                errorMessage.resources.getQuantityString(messageId, quantity, quantity)
            } else {
                errorMessage.resources.getString(messageId)
            }
        }
    }
}
