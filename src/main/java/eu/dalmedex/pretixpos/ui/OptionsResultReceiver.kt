/*
 * Result receiver without a handler that keeps the base class's result handling.
 */
package eu.dalmedex.pretixpos.ui

import android.os.ResultReceiver

class OptionsResultReceiver : ResultReceiver(null)
