/*
 * Shows one order as a single RecyclerView row: binding gives the row the held order and an HTML
 * summary built by describeOrder, which adds questionnaire answers only when the app config
 * enables them. updateOrder replaces the held order and redraws the row. Tapping the row calls the
 * fragment's orderInfoSelected.
 */
package eu.dalmedex.pretixpos.ui.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import eu.dalmedex.libpretixsync.check.QuestionType
import eu.dalmedex.libpretixsync.models.Order
import eu.dalmedex.libpretixsync.models.Questionnaire
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.databinding.ItemOrderInfoBinding
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.pos.orderQuestionsFromQuestionnaires
import eu.dalmedex.pretixpos.pos.questionIsVisible
import eu.dalmedex.pretixpos.ui.OrderDetailsFragment
import eu.dalmedex.pretixpos.ui.utils.BindingHolder
import java.time.format.DateTimeFormatter

class OrderInfoAdapter(private val ctx: Context, private var order: Order, val fragment: OrderDetailsFragment) :
    RecyclerView.Adapter<BindingHolder<ItemOrderInfoBinding>>(), View.OnClickListener {
    /**
     * Ignores position and returns the one held order, because the adapter always reports exactly
     * one row.
     */
    fun getItem(position: Int): Order {
        return order
    }

    private fun describeWithQuestionnaires(): List<String> {
        val lines = ArrayList<String>()
        val questions = orderQuestionsFromQuestionnaires(posDeps.appConfig, order.salesChannel) as List<Questionnaire.Row>
        for (q in questions) {
            // Visibility is checked against the order's own answers, so questions whose display
            // depends on other answers can be left out.
            if (questionIsVisible(q, order.answers)) {
                val answer = order.answers.find { it.datafield == q.identifier }
                var answerStr = answer?.answer ?: ""
                // A non-blank file answer is replaced by a fixed label, so the stored value is
                // never shown.
                if (q.type == QuestionType.F && answerStr.isNotBlank()) {
                    answerStr = ctx.getString(R.string.position_describe_question_file)
                } else if (q.type == QuestionType.B) {
                    // Only the exact string "True" gives yes; a missing answer ("") or any other
                    // value gives no, so every visible boolean question produces a line.
                    answerStr = if (answerStr == "True") {
                        ctx.getString(R.string.position_describe_question_yes)
                    } else {
                        ctx.getString(R.string.position_describe_question_no)
                    }
                }
                // Blank answers are dropped, so unanswered text or file questions add no line.
                if (answerStr.isNotBlank()) {
                    // Only the answer is HTML-escaped; the question text goes into the markup as
                    // it is.
                    lines.add("<b>${q.question}:</b> ${TextUtils.htmlEncode(answerStr)}")
                }
            }
        }
        return lines
    }

    fun describeOrder(): String {
        val lines = ArrayList<String>()

        val formatter = DateTimeFormatter.ofPattern(ctx.getString(R.string.short_datetime_format))
        lines.add("<b>${ctx.getString(R.string.order_date)}:</b> ${formatter.format(order.datetime)}")
        if (!order.email.isNullOrBlank()) {
            lines.add("<b>${ctx.getString(R.string.email)}:</b> ${TextUtils.htmlEncode(order.email!!)}")
        }
        if (!order.phone.isNullOrBlank()) {
            lines.add("<b>${ctx.getString(R.string.phone)}:</b> ${TextUtils.htmlEncode(order.phone!!)}")
        }
        if (!order.comment.isNullOrBlank()) {
            // Escaping must come before the newline replacement, otherwise the inserted <br> tags
            // would be escaped too.
            lines.add("<b>${ctx.getString(R.string.comment)}:</b> ${TextUtils.htmlEncode(order.comment!!).replace("\n", "<br>")}")
        }

        if (posDeps.appConfig.questionnaireSupportEnabled) {
            lines.addAll(describeWithQuestionnaires())
        }

        // The order date line is always added, so the result is never empty.
        return lines.joinToString("<br>")
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateOrder(order: Order) {
       this.order = order
        // The single row's whole content depends on the order, so the full dataset is invalidated.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BindingHolder<ItemOrderInfoBinding>, position: Int) {
        val item = getItem(position)
        holder.binding.order = this.order
        holder.binding.description = describeOrder()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder<ItemOrderInfoBinding> {
        val binding = ItemOrderInfoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Stores the binding on the root view so onClick can get it back from the clicked view.
        binding.root.tag = binding
        binding.root.setOnClickListener(this)
        return BindingHolder<ItemOrderInfoBinding>(binding)
    }

    override fun onClick(v: View) {
        val binding = v.tag as ItemOrderInfoBinding
        fragment.orderInfoSelected()
    }

    override fun getItemCount(): Int {
        return 1 // Always 1 for "Order Information"
    }

    override fun getItemId(position: Int): Long {
        // A fixed id matches the one fixed row.
        return 1
    }
}
