/*
 * Logger tagged MediaPlayer, created lazily on first use by the audio code in this module.
 */
package com.torlatro.sdk.feature.cardreader.ui.util

import com.torlatro.sdk.commons.util.Log

internal val log by lazy { Log["MediaPlayer"] }
