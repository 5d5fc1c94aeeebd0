/*
 * Jackson mix-in that marks the question and quota getters @JsonIgnore, so serialization skips
 * both lists.
 */
package eu.dalmedex.pretixpos.ui

import com.fasterxml.jackson.annotation.JsonIgnore

import eu.dalmedex.libpretixsync.db.Question
import eu.dalmedex.libpretixsync.db.Quota

abstract class ItemMixIn {
    @JsonIgnore
    abstract fun getQuestions(): List<Question>

    @JsonIgnore
    abstract fun getQuotas(): List<Quota>
}
