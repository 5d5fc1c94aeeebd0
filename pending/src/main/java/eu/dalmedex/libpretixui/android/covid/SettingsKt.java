/*
 * Builds one sample COVID check settings object when the class loads; the getter returns that same
 * instance on every call.
 */
package eu.dalmedex.libpretixui.android.covid;

import kotlin.collections.SetsKt;

public final class SettingsKt {
   private static final CovidCheckSettings SAMPLE_SETTINGS;

   public static final CovidCheckSettings getSAMPLE_SETTINGS() {
      return SAMPLE_SETTINGS;
   }

   static {
      // The last argument is the single-factor combination rule from CombinationRulesKt.
      SAMPLE_SETTINGS = new CovidCheckSettings(true, true, 14, 365, SetsKt.setOf(new String[]{"EU/1/20/1528", "EU/1/20/1525", "EU/1/20/1507", "EU/1/21/1529"}), false, true, 27, 180, false, true, 0, 72, false, true, 0, 48, false, false, false, false, true, true, CombinationRulesKt.getSampleRuleSingleFactor());
   }
}
