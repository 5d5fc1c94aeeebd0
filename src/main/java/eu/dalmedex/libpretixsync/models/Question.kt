/*
 * Adapts a stored question row to QuestionLike. Texts, type, options, limits and dependency values
 * are read from json on each call. The dependency object is not read from json. resolveDependency
 * has to be called with the full question list first, and until then getDependency returns null.
 */
package eu.dalmedex.libpretixsync.models

import eu.dalmedex.libpretixsync.check.QuestionType
import eu.dalmedex.libpretixsync.db.QuestionLike
import eu.dalmedex.libpretixsync.db.QuestionOption
import eu.dalmedex.libpretixsync.utils.I18nString
import org.joda.time.format.ISODateTimeFormat
import org.json.JSONObject

/**
 * A question of an event as the sync stored it.
 */
class Question(
    val id: Long,
    val serverId: Long,
    val eventSlug: String?,
    val position: Long,
    val required: Boolean,
    val json: JSONObject,
) : QuestionLike() {
    /**
     * Set only by resolveDependency. It stays null for questions without a dependency or before
     * resolution.
     */
    private var resolvedDependency: QuestionLike? = null

    val askDuringCheckIn: Boolean get() = json.optBoolean("ask_during_checkin", false)

    val dependencyQuestionServerId: Long?
        get() = if (json.isNull("dependency_question")) null else json.optLong("dependency_question")

    override fun getQuestion(): String = I18nString.toString(json.opt("question"))

    /**
     * Falls back to the server id as a string when no identifier is stored.
     */
    override fun getIdentifier(): String = json.optString("identifier", serverId.toString())

    /**
     * Without a "type" key the server name "S" is used.
     */
    override fun getType(): QuestionType = QuestionType.fromServerName(json.optString("type", "S"))

    override fun getOptions(): List<QuestionOption> {
        val a = json.optJSONArray("options") ?: return emptyList()
        return (0 until a.length()).map {
            val o = a.getJSONObject(it)
            QuestionOption(o.getLong("id"), o.optLong("position"), o.optString("identifier"), I18nString.toString(o.opt("answer")))
        }
    }

    override fun requiresAnswer(): Boolean = required

    override fun getDefault(): String? = json.optString("default_value", "").takeIf { it.isNotEmpty() && it != "null" }

    /**
     * Parses an ISO date-time with Joda and returns epoch milliseconds. Empty values and "null"
     * give null, which means no limit.
     */
    private fun millis(key: String): Long? {
        val v = json.optString(key, "")
        if (v.isEmpty() || v == "null") return null
        return ISODateTimeFormat.dateTimeParser().parseDateTime(v).millis
    }

    override fun getValid_date_min(): Long? = millis("valid_date_min")
    override fun getValid_date_max(): Long? = millis("valid_date_max")
    override fun getValid_datetime_min(): Long? = millis("valid_datetime_min")
    override fun getValid_datetime_max(): Long? = millis("valid_datetime_max")

    override fun getDependency(): QuestionLike? = resolvedDependency

    /**
     * A "dependency_values" array takes precedence. Only without it is the single
     * "dependency_value" used, as a one-item list.
     */
    override fun getDependencyValues(): List<String> {
        val a = json.optJSONArray("dependency_values")
        if (a != null) return (0 until a.length()).map { a.getString(it) }
        val v = json.optString("dependency_value", "")
        return if (v.isEmpty() || v == "null") emptyList() else listOf(v)
    }

    /**
     * Does nothing when there is no dependency id, so an earlier result stays. Otherwise it takes
     * the first Question in all with that server id, or null if none matches.
     */
    override fun resolveDependency(all: List<QuestionLike>) {
        val dep = dependencyQuestionServerId ?: return
        resolvedDependency = all.firstOrNull { it is Question && it.serverId == dep }
    }
}
