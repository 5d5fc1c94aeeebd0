/*
 * Declares storage for forms, offline and magstripe configuration protos, each written through a
 * put method and read back through a non-null property; persistence is left to implementations.
 */
package com.stripe.jvmcore.storage

import com.stripe.proto.model.config.MagstripeConfig
import com.stripe.proto.terminal.terminal.pub.message.config.FormsConfigPb
import com.stripe.proto.terminal.terminal.pub.message.config.OfflineConfigPb

interface CommonStorage {
    fun putFormsConfig(formsConfigPb: FormsConfigPb)
    fun putOfflineConfig(offlineConfigPb: OfflineConfigPb)
    fun putMagstripeConfig(magstripeConfig: MagstripeConfig)

    val formsConfig: FormsConfigPb
    val offlineConfig: OfflineConfigPb
    val magstripeConfig: MagstripeConfig
}
