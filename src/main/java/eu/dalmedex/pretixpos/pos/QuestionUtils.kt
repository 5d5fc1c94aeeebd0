/*
 * Builds the question lists that the point of sale shows for one product and for a whole order,
 * and reads back answers that already exist. questionsFor puts built-in FakeQuestion entries
 * first: a requested validity start, name parts or a single name, email, company and address. It
 * then appends the server questions for the item and can re-sort everything by the event's
 * system_question_order setting. Each FakeQuestion carries closures that read or write a
 * ReceiptLine, read an existing order position, and write into an order patch JSON, so callers
 * never touch those fields directly. The two answersFor overloads collect prefilled answers from
 * linked order positions or from a receipt line.
 */
package eu.dalmedex.pretixpos.pos

import eu.dalmedex.libpretixsync.check.QuestionType
import eu.dalmedex.libpretixsync.db.Answer
import eu.dalmedex.libpretixsync.db.OrderPositionLike
import eu.dalmedex.libpretixsync.db.QuestionLike
import eu.dalmedex.libpretixsync.db.QuestionOption
import eu.dalmedex.libpretixsync.models.Item
import eu.dalmedex.libpretixsync.models.OrderPosition
import eu.dalmedex.libpretixsync.models.Question
import eu.dalmedex.libpretixsync.models.ReceiptLine
import eu.dalmedex.pretixpos.dependencies.getPosDeps
import eu.dalmedex.pretixpos.platform.AppConfig
import eu.dalmedex.pretixpos.pos.receipts.FakeQuestion
import eu.dalmedex.pretixpos.pos.receipts.LinkedOrderPosition
import eu.dalmedex.pretixpos.pos.receipts.LinkedOrderPositionAnswer
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedHashMap
import org.json.JSONArray
import org.json.JSONObject

/**
 * Name-scheme keys that become required when the event requires names; any other part, such as a
 * title, always stays optional.
 */
val requiredNameParts = setOf("salutation", "given_name", "family_name", "full_name")

/**
 * Returns null when the config has no event slug or no settings exist for it. Otherwise it returns
 * the built-in questions, in the order they are added below, followed by the item's server
 * questions; the list may be empty. An order position passed as defaults means the position
 * already exists, which suppresses the validity question.
 */
