/*
 * Keeps one shared map from fixed keys to byte-array values. getInstance builds the instance and
 * its keys on first use, then clears every value on each call, the first included. Callers store
 * and read values through getMap.
 */
package com.pelvinex.vac.tc.emvconverter;

import java.util.HashMap;
import java.util.Map;

public class ContactlessCardData {

    /**
     * Keys are set only in getInstance. Values are reset to null by Clear, which keeps the keys.
     */
    private HashMap<String, byte[]> cardDataMap;

    private static ContactlessCardData instance;

    public static ContactlessCardData getInstance(){
        if(instance == null) {
            instance = new ContactlessCardData();
            //Initialize HashMap object with the tracked EMV tags
            instance.cardDataMap = new HashMap<String, byte[]>();
            // Each key is the result of Utils.shortToString on a fixed short. It is added with a
            // null value so the key is present before any data is written.
            instance.cardDataMap.put(Utils.shortToString((short) -24830),null);
            instance.cardDataMap.put(Utils.shortToString((short) -24829),null);
            instance.cardDataMap.put(Utils.shortToString((short) -24794),null);
            instance.cardDataMap.put(Utils.shortToString((short) 24356),null);
            instance.cardDataMap.put(Utils.shortToString((short) 130),null);
            instance.cardDataMap.put(Utils.shortToString((short) 24372),null);
            instance.cardDataMap.put(Utils.shortToString((short) -24778),null);
            instance.cardDataMap.put(Utils.shortToString((short) -24708),null);
            instance.cardDataMap.put(Utils.shortToString((short) -24722),null);
            instance.cardDataMap.put(Utils.shortToString((short) -24816),null);
            instance.cardDataMap.put(Utils.shortToString((short) -24775),null);
            instance.cardDataMap.put(Utils.shortToString((short) -24806),null);
            instance.cardDataMap.put(Utils.shortToString((short) 149),null);
            instance.cardDataMap.put(Utils.shortToString((short) 24362),null);
            instance.cardDataMap.put(Utils.shortToString((short) 154),null);
            instance.cardDataMap.put(Utils.shortToString((short) 156),null);
            instance.cardDataMap.put(Utils.shortToString((short) -24777),null);
            instance.cardDataMap.put(Utils.shortToString((short) -24796),null);
            instance.cardDataMap.put(Utils.shortToString((short) 87),null);
            instance.cardDataMap.put(Utils.shortToString((short) -24730),null);
        }
        // This runs on every call, so fetching the instance again wipes values stored through an
        // earlier reference to the same map.
        instance.Clear();
        return instance;
    }


    /**
     * Sets each value to null in place through the entry set, so the key set and map size stay
     * unchanged.
     */
    public void Clear(){
       for(Map.Entry<String,byte[]> entry : cardDataMap.entrySet())
           entry.setValue(null);
    }

    /**
     * Returns the live map rather than a copy. Puts through it change the shared instance and are
     * wiped by the next getInstance or Clear.
     */
    public HashMap<String, byte[]> getMap(){
        return cardDataMap;
    }
}
