package com.torlatro.sdk.feature.cardreader.ui.readers

import com.torlatro.sdk.commons.util.Log

/**
 * Created on first access and then reused, so the "InfoFragment" tag is built once.
 */
private val Log.Companion.InfoFragment: Log by lazy { Log.get("InfoFragment") }
