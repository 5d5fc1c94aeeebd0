/*
 * Serializable value holding one answer to a question on a linked order position, with its
 * selected options.
 */
package eu.dalmedex.pretixpos.pos.receipts

import java.io.Serializable

data class LinkedOrderPositionAnswer(
    val question: Long,
    val answer: String,
    val question_identifier: String,
    val options: List<Long>,
    val option_identifiers: List<String>
): Serializable
