/*
 * Loads an item's questions from the local database as models, and tells whether a question
 * depends on another; the extension property routes that check through the shared manager.
 */
package eu.dalmedex.pretixpos.pos

import eu.dalmedex.libpretixsync.models.Question
import eu.dalmedex.libpretixsync.models.db.toModel
import eu.dalmedex.pretixpos.dependencies.posDeps

class QuestionManager() {

    fun getForItemId(itemId: Long): List<Question> {
        return withSentry {
            posDeps.db.questionQueries.selectForItem(itemId).executeAsList().map { it.toModel() }
        }
    }

    fun isDependentOnOtherQuestion(question: Question): Boolean {
        return question.dependencyQuestionServerId != null
    }

}

val Question.dependentOnOtherQuestion: Boolean
    get() = posDeps.questionManager.isDependentOnOtherQuestion(this)