fun questionsFor(
    stringProvider: StringProvider,
    conf: AppConfig,
    product: Item,
    defaultsFromOrderPosition: OrderPosition? = null,
    defaultsFromReceiptLine: ReceiptLine? = null,
    forceCheckinQuestions: Boolean = false
): List<QuestionLike>? {
    val questionList = ArrayList<QuestionLike>()

    // Settings JSON drives every built-in question below; without it nothing can be asked, so the
    // whole function yields null.
    val settings = conf.eventSlug?.let { getPosDeps().settingsManager.getBySlug(it) } ?: return null

    // The custom validity start is only asked when building a new position, never when defaults
    // come from an existing order position.
    if (product.getHasDynamicValidityWithCustomStart() && defaultsFromOrderPosition == null) {
        val questionLabel: String = stringProvider.getString("requested_valid_from")
        // Upper bound as epoch milliseconds, or null when the product has no day limit. Example: a
        // limit of 30 gives now + 30 * 86400 * 1000 = now + 2,592,000,000 ms. The arithmetic runs
        // in Long, so it does not wrap.
        val maxDateTime: Long? =
                product.getDynamicValidityDayLimit()?.toLong()?.let {
                    (Date().time + (it * 86400 * 1000))
                }
        // A product with time-of-day validity gets a datetime question (W); otherwise it gets a
        // date-only question (D) with the same receipt-line field.
        if (product.getHasDynamicValidityWithTimeOfDay()) {
            questionList.add(
                    FakeQuestion(
                            "requested_valid_from",
                            QuestionType.W,
                            questionLabel,
                            false,
                            setter = { rl: ReceiptLine, v: String ->
                                rl.copy(requestedValidFrom = v)
                            },
                            getter = { rl: ReceiptLine -> rl.requestedValidFrom },
                            orderPositionGetter = { null },
                            orderPatchSetter = { op: JSONObject, v: String ->
                                op.put("requested_valid_from", v)
                            },
                            default_ = defaultsFromReceiptLine?.requestedValidFrom,
                            valid_datetime_max_ = maxDateTime,
                            warnings = { value, questions, add ->
                                if (value.isNotBlank()) {
                                    // Strict minute-precision parsing, so a value such as month 13
                                    // raises ParseException instead of rolling over. Because
                                    // seconds are dropped, the current minute itself already
                                    // counts as past: at 10:30:20 a value of 10:30 is rejected.
                                    val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm")
                                    sdf.isLenient = false
                                    try {
                                        // The ValidationException thrown here is not a
                                        // ParseException, so it passes the catch below unchanged;
                                        // only unparsable text is reported as an invalid datetime.
                                        if (sdf.parse(value).before(Date())) {
                                            throw QuestionLike.ValidationException(stringProvider.getString("requested_valid_from_in_past"))
                                        }
                                    } catch (e: ParseException) {
                                        throw QuestionLike.ValidationException("Invalid datetime supplied")
                                    }
                                }
                            }
                    ))
        } else {
            questionList.add(
                    FakeQuestion(
                            "requested_valid_from",
                            QuestionType.D,
                            questionLabel,
                            false,
                            setter = { rl: ReceiptLine, v: String ->
                                rl.copy(requestedValidFrom = v)
                            },
                            getter = { rl: ReceiptLine -> rl.requestedValidFrom },
                            orderPositionGetter = { null },
                            orderPatchSetter = { op: JSONObject, v: String ->
                                op.put("requested_valid_from", v)
                            },
                            default_ = defaultsFromReceiptLine?.requestedValidFrom,
                            valid_date_max_ = maxDateTime,
                            warnings = { value, questions, add ->
                                if (value.isNotBlank()) {
                                    // Same strict parsing, but for dates only; a blank value skips
                                    // validation entirely.
                                    val sdf = SimpleDateFormat("yyyy-MM-dd")
                                    sdf.isLenient = false
                                    try {
                                        val lv = sdf.parse(value)
                                        // A parsed date is midnight, so today is always "before
                                        // now"; comparing the formatted strings lets today
                                        // through. Example: today parses to 00:00, which is before
                                        // now, but both sides format to the same day, so it is
                                        // accepted. Yesterday differs and is rejected.
                                        if (lv.before(Date()) && sdf.format(lv) != sdf.format(Date())) {
                                            throw QuestionLike.ValidationException(stringProvider.getString("requested_valid_from_in_past"))
                                        }
                                    } catch (e: ParseException) {
                                        throw QuestionLike.ValidationException("Invalid datetime supplied")
                                    }
                                }
                            }
                    ))
        }
    }

    // event.attendee_names_asked, event.attendee_names_required → attendee_name
    // event.attendee_emails_asked, event.attendee_emails_required → attendee_email (EMAIL)
    // event.attendee_company_asked, event.attendee_company_required → company
    // event.attendee_addresses_asked, event.attendee_addresses_required → street, city, zipcode, country
    if (product.isPersonalized()) {
        // Name questions appear only for personalized products and only when the event asks for
        // names.
        if (settings.json.optBoolean("attendee_names_asked")) {
            // The presence of _name_scheme_fields selects one question per name part; without it a
            // single free-text attendee_name question is used. In the first branch, name_scheme
            // and the title and salutation arrays must also exist, or the get calls throw
            // JSONException.
            if (settings.json.has("_name_scheme_fields")) {
                // New schema for all names
                val scheme = settings.json.getString("name_scheme")
                val fields = settings.json.getJSONArray("_name_scheme_fields")
                val titleScheme = settings.json.getJSONArray("_name_scheme_titles")
                val salutationScheme = settings.json.getJSONArray("_name_scheme_salutations")

                // Questions follow the scheme's field order. The index i also marks the last
                // field, which receives a plain, non-JSON full name.
                for (i in 0 until fields.length()) {
                    val field = fields.getJSONObject(i)
                    val key = field.getString("key")
                    // Maps each scheme key to its numeric option id for this field. The getter and
                    // the default use it to turn a stored key back into the id that a choice
                    // question expects.
                    val saluteKeyToId = LinkedHashMap<String, Long>()
                    // Salutation is always a choice (C). Title is a choice only when the scheme
                    // defines titles; otherwise it and every other part are free text (S).
                    val qtype = if (key == "salutation" || (key == "title" && titleScheme.length() > 0)) {
                        QuestionType.C
                    } else {
                        QuestionType.S
                    }
                    // Salutation options: id 1 is the "no input" entry, and scheme entries follow
                    // from id 2. Example: salutations [a, b] get ids 2 and 3, and the map becomes
                    // empty→1, a→2, b→3.
                    val opts = if (key == "salutation") {
                        val saluteList = ArrayList<QuestionOption>()
                        saluteList.add(QuestionOption(1L, 1L, "empty", stringProvider.getString("no_input")))
                        saluteKeyToId["empty"] = 1L
                        for (j in 0 until salutationScheme.length()) {
                            val so = salutationScheme.getJSONObject(j)

                            saluteList.add(QuestionOption(
                                    (j + 2).toLong(), (j + 2).toLong(),
                                    so.getString("key"), so.getString("label")
                            ))
                            saluteKeyToId[so.getString("key")] = (j + 2).toLong()
                        }
                        saluteList
                    } else if (key == "title" && titleScheme.length() > 0) {
                        val saluteList = ArrayList<QuestionOption>()
                        for (j in 0 until titleScheme.length()) {
                            val so = titleScheme.getJSONObject(j)

                            saluteList.add(QuestionOption(
                                    (j + 1).toLong(), (j + 1).toLong(),
                                    so.getString("key"), so.getString("label")
                            ))
                            saluteKeyToId[so.getString("key")] = (j + 1).toLong()
                        }
                        saluteList
                    } else emptyList<QuestionOption>()
                    // Reads this part from an existing position. Null name parts give "". When the
                    // parts hold only a _legacy marker, the whole stored attendee name is shown in
                    // the last field. Any OrderPositionLike other than the two handled types
                    // throws.
                    val opGetter = { op: OrderPositionLike ->
                        when (op) {
                            is OrderPosition -> {
                                op.attendeeNameParts.let {
                                    if (it == null) "" else if (it.has(key)) it.getString(key) else if (it.has("_legacy") && i == fields.length() - 1) op.attendeeName else ""
                                }
                            }
                            is LinkedOrderPosition -> {
                                if (op.attendee_name_parts.containsKey(key)) op.attendee_name_parts[key]
                                else if (op.attendee_name_parts.containsKey("_legacy") && i == fields.length() - 1) op.attendeeName
                                else ""
                            }
                            else -> { throw RuntimeException("opGetter called on wrong OrderPositionLike") }
                        }
                    }
                    // Identifier attendee_name_parts__<key>; required only when names are required
                    // and the key is in requiredNameParts.
                    questionList.add(
                            FakeQuestion(
                                    "attendee_name_parts__$key",
                                    qtype,
                                    field.getString("label"),
                                    settings.json.optBoolean("attendee_names_required") && requiredNameParts.contains(key),
                                    setter = { rl: ReceiptLine, v: String ->
                                        val fullName = rl.attendeeName ?: ""
                                        val oldData = if (fullName.startsWith("{")) JSONObject(fullName) else JSONObject()
                                        if (key == "salutation") {
                                            // The receipt line keeps all parts as one JSON string
                                            // in attendeeName. Each field's setter merges only its
                                            // own key into that object. A plain, non-JSON name is
                                            // dropped and replaced by a fresh object.
                                            oldData.put("_scheme", scheme)
                                            try {
                                                // Converts a salutation option id to its scheme key:
                                                // "1" stores "", and "3" stores the key at
                                                // salutationScheme[1]. A non-numeric value, such as
                                                // a key passed directly, is stored unchanged.
                                                oldData.put(key, if (v.toInt() == 1) "" else salutationScheme.getJSONObject(v.toInt() - 2).getString("key"))
                                            } catch (e: NumberFormatException) {
                                                oldData.put(key, v)
                                            }
                                        } else {
                                            oldData.put("_scheme", scheme)
                                            // A non-blank title value is taken as an option id and
                                            // stored as titleScheme[v-1]'s key; any other part is
                                            // stored trimmed.
                                            oldData.put(key, if (key == "title" && titleScheme.length() > 0 && v.isNotBlank()) {
                                                titleScheme.getJSONObject(v.toInt() - 1).getString("key").trim()
                                            } else {
                                                v.trim()
                                            })
                                        }
                                        return@FakeQuestion rl.copy(attendeeName = oldData.toString())
                                    },
                                    getter = { rl: ReceiptLine ->
                                        val fullName = rl.attendeeName ?: ""
                                        val v = if (fullName.startsWith("{")) {
                                            // JSON storage gives the stored part. A plain string
                                            // counts as the full name and appears only in the last
                                            // field; earlier fields get "".
                                            JSONObject(fullName).optString(key, "")
                                        } else if (i == fields.length() - 1) {
                                            fullName
                                        } else {
                                            ""
                                        }.trim()
                                        if (key == "salutation" && v == "" && fullName.isNotBlank()) {
                                            // An empty salutation on a non-empty name is shown as the "no input" option
                                            "1"
                                        } else {
                                            // Turns a stored scheme key into its option id so the
                                            // choice shows as selected; free-text parts and
                                            // unknown values pass through. Example: stored "b"
                                            // with b→3 returns "3".
                                            if (saluteKeyToId.containsKey(v)) {
                                                saluteKeyToId[v].toString()
                                            } else {
                                                v
                                            }
                                        }
                                    },
                                    orderPositionGetter = opGetter,
                                    orderPatchSetter = { op: JSONObject, v: String ->
                                        val oldData = op.optJSONObject("attendee_name_parts") ?: JSONObject()
                                        oldData.put("_scheme", scheme)
                                        oldData.put(key, if (key == "salutation" && v.isNotBlank()) {
                                            // Same id-to-key conversion as the receipt setter,
                                            // written into the patch's attendee_name_parts. Here a
                                            // blank salutation falls through to the trimmed value
                                            // "" instead of needing id 1.
                                            if (v.toInt() == 1) "" else salutationScheme.getJSONObject(v.toInt() - 2).getString("key")
                                        } else if (key == "title" && titleScheme.length() > 0 && v.isNotBlank()) {
                                            titleScheme.getJSONObject(v.toInt() - 1).getString("key").trim()
                                        } else {
                                            v.trim()
                                        })
                                        op.put("attendee_name_parts", oldData)
                                    },
                                    default_ = (if (defaultsFromOrderPosition != null) {
                                        opGetter(defaultsFromOrderPosition)
                                    } else if (defaultsFromReceiptLine != null) {
                                        val fullName = defaultsFromReceiptLine.attendeeName ?: ""
                                        if (fullName.startsWith("{")) {
                                            JSONObject(fullName).optString(key, "")
                                        } else if (i == fields.length() - 1) {
                                            fullName
                                        } else {
                                            ""
                                        }
                                    } else "").let {
                                        // Applies the same key-to-id translation as the getter. It
                                        // guards against null because opGetter can return a null
                                        // entry from a linked position's name-part map.
                                        if (it != null && saluteKeyToId.containsKey(it)) saluteKeyToId[it].toString() else it
                                    },
                                    options_ = opts
                            ))
                }
            } else {
                // Old schema
                questionList.add(
                        FakeQuestion(
                                "attendee_name",
                                QuestionType.S,
                                stringProvider.getString("attendee_name"),
                                settings.json.optBoolean("attendee_names_required"),
                                setter = { rl: ReceiptLine, v: String -> rl.copy(attendeeName = v) },
                                getter = { rl: ReceiptLine -> rl.attendeeName },
                                orderPositionGetter = { op: OrderPositionLike -> op.attendeeName },
                                orderPatchSetter = { op: JSONObject, v: String -> op.put("attendee_name", v) },
                                default_ = defaultsFromOrderPosition?.attendeeName ?: defaultsFromReceiptLine?.attendeeName
                        ))
            }
        }

        // Email, company and name defaults prefer the existing order position over the receipt
        // line.
        if (settings.json.optBoolean("attendee_emails_asked")) {
            questionList.add(
                    FakeQuestion(
                            "attendee_email",
                            QuestionType.EMAIL,
                            stringProvider.getString("attendee_email"),
                            settings.json.optBoolean("attendee_emails_required"),
                            setter = { rl: ReceiptLine, v: String -> rl.copy(attendeeEmail = v) },
                            getter = { rl: ReceiptLine -> rl.attendeeEmail },
                            orderPositionGetter = { op: OrderPositionLike -> op.attendeeEmail },
                            orderPatchSetter = { op: JSONObject, v: String -> op.put("attendee_email", v) },
                            default_ = defaultsFromOrderPosition?.attendeeEmail ?: defaultsFromReceiptLine?.attendeeEmail
                    ))
        }

        // optString returns "" rather than null when the key is missing. answersFor therefore
        // always takes the newest linked position's value, even when it is empty.
        if (settings.json.optBoolean("attendee_company_asked")) {
            questionList.add(
                    FakeQuestion(
                            "company",
                            QuestionType.S,
                            stringProvider.getString("attendee_company"),
                            settings.json.optBoolean("attendee_company_required"),
                            setter = { rl: ReceiptLine, v: String -> rl.copy(attendeeCompany = v) },
                            getter = { rl: ReceiptLine -> rl.attendeeCompany },
                            orderPositionGetter = { op: OrderPositionLike -> op.json.optString("company") },
                            orderPatchSetter = { op: JSONObject, v: String -> op.put("company", v) },
                            default_ = defaultsFromOrderPosition?.company ?: defaultsFromReceiptLine?.attendeeCompany
                    ))
        }

        // Address defaults prefer the receipt line over the order position, the reverse of email
        // and company. Country falls back further to the event's invoice_address_from_country
        // setting.
        if (settings.json.optBoolean("attendee_addresses_asked")) {
            questionList.add(
                    FakeQuestion(
                            "street",
                            QuestionType.T,
                            stringProvider.getString("attendee_street"),
                            settings.json.optBoolean("attendee_addresses_required"),
                            setter = { rl: ReceiptLine, v: String -> rl.copy(attendeeStreet = v) },
                            getter = { rl: ReceiptLine -> rl.attendeeStreet },
                            orderPositionGetter = { op: OrderPositionLike -> op.json.optString("street") },
                            orderPatchSetter = { op: JSONObject, v: String -> op.put("street", v) },
                            default_ = defaultsFromReceiptLine?.attendeeStreet ?: defaultsFromOrderPosition?.street
                    ))
            questionList.add(
                    FakeQuestion(
                            "zipcode",
                            QuestionType.S,
                            stringProvider.getString("attendee_zipcode"),
                            settings.json.optBoolean("attendee_addresses_required"),
                            setter = { rl: ReceiptLine, v: String -> rl.copy(attendeeZipcode = v) },
                            getter = { rl: ReceiptLine -> rl.attendeeZipcode },
                            orderPositionGetter = { op: OrderPositionLike -> op.json.optString("zipcode") },
                            orderPatchSetter = { op: JSONObject, v: String -> op.put("zipcode", v) },
                            default_ = defaultsFromReceiptLine?.attendeeZipcode ?: defaultsFromOrderPosition?.zipcode
                    ))
            questionList.add(
                    FakeQuestion(
                            "city",
                            QuestionType.S,
                            stringProvider.getString("attendee_city"),
                            settings.json.optBoolean("attendee_addresses_required"),
                            setter = { rl: ReceiptLine, v: String -> rl.copy(attendeeCity = v) },
                            getter = { rl: ReceiptLine -> rl.attendeeCity },
                            orderPositionGetter = { op: OrderPositionLike -> op.json.optString("city") },
                            orderPatchSetter = { op: JSONObject, v: String -> op.put("city", v) },
                            default_ = defaultsFromReceiptLine?.attendeeCity ?: defaultsFromOrderPosition?.city
                    ))
            questionList.add(
                    FakeQuestion(
                            "country",
                            QuestionType.CC,
                            stringProvider.getString("attendee_country"),
                            settings.json.optBoolean("attendee_addresses_required"),
                            setter = { rl: ReceiptLine, v: String -> rl.copy(attendeeCountry = v) },
                            getter = { rl: ReceiptLine -> rl.attendeeCountry },
                            orderPositionGetter = { op: OrderPositionLike -> op.json.optString("country") },
                            orderPatchSetter = { op: JSONObject, v: String -> op.put("country", v) },
                            default_ = defaultsFromReceiptLine?.attendeeCountry ?: defaultsFromOrderPosition?.country ?: settings.json.optString("invoice_address_from_country")
                    ))
        }
    }

    // Server questions for this item. Check-in questions are kept only when the config includes
    // them or the caller forces them.
    val questionsToAppend = getPosDeps().questionManager.getForItemId(product.id)
            .filter { !it.askDuringCheckIn || conf.questionsIncludeCheckinQuestions || forceCheckinQuestions }
    // Dependencies are resolved against the filtered list only, after the check-in filter has been
    // applied.
    for (question in questionsToAppend) {
        question.resolveDependency(questionsToAppend)
    }
    questionList.addAll(questionsToAppend)

    // Server questions sort by their own position, and built-in ones by their identifier in
    // system_question_order. A missing identifier yields 0 through optLong. sortBy is stable, so
    // equal keys keep insertion order. Example: a built-in question without an entry gets 0 and
    // moves ahead of server questions with positions 1 and 2.
    if (settings.json.has("system_question_order")) {
        val questionIdMap = settings.json.getJSONObject("system_question_order")
        if (questionList.size > 1) {
            questionList.sortBy {
                if (it is Question) {
                    it.position
                } else if (it is FakeQuestion) {
                    questionIdMap.optLong(it.id)
                } else {
                    0L
                }
            }
        }
    }

    return questionList
}

