package eu.dalmedex.pretixpos.ui

import eu.dalmedex.pretixpos.hardware.zvt.ZVTService

/**
 * Lets code that holds only an activity reach its ZVTService.
 */
interface ZVTServiceActivity {

    // The ZVTService bound by this activity, if any
   fun getZVTService(): ZVTService?

}
