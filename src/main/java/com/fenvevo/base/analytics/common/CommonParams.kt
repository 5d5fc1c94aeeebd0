package com.fenvevo.base.analytics.common

 /**
  * Common keys for analytics events.
  *
  * Reuse this global list as much as possible to ensure we support homogeneity across the apps,
  * but only when analytics events are the same across the apps.
  *
  * Please keep it alphabetically ordered
  */
 object CommonParams {
     /**
      * Values are the raw keys attached to events, so renaming one changes the reported key.
      */
     const val FEATURE = "feature"
     const val SQUAD = "squad"
 }