/**
 * Builds prefilled answers from linked positions. For each question the position with the highest
 * id that has an answer wins, and questions without an answer get no entry.
 */
fun answersFor(questions: List<QuestionLike>, lops: List<LinkedOrderPosition>): List<Answer> {
    val answers = ArrayList<Answer>()

    for (q in questions) {
        if (q is FakeQuestion) {
            // For a built-in question, the first non-null value from its order-position getter is
            // used. The validity question's getter always returns null, so it is never prefilled
            // here.
            for (lop in lops.sortedByDescending { it.id }) {
                val answer: String? = q.orderPositionGetter(lop)
                if (answer != null) {
                    answers.add(Answer(q, answer, null))
                    break
                }
            }
        } else if (q is Question) {
            var lopa: LinkedOrderPositionAnswer? = null
            for (lop in lops.sortedByDescending { it.id }) {
                // Server answers are matched by question identifier, not by database id.
                lopa = lop.answers.find { it.question_identifier == q.getIdentifier() }
                if (lopa != null) {
                    break
                }
            }
            lopa?.let { found ->
                var options: List<QuestionOption>? = null
                // Only single-choice (C) and multiple-choice (M) questions carry options: those
                // whose identifiers appear in the stored answer. Other types get null options.
                if (q.getType() == QuestionType.C || q.getType() == QuestionType.M) {
                    options = q.getOptions()?.filter { it.identifier in found.option_identifiers }?.toList()
                }
                answers.add(Answer(q, found.answer, options))
            }
        }
    }

    return answers
}

