/*
 * Result receiver with no handler that leaves onReceiveResult unchanged.
 */
package eu.dalmedex.pretixpos.ui

import android.os.ResultReceiver

class OptionsItemSelectedReceiver : ResultReceiver(null)
