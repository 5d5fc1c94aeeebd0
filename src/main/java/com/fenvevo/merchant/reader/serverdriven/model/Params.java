package com.fenvevo.merchant.reader.serverdriven.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Named parameters that travel with a server-driven payment step (and the pass-through parameters
 * that the order keeps for the next request), keyed by their JSON names.
 */
public class Params extends HashMap<String, Object> {

    /**
     * Merges the given entries into these; a key already present takes the new value.
     */
    public void put(Map<String, Object> params) {
        putAll(params);
    }
}
