/*
 * Fixed set of feature groups, each with a display label; most labels equal the constant name,
 * while FTU, AndroidTerminal and MobilePlatform spell theirs out.
 */
package com.fenvevo.core.featureflag.local

enum class FeatureGroup(
    val groupName: String
) {
    AndroidTerminal(groupName = "Android Terminal"),
    Booking(groupName = "Booking"),
    Catalog(groupName = "Catalog"),
    Inventory(groupName = "Inventory"),
    POS(groupName = "POS"),
    Reporting(groupName = "Reporting"),
    Support(groupName = "Support"),
    Register(groupName = "Register"),
    Technical(groupName = "Technical"),
    FTU(groupName = "First-time user experience"),
    MobilePlatform(groupName = "Mobile Platform"),
    Promotions(groupName = "Promotions"),
    Other(groupName = "Other")
}
