/*
 * Serializes a QrcCheckout into the org.json request body, nesting products and discounts inside a
 * single-element "specifications" array and placing references, currency code, coordinates and
 * amount at the top level. The public entry point hands each product, product discount, references
 * map and coordinates to a private overload that returns a fresh JSONObject. Every field is
 * written through putOpt, which skips a null value, so absent optional data leaves its key out
 * rather than writing JSON null.
 */
package com.torlatro.sdk.feature.qrc.model;

import androidx.appcompat.app.ToolbarActionBar$$ExternalSyntheticThrowCCEIfNotNull0;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Currency;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class QrcCheckoutExtKt {

    /**
     * The checkout, coordinates and currency must be non-null because each is dereferenced without
     * a check. For example, a GBP currency yields "currency":"GBP" through its ISO 4217 code, and
     * the long amount is written as the same number, with no conversion.
     */
    public static final JSONObject toJSONObject(QrcCheckout checkout, QrcCoordinates coordinates, Currency currency)
            throws JSONException {
        JSONObject obj = new JSONObject();

        Iterable products = checkout.getProducts();
        // collectionSizeOrDefault presizes the list with the iterable's size when it is a
        // Collection and with 10 otherwise; this affects only capacity, not content.
        Collection productObjects = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(products, 10));
        for (QrcCheckout.Product product : (Iterable<QrcCheckout.Product>) products) {
            productObjects.add(toJSONObject(product));
        }
        // getProducts is iterated without a null check, so products must be non-null; an empty
        // list still writes an empty array.
        obj.putOpt("products", new JSONArray(productObjects));

        Iterable discounts = checkout.getDiscounts();
        JSONArray discountArray;
        if (discounts != null) {
            Collection discountObjects = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(discounts, 10));
            for (Object item : discounts) {
                ToolbarActionBar$$ExternalSyntheticThrowCCEIfNotNull0.m(item);
                discountObjects.add(toJSONObject((QrcCheckout.Discount) null));
            }
            discountArray = new JSONArray(discountObjects);
        } else {
            // A null discount list becomes an empty array, so the "discounts" key is present in
            // the specification whether or not discounts exist.
            discountArray = new JSONArray();
        }
        obj.putOpt("discounts", discountArray);

        checkout.getServiceCharge();
        obj.putOpt("serviceCharge", null);

        JSONObject result = new JSONObject();
        // The single specification object is wrapped in a one-element array, so consumers find it
        // at specifications[0].
        result.putOpt("specifications", new JSONArray(CollectionsKt.listOf(obj)));
        checkout.getReferences();
        // The map overload returns an empty object for a null map, so "references" is written as
        // {} rather than omitted.
        result.putOpt("references", toJSONObject((Map) null));
        result.putOpt("currency", currency.getCurrencyCode());
        result.putOpt("coordinates", toJSONObject(coordinates));
        result.putOpt("amount", checkout.getAmount());
        return result;
    }

    /**
     * Product fields with null values are dropped by putOpt, so only populated fields appear in
     * each product object.
     */
    private static JSONObject toJSONObject(QrcCheckout.Product product) throws JSONException {
        JSONObject obj = new JSONObject();

        obj.putOpt("name", product.getName());

        CharSequence description = product.getDescription();
        // Null and empty descriptions both map to null so that putOpt omits the key; a blank but
        // non-empty string such as " " is still written, because only the length is checked.
        obj.putOpt("description", description == null || description.length() <= 0 ? null : description);

        obj.putOpt("sku", product.getSku());
        obj.putOpt("quantity", product.getQuantity());

        QrcCheckout.Product.Discount discount = product.getDiscount();
        // The nested product discount is serialized only when present; otherwise the key is left
        // out.
        obj.putOpt("discount", discount != null ? toJSONObject(discount) : null);

        obj.putOpt("unitPrice", product.getUnitPrice());

        Iterable taxRates = product.getTaxRates();
        // taxRates stays null when the product has none, and putOpt then omits the key, unlike
        // checkout-level discounts, which default to an empty array.
        JSONArray taxRateArray = null;
        if (taxRates != null) {
            Collection taxRateObjects = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(taxRates, 10));
            for (Object item : taxRates) {
                ToolbarActionBar$$ExternalSyntheticThrowCCEIfNotNull0.m(item);
                taxRateObjects.add(toJSONObject((QrcCheckout.Product.TaxRate) null));
            }
            taxRateArray = new JSONArray(taxRateObjects);
        }

        obj.putOpt("taxRates", taxRateArray);

        obj.putOpt("taxCode", product.getTaxCode());

        obj.putOpt("id", product.getId());

        obj.putOpt("type", product.getType());

        obj.putOpt("costPrice", product.getCostPrice());

        obj.putOpt("variantName", product.getVariantName());

        obj.putOpt("barcode", product.getBarcode());

        obj.putOpt("unitName", product.getUnitName());

        obj.putOpt("comment", product.getComment());

        obj.putOpt("productUuid", product.getProductUuid());

        obj.putOpt("variantUuid", product.getVariantUuid());

        obj.putOpt("fromLocationUuid", product.getFromLocationUuid());

        obj.putOpt("toLocationUuid", product.getToLocationUuid());

        obj.putOpt("details", product.getDetails());

        obj.putOpt("autoGenerated", product.getAutoGenerated());

        return obj;
    }

    private static JSONObject toJSONObject(QrcCheckout.Product.TaxRate rate) {
        new JSONObject();
        throw null;
    }

    private static JSONObject toJSONObject(QrcCheckout.Product.Discount discount) throws JSONException {
        JSONObject obj = new JSONObject();
        obj.putOpt("amount", discount.getAmount());
        obj.putOpt("percentage", discount.getPercentage());
        return obj;
    }

    private static JSONObject toJSONObject(QrcCheckout.Discount discount) {
        new JSONObject();
        throw null;
    }

    /**
     * Each key is cast to String, so a non-String key throws ClassCastException; entries with a
     * null key or value are skipped by putOpt, and a null map yields {}.
     */
    private static JSONObject toJSONObject(Map map) throws JSONException {
        JSONObject obj = new JSONObject();
        if (map != null) {
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                obj.putOpt((String) entry.getKey(), entry.getValue());
            }
        }

        return obj;
    }

    /**
     * Writes latitude and then longitude; a null coordinates argument fails at the first getter.
     */
    public static final JSONObject toJSONObject(QrcCoordinates coordinates) throws JSONException {
        JSONObject obj = new JSONObject();
        obj.putOpt("latitude", coordinates.getLatitude());
        obj.putOpt("longitude", coordinates.getLongitude());
        return obj;
    }
}
