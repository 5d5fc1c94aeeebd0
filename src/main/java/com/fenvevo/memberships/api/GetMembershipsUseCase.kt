package com.fenvevo.memberships.api

/**
 * Returns a page of memberships matching searchText, starting at offset with at most limit entries.
 */
public interface GetMembershipsUseCase {
    public suspend operator fun invoke(
        searchText: String = "",
        offset: Int = 0,
        limit: Int = DEFAULT_LIMIT,
    ): MembershipsResult
}

/**
 * The page size used when callers omit limit. It is private, so other files cannot refer to it.
 */
private const val DEFAULT_LIMIT = 20
