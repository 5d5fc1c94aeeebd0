/*
 * Maps a numeric enter-tip status word onto EnterTipCommandStatusCode, logging a warning and
 * returning GENERIC_ERROR for any value not listed.
 */
package com.fenvevo.reader.core.pinplus.model

import com.fenvevo.android.logging.Log

object EnterTipCommandStatusCodeHelper {

    fun getStatusCode(status: Int): EnterTipCommandStatusCode {
        return when (status) {
            0x0000 -> EnterTipCommandStatusCode.OK
            0xffab -> EnterTipCommandStatusCode.BAD_PARAM
            0xff73 -> EnterTipCommandStatusCode.NO_CONFIG
            0xff8e -> EnterTipCommandStatusCode.COMMAND_ABORTED
            0xfffe -> EnterTipCommandStatusCode.TIMEOUT
            0xfff6 -> EnterTipCommandStatusCode.NO_SPACE_LCD
            0xfffa -> EnterTipCommandStatusCode.BAD_COMMAND
            else -> {
                // For example, 0xff00 matches no branch, so it becomes GENERIC_ERROR.
                val statusCode = EnterTipCommandStatusCode.GENERIC_ERROR
                Log.w("Unable to retrieve status code. Falling back to $statusCode")
                statusCode
            }
        }
    }

}
