/*
 * Enumerates the supported reader models, each bundling a device name string, its serial-number
 * prefixes and a BBPosHardware value; the three getters return these fields unchanged.
 */
package com.stripe.stripeterminal.external.models;

import com.stripe.proto.model.common.BBPosHardware;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * The types of devices supported by the Stripe Terminal SDKs.
 *
 * @see Reader
 */
public enum DeviceType {
  CHIPPER_1X("bbpos_chipper1x", CollectionsKt.listOf("Shopi", "CHB1"), BBPosHardware.CHIPPER),
  /**
   * CHIPPER_1X and CHIPPER_2X share BBPosHardware.CHIPPER, so the hardware value alone cannot tell
   * them apart; their name or prefixes must.
   */
  CHIPPER_2X("bbpos_chipper2x", CollectionsKt.listOf("CHB20", "CHB22"), BBPosHardware.CHIPPER),
  /**
   * STRIPE_M2 carries four prefixes, more than any other constant; WISEPOS_E and ETNA carry one
   * each.
   */
  STRIPE_M2("stripe_m2", CollectionsKt.listOf("CHB30", "CHB31", "STRM2", "Stripe M2"), BBPosHardware.STRIPEM),
  /**
   * TAP_TO_PAY_DEVICE, COTS_DEVICE, VERIFONE_P400 and UNKNOWN all have no prefixes and BBPOS_MODEL_NOT_SET, so only
   * deviceName tells them apart.
   */
  TAP_TO_PAY_DEVICE("tap_to_pay_device", CollectionsKt.emptyList(), BBPosHardware.BBPOS_MODEL_NOT_SET),
  COTS_DEVICE("mobile_phone_reader", CollectionsKt.emptyList(), BBPosHardware.BBPOS_MODEL_NOT_SET),
  VERIFONE_P400("verifone_P400", CollectionsKt.emptyList(), BBPosHardware.BBPOS_MODEL_NOT_SET),
  WISECUBE("bbpos_wisecube", CollectionsKt.listOf("Tap &", "CHB6"), BBPosHardware.WISECUBE),
  WISEPAD_3("bbpos_wisepad3", CollectionsKt.listOf("WPC30", "WPC32"), BBPosHardware.WISEPAD),
  WISEPOS_E("bbpos_wisepos_e", CollectionsKt.listOf("WSC51"), BBPosHardware.WISEPOS_E),
  ETNA("bbpos_shopify_etna", CollectionsKt.listOf("WTH11"), BBPosHardware.SHOPIFY_ETNA),
  /**
   * UNKNOWN has an empty device name as well as no prefixes.
   */
  UNKNOWN("", CollectionsKt.emptyList(), BBPosHardware.BBPOS_MODEL_NOT_SET);

  private final String deviceName;
  /**
   * Each list comes from listOf or emptyList and getSerialPrefixes hands back that same instance,
   * so every caller shares it.
   */
  private final List<String> serialPrefixes;
  private final BBPosHardware bbPosHardware;
  DeviceType(final String deviceName, final List<String> serialPrefixes, final BBPosHardware bbPosHardware) {
    this.deviceName = deviceName;
    this.serialPrefixes = serialPrefixes;
    this.bbPosHardware = bbPosHardware;
  }

  public String getDeviceName() { return deviceName; }
  public List<String> getSerialPrefixes() { return serialPrefixes; }
  public BBPosHardware getBbPosHardware() { return bbPosHardware; }
}
