/*
 * Shows the positions of one order in a RecyclerView, each row carrying a position, an HTML
 * summary built by describeLine, and a flag for whether the position matches the search query.
 * queryAsync loads and sorts the positions on a background thread, then hands them back through a
 * Handler so setResult swaps the list and redraws. describeLine gathers check-ins, validity
 * window, secret, seat, subevent and attendee data or question answers into HTML fragments. The
 * question part comes from describeLineWithQuestionnaires or describeLineWithLegacyQuestions,
 * chosen by an app config switch. A tap on a row is routed through the binding stored in the row's
 * tag to the fragment's positionSelected.
 */
package eu.dalmedex.pretixpos.ui.adapters

import android.content.Context
import android.os.Handler
import android.text.TextUtils.htmlEncode
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import eu.dalmedex.libpretixsync.check.QuestionType
import eu.dalmedex.libpretixsync.db.QuestionLike
import eu.dalmedex.libpretixsync.models.Order
import eu.dalmedex.libpretixsync.models.OrderPosition
import eu.dalmedex.libpretixsync.models.Questionnaire
import eu.dalmedex.libpretixsync.models.Settings
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.databinding.ItemOrderPositionBinding
import eu.dalmedex.pretixpos.dependencies.getPosDeps
import eu.dalmedex.pretixpos.pos.OrderManager
import eu.dalmedex.pretixpos.pos.getCheckInList
import eu.dalmedex.pretixpos.pos.getCheckIns
import eu.dalmedex.pretixpos.pos.getDependentOnOtherQuestion
import eu.dalmedex.pretixpos.pos.getItem
import eu.dalmedex.pretixpos.pos.questionIsVisible
import eu.dalmedex.pretixpos.pos.questionsFromQuestionnaires
import eu.dalmedex.pretixpos.ui.OrderDetailsFragment
import eu.dalmedex.pretixpos.ui.utils.BindingHolder
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/**
 * Suppresses the deprecation warnings for the no-argument Handler constructor and for the
 * deprecated legacy question method.
 */
