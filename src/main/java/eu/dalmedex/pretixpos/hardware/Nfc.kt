/*
 * Builds an NFC handler from every stored medium key set, configured from app config and the
 * current event's settings.
 */
package eu.dalmedex.pretixpos.hardware

import android.app.Activity
import eu.dalmedex.libpretixnfc.android.hardware.NfcHandler
import eu.dalmedex.libpretixnfc.android.hardware.NfcHandlerMode
import eu.dalmedex.libpretixnfc.android.hardware.getNfcHandler
import eu.dalmedex.libpretixsync.models.db.toModel
import eu.dalmedex.libpretixsync.utils.codec.binary.Base64
import eu.dalmedex.pretixpos.dependencies.getPosDeps
import java.nio.charset.Charset
import unnamed.Mf0aesKeySet

fun getNfcHandler(activity: Activity, mode: NfcHandlerMode = NfcHandlerMode.DEFAULT): NfcHandler {
    return getNfcHandler(
        activity,
        getPosDeps().db.mediumKeySetQueries.selectAll().executeAsList().map { it.toModel() }.map {
            // Both keys are Base64-decoded and then RSA-decrypted with the "device" key. A set is
            // marked active only if it belongs to the configured organizer and is itself active.
            Mf0aesKeySet(
            it.publicId,
            it.organizer == getPosDeps().appConfig.organizerSlug && it.active,
            getPosDeps().keyStore.decryptRsa("device", Base64.decodeBase64(it.uidKey.toByteArray(Charset.defaultCharset()))),
            getPosDeps().keyStore.decryptRsa(
                "device",
                Base64.decodeBase64(it.diversificationKey.toByteArray(Charset.defaultCharset()))
            )
        )},
        getPosDeps().appConfig.eventSlug?.let {
            // With no event slug this lookup is skipped and false is used. A missing setting also
            // gives false.
            getPosDeps().settingsManager.getForCurrentEvent().json.optBoolean("reusable_media_type_nfc_mf0aes_random_uid", false)
        } ?: false,
        mode,
        getPosDeps().appConfig.nfcReaderType
    )
}
