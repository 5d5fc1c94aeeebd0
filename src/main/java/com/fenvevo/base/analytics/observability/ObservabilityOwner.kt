/*
 * Holds one fixed LogOwner per team, each pairing a tribe name, a squad name and a team chat
 * channel reference. Callers pass one of these shared values to the observability library, so
 * every log or metric tagged with the same property carries the same tribe, squad and chat
 * strings. The values are created once, when the object is first used. Grouping by tribe depends
 * on the tribe strings matching exactly as written below.
 */
package com.fenvevo.base.analytics.observability

import com.fenvevo.observabilitylib.core.LogOwner

/**
 * Typed owner values passed to the observability library to identify the team responsible
 * for a log or metric.
 */
public object ObservabilityOwner {
    public val onlineStore: LogOwner = LogOwner(
        tribe = "online-store",
        squad = "mobile-squad",
        chat = "https://team-chat.example/archives/C0253JSTH4K",
    )
    /**
     * Tethys and Kraken below have the same chat value, so the squad string is the only field that
     * separates the two owners.
     */
    public val hardwareTethys: LogOwner = LogOwner(
        tribe = "hardware",
        squad = "tethys",
        chat = "https://team-chat.example/archives/CLE2RRBMZ",
    )
    /**
     * Four hardware squads share the tribe string "hardware": Tethys, Register, Top and Kraken.
     */
    public val hardwareRegister: LogOwner = LogOwner(
        tribe = "hardware",
        squad = "register",
        chat = "https://team-chat.example/archives/C02MH4DBXC1",
    )
    public val hardwareTop: LogOwner = LogOwner(
        tribe = "hardware",
        squad = "top",
        chat = "https://team-chat.example/archives/C01V44QJE9H",
    )
    public val hardwareKraken: LogOwner = LogOwner(
        tribe = "hardware",
        squad = "kraken",
        chat = "https://team-chat.example/archives/CLE2RRBMZ",
    )
    /**
     * This and identity below both use the tribe string "platform".
     */
    public val mobilePlatform: LogOwner = LogOwner(
        tribe = "platform",
        squad = "mobile-platform",
        chat = "https://team-chat.example/archives/C014YNKMEBG",
    )
    public val identity: LogOwner = LogOwner(
        tribe = "platform",
        squad = "identity",
        chat = "https://team-chat.example/archives/C01A0TWQFCZ",
    )
    public val sellOnlineBifrost: LogOwner = LogOwner(
        tribe = "sell-online",
        squad = "bifrost",
        chat = "https://team-chat.example/archives/C01NETKM8LX",
    )
    /**
     * The property name says MXP, but the tribe string is just "bank".
     */
    public val globalBankMXP: LogOwner = LogOwner(
        tribe = "bank",
        squad = "mxp",
        chat = "https://team-chat.example/archives/C04NKA9H53P",
    )
    public val pmntss: LogOwner = LogOwner(
        tribe = "payments",
        squad = "pmntss",
        chat = "https://team-chat.example/archives/C04KU9DMEG7",
    )
    /**
     * This tribe string differs from the one brPix uses below, so the two Brazilian payment owners
     * do not group under one tribe.
     */
    public val brComodato: LogOwner = LogOwner(
        tribe = "payments-brazil",
        squad = "br-comodato",
        chat = "https://team-chat.example/archives/C0941C3MEP7",
    )
    /**
     * Unlike the other owners, these tribe and squad strings carry "tribe-" and "squad-" prefixes,
     * so any filter has to match them with the prefixes.
     */
    public val brPix: LogOwner = LogOwner(
        tribe = "tribe-payments-br",
        squad = "squad-pix-apm",
        chat = "https://team-chat.example/archives/C09TLCW0HBM",
    )
    public val growthSuperApp: LogOwner = LogOwner(
        tribe = "growth",
        squad = "superapp",
        chat = "https://team-chat.example/archives/C04NU8FTWG2",
    )
    /**
     * Six owners share the tribe string "pos". Order taking and checkout-and-pay also share one
     * chat value, so only the squad separates them.
     */
    public val posOrderTaking: LogOwner = LogOwner(
        tribe = "pos",
        squad = "order-taking",
        chat = "https://team-chat.example/archives/C05THV3J66P",
    )
    public val posCheckoutAndPay: LogOwner = LogOwner(
        tribe = "pos",
        squad = "checkout-and-pay",
        chat = "https://team-chat.example/archives/C05THV3J66P",
    )
    public val posTillAndStaff: LogOwner = LogOwner(
        tribe = "pos",
        squad = "till-and-staff",
        chat = "https://team-chat.example/archives/C032XUXJF8C",
    )
    public val posReportingAndInsights: LogOwner = LogOwner(
        tribe = "pos",
        squad = "reporting-and-insights",
        chat = "https://team-chat.example/archives/C03M1HPB0RF",
    )
    public val posReceivables: LogOwner = LogOwner(
        tribe = "pos",
        squad = "receivables",
        chat = "https://team-chat.example/archives/C05FSDULHBP",
    )
    public val posCatalog: LogOwner = LogOwner(
        tribe = "pos",
        squad = "catalog",
        chat = "https://team-chat.example/archives/C01TY32BCNS",
    )
    public val globalOperationsServiceExp: LogOwner = LogOwner(
        tribe = "global-operations",
        squad = "service-experience",
        chat = "https://team-chat.example/archives/CR33241ND",
    )
    public val expansionPlatformAndExperiences: LogOwner = LogOwner(
        tribe = "global-expansion",
        squad = "expansion-platform-and-experiences",
        chat = "https://team-chat.example/archives/C02LD0RH344",
    )
    /**
     * The property is named lending, but its squad string is "origination".
     */
    public val lending: LogOwner = LogOwner(
        tribe = "lending",
        squad = "origination",
        chat = "https://team-chat.example/archives/C03G3LBJL3D",
    )
    public val consumer: LogOwner = LogOwner(
        tribe = "consumer",
        squad = "consumer-mobile",
        chat = "https://team-chat.example/archives/CUC66QGAW",
    )
}
