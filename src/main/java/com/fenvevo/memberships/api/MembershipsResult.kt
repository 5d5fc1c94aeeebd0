/*
 * One page of memberships and whether another page can be requested.
 */
package com.fenvevo.memberships.api

public data class MembershipsResult(
    val memberships: List<Membership>,
    val canLoadMore: Boolean,
)
