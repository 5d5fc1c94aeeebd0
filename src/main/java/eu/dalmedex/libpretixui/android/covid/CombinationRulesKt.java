/*
 * Supplies a sample combination rule written as JSON Logic text.
 */
package eu.dalmedex.libpretixui.android.covid;

public final class CombinationRulesKt {
   /**
    * An "or" over five variables, so the rule holds as soon as any one of them is true.
    */
   private static final String sampleRuleSingleFactor = "{\"or\" : [\n    { \"var\" : \"VACC\" },\n    { \"var\" : \"CURED\" },\n    { \"var\" : \"TESTED_PCR\" },\n    { \"var\" : \"TESTED_AG_UNKNOWN\" },\n    { \"var\" : \"OTHER\" }\n] }";

   public static final String getSampleRuleSingleFactor() {
      return sampleRuleSingleFactor;
   }
}
