package eu.dalmedex.pretixpos.sqldelight.sync

import eu.dalmedex.pretixpos.dependencies.posDeps
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Rules of the common queries, on the program's own database. */
@RunWith(RobolectricTestRunner::class)
class PosCommonRulesTest {
    @Test
    fun theWalCheckpointRunsWithoutBeingBusy() {
        assertEquals("0", posDeps.db.posCommonQueries.runCheckpoint().executeAsOne())
    }
}
