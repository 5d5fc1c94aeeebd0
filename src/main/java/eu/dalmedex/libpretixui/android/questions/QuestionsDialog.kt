/*
 * Builds an AlertDialog form from a list of QuestionLike objects. onCreate makes one Field per
 * question, fills it from an existing answer, a copyFrom value or the question default, and wires
 * change listeners that re-run the visibility of dependent questions. Each Field wraps its row
 * with read and write lambdas that turn the widget state into a string answer and back, so
 * prefilling, dependency checks and submission all work on strings. Photo fields start the camera
 * through the host activity, which must pass the result back through handleActivityResult. OK runs
 * submit, which validates only the shown fields and closes the dialog only when all of them pass.
 */
package eu.dalmedex.libpretixui.android.questions

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import android.text.InputType
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import eu.dalmedex.libpretixsync.check.QuestionType
import eu.dalmedex.libpretixsync.db.Answer
import eu.dalmedex.libpretixsync.db.QuestionLike
import eu.dalmedex.libpretixsync.db.QuestionOption
import eu.dalmedex.libpretixui.android.R
import java.io.File
import java.io.FileOutputStream
import java.util.Calendar
import java.util.Locale
import java.util.UUID

/**
 * A form with one field per question, each by its type (text, number, yes/no, choice, multiple
 * choice, date, time, date and time, country, phone, email, photo). Questions that depend on
 * another question are shown only while that one has one of the dependency values. OK validates
 * every shown answer with the question's own rules and hands the answers to the callback.
 */
