/*
 * Keeps one NamedEntry per name in a static map and creates each one on first request through the
 * synchronized obtain method. The static initializer fills the tables, runs Tables.init and
 * creates the map before any obtain call can run.
 */
package com.s.registry;

import java.util.HashMap;
import java.util.Map;

public class NamedEntry {

   private static char[] CharTable;
   private static long LongTable;
   private final String third;
   private final String first;
   private final String second;
   private static Map<String, NamedEntry> instances;
   private static int ModNum;
   private static int ModState;

   static {
      ModNum = 1;
      initTables();
      Tables.init();
      instances = new HashMap<>();
      ModNum = (ModState + 57) % 128;
   }

   private NamedEntry(String type, String name, String data) {
      this.first = type;
      this.third = data;
      this.second = name;
   }

   /**
    * The lookup key is the name alone, so a later call with a known name returns the first
    * instance and ignores its type and data.
    */
   public static synchronized NamedEntry obtain(String type, String name, String data) {
      ModState = (ModNum + 113) % 128;
      NamedEntry instance = instances.get(name);
      if (instance == null) {
         instance = new NamedEntry(type, name, data);
         instances.put(name, instance);
         ModState = (ModNum + 115) % 128;
      }
      return instance;
   }

   static void initTables() {
      CharTable = new char[]{(char) 0xad34, (char) 0xcf39, (char) 0x6912, (char) 0x8b04, (char) 0x2561,
            (char) 0x4775, (char) 0xe158, (char) 0x034e, (char) 0xbdbf};
      LongTable = -1927227552298147312L;
   }

}
