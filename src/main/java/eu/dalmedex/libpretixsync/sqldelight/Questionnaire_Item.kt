package eu.dalmedex.libpretixsync.sqldelight

/**
 * Links a product to a questionnaire asked for it.
 */
public data class Questionnaire_Item(
    public val ItemId: Long?,
    public val QuestionnaireId: Long?,
)
