/*
 * Immutable membership record: merchant code, name, optional logo URL and roles.
 */
package com.fenvevo.memberships.api

public data class Membership(
    val id: String,
    val merchantCode: String,
    val merchantName: String,
    val merchantLogoUrl: String?,
    val roles: List<MembershipRole>,
)
