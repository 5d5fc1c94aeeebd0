package com.fenvevo.merchant.reader.serverdriven.model;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Named parameters that travel with a server-driven payment step (and the pass-through parameters
 * that the order keeps for the next request), keyed by their JSON names.
 */
public class Params extends HashMap<String, Object> {

    /** The parameters that the app reads or sets; the JSON name is the lower-case name. */
    public enum Key {
        PAYMENT_TYPE,
        SIGNATURE,
        CUSTOMER_MOBILE_PHONE,
        CUSTOMER_EMAIL_ADDRESS,
        TRANSACTION_CODE,
        CLIENT_TRANSACTION_ID,
        SALE_ID;

        public String jsonName() {
            return name().toLowerCase(Locale.ENGLISH);
        }
    }

    /** The pass-through parameters that the app reads; the JSON name is the lower-case name. */
    public enum PassThroughKey {
        INSTALLMENTS;

        public String jsonName() {
            return name().toLowerCase(Locale.ENGLISH);
        }
    }

    /**
     * Merges the given entries into these; a key already present takes the new value.
     */
    public void put(Map<String, Object> params) {
        putAll(params);
    }

    public Object put(Key key, Object value) {
        return put(key.jsonName(), value);
    }

    public boolean hasKey(Key key) {
        return containsKey(key.jsonName());
    }

    public Object get(Key key) {
        return get(key.jsonName());
    }

    public Object get(PassThroughKey key) {
        return get(key.jsonName());
    }
}
