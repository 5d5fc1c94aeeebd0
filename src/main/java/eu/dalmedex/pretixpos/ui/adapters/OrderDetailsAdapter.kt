/*
 * Lists the positions of one order in a RecyclerView and binds each row to its position, an HTML
 * description and a flag for whether it matches the search query. queryAsync loads the positions
 * from OrderManager on a worker thread, sorts them by position id and posts them through a
 * Handler. On that thread, setResult swaps the list and redraws every row. describeLine builds the
 * description from check-ins, validity, secret, seat, sub-event, the attendee fields the event
 * settings ask for, and question answers filtered by questionIsVisible's dependency rules. Tapping
 * a row passes its position to the owning fragment.
 */
package eu.dalmedex.pretixpos.ui.adapters

import android.content.Context
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import eu.dalmedex.libpretixsync.check.QuestionType
import eu.dalmedex.libpretixsync.models.Order
import eu.dalmedex.libpretixsync.models.OrderPosition
import eu.dalmedex.libpretixsync.models.Question
import eu.dalmedex.libpretixsync.models.Settings
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.databinding.ItemOrderPositionBinding
import eu.dalmedex.pretixpos.dependencies.getPosDeps
import eu.dalmedex.pretixpos.pos.OrderManager
import eu.dalmedex.pretixpos.pos.getCheckInList
import eu.dalmedex.pretixpos.pos.getCheckIns
import eu.dalmedex.pretixpos.pos.dependentOnOtherQuestion
import eu.dalmedex.pretixpos.pos.getItem
import eu.dalmedex.pretixpos.ui.OrderDetailsFragment
import eu.dalmedex.pretixpos.ui.utils.BindingHolder
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/**
 * Rows are filled only after queryAsync has been called. query decides which rows are highlighted,
 * and fragment receives row taps.
 */
