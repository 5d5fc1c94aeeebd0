/*
 * Renders one list row for a network load state. The spinner shows while the status is RUNNING,
 * the retry button shows when it is FAILED, and the error text shows whenever a message exists. A
 * click on retry calls the callback given at creation.
 */
package eu.dalmedex.pretixpos.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import eu.dalmedex.pretixpos.R

class NetworkStateItemViewHolder(view: View, private val retryCallback: () -> Unit) : RecyclerView.ViewHolder(view) {
    private val progressBar: ProgressBar = view.findViewById(R.id.progress_bar)
    private val retry: Button = view.findViewById(R.id.retry_button)
    private val errorMsg: TextView = view.findViewById(R.id.error_msg)

    companion object {
        // Inflates without attaching to the parent, because RecyclerView adds the row itself.
        fun create(parent: ViewGroup, retryCallback: () -> Unit): NetworkStateItemViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_network_state, parent, false)
            return NetworkStateItemViewHolder(view, retryCallback)
        }

        fun toVisibility(constraint: Boolean): Int {
            if (constraint) {
                return 0  // VISIBLE
            } else {
                return 8  // GONE
            }
        }
    }

    init {
        retry.setOnClickListener { retryCallback() }
    }

    /**
     * A null state hides all three views and clears the text. A RUNNING state that carries a
     * message shows the spinner and the message together.
     */
    fun bindTo(networkState: NetworkState?) {
        progressBar.visibility = toVisibility(networkState?.status == Status.RUNNING)
        retry.visibility = toVisibility(networkState?.status == Status.FAILED)
        errorMsg.visibility = toVisibility(networkState?.msg != null)
        errorMsg.text = networkState?.msg
    }
}
