/*
 * Closed set of membership roles, each holding a roleKey and a name. Six fixed variants plus
 * CustomRole share the same two fields, so a when over MembershipRole can cover every case without
 * an else branch.
 */
package com.fenvevo.memberships.api

public sealed class MembershipRole(
    public open val roleKey: String,
    public open val name: String,
) {

    /**
     * Equality is data-class equality, which also checks the class: an Employee and an Admin with
     * identical roleKey and name are not equal.
     */
    public data class Employee(
        override val roleKey: String,
        override val name: String,
    ) : MembershipRole(roleKey, name)

    public data class Admin(
        override val roleKey: String,
        override val name: String,
    ) : MembershipRole(roleKey, name)

    public data class Accountant(
        override val roleKey: String,
        override val name: String,
    ) : MembershipRole(roleKey, name)

    public data class Developer(
        override val roleKey: String,
        override val name: String,
    ) : MembershipRole(roleKey, name)

    public data class Manager(
        override val roleKey: String,
        override val name: String,
    ) : MembershipRole(roleKey, name)

    public data class Owner(
        override val roleKey: String,
        override val name: String,
    ) : MembershipRole(roleKey, name)

    public data class CustomRole(
        override val roleKey: String,
        override val name: String,
    ) : MembershipRole(roleKey, name)
}