class OrderDetailsAdapter(
    private val ctx: Context,
    private val order: Order,
    private val orderManager: OrderManager,
    val query: String,
    val fragment: OrderDetailsFragment
) : RecyclerView.Adapter<BindingHolder<ItemOrderPositionBinding>>(), View.OnClickListener {

    /**
     * Replaced as a whole by setResult rather than changed in place. It stays empty, so
     * getItemCount is 0, until the first query result arrives.
     */
    private var data: java.util.ArrayList<OrderPosition> = arrayListOf()
    /**
     * Created with no Looper argument, so it is bound to the thread that builds the adapter, and
     * setResult runs on that thread.
     */
    private val handler = Handler()

    private var executor: ExecutorService? = null
    private var createdExecutor = false
    /**
     * The most recently submitted query. queryAsync cancels it with interruption if it is still
     * running when a new query starts.
     */
    private var queryFuture: Future<java.util.ArrayList<OrderPosition>>? = null

    /**
     * Read once when the adapter is built, so settings changed later are not reflected in
     * descriptions.
     */
    private val settings: Settings = getPosDeps().settingsManager.getForCurrentEvent()

    /**
     * Uses the position's id as the row id.
     */
    override fun getItemId(position: Int): Long {
        return getItem(position).id
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside the current list.
     */
    fun getItem(position: Int): OrderPosition {
        return data[position]
    }

    /**
     * Runs on the worker thread. Sorting means positions fetched with ids 3, 1, 2 are shown in the
     * order 1, 2, 3.
     */
    private fun performQuery(): ArrayList<OrderPosition> {
        val dat = orderManager.getPositions(order)
        return ArrayList(dat.sortedBy { it.positionId })
    }

    /**
     * notifyDataSetChanged rebinds every visible row, so any earlier per-row state is dropped.
     */
    private fun setResult(result: ArrayList<OrderPosition>) {
        data = result
        notifyDataSetChanged()
    }

    fun queryAsync() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor()
            createdExecutor = true
        }
        if (queryFuture != null) {
            if (!queryFuture!!.isDone()) {
                queryFuture!!.cancel(true)
            }
        }

        // The callable posts the list to the handler before it returns, so the UI updates even
        // though nothing reads the future's value.
        val future = Executors.newSingleThreadExecutor().submit(Callable {
            val items = performQuery()
            handler.post(Runnable {
                setResult(items)
            })

            items
        })
        queryFuture = future
    }

    /**
     * queryMatch is true only for a non-blank query found case-insensitively in the name, email or
     * secret. For example, "ann" matches the attendee "Joanna". A null name or email counts as
     * empty, but a null secret throws at the !!.
     */
    override fun onBindViewHolder(holder: BindingHolder<ItemOrderPositionBinding>, position: Int) {
        val line = getItem(position)
        holder.binding.line = line
        holder.binding.description = describeLine(line)
        holder.binding.queryMatch = (!query.isBlank() && (
                line.attendeeName.orEmpty().contains(query, ignoreCase = true) ||
                        line.attendeeEmail.orEmpty().contains(query, ignoreCase = true) ||
                        line.secret!!.contains(query, ignoreCase = true))
                )
    }

    /**
     * Builds one HTML fragment per fact and joins them with "<br>". Values taken from the position
     * are escaped with htmlEncode, while the labels come from string resources.
     */
    fun describeLine(line: OrderPosition): String {
        val strings = ArrayList<String>()
        // Masking with 0xFFFFFF drops the alpha byte so the format gives exactly six hex digits;
        // for example, 0xFFFF8800 becomes "#FF8800".
        val missing = "<b><font color='" + String.format(
            "#%06X",
            0xFFFFFF and ContextCompat.getColor(ctx, R.color.dalmedex_brand_orange)
        ) + "'>" + ctx.getString(R.string.position_describe_question_missing) + "</font></b>"

        val fmt_datetime = DateTimeFormatter.ofPattern(ctx.getString(R.string.datetime_format_java))
        val fmt_time = DateTimeFormatter.ofPattern(ctx.getString(R.string.short_time_format))
        // Throws if no current event is set. The event's timezone is used for every date shown
        // below.
        val event = getPosDeps().eventManager.getCurrentEvent()!!
        val eventZone = ZoneId.of(event.timezone.toString())

        // Check-In History
        for (ci in line.getCheckIns()) {
            val cil = ci.getCheckInList()
            // A check-in whose type is "exit" uses the exit template. Any other type uses the
            // entry template.
            val tmpl = if (ci.type == "exit") {
                R.string.position_describe_checkin_exit
            } else {
                R.string.position_describe_checkin_entry
            }
            // Each check-in is shown in the brand red. A check-in list that cannot be found is
            // shown as "?".
            strings.add(
                "<b><font color='" + String.format(
                    "#%06X",
                    0xFFFFFF and ContextCompat.getColor(ctx, R.color.dalmedex_brand_red)
                ) + "'>" + ctx.getString(
                    tmpl,
                    ci.dateTime?.atZoneSameInstant(eventZone)?.format(fmt_datetime),
                    cil?.name ?: "?"
                ) + "</font></b>"
            )
        }

        // Validity
        val validFrom = line.validFrom
        val validUntil = line.validUntil
        if (validFrom != null && validUntil != null) {
            // Compares calendar dates in the values' own offsets, not in the event zone. When they
            // match, the end is shown as a time only, for example "from 12 May 10:00 to 18:00".
            if (validFrom.toLocalDate() == validUntil.toLocalDate()) {
                strings.add(
                    "<b>" + ctx.getString(
                        R.string.position_describe_valid_range,
                        validFrom.atZoneSameInstant(eventZone).format(fmt_datetime),
                        validUntil.atZoneSameInstant(eventZone).format(fmt_time)
                    ) + "</b>"
                )
            } else {
                strings.add(
                    "<b>" + ctx.getString(
                        R.string.position_describe_valid_range,
                        validFrom.atZoneSameInstant(eventZone).format(fmt_datetime),
                        validUntil.atZoneSameInstant(eventZone).format(fmt_datetime)
                    ) + "</b>"
                )
            }
        } else if (validFrom != null) {
            // Only a start is known, so the open-ended "valid from" template is used.
            strings.add(
                "<b>" + ctx.getString(
                    R.string.position_describe_valid_from,
                    validFrom.atZoneSameInstant(eventZone).format(fmt_datetime)
                ) + "</b>"
            )
        } else if (validUntil != null) {
            strings.add(
                "<b>" + ctx.getString(
                    R.string.position_describe_valid_until,
                    validUntil.atZoneSameInstant(eventZone).format(fmt_datetime)
                ) + "</b>"
            )
        }

        // Secret, shortened to 16 characters
        val secret = line.secret!!
        // A secret longer than 16 characters keeps its first 16 characters plus an ellipsis: a
        // 20-character secret becomes 16 characters and "…". A secret of exactly 16 characters is
        // unchanged.
        val displaySecret = if (secret.length > 16) {
            secret.substring(0, 16) + "\u2026"
        } else {
            secret
        }
        strings.add(
            "<b>" + ctx.getString(R.string.position_describe_secret) + ":</b> " + TextUtils.htmlEncode(
                displaySecret
            )
        )

        // Seat
        if (line.seatName != null) {
            strings.add(
                "<b>" + ctx.getString(R.string.position_describe_seat) + ":</b> " + TextUtils.htmlEncode(
                    line.seatName
                )
            )
        }

        // Sub-event
        val subEventServerId = line.subEventServerId
        // Only positive server ids are looked up. If no sub-event is found, the line is skipped
        // without any message.
        if (subEventServerId != null && subEventServerId > 0) {
            val fmt = DateTimeFormatter.ofPattern(ctx.getString(R.string.short_datetime_format))
            val se = getPosDeps().eventManager.getSubEventByServerId(subEventServerId)
            if (se != null) {
                strings.add(
                    "<b>" + ctx.getString(R.string.position_describe_subevent) + ":</b> " + TextUtils.htmlEncode(
                        se.name
                    ) + " – " + se.dateFrom.format(fmt)
                )
            }
        }

        val item = line.getItem()
        // Attendee fields appear only for personalized items. Each block is controlled by its
        // "_asked" setting, and optBoolean returns false for a missing key, which hides the block.
        if (item != null && item.isPersonalized()) {
            // Attendee name
            if (settings.json.optBoolean("attendee_names_asked")) {
                // The missing marker appears only when the field is required and blank. Otherwise
                // the value is printed, even a blank one.
                if (settings.json.optBoolean("attendee_names_required") && line.attendeeName.isNullOrBlank()) {
                    strings.add(
                        "<b>" + ctx.getString(R.string.attendee_name) + ":</b> " + missing
                    )
                } else {
                    strings.add(
                        "<b>" + ctx.getString(R.string.attendee_name) + ":</b> " + TextUtils.htmlEncode(
                            line.attendeeName
                        )
                    )
                }
            }

            // Attendee email
            if (settings.json.optBoolean("attendee_emails_asked")) {
                if (settings.json.optBoolean("attendee_emails_required") && line.attendeeEmail.isNullOrBlank()) {
                    strings.add(
                        "<b>" + ctx.getString(R.string.attendee_email) + ":</b> " + missing
                    )
                } else {
                    strings.add(
                        "<b>" + ctx.getString(R.string.attendee_email) + ":</b> " + TextUtils.htmlEncode(
                            line.attendeeEmail
                        )
                    )
                }
            }

            // Company
            if (settings.json.optBoolean("attendee_company_asked")) {
                if (settings.json.optBoolean("attendee_company_required") && line.company.isNullOrBlank()) {
                    strings.add(
                        "<b>" + ctx.getString(R.string.attendee_company) + ":</b> " + missing
                    )
                } else {
                    strings.add(
                        "<b>" + ctx.getString(R.string.attendee_company) + ":</b> " + TextUtils.htmlEncode(
                            line.company ?: ""
                        )
                    )
                }
            }

            // Address
            if (settings.json.optBoolean("attendee_addresses_asked")) {
                // Only the street decides whether the address counts as missing. Once a street is
                // present, all four parts are printed, with an empty string for any null part.
                if (settings.json.optBoolean("attendee_addresses_required") && line.street.isNullOrBlank()) {
                    strings.add(
                        "<b>" + ctx.getString(R.string.attendee_address) + ":</b> " + missing
                    )
                } else {
                    strings.add(
                        "<b>" + ctx.getString(R.string.attendee_street) + ":</b> " + TextUtils.htmlEncode(
                            line.street ?: ""
                        )
                    )
                    strings.add(
                        "<b>" + ctx.getString(R.string.attendee_zipcode) + ":</b> " + TextUtils.htmlEncode(
                            line.zipcode ?: ""
                        )
                    )
                    strings.add(
                        "<b>" + ctx.getString(R.string.attendee_city) + ":</b> " + TextUtils.htmlEncode(
                            line.city ?: ""
                        )
                    )
                    strings.add(
                        "<b>" + ctx.getString(R.string.attendee_country) + ":</b> " + TextUtils.htmlEncode(
                            line.country ?: ""
                        )
                    )
                }
            }
        }

        if (item != null) {
            // Choice answers as their comma-separated option server ids, all others as text.
            val answers = line.answersWithOptionIds.mapValues { (_, v) -> if (v.second.isNotEmpty()) v.second.joinToString(",") else v.first }
            val questions = getPosDeps().questionManager.getForItemId(item.id)
            // Every question's dependency is resolved against the full list first, because
            // questionIsVisible follows question.dependency to other questions in that list.
            for (q in questions) {
                q.resolveDependency(questions)
            }

            for (q in questions) {
                if (questionIsVisible(answers, q)) {
                    // The displayed text comes from line.answers, while visibility is decided from
                    // the option-id form in answers.
                    var answer: String? = line.answers?.get(q.serverId) ?: ""
                    // A file answer is replaced by a placeholder label. A boolean answer of "True"
                    // shows yes, and anything else, including no answer, shows no, so a boolean
                    // question never shows the missing marker.
                    if (q.type == QuestionType.F && !answer.isNullOrBlank()) {
                        answer = ctx.getString(R.string.position_describe_question_file)
                    } else if (q.type == QuestionType.B) {
                        val yesno = if (answer == "True") {
                            R.string.position_describe_question_yes
                        } else {
                            R.string.position_describe_question_no
                        }
                        answer = ctx.getString(yesno)
                    }
                    // A blank answer is flagged as missing only when it is required, not asked
                    // during check-in, and not dependent on another question.
                    if (answer.isNullOrBlank() && q.required && !q.askDuringCheckIn && !q.dependentOnOtherQuestion) {
                        strings.add(
                            "<b>" + q.question + ":</b> " + missing
                        )
                    } else {
                        strings.add(
                            "<b>" + q.question + ":</b> " + TextUtils.htmlEncode(answer)
                        )
                    }
                }
            }
        }
        // An order position with none of these facts produces an empty string.
        return strings.joinToString("<br>")
    }

    /**
     * The binding is stored in the root view's tag so onClick can find the line bound to that row.
     * One adapter instance listens for taps on every row.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingHolder<ItemOrderPositionBinding> {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemOrderPositionBinding.inflate(inflater, parent, false)
        binding.root.tag = binding
        binding.root.setOnClickListener(this)
        return BindingHolder(binding)
    }

    override fun onClick(v: View) {
        // b.line is set in onBindViewHolder, so the tag always carries the row's current position
        // when tapped.
        val b = v.tag as ItemOrderPositionBinding
        val p = b.line!!
        fragment.positionSelected(p)
    }

    companion object {
        // A question is visible if its dependency chain is visible and the answer
        // to the question it depends on matches one of the dependency values.
        private fun questionIsVisible(
            answers: Map<Long, String>?,
            question: Question
        ): Boolean {
            // A question with no dependency is always visible.
            val dep = question.dependency ?: return true

            // The recursion goes one level per link in the dependency chain, so a hidden ancestor
            // hides every question that depends on it.
            if (dep.dependency != null) {
                if (!questionIsVisible(answers, question.dependency as Question)) {
                    return false
                }
            }
            // A missing answer map or an unanswered parent question is treated as the empty
            // string.
            val depAnswer = if (answers != null) answers[(question.dependency as Question).serverId] ?: "" else ""

            return when (dep.type) {
                // dependencyValues holds option identifiers, which are turned into server ids to
                // compare with the comma-separated answer. For example, with values ["A"], option
                // A's server_id 12 and the answer "7,12", the question is visible.
                QuestionType.C, QuestionType.M -> {
                    val selected = dep.options.filter {
                        question.dependencyValues.contains(it.identifier)
                    }.map { it.server_id.toString() }
                    selected.any {
                        depAnswer.split(",").contains(it)
                    }
                }
                // "False" matches any answer except "True", so an unanswered parent shows
                // questions that depend on "False".
                QuestionType.B -> {
                    (question.dependencyValues.contains("True") && depAnswer == "True") ||
                            (question.dependencyValues.contains("False") && depAnswer != "True")
                }
                else -> false
            }
        }
    }
}
