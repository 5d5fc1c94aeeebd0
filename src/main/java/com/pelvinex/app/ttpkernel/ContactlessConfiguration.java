/*
 * Holds the terminal-data map and the CA key list in one lazily created instance. setTerminalData
 * merges entries into the map, the getters return the stored objects, and clear empties both
 * collections in place. Each method updates the shared static counters, and whether a call returns
 * or throws depends on the values that earlier calls left there. The order of calls across all
 * methods therefore affects the result.
 */
package com.pelvinex.app.ttpkernel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactlessConfiguration {

    // Control-flow counters; a failed parity check throws.
    private static int opCounter = 1;
    private static int opIndex;
    private static int spareCounter = 1;
    private static int initValue;

    static {
        // The seed is 94, which is even, so the division branch does not run during class
        // initialisation and initValue becomes 94.
        int seed = 1 + 93;
        initValue = seed % 128;
        if (seed % 2 != 0) {
            int quotient = 0 / 0;
        }
    }

    private static ContactlessConfiguration contactlessConfiguration;
    private HashMap<String, byte[]> terminalData = new HashMap<String, byte[]>();
    private List<byte[]> caKeys;

    private ContactlessConfiguration() {
    }

    /**
     * On the first call, with opIndex still 0, next is 49, which is odd, so the instance is
     * returned. The instance is created lazily without synchronisation.
     */
    public static ContactlessConfiguration getInstance() {

        opCounter = (opIndex + 47) % 128;
        if (contactlessConfiguration == null) {
            contactlessConfiguration = new ContactlessConfiguration();

        }
        ContactlessConfiguration instance = contactlessConfiguration;
        int next = opIndex + 49;
        opCounter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return instance;
    }

    public HashMap<String, byte[]> getTerminalData() {
        int index = opIndex;
        int next = index + 113;
        opCounter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        // Returns the internal map itself, so any change the caller makes alters the stored data.
        HashMap<String, byte[]> temp = terminalData;
        index += 113;
        opCounter = index % 128;
        return temp;
    }

    public void setTerminalData(final HashMap<String, byte[]> terminalData) {

        opCounter = (opIndex + 27) % 128;

        // Existing keys are overwritten and other keys are kept. A null argument fails with a
        // NullPointerException when entrySet is called.
        for (Map.Entry<String, byte[]> entry : terminalData.entrySet()) {
            opIndex = (opCounter + 31) % 128;
            this.terminalData.put(entry.getKey(), entry.getValue());
        }

        opIndex = (opCounter + 105) % 128;
    }

    public List<byte[]> getCAKeys() {
        int next = opCounter + 31;
        int index = next % 128;
        opIndex = index;
        if (next % 2 != 0) {
            throw null;
        }
        List<byte[]> temp = caKeys;
        index += 11;
        opCounter = index % 128;
        if (index % 2 == 0) {
            throw null;
        }
        return temp;
    }

    /**
     * Both branches store the list before any throw, so the field is assigned either way.
     */
    public void setCAKeys(final List<byte[]> caKeys) {
        int next = opIndex + 93;
        opCounter = next % 128;
        if (next % 2 == 0) {
            this.caKeys = caKeys;
            throw null;
        }
        this.caKeys = caKeys;
    }

    /**
     * The list passed to setCAKeys is kept by reference, so clearing it also empties the caller's
     * list.
     */
    public void clear() {

        opCounter = (opIndex + 121) % 128;

        terminalData.clear();
        if (caKeys != null) {
            caKeys.clear();
        }

        int next = opIndex + 81;
        opCounter = next % 128;
        if (next % 2 == 0) {
            int quotient = 16 / 0;
        }
    }


}
