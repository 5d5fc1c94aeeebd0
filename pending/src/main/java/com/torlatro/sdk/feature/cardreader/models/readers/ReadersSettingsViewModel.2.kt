package com.torlatro.sdk.feature.cardreader.models.readers

import com.torlatro.sdk.commons.util.Log

/**
 * Built once on first access, with logging switched on for this tag.
 */
val Log.Companion.ReadersSettingsViewModel: Log by lazy { Log.get("ReadersSettingsViewModel").apply { enabled = true } }
