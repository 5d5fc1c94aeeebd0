/*
 * Builds a QuestionLike purely from constructor arguments. The overrides return those arguments,
 * and the lambda fields define how an answer is read from or written to a ReceiptLine, read from
 * an order position, or written into a JSON patch.
 */
package eu.dalmedex.pretixpos.pos.receipts

import eu.dalmedex.libpretixsync.check.QuestionType
import eu.dalmedex.libpretixsync.db.OrderPositionLike
import eu.dalmedex.libpretixsync.db.QuestionLike
import eu.dalmedex.libpretixsync.db.QuestionOption
import eu.dalmedex.libpretixsync.models.ReceiptLine
import org.json.JSONObject

/**
 * Every lambda defaults to a no-op: the setter returns the line unchanged, the getters return null
 * and the patch setter writes nothing.
 */
class FakeQuestion(
    val id: String,
    val type_: QuestionType,
    val question_: String,
    val required: Boolean,
    val setter: (ReceiptLine, String) -> ReceiptLine = { rl, _ -> rl },
    val getter: (ReceiptLine) -> String? = { _ -> null },
    val orderPositionGetter: (OrderPositionLike) -> String? = { _ -> null },
    val orderPatchSetter: (JSONObject, String) -> Unit = { _, _ -> Unit },
    val default_: String? = null,
    val options_: List<QuestionOption> = emptyList(),
    val valid_date_min_: Long? = null,
    val valid_date_max_: Long? = null,
    val valid_datetime_min_: Long? = null,
    val valid_datetime_max_: Long? = null,
    val warnings: ((String, List<QuestionOption>, Boolean) -> Unit)? = null,
) : QuestionLike() {
    override fun getQuestion() = question_
    override fun getIdentifier() = id
    override fun getType() = type_
    override fun getOptions() = options_
    override fun requiresAnswer() = required
    override fun getValid_date_min() = valid_date_min_
    override fun getValid_date_max() = valid_date_max_
    override fun getValid_datetime_min() = valid_datetime_min_
    override fun getValid_datetime_max() = valid_datetime_max_
    override fun getDefault() = default_

    // The inherited check runs before the optional callback, so if it throws, the callback never
    // runs.
    override fun warn_answer(answer: String, opts: MutableList<QuestionOption>, allAnswersAreOptional: Boolean) {
        super.warn_answer(answer, opts, allAnswersAreOptional)
        warnings?.invoke(answer, opts, allAnswersAreOptional)
    }
}