class QuestionsDialog(
    private val hostActivity: Activity,
    private val type: QuestionsType,
    private val questions: List<QuestionLike>,
    private val existingAnswers: Map<String, *>?,
    private val countryCode: String?,
    private val imageLoader: ((String) -> GlideUrl)?,
    private val onCompleted: ((List<Answer>) -> Unit)?,
    private val copyFrom: Map<String, String>?,
    private val attendeeName: String?,
    private val ticketId: String?,
    private val itemName: String?,
    private val isResumed: Boolean,
    private val showAttendeeInfo: Boolean,
    private val showItemName: Boolean,
    private val allAnswersAreOptional: Boolean
) : AlertDialog(hostActivity), QuestionsDialogInterface {

    companion object {
        enum class QuestionsType {
            LINE_ITEM_QUESTIONS,
            ORDER_QUESTIONS
        }

        /**
         * Used by the photo button and checked in handleActivityResult; the host must forward
         * results carrying this code for a photo to reach its field.
         */
        internal const val PHOTO_REQUEST_CODE = 31415
        /**
         * Subfolder of filesDir that receives captured photos and that cleanOldFiles prunes.
         */
        internal const val PHOTO_FOLDER = "questions"
    }

    /**
     * read gives the answer in the form that clean_answer and isShown expect ("True"/"False" for
     * yes/no, comma-joined option server ids for choices), and write accepts the same form. For
     * choices, write also accepts option identifiers. error is the hidden text under the input
     * that submit fills.
     */
    private class Field(val question: QuestionLike, val row: View, val read: () -> String, val write: (String) -> Unit, val error: TextView)

    /**
     * Kept in question order; isShown finds a dependency's Field here by identity.
     */
    private val fields = mutableListOf<Field>()
    /**
     * The photo field waiting for a camera result; set when its Take button is pressed and cleared
     * by handleActivityResult.
     */
    private var photoField: Field? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        val view = layoutInflater.inflate(R.layout.dialog_questions, null)
        setView(view)
        // The empty listener only makes the OK button exist; its click handling is replaced in the
        // show listener below.
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok)) { _, _ -> }
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel)) { _, _ -> cancel() }
        super.onCreate(savedInstanceState)

        // The header shows if either part has something to show. For example, showAttendeeInfo
        // false and showItemName true with an item name shows the header with a blank attendee
        // name.
        val attendee = showAttendeeInfo && attendeeName != null
        val item = showItemName && itemName != null
        view.findViewById<View>(R.id.clAttendeeInfo)?.visibility = if (attendee || item) View.VISIBLE else View.GONE
        view.findViewById<TextView>(R.id.tvAttendeeName)?.text = if (attendee) attendeeName else ""
        view.findViewById<TextView>(R.id.tvTicketType)?.text = if (item) itemName else ""
        view.findViewById<View>(R.id.clOrderInfo)?.visibility = if (ticketId != null) View.VISIBLE else View.GONE
        view.findViewById<TextView>(R.id.tvTicketId)?.text = ticketId ?: ""

        val container = view.findViewById<LinearLayout>(R.id.llFormFields)!!
        for (q in questions) {
            // Resolved against the full list so that dependency points at another question object
            // here, which isShown matches with ===.
            q.resolveDependency(questions)
            val field = buildField(q)
            container.addView(field.row)
            // A resumed dialog shows what was entered before; question defaults only fill a new one
            val initial = existingAnswer(q.identifier) ?: copyFrom?.get(q.identifier) ?: if (isResumed) null else q.default
            // Precedence is existing answer, then copyFrom, then default. With no existing answer
            // and a copyFrom value, the copied value wins even over a set default.
            if (initial != null) field.write(initial)
            fields.add(field)
        }
        // Runs after every field exists. Listeners fired by the writes above ran on a partial
        // list, where a dependency not yet added counted as shown.
        updateVisibility()
        // Validation decides whether the dialog closes, so the button must not close it by itself
        setOnShowListener {
            // getButton returns the button only once the dialog is shown; replacing its listener
            // here removes the automatic dismiss.
            getButton(BUTTON_POSITIVE).setOnClickListener { submit() }
        }
    }

    /**
     * An existing answer is its text, or (text, ids of the chosen options); for choice questions
     * the option ids are what the field shows.
     */
    private fun existingAnswer(identifier: String): String? = when (val v = existingAnswers?.get(identifier)) {
        // Example: Pair("Red", listOf(12, 15)) becomes "12,15". Pair("Red", emptyList) becomes
        // "Red". Any other value is used through toString.
        null -> null
        is Pair<*, *> -> (v.second as? List<*>)?.takeIf { it.isNotEmpty() }?.joinToString(",") ?: v.first?.toString()
        else -> v.toString()
    }

    /**
     * Each row is vertical: label, the input for the question type, then the hidden error text.
     * The label gets " *" only when the question requires an answer and allAnswersAreOptional is
     * false.
     */
    private fun buildField(q: QuestionLike): Field {
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(0, 8, 0, 8)
        }
        val label = TextView(context).apply {
            text = if (q.requiresAnswer() && !allAnswersAreOptional) q.question + " *" else q.question
        }
        val error = TextView(context).apply {
            visibility = View.GONE
            setTextColor(0xFFD32F2F.toInt())
        }
        row.addView(label)
        val field = when (q.type) {
            // The checkbox carries the question text itself, so the separate label is removed.
            // write checks only for "True", so any other string unchecks it.
            QuestionType.B -> {
                val box = CheckBox(context).apply { text = q.question }
                row.removeView(label)
                box.setOnCheckedChangeListener { _, _ -> updateVisibility() }
                row.addView(box)
                Field(q, row, { if (box.isChecked) "True" else "False" }, { box.isChecked = it == "True" }, error)
            }
            // Position 0 is a blank entry, so option i sits at position i + 1. With options of
            // server ids 7 and 9, write("9") selects position 2 and read returns "9". An unknown
            // value gives indexOfFirst -1, plus 1, so the blank entry, and read then returns "".
            QuestionType.C -> {
                val options = q.options
                val spinner = Spinner(context)
                val labels = listOf("") + options.map { it.value }
                spinner.adapter = ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, labels)
                spinner.onItemSelectedListener = object : android.widget.AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(parent: android.widget.AdapterView<*>?, v: View?, position: Int, id: Long) = updateVisibility()
                    override fun onNothingSelected(parent: android.widget.AdapterView<*>?) {}
                }
                row.addView(spinner)
                Field(q, row,
                    { spinner.selectedItemPosition.let { if (it <= 0) "" else options[it - 1].server_id.toString() } },
                    { v -> spinner.setSelection(options.indexOfFirst { it.server_id.toString() == v || it.identifier == v } + 1) },
                    error)
            }
            // read joins the server ids of checked boxes in option order, such as "7,9". write
            // splits on commas, trims, checks boxes whose server id or identifier is listed and
            // unchecks the rest.
            QuestionType.M -> {
                val boxes = q.options.map { o -> CheckBox(context).apply { text = o.value } }
                boxes.forEach { b -> b.setOnCheckedChangeListener { _, _ -> updateVisibility() }; row.addView(b) }
                Field(q, row,
                    { q.options.zip(boxes).filter { it.second.isChecked }.joinToString(",") { it.first.server_id.toString() } },
                    { v ->
                        val ids = v.split(",").map { it.trim() }
                        q.options.zip(boxes).forEach { (o, b) -> b.isChecked = o.server_id.toString() in ids || o.identifier in ids }
                    },
                    error)
            }
            QuestionType.CC -> {
                // Countries are sorted by their name in the device language. As with choices, code
                // i sits at position i + 1 after a blank entry, and an unknown code selects the
                // blank.
                val codes = Locale.getISOCountries().sortedBy { Locale("", it).displayCountry }
                val spinner = Spinner(context)
                spinner.adapter = ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item,
                    listOf("") + codes.map { Locale("", it).displayCountry })
                row.addView(spinner)
                val field = Field(q, row,
                    { spinner.selectedItemPosition.let { if (it <= 0) "" else codes[it - 1] } },
                    { v -> spinner.setSelection(codes.indexOf(v) + 1) },
                    error)
                // This prefill happens while building; an initial answer written later in onCreate
                // overrides it.
                if (countryCode != null) field.write(countryCode)
                field
            }
            QuestionType.D, QuestionType.H, QuestionType.W -> {
                // Not focusable, so no keyboard opens; the text is set only through the pickers in
                // pickDateTime.
                val input = EditText(context).apply { isFocusable = false }
                input.setOnClickListener { pickDateTime(q.type, input) }
                row.addView(input)
                Field(q, row, { input.text.toString() }, { input.setText(it) }, error)
            }
            QuestionType.F -> photoField(q, row, error)
            else -> {
                val input = EditText(context)
                // Only the keyboard kind differs between these types; the value is read as plain
                // text in every case.
                input.inputType = when (q.type) {
                    QuestionType.N -> InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED
                    QuestionType.T -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                    QuestionType.EMAIL -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                    QuestionType.TEL -> InputType.TYPE_CLASS_PHONE
                    else -> InputType.TYPE_CLASS_TEXT
                }
                row.addView(input)
                Field(q, row, { input.text.toString() }, { input.setText(it) }, error)
            }
        }
        // Added last so the error sits below whatever input the type produced.
        row.addView(error)
        return field
    }

    private fun photoField(q: QuestionLike, row: LinearLayout, error: TextView): Field {
        // The answer lives in this closure variable; read returns it and show is the only place
        // that changes it.
        var value = ""
        val preview = ImageView(context).apply { adjustViewBounds = true; maxHeight = 400 }
        val take = Button(context).apply { setText(R.string.take_photo) }
        val delete = Button(context).apply { setText(R.string.delete_photo) }
        // lateinit because the Take listener needs the Field, which is created after the listener;
        // it is assigned before any click can happen.
        lateinit var field: Field
        fun show(v: String) {
            value = v
            delete.visibility = if (v.isEmpty()) View.GONE else View.VISIBLE
            when {
                v.isEmpty() -> preview.setImageDrawable(null)
                v.startsWith("http") && imageLoader != null -> Glide.with(context).load(imageLoader.invoke(v)).into(preview)
                v.startsWith("file://") -> Glide.with(context).load(File(v.removePrefix("file://"))).into(preview)
            }
        }
        take.setOnClickListener {
            // One request code serves every photo question, so the field that asked is remembered
            // here.
            photoField = field
            hostActivity.startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), PHOTO_REQUEST_CODE)
        }
        delete.setOnClickListener { show("") }
        row.addView(preview)
        row.addView(take)
        row.addView(delete)
        field = Field(q, row, { value }, { show(it) }, error)
        // Starts empty, which also hides the delete button.
        show("")
        return field
    }

    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // Returns false only for other request codes, so the host can handle those. Every photo
        // result is consumed, even a cancelled one.
        if (requestCode != PHOTO_REQUEST_CODE) return false
        val field = photoField ?: return true
        // Cleared before the result code is checked, so a later result cannot fill a field that no
        // longer waits.
        photoField = null
        if (resultCode != Activity.RESULT_OK) return true
        @Suppress("DEPRECATION")
        val bitmap = data?.extras?.get("data") as? Bitmap ?: return true
        val folder = File(context.filesDir, PHOTO_FOLDER).apply { mkdirs() }
        // A random name keeps photos of several questions or orders from overwriting each other.
        val file = File(folder, UUID.randomUUID().toString() + ".jpg")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        field.write("file://" + file.absolutePath)
        return true
    }

    /**
     * H gives "HH:mm" from a time picker, D gives "yyyy-MM-dd" from a date picker, and W chains
     * both into "yyyy-MM-ddTHH:mm". The pickers start at the current time, not at the field's
     * value.
     */
    private fun pickDateTime(type: QuestionType, input: EditText) {
        val now = Calendar.getInstance()
        val time = { date: String ->
            TimePickerDialog(context, { _, h, m ->
                val t = "%02d:%02d".format(h, m)
                input.setText(if (date.isEmpty()) t else date + "T" + t)
            }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true).show()
        }
        if (type == QuestionType.H) {
            time("")
            return
        }
        // DatePicker months are zero-based, hence m + 1.
        DatePickerDialog(context, { _, y, m, d ->
            val date = "%04d-%02d-%02d".format(y, m + 1, d)
            if (type == QuestionType.W) time(date) else input.setText(date)
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show()
    }

    /**
     * With no dependency, or a dependency not among the fields, the question is shown. A hidden
     * parent hides its whole chain.
     */
    private fun isShown(field: Field): Boolean {
        val dependency = field.question.dependency ?: return true
        val parent = fields.firstOrNull { it.question === dependency } ?: return true
        if (!isShown(parent)) return false
        // A multiple-choice answer such as "7,9" is split so that any one part can match; an empty
        // answer gives [""].
        val answer = parent.read().split(",").map { it.trim() }
        val values = field.question.dependencyValues
        // A part matches if it is itself in dependencyValues ("True" for a yes/no parent) or if it
        // is the server id of a parent option whose identifier is listed.
        return answer.any { a ->
            a in values || parent.question.options.orEmpty().any { o: QuestionOption -> o.server_id.toString() == a && o.identifier in values }
        }
    }

    private fun updateVisibility() {
        // Hiding a row keeps its value; submit skips hidden rows, so their answers are not sent.
        for (f in fields) f.row.visibility = if (isShown(f)) View.VISIBLE else View.GONE
    }

    /**
     * Every shown field is checked before returning, so all errors appear at once. clean_answer
     * normalises the raw string or throws ValidationException. The chosen options are those whose
     * server id appears in the cleaned comma list.
     */
    private fun submit() {
        val answers = mutableListOf<Answer>()
        var valid = true
        for (f in fields) {
            f.error.visibility = View.GONE
            if (!isShown(f)) continue
            val raw = f.read()
            try {
                val clean = f.question.clean_answer(raw, f.question.options, allAnswersAreOptional)
                val chosen = f.question.options.orEmpty().filter { o -> clean.split(",").any { it.trim() == o.server_id.toString() } }
                answers.add(Answer(f.question, clean, chosen))
            } catch (e: QuestionLike.ValidationException) {
                valid = false
                // A blank raw value gets the required message; anything else that fails gets the
                // invalid message.
                f.error.text = context.getString(
                    if (raw.isBlank()) R.string.question_input_required else R.string.question_input_invalid
                )
                f.error.visibility = View.VISIBLE
            }
        }
        if (!valid) return
        // Dismissed before the callback, so the callback may open another dialog.
        dismiss()
        onCompleted?.invoke(answers)
    }
}

/**
 * Shows the questions dialog and returns it, so the host can pass activity results (photos) on.
 */
fun showQuestionsDialog(
    type: QuestionsDialog.Companion.QuestionsType,
    hostActivity: Activity,
    questions: List<QuestionLike>,
    existingAnswers: Map<String, *>?,
    countryCode: String?,
    imageLoader: ((String) -> GlideUrl)?,
    onCompleted: ((List<Answer>) -> Unit)?,
    copyFrom: Map<String, String>? = null,
    attendeeName: String? = null,
    ticketId: String? = null,
    itemName: String? = null,
    isResumed: Boolean = false,
    showAttendeeInfo: Boolean = false,
    showItemName: Boolean = true,
    allAnswersAreOptional: Boolean = false
): QuestionsDialogInterface {
    val dialog = QuestionsDialog(
        hostActivity, type, questions, existingAnswers, countryCode, imageLoader, onCompleted,
        copyFrom, attendeeName, ticketId, itemName, isResumed, showAttendeeInfo, showItemName, allAnswersAreOptional
    )
    // show runs onCreate; the returned interface is what the host calls with its activity results.
    dialog.show()
    return dialog
}

/** Deletes photos taken for questions that are older than a week (uploaded with their order by then). */
fun cleanOldFiles(context: Context) {
    val folder = File(context.filesDir, QuestionsDialog.PHOTO_FOLDER)
    // Seven days in milliseconds, 604,800,000, before now; files last modified earlier are
    // deleted.
    val limit = System.currentTimeMillis() - 7L * 24 * 3600 * 1000
    // A missing folder gives null from listFiles, so nothing happens.
    folder.listFiles()?.filter { it.lastModified() < limit }?.forEach { it.delete() }
}
