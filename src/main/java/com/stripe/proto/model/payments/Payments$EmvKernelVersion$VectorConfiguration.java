/*
 * Defines the vector configurations that an EMV kernel version can carry as protobuf enum
 * constants, each holding its wire number, plus UNRECOGNIZED for numbers it does not know.
 * forNumber maps a wire number to a constant and getNumber maps it back. getValueDescriptor and
 * getDescriptorForType link each constant to its entry in the schema descriptor that Payments
 * builds.
 */
package com.stripe.proto.model.payments;

/**
 * Protobuf enum {@code com.stripe.proto.model.payments.EmvKernelVersion.VectorConfiguration}
 */
public enum Payments$EmvKernelVersion$VectorConfiguration
    implements com.google.protobuf.ProtocolMessageEnum {
  /**
   * <code>NONE = 0;</code>
   */
  NONE(0),
  /**
   * <code>VC_INTERNATIONAL_DEFAULT = 1;</code>
   */
  VC_INTERNATIONAL_DEFAULT(1),
  /**
   * <code>VC_US_DEFAULT = 2;</code>
   */
  VC_US_DEFAULT(2),
  /**
   * <code>VC_US_SAF = 3;</code>
   */
  VC_US_SAF(3),
  /**
   * <code>VC_INTERNATIONAL_SAF = 4;</code>
   */
  VC_INTERNATIONAL_SAF(4),
  /**
   * <code>VC_VERIFONE_8C = 5;</code>
   */
  VC_VERIFONE_8C(5),
  /**
   * <code>VC_US_NO_ONLINE_PIN = 6;</code>
   */
  VC_US_NO_ONLINE_PIN(6),
  /**
   * <code>VC_INTERNATIONAL_NO_ODA = 7;</code>
   */
  VC_INTERNATIONAL_NO_ODA(7),
  /**
   * Carries -1, which no case in forNumber maps back, so this constant is never produced from a
   * number, and both getNumber and getValueDescriptor reject it.
   */
  UNRECOGNIZED(-1),
  ;

  static {
    new com.google.protobuf.Internal.EnumLiteMap<Payments$EmvKernelVersion$VectorConfiguration>() {
      public Payments$EmvKernelVersion$VectorConfiguration findValueByNumber(int number) {
        return Payments$EmvKernelVersion$VectorConfiguration.forNumber(number);
      }
    };
    values();
  }

  public final int getNumber() {
    if (this == UNRECOGNIZED) {
      throw new java.lang.IllegalArgumentException(
          "Can't get the number of an unknown enum value.");
    }
    return value;
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   */
  public static Payments$EmvKernelVersion$VectorConfiguration forNumber(int value) {
    // Only 0 to 7 have constants, and any other number, including -1 and 8, yields null rather
    // than UNRECOGNIZED, so callers must handle null; for example, forNumber(3) returns VC_US_SAF
    // and forNumber(9) returns null.
    switch (value) {
      case 0: return NONE;
      case 1: return VC_INTERNATIONAL_DEFAULT;
      case 2: return VC_US_DEFAULT;
      case 3: return VC_US_SAF;
      case 4: return VC_INTERNATIONAL_SAF;
      case 5: return VC_VERIFONE_8C;
      case 6: return VC_US_NO_ONLINE_PIN;
      case 7: return VC_INTERNATIONAL_NO_ODA;
      default: return null;
    }
  }

  public final com.google.protobuf.Descriptors.EnumValueDescriptor
      getValueDescriptor() {
    if (this == UNRECOGNIZED) {
      throw new java.lang.IllegalStateException(
          "Can't get the descriptor of an unrecognized enum value.");
    }
    // Indexes the schema's values by ordinal, which lines up only while the eight known constants
    // keep the declaration order the schema lists them in.
    return getDescriptorForType().getValues().get(ordinal());
  }
  public final com.google.protobuf.Descriptors.EnumDescriptor
      getDescriptorForType() {
    // Second enum nested in EmvKernelVersion, after KernelType
    return com.stripe.proto.model.payments.Payments.getDescriptor().getMessageTypes().get(0).getEnumTypes().get(1);
  }

  private final int value;

  private Payments$EmvKernelVersion$VectorConfiguration(int value) {
    this.value = value;
  }
}
