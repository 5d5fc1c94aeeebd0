/*
 * Builds three profile image URLs from one template by replacing each "[size]" marker with l, m or
 * s. Equality and hashing use only the template, because all three URLs derive from it.
 */
package com.torlatro.sdk.core.auth

class ProfileImageUrlImpl(val template: String) : User.ProfileImageUrl {

    /**
     * A template without the marker yields the same string for all three sizes.
     */
    override val large = template.replace("[size]", "l")
    override val medium = template.replace("[size]", "m")
    override val small = template.replace("[size]", "s")

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProfileImageUrlImpl) return false

        if (template != other.template) return false

        return true
    }

    override fun hashCode(): Int {
        return template.hashCode()
    }

    override fun toString(): String {
        return "ProfileImageUrlImpl(template=$template)"
    }

}