@Suppress("DEPRECATION")
class OrderDetailsPositionsAdapter(
    private val ctx: Context,
    private val order: Order,
    private val orderManager: OrderManager,
    val query: String,
    val fragment: OrderDetailsFragment
) : RecyclerView.Adapter<BindingHolder<ItemOrderPositionBinding>>(), View.OnClickListener {

    /**
     * Read once at construction for the current event, so later settings changes do not reach an
     * existing adapter; only the legacy question path reads it.
     */
    private val settings: Settings = getPosDeps().settingsManager.getForCurrentEvent()
    /**
     * Created without a Looper argument, so it posts to the looper of the thread that builds the
     * adapter; results are applied there.
     */
    private val handler = Handler()
    /**
     * Replaced as a whole by setResult rather than edited in place, so a list still being read by
     * a bind call is never changed under it.
     */
    private var data = ArrayList<OrderPosition>()
    private var executor: ExecutorService? = null
    private var createdExecutor = false
    /**
     * Holds the most recent background query so a newer queryAsync call can cancel it while it is
     * still running.
     */
    private var queryFuture: Future<ArrayList<OrderPosition>>? = null

    fun getItem(position: Int): OrderPosition {
        return data[position]
    }

    /**
     * Uses the position's database id, which keeps ids unique per row when stable ids are enabled.
     */
    override fun getItemId(position: Int): Long {
        return getItem(position).id
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Sorted by positionId so rows follow the order's position numbering, whatever order the
     * manager returns them in.
     */
    private fun performQuery(): ArrayList<OrderPosition> {
        return ArrayList(orderManager.getPositions(order).sortedBy { it.positionId })
    }

    /**
     * Must run on the handler's thread, because notifyDataSetChanged makes the RecyclerView rebind
     * every visible row from the new list.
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
        // An unfinished earlier query is cancelled with interruption so its result is less likely
        // to overwrite a newer one.
        if (queryFuture != null && !queryFuture!!.isDone) {
            queryFuture!!.cancel(true)
        }
        // The callable both posts the list to the handler and returns it, so the future also holds
        // the last loaded result.
        queryFuture = Executors.newSingleThreadExecutor().submit(Callable {
            val result = performQuery()
            handler.post {
                setResult(result)
            }
            result
        })
    }

    override fun onBindViewHolder(holder: BindingHolder<ItemOrderPositionBinding>, position: Int) {
        val line = getItem(position)
        holder.binding.line = line
        holder.binding.description = describeLine(line)
        // A blank query never marks a row. Otherwise the match is a case-insensitive substring
        // test on attendee name, email or secret; for example, query "smi" matches the name "Anna
        // Smith".
        holder.binding.queryMatch = !query.isBlank() && (
                line!!.attendeeName!!.contains(query, ignoreCase = true) ||
                        line!!.attendeeEmail.contains(query, ignoreCase = true) ||
                        line!!.secret!!.contains(query, ignoreCase = true))
    }

    /**
     * Returns HTML joined with "<br>" in a fixed order: check-ins, validity window, secret, seat,
     * subevent, then attendee and question lines. All times are shown in the current event's time
     * zone.
     */
    fun describeLine(line: OrderPosition): String {
        val parts = mutableListOf<String>()
        val datetimeFmt = DateTimeFormatter.ofPattern(ctx.getString(R.string.datetime_format_java))
        val shortdatetimeFmt = DateTimeFormatter.ofPattern(ctx.getString(R.string.short_datetime_format))
        val shortTimeFmt = DateTimeFormatter.ofPattern(ctx.getString(R.string.short_time_format))
        val eventTz = getPosDeps().eventManager.getCurrentEvent()!!.timezone!!
        val eventZone = ZoneId.of(eventTz.toString())

        for (ci in getCheckIns(line)) {
            val checkInList = getCheckInList(ci)
            // Any check-in type other than "exit" is shown as an entry.
            val tpl = if (ci.type == "exit") {
                R.string.position_describe_checkin_exit
            } else {
                R.string.position_describe_checkin_entry
            }
            // Masking with 0xFFFFFF drops the alpha byte so the color fits the six-digit HTML
            // form; for example, 0xFFD32F2F becomes "#D32F2F".
            val color = String.format("#%06X", 0xFFFFFF and ContextCompat.getColor(ctx, R.color.dalmedex_brand_red))
            val dateTime = ci.dateTime?.atZoneSameInstant(eventZone)?.format(datetimeFmt)
            // A check-in whose list cannot be resolved still gets a line, with "?" as the list
            // name.
            val listname = checkInList?.name ?: "?"
            parts.add("<b><font color='$color'>" + ctx.getString(tpl, dateTime, listname) + "</font></b>")
        }
        val validFrom = line.validFrom
        val validUntil = line.validUntil
        if (validFrom != null && validUntil != null) {
            // When both ends fall on the same date, checked before conversion to the event zone,
            // the end is shown as time only; for example, 10:00 to 18:00 on one day prints the
            // full start and just "18:00".
            if (validFrom.toLocalDate() == validUntil.toLocalDate()) {
                parts.add("<b>" + ctx.getString(
                    R.string.position_describe_valid_range,
                    validFrom.atZoneSameInstant(eventZone).format(datetimeFmt),
                    validUntil.atZoneSameInstant(eventZone).format(shortTimeFmt)
                ) + "</b>")
            } else {
                parts.add("<b>" + ctx.getString(
                    R.string.position_describe_valid_range,
                    validFrom.atZoneSameInstant(eventZone).format(datetimeFmt),
                    validUntil.atZoneSameInstant(eventZone).format(datetimeFmt)
                ) + "</b>")
            }
        } else if (validFrom != null) {
            parts.add("<b>" + ctx.getString(
                R.string.position_describe_valid_from,
                validFrom.atZoneSameInstant(eventZone).format(datetimeFmt)
            ) + "</b>")
        } else if (validUntil != null) {
            parts.add("<b>" + ctx.getString(
                R.string.position_describe_valid_until,
                validUntil.atZoneSameInstant(eventZone).format(datetimeFmt)
            ) + "</b>")
        }

        // Secrets longer than 16 characters are cut; a 20-character secret shows its first 16
        // followed by "…".
        val secret = if (line.secret!!.length > 16) line.secret!!.substring(0, 16) + "…" else line.secret!!
        parts.add("<b>" + ctx.getString(R.string.position_describe_secret) + ":</b> " + htmlEncode(secret)!!)
        line.seatName?.let {
            parts.add("<b>" + ctx.getString(R.string.position_describe_seat) + ":</b> " + htmlEncode(it)!!)
        }
        val subEventServerId = line.subEventServerId
        // Only positive subevent server ids are looked up. A subevent that is not found locally
        // adds no line.
        if (subEventServerId != null && subEventServerId > 0) {
            val subEvent = getPosDeps().eventManager.getSubEventByServerId(subEventServerId)
            if(subEvent != null) {
                parts.add("<b>" + ctx.getString(R.string.position_describe_subevent) + ":</b> " + htmlEncode(subEvent.name)!!
                    + " – " + subEvent.dateFrom.format(shortdatetimeFmt))
            }
        }

        // Exactly one of the two question renderers runs, decided by the app config switch at each
        // call.
        if (getPosDeps().appConfig.questionnaireSupportEnabled) {
            parts.addAll(describeLineWithQuestionnaires(line))
        } else {
            parts.addAll(describeLineWithLegacyQuestions(line))
        }

        return parts.joinToString("<br>")
    }

    /**
     * Returns an empty list when the position's item cannot be found. Otherwise it yields one line
     * per questionnaire row that is shown, in row order.
     */
    private fun describeLineWithQuestionnaires(line: OrderPosition): List<String> {
        val color = String.format("#%06X", 0xFFFFFF and ContextCompat.getColor(ctx, R.color.dalmedex_brand_orange))
        val missing = "<b><font color='$color'>" +
                ctx.getString(R.string.position_describe_question_missing) +
                "</font></b>"
        val parts = mutableListOf<String>()

        // Calls the imported item lookup for the position; the adapter's own getItem takes an Int
        // and returns a row of the list.
        val item = getItem(line) ?: return listOf()
        val questions = questionsFromQuestionnaires(getPosDeps().appConfig, item, false, order.salesChannel) as List<Questionnaire.Row>

        // Answers are keyed by datafield so rows can be matched by identifier; a later answer with
        // the same datafield replaces an earlier one.
        val answers = mutableMapOf<String, String>()
        for (a in line.answers) {
            answers[a.datafield] = a.answer
        }

        // Rows with these identifiers read from the position's own fields, not from answers;
        // primaryToResource supplies the label for each.
        val primary = mapOf(
            "@attendee_email" to line.attendeeEmail,
            "@company" to line.company,
            "@street" to line.street,
            "@zipcode" to line.zipcode,
            "@city" to line.city,
            "@state" to line.state,
            "@country" to line.country,
        )
        val primaryToResource = mapOf(
            "@attendee_email" to R.string.attendee_email,
            "@company" to R.string.attendee_company,
            "@street" to R.string.attendee_street,
            "@zipcode" to R.string.attendee_zipcode,
            "@city" to R.string.attendee_city,
            "@state" to R.string.attendee_state,
            "@country" to R.string.attendee_country,
        )

        var printedName = false
        for (row in questions) {
            if (primary.containsKey(row.identifier)) {
                // A blank built-in field is listed as missing only when its row is required;
                // otherwise the row adds nothing.
                if (primary[row.identifier].isNullOrBlank()) {
                    if (row.required) {
                        parts.add("<b>" + ctx.getString(primaryToResource[row.identifier]!!) + ":</b> $missing")
                    }
                } else {
                    parts.add("<b>" + ctx.getString(primaryToResource[row.identifier]!!) + ":</b> " + htmlEncode(primary[row.identifier])!!)
                }
            } else if (row.identifier.startsWith("@attendee_name_parts")) {
                // show the attendee name only once
                if (printedName) continue
                // Every row whose identifier starts with the name-parts prefix maps to the one
                // combined attendee name, so the guard above prints it only for the first such
                // row.
                if (line.attendeeName.isBlank())  {
                    if (row.required) {
                        parts.add("<b>" + ctx.getString(R.string.attendee_name) + ":</b> $missing")
                    }
                } else {
                    parts.add("<b>" + ctx.getString(R.string.attendee_name) + ":</b> " + htmlEncode(line.attendeeName)!!)
                }
                printedName = true
            } else if (questionIsVisible(row, line.answers)) {
                var answstr = answers[row.identifier] ?: ""
                // A non-blank file answer is replaced by a fixed label instead of the stored
                // value.
                if (row.type == QuestionType.F && !answstr.isBlank()) {
                    answstr = ctx.getString(R.string.position_describe_question_file)
                } else if (row.type == QuestionType.B) {
                    // Boolean answers print yes only for the exact string "True"; anything else,
                    // even an empty answer, prints no, so a boolean row is never marked missing.
                    answstr = ctx.getString(if (answstr == "True") R.string.position_describe_question_yes else R.string.position_describe_question_no)
                }

                // A required blank answer is flagged as missing unless its parent section's type
                // is "position_checkin" or "position_hidden"; in those cases the row shows an
                // empty answer.
                if (answstr.isBlank() && row.required && row.parent!!.type != "position_checkin" && row.parent!!.type != "position_hidden") {
                    parts.add("<b>" + row.question + ":</b> $missing")
                } else {
                    parts.add("<b>" + row.question + ":</b> " + htmlEncode(answstr)!!)
                }
            }
        }
        return parts
    }

    @Deprecated("No longer used by dalmedex 2027.1")
    private fun describeLineWithLegacyQuestions(line: OrderPosition): List<String> {
        val color = String.format("#%06X", 0xFFFFFF and ContextCompat.getColor(ctx, R.color.dalmedex_brand_orange))
        val missing = "<b><font color='$color'>" +
                ctx.getString(R.string.position_describe_question_missing) +
                "</font></b>"
        val parts = mutableListOf<String>()
        val item = getItem(line)

        // Attendee name, email, company and address lines appear only for items marked
        // personalized, each one only when its "asked" setting is true.
        if (item?.isPersonalized == true) {
            if (settings.json.optBoolean("attendee_names_asked")) {
                if (settings.json.optBoolean("attendee_names_required") && line.attendeeName.isBlank()) {
                    parts.add("<b>" + ctx.getString(R.string.attendee_name) + ":</b> $missing")
                } else {
                    parts.add("<b>" + ctx.getString(R.string.attendee_name) + ":</b> " + htmlEncode(line.attendeeName)!!)
                }
            }
            if (settings.json.optBoolean("attendee_emails_asked")) {
                if (settings.json.optBoolean("attendee_emails_required") && line.attendeeEmail.isBlank()) {
                    parts.add("<b>" + ctx.getString(R.string.attendee_email) + ":</b> $missing")
                } else {
                    parts.add("<b>" + ctx.getString(R.string.attendee_email) + ":</b> " + htmlEncode(line.attendeeEmail)!!)
                }
            }
            if (settings.json.optBoolean("attendee_company_asked")) {
                if (settings.json.optBoolean("attendee_company_required") && line.company.isNullOrBlank()) {
                    parts.add("<b>" + ctx.getString(R.string.attendee_company) + ":</b> $missing")
                } else {
                    parts.add("<b>" + ctx.getString(R.string.attendee_company) + ":</b> " + htmlEncode(line.company ?: "")!!)
                }
            }
            if (settings.json.optBoolean("attendee_addresses_asked")) {
                // Whether the address is missing is judged by the street alone; when the street is
                // present, all four address parts are listed, blank ones as empty text.
                if (settings.json.optBoolean("attendee_addresses_required") && line.street.isNullOrBlank()) {
                    parts.add("<b>" + ctx.getString(R.string.attendee_address) + ":</b> $missing")
                } else {
                    parts.add("<b>" + ctx.getString(R.string.attendee_street) + ":</b> " + htmlEncode(line.street ?: "")!!)
                    parts.add("<b>" + ctx.getString(R.string.attendee_zipcode) + ":</b> " + htmlEncode(line.zipcode ?: "")!!)
                    parts.add("<b>" + ctx.getString(R.string.attendee_city) + ":</b> " + htmlEncode(line.city ?: "")!!)
                    parts.add("<b>" + ctx.getString(R.string.attendee_country) + ":</b> " + htmlEncode(line.country ?: "")!!)
                }
            }
        }

        if (item != null) {
            val answers = mutableMapOf<String, String>()
            for (a in line.answers) {
                answers[a.datafield] = a.answer
            }

            // Selected option identifiers per datafield are kept apart from the text answers
            // because choice dependencies are checked against options, not text.
            val options = mutableMapOf<String, List<String>>()
            for (a in line.answers) {
                options[a.datafield] = a.optionIdentifiers
            }

            val questions = getPosDeps().questionManager.getForItemId(item.id)
            // Each dependency is resolved against the full question list before any visibility
            // check, since isLegacyQuestionVisible follows q.dependency links.
            for (q in questions) {
                q.resolveDependency(questions)
            }

            for (q in questions) {
                if (!isLegacyQuestionVisible(answers, options, q)) continue
                // The answer is matched by question server id here, while visibility used
                // datafield keys.
                var answstr = line.answers.find { a -> a.question == q.serverId }?.answer ?: ""
                if (q.type == QuestionType.F && !answstr.isBlank()) {
                    answstr = ctx.getString(R.string.position_describe_question_file)
                } else if (q.type == QuestionType.B) {
                    answstr = ctx.getString(if (answstr == "True") R.string.position_describe_question_yes else R.string.position_describe_question_no)
                }

                // A blank required answer counts as missing only when the question is not asked at
                // check-in and getDependentOnOtherQuestion returns false for it.
                if (answstr.isBlank() && q.required && !q.askDuringCheckIn && !getDependentOnOtherQuestion(q)) {
                    parts.add("<b>" + q.question + ":</b> $missing")
                } else {
                    parts.add("<b>" + q.question + ":</b> " + htmlEncode(answstr)!!)
                }
            }
        }
        return parts
    }

    // A question is visible if its whole dependency chain is satisfied by the given answers
    private fun isLegacyQuestionVisible(
        answers: Map<String, String>,
        options: Map<String, List<String>>,
        q: QuestionLike
    ): Boolean {
        // Recurses up the chain first, so a question is hidden as soon as any ancestor's condition
        // fails.
        val dep = q.dependency ?: return true
        if (dep.dependency != null && !isLegacyQuestionVisible(answers, options, dep)) return false

        val answString = answers[dep.identifier!!] ?: ""
        val opts = options[dep.identifier!!] ?: listOf()
        return when (dep.type) {
            QuestionType.C, QuestionType.M -> {
                // Dependency values name option identifiers; they are turned into server id
                // strings to compare with the chosen options. For example, values ["red"] with
                // option red having server id 42 match when opts contains "42".
                val dvids = dep.options!!.filter { o ->
                    q.dependencyValues.contains(o.identifier)
                }.map { o ->
                    o.serverId.toString()
                }

                dvids.any { opts.contains(it) }
            }

            // "True" requires the answer to be exactly "True", while "False" matches any other
            // answer, including none. Dependencies on any other question type never make the
            // question visible.
            QuestionType.B ->
                (q.dependencyValues.contains("True") && answString == "True") ||
                        (q.dependencyValues.contains("False") && answString != "True")

            else -> false
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder<ItemOrderPositionBinding> {
        val binding = ItemOrderPositionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The binding is stored in the row's tag so the shared click handler can get the bound
        // position back from the clicked view.
        binding.root.tag = binding
        binding.root.setOnClickListener(this)
        return BindingHolder(binding)
    }

    /**
     * One listener, the adapter itself, serves every row; the binding's line is whatever was last
     * bound to that view, and it is passed to the fragment.
     */
    override fun onClick(v: View) {
        val binding = v.tag as ItemOrderPositionBinding
        val line = binding.line!!
        fragment.positionSelected(line)
    }
}
