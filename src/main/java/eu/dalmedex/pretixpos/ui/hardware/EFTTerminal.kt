/*
 * Maps a stored terminal key to a new terminal instance, to its class name and to a minimum API
 * level. The first two mappings list the same keys, and any unknown key falls back to the no-op
 * terminal. The class name lets EFTManageFragment create the terminal by reflection. When adding a
 * terminal, each mapping has to be updated.
 */
package eu.dalmedex.pretixpos.ui.hardware

import android.os.Build
import eu.dalmedex.pretixpos.hardware.AbstractEFTTerminal
import eu.dalmedex.pretixpos.hardware.ExternalEFTTerminal
import eu.dalmedex.pretixpos.hardware.NoOpEFTTerminal
import eu.dalmedex.pretixpos.hardware.csb60.CSB60Terminal
import eu.dalmedex.pretixpos.hardware.zalsavel.zalsaVelQRCTerminal
import eu.dalmedex.pretixpos.hardware.zalsavel.zalsaVelTerminal
import eu.dalmedex.pretixpos.hardware.squareup.SquareUpPOS
import eu.dalmedex.pretixpos.hardware.stripeterminal.StripeTerminal
import eu.dalmedex.pretixpos.hardware.sumup.SumUpTerminal
import eu.dalmedex.pretixpos.hardware.zvt.ZVTTerminal

/**
 * Request codes for starting terminal payment and reversal activities.
 */
val REQUEST_CODE_EFT_PAYMENT = 8004
val REQUEST_CODE_EFT_REVERSE = 8005

/**
 * Each call builds a fresh instance. For example, "sumup" returns a new SumUpTerminal, and an
 * unknown key returns a NoOpEFTTerminal.
 */
fun getEFTbyName(name: String): AbstractEFTTerminal {
    return when(name) {
        "none" -> NoOpEFTTerminal()
        "external" -> ExternalEFTTerminal()
        "zalsavel" -> zalsaVelTerminal()
        "zalsavel_qrc" -> zalsaVelQRCTerminal()
        "terminal_csb60" -> CSB60Terminal()
        "sumup" -> SumUpTerminal()
        "terminal_zvt" -> ZVTTerminal()
        "stripe_terminal" -> StripeTerminal()
        "square_pos" -> SquareUpPOS()
        else -> NoOpEFTTerminal()
    }
}

fun getEFTClassNameByName(name: String): String {
    return when(name) {
        "none" -> NoOpEFTTerminal::class.java.name
        "external" -> ExternalEFTTerminal::class.java.name
        "zalsavel" -> zalsaVelTerminal::class.java.name
        "zalsavel_qrc" -> zalsaVelQRCTerminal::class.java.name
        "terminal_csb60" -> CSB60Terminal::class.java.name
        "sumup" -> SumUpTerminal::class.java.name
        "terminal_zvt" -> ZVTTerminal::class.java.name
        "stripe_terminal" -> StripeTerminal::class.java.name
        "square_pos" -> SquareUpPOS::class.java.name
        else -> NoOpEFTTerminal::class.java.name
    }
}

/**
 * Null means no API-level limit. "terminal_zvt" and unknown keys reach the else branch and return
 * null. "sumup" and "stripe_terminal" need API 26, and "square_pos" needs API 24.
 */
fun getEFTMinSdkByName(name: String): Int? {
    return when(name) {
        "none" -> null
        "external" -> null
        "zalsavel" -> null
        "zalsavel_qrc" -> null
        "terminal_csb60" -> null
        "sumup" -> Build.VERSION_CODES.O
        "square_pos" -> Build.VERSION_CODES.N
        "stripe_terminal" -> Build.VERSION_CODES.O
        else -> null
    }
}
