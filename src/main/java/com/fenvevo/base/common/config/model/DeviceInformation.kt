package com.fenvevo.base.common.config.model

/**
 * Marks where a suffix begins within a version name string.
 */
private const val VERSION_NAME_SUFFIX_DELIMITER = "-"
