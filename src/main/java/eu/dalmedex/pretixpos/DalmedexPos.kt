package eu.dalmedex.pretixpos

import android.app.Application
import androidx.work.Configuration
import com.fenvevo.merchant.reader.api.SumUpState
import eu.dalmedex.libpretixsync.db.CashierLike
import eu.dalmedex.pretixpos.dependencies.AndroidPosDependencies
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.hardware.zalsavel.zalsaVelTerminal
import eu.dalmedex.pretixpos.ui.presentation.CustomerDisplay
import java.util.concurrent.locks.ReentrantLock

/**
 * The application: wires the dependencies (posDeps) to this context on creation. Holds the lock that
 * keeps two syncs from running at once and the stress test switch of the debug settings.
 */
class DalmedexPos : Application(), Configuration.Provider {
    val syncLock = ReentrantLock()
    var debugInStressTest = false

    /** The cashier logged in now, if any. */
    val cashier: CashierLike?
        get() = posDeps.cashierSessionHolder.cashier

    /** The presentation shown on the customer display now, if any. */
    val customerDisplay: CustomerDisplay?
        get() = (posDeps as AndroidPosDependencies).customerDisplayManager.receiptDisplay

    /** WorkManager (card reader SDK C) starts on demand with this: no startup provider runs here. */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    override fun onCreate() {
        super.onCreate()
        posDeps = object : AndroidPosDependencies() {
            override val application: Application = this@DalmedexPos
        }
        posDeps.init()
        // card reader SDK B: its entry classes need their graph before the first call (SumUpTerminal)
        SumUpState.init(this)
        // card reader SDK C: configured before its preference handlers and actions use TorlatroSDK.instance
        zalsaVelTerminal.initZalsaVel(this)
    }
}
