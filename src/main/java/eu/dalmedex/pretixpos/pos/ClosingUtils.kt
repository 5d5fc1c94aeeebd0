/*
 * Builds the JSON data for a closing. Per-group rows for canceled lines and for sums become JSON
 * arrays. Fiscal settings for the event, plus version and currency, become a static object. The
 * drawer amount comes from receipt lines. The queries run directly, without withSentry.
 */
package eu.dalmedex.pretixpos.pos

import eu.dalmedex.libpretixsync.models.Closing
import eu.dalmedex.libpretixsync.models.Event
import eu.dalmedex.libpretixsync.sqldelight.toScaledBigDecimal
import eu.dalmedex.libpretixsync.sqldelight.toScaledBigDecimalOrZero
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.sqldelight.sync.SyncDatabase

import java.math.BigDecimal

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Each row becomes one object with identical keys to the ones sumsForClosing writes, so both
 * arrays can be read in the same way.
 */
fun canceledForClosing(closing: Closing): JSONArray {
    val list = posDeps.db.posReceiptLineQueries.selectCanceledForClosing(closing.id).executeAsList()
    val json = JSONArray()
    list.forEach {
        val item = JSONObject()
        item.put("event_slug", it.event_slug)
        item.put("currency", it.currency)
        item.put("payment_type", it.payment_type)
        item.put("type", it.type)
        item.put("tax_rate", it.tax_rate)
        item.put("tax_code", it.tax_code)
        item.put("line_count", it.line_count)
        // A null total yields a null value, and org.json's put removes the key for null, so such
        // rows have no "total" key.
        item.put("total", it.total?.toScaledBigDecimal())
        item.put("total_tax_value", it.total_tax_value?.toScaledBigDecimal())
        json.put(item)
    }
    return json
}

/**
 * The training flag is passed to the query, which lets training and live sums be produced
 * separately for one closing.
 */
fun sumsForClosing(closing: Closing, training: Boolean): JSONArray {
    val list = posDeps.db.posReceiptLineQueries.selectSumsForClosing(training, closing.id).executeAsList()
    val json = JSONArray()
    list.forEach {
        val item = JSONObject()
        item.put("event_slug", it.event_slug)
        item.put("currency", it.currency)
        item.put("payment_type", it.payment_type)
        item.put("type", it.type)
        item.put("tax_rate", it.tax_rate)
        item.put("tax_code", it.tax_code)
        item.put("line_count", it.line_count)
        item.put("total", it.total?.toScaledBigDecimal())
        item.put("total_tax_value", it.total_tax_value?.toScaledBigDecimal())
        json.put(item)
    }
    return json
}


fun getStaticClosingData(settingsManager: SettingsManager, event: Event): JSONObject {
    val fiscalData = try {
        // Missing or unparseable fiscal settings both give an empty object, so the version and
        // currency keys are always present.
        settingsManager.getFiscalJsonBySlug(event.slug) ?: JSONObject()
    } catch(e: JSONException) {
        JSONObject()
    }
    // The slug key is dropped, and the added keys carry an underscore prefix.
    fiscalData.remove("slug")
    fiscalData.put("_software_version", posDeps.VERSION_NAME)
    fiscalData.put("_currency", event.currency)
    return fiscalData
}

/**
 * Unlike getStaticClosingData, this takes the slug and currency directly rather than an Event, and
 * it reads settings through posDeps.
 */
fun _sq_getStaticClosingData(db: SyncDatabase, eventSlug: String, currency: String): JSONObject {
    val fiscalData = try {
        posDeps.settingsManager.getFiscalJsonBySlug(eventSlug) ?: JSONObject()
    } catch(e: JSONException) {
        JSONObject()
    }
    fiscalData.remove("slug")
    fiscalData.put("_software_version", posDeps.VERSION_NAME)
    fiscalData.put("_currency", currency)
    return fiscalData
}

fun amountInDrawer(closingId: Long): BigDecimal {
    // The training flag comes from the app config. A null sum, for example when no lines match,
    // becomes zero.
    return posDeps.db.posReceiptLineQueries.selectAmountInDrawer(posDeps.appConfig.trainingMode, closingId).executeAsOne().sum.toScaledBigDecimalOrZero()
}