/**
 * Order-level questions: invoice name parts, an always-required email, and an optional phone.
 * Returns null under the same condition as questionsFor.
 */
fun orderQuestions(stringProvider: StringProvider, conf: AppConfig, defaultsFromReceipt: Map<String, String>?): List<QuestionLike>? {
    val questionList = ArrayList<QuestionLike>()
    val settings = conf.eventSlug?.let { getPosDeps().settingsManager.getBySlug(it) } ?: return null

    // Invoice name parts appear when an invoice address is asked for or an invoice name is
    // required, and only for the part-based name scheme. Without _name_scheme_fields no name
    // question is added at all.
    if (settings.json.optBoolean("invoice_address_asked") || settings.json.optBoolean("invoice_name_required")) {
        if (settings.json.has("_name_scheme_fields")) {
            // New schema for all names
            val scheme = settings.json.getString("name_scheme")
            val fields = settings.json.getJSONArray("_name_scheme_fields")
            val titleScheme = settings.json.getJSONArray("_name_scheme_titles")
            val salutationScheme = settings.json.getJSONArray("_name_scheme_salutations")

            // Option building and id numbering match the attendee name parts above. These
            // questions have no receipt-line closures and write only into the order patch.
            for (i in 0 until fields.length()) {
                val field = fields.getJSONObject(i)
                val key = field.getString("key")
                val saluteKeyToId = LinkedHashMap<String, Long>()
                val qtype = if (key == "salutation" || (key == "title" && titleScheme.length() > 0)) {
                    QuestionType.C
                } else {
                    QuestionType.S
                }
                val opts = if (key == "salutation") {
                     val saluteList = ArrayList<QuestionOption>()
                     saluteList.add(QuestionOption(1L, 1L, "empty", stringProvider.getString("no_input")))
                     saluteKeyToId["empty"] = 1L
                    for (j in 0 until salutationScheme.length()) {
                        val so = salutationScheme.getJSONObject(j)

                        saluteList.add(QuestionOption(
                            (j + 2).toLong(), (j + 2).toLong(),
                            so.getString("key"), so.getString("label")
                        ))
                        saluteKeyToId[so.getString("key")] = (j + 2).toLong()
                    }
                    saluteList
                } else if (key == "title" && titleScheme.length() > 0) {
                    val saluteList = ArrayList<QuestionOption>()
                    for (j in 0 until titleScheme.length()) {
                        val so = titleScheme.getJSONObject(j)

                        saluteList.add(QuestionOption(
                            (j + 1).toLong(), (j + 1).toLong(),
                            so.getString("key"), so.getString("label")
                        ))
                        saluteKeyToId[so.getString("key")] = (j + 1).toLong()
                    }
                    saluteList
                } else emptyList<QuestionOption>()
                questionList.add(
                    FakeQuestion(
                        "invoice_address__name_parts__$key",
                        qtype,
                        field.getString("label"),
                        settings.json.optBoolean("invoice_name_required") && requiredNameParts.contains(key),
                        orderPatchSetter = { op: JSONObject, v: String ->
                            val oldData = op.optJSONObject("invoice_address").optJSONObject("name_parts") ?: JSONObject()
                            oldData.put("_scheme", scheme)
                            if (key == "salutation" && v.isNotBlank()) {
                                // The patch must already hold an invoice_address object; its
                                // name_parts receives the converted value. Salutation id 1 becomes
                                // "" and higher ids map to salutationScheme[v-2], while a title id
                                // maps to titleScheme[v-1].
                                oldData.put(key, if (v.toInt() == 1) "" else salutationScheme.getJSONObject(v.toInt() - 2).getString("key"))
                            } else {
                                oldData.put(key, if (key == "title" && titleScheme.length() > 0 && v.isNotBlank()) {
                                    titleScheme.getJSONObject(v.toInt() - 1).getString("key").trim()
                                } else {
                                    v.trim()
                                })
                            }
                            op.getJSONObject("invoice_address").put("name_parts", oldData)
                        },
                        default_ = "",
                        options_ = opts
                    ))
            }
        }
    }

    // Email is always required. Its default comes only from the "email" entry of the receipt map,
    // otherwise "".
    questionList.add(
        FakeQuestion(
            "email",
            QuestionType.EMAIL,
            stringProvider.getString("email"),
            required = true,
            orderPatchSetter = { op: JSONObject, v: String -> op.put("email", v) },
            default_ = defaultsFromReceipt?.get("email") ?: ""
    ))

    // Phone is added only when the event asks for it, and is required only when the event requires
    // it.
    if (settings.json.optBoolean("order_phone_asked")) {
        questionList.add(
                FakeQuestion(
                        "phone",
                        QuestionType.TEL,
                        stringProvider.getString("phone"),
                        settings.json.optBoolean("order_phone_required"),
                        orderPatchSetter = { op: JSONObject, v: String -> op.put("phone", v) },
                        default_ = ""
                ))
    }

    return questionList
}

/**
 * Builds an identifier-to-value map for one receipt line. Stored server answers are read from
 * line.answers, a JSON array of objects with question and answer keys; null is treated as an empty
 * array. Values from the built-in questions' getters follow.
 */
fun answersFor(questions: List<QuestionLike>, line: ReceiptLine): Map<String, String> {
    val items = JSONArray(line.answers ?: "[]")
    val answers = LinkedHashMap<String, String>()

    for (i in 0 until items.length()) {
        // Stored answers are matched to server questions by serverId. An entry for a question that
        // is not in the list is skipped, and a later duplicate overwrites an earlier one.
        val q = questions.find { it is Question && it.serverId == items.getJSONObject(i).getLong("question") } ?: continue
        answers[q.getIdentifier()] = items.getJSONObject(i).getString("answer")
    }
    for (q in questions) {
        if (q is FakeQuestion) {
            // A null getter result leaves no entry. Name parts come back as option ids for choice
            // fields, because the getter translates them.
            q.getter(line)?.let { answers[q.identifier] = it }
        }
    }

    return answers
}
