package eu.dalmedex.pretixpos.sqldelight.sync.corepossdk

import app.cash.sqldelight.db.AfterVersion

import java.util.Comparator

import kotlin.comparisons.compareValues

// Orders migration callbacks by the schema version they run after
class AfterVersionComparator<T> : Comparator<Any> {
    /**
     * Throws ClassCastException if either argument is not an AfterVersion.
     */
    override fun compare(a: Any, b: Any): Int = compareValues((a as AfterVersion).afterVersion, (b as AfterVersion).afterVersion)
}
