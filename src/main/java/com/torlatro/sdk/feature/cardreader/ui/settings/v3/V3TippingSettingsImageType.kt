/*
 * Image kinds for tipping settings, each with its image-name segment.
 */
package com.torlatro.sdk.feature.cardreader.ui.settings.v3

enum class V3TippingSettingsImageType(val urlTypeParamValue: String) {
    Extra("extra_amount"),
    Total("total_amount"),
    Percentage("predefined_tip")
}
