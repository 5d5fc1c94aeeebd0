package com.stripe.stripeterminal.adapter

import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.ReaderSoftwareUpdate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull

/**
 * Passing this operation lets an absent target version be recorded on it as an exception rather
 * than emitted.
 */
internal suspend fun BbposAdapterLegacy.CheckForUpdateOperation.checkTmsTargetVersion(reader: Reader, legacy: BbposAdapterLegacy): Flow<ReaderSoftwareUpdate?> =
    legacy.checkTmsTargetVersionFlow(reader, this)

// First target version update reported for the reader, or null if none was emitted.
internal suspend fun BbposAdapterLegacy.CheckForUpdateOperation.targetVersionUpdate(reader: Reader, legacy: BbposAdapterLegacy): ReaderSoftwareUpdate? =
    checkTmsTargetVersion(reader, legacy).firstOrNull()
