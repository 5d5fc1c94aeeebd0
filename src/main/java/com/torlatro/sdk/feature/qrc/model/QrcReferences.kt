package com.torlatro.sdk.feature.qrc.model

/**
 * References that a caller attaches to a checkout (see [QrcReferencesImpl]).
 */
abstract class QrcReferences : BaseQrcReferences
