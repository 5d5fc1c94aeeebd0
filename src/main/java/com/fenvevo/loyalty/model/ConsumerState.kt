/*
 * Lists the four consumer states carried by ConsumerUpsert's state field.
 */
package com.fenvevo.loyalty.model

enum class ConsumerState {
    CREATED,
    NEW,
    ONBOARDING,
    ONBOARDED,
}
