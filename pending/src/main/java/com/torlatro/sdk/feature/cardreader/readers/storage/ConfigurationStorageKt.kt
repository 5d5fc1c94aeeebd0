/*
 * Names seven of the configuration table's ten columns, leaving out tag, user_id and
 * planet_api_level.
 */
package com.torlatro.sdk.feature.cardreader.readers.storage

internal val PROJECTION = arrayOf("update_time", "software_update", "pin_by_pass", "commands", "software_version", "firmware_version", "user_info_hash")
