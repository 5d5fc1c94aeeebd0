package eu.dalmedex.libpretixsync.check

import eu.dalmedex.libpretixsync.db.Answer

/**
 * Checks a ticket in (or out) on one of an event's check-in lists.
 */
interface TicketCheckProvider {
    enum class CheckInType {
        ENTRY, EXIT
    }

    class CheckResult(var type: Type?, var message: String? = null) {
        enum class Type {
            INVALID, VALID, USED, ERROR, UNPAID, BLOCKED, INVALID_TIME, CANCELED, PRODUCT, RULES,
            ANSWERS_REQUIRED, AMBIGUOUS, REVOKED, UNAPPROVED, OTHER_PHASE, EXCHANGE_REQUIRED,
            EXCHANGE_REQUIRED_OFFLINE, ALREADY_EXCHANGED, MEDIUM_EXISTS, MEDIUM_INVALID
        }

        /** The server's reason code for a refused check-in, e.g. "already_redeemed". */
        var reasonExplanation: String? = null

        /** For a USED result: whether the ticket is checked in now (else it is checked out). */
        var isCheckedIn: Boolean = false

        /** What to show the user when the check did not pass. */
        val errorReason: String?
            get() = message ?: reasonExplanation ?: type?.name
    }

    fun check(
        eventsAndCheckinLists: Map<String, Long?>,
        ticketid: String,
        answers: List<Answer>?,
        ignore_unpaid: Boolean,
        with_badge_data: Boolean,
        type: CheckInType,
    ): CheckResult

    fun check(
        eventsAndCheckinLists: Map<String, Long?>,
        ticketid: String,
        source_type: String?,
        answers: List<Answer>?,
        ignore_unpaid: Boolean,
        with_badge_data: Boolean,
        type: CheckInType,
        nonce: String? = null,
        allowQuestions: Boolean = false,
    ): CheckResult
}
