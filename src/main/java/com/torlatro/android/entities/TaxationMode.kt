package com.torlatro.android.entities

import kotlinx.serialization.Serializable

/** Whether prices include the tax or have it added. */
@Serializable
enum class TaxationMode { INCLUSIVE, EXCLUSIVE }

/** Which tax the organization charges. */
@Serializable
enum class TaxationType { VAT, SALES_TAX }

/** Whether the cash register uses a technical security system. */
@Serializable
enum class TssOptInOut { OPT_IN, OPT_OUT }

/** The generation of the technical security system. */
@Serializable
enum class TssVersion { V1, V2 }
