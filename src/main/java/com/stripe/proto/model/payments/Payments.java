/*
 * Builds the protobuf file descriptor for the payments schema from an embedded serialized form,
 * once, when the class initializes, and caches a descriptor for each top-level and nested message
 * type. The static block parses the schema first, then takes message types out of it by fixed
 * position: top-level messages through getMessageTypes, and nested ones through the parent's
 * getNestedTypes. That order is required, because each lookup reads a field or the file descriptor
 * assigned before it. getDescriptor is the shared entry point, and generated enum types such as
 * VectorConfiguration use it to find their own descriptors inside this schema.
 */
package com.stripe.proto.model.payments;

public final class Payments {
  /**
   * Holds the whole parsed schema, and every other descriptor below is read out of it, so it must
   * be assigned before any of them.
   */
  private static final com.google.protobuf.Descriptors.FileDescriptor descriptor;
  /**
   * Set from top-level message index 0, the same message whose nested enum VectorConfiguration
   * resolves through getDescriptorForType.
   */
  private static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_stripe_proto_model_payments_EmvKernelVersion_descriptor;
  /**
   * Set from top-level message index 1, and it is the parent whose nested list supplies the key
   * descriptor below.
   */
  private static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_stripe_proto_model_payments_EmvCaPublicKeyBundlePb_descriptor;
  /**
   * Set from nested index 0 of the bundle message, the type with the Aid, Index, Modulus and
   * Exponent fields named in the static block.
   */
  private static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_stripe_proto_model_payments_EmvCaPublicKeyBundlePb_EmvCaPublicKeyPb_descriptor;
  /**
   * Set from top-level message index 2, with fields BinNumber and CardBrand.
   */
  private static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_stripe_proto_model_payments_CreditBinEntry_descriptor;
  /**
   * Set from top-level message index 3, with fields BinNumber and EbtState.
   */
  private static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_stripe_proto_model_payments_EbtBinEntry_descriptor;
  /**
   * Set from top-level message index 4, and it is the parent of the three pipeline descriptors
   * that follow.
   */
  private static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_stripe_proto_model_payments_RabbitBinTablePb_descriptor;
  /**
   * Set from nested index 0 of the RabbitBinTablePb message, with fields CardExceptions,
   * CardBloomfilter and CardWildcard.
   */
  private static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_stripe_proto_model_payments_RabbitBinTablePb_BloomFilterCardPipeline_descriptor;
  /**
   * Set from nested index 1 of the RabbitBinTablePb message, with the single field EbtCards.
   */
  private static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_stripe_proto_model_payments_RabbitBinTablePb_EbtCardPipeline_descriptor;
  /**
   * Set from nested index 2 of the RabbitBinTablePb message, with fields HsaFsaCards and
   * HsaFsaCardWildcard.
   */
  private static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_stripe_proto_model_payments_RabbitBinTablePb_HsaFsaCardPipeline_descriptor;
  /**
   * Set from top-level message index 5, and it is the parent of the two entry descriptors below.
   */
  private static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_stripe_proto_model_payments_BinTablePb_descriptor;
  /**
   * Set from nested index 0 of BinTablePb, with the two fields BinRangeStart and BinRangeEnd.
   */
  private static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_stripe_proto_model_payments_BinTablePb_BinEntry_descriptor;
  /**
   * Set from nested index 1 of BinTablePb, the type with seven fields, among them InstrumentType,
   * CardBrand and Ranges.
   */
  private static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_stripe_proto_model_payments_BinTablePb_CardBinEntry_descriptor;
  /**
   * Set from top-level message index 6, the last top-level message this class reads.
   */
  private static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_stripe_proto_model_payments_VantivBinTablePb_descriptor;
  /**
   * Set from nested index 0 of VantivBinTablePb, the type with nineteen fields, from
   * SequenceNumber to PinlessPos.
   */
  private static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_stripe_proto_model_payments_VantivBinTablePb_VantivBinEntryPb_descriptor;

  static {
    // Parses the embedded schema, given as string chunks joined into one serialized descriptor,
    // and links it against an empty dependency array, so every type it names has to be declared in
    // this same schema. If parsing or linking fails, the call throws, initialization of Payments
    // fails, and any class that later reaches getDescriptor fails with it.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
        new java.lang.String[] { "\nOsrc/main/proto/com/stripe/terminal/terminal/pu"
        + "b/message/payments/payments.proto\022\037com.s"
        + "tripe.proto.model.payments\"\252\004\n\020EmvKerne"
        + "lVersion\022]\n\013kernel_type\030\001 \001(\0162<.com.str"
        + "ipe.proto.model.payments.EmvKernelVersio"
        + "n.KernelTypeR\nkernelType\022\030\n\007version\030\002 \001("
        + "\tR\007version\022x\n\024vector_configuration\030\003 \001("
        + "\0162E.com.stripe.proto.model.payments.EmvK"
        + "ernelVersion.VectorConfigurationR\023vector"
        + "Configuration\"]\n\nKernelType\022\022\n\016UNKNOWN_K"
        + "ERNEL\020\000\022\023\n\017VERIFONE_KERNEL\020\001\022\023\n\017INGENIC"
        + "O_KERNEL\020\002\022\021\n\rVECTOR_KERNEL\020\003\"\303\001\n\023Vector"
        + "Configuration\022\010\n\004NONE\020\000\022\034\n\030VC_INTERNATI"
        + "ONAL_DEFAULT\020\001\022\021\n\rVC_US_DEFAULT\020\002\022\r\n\tVC"
        + "_US_SAF\020\003\022\030\n\024VC_INTERNATIONAL_SAF\020\004\022\022\n\016"
        + "VC_VERIFONE_8C\020\005\022\027\n\023VC_US_NO_ONLINE_PIN"
        + "\020\006\022\033\n\027VC_INTERNATIONAL_NO_ODA\020\007\"\302\002\n\026Emv"
        + "CaPublicKeyBundlePb\022\'\n\017bundle_checksum\030\001"
        + " \001(\tR\016bundleChecksum\022(\n\020last_modified_ms"
        + "\030\002 \001(\003R\016lastModifiedMs\022c\n\010cap_keys\030\003 \003(\013"
        + "2H.com.stripe.proto.model.payments.EmvCa"
        + "PublicKeyBundlePb.EmvCaPublicKeyPbR\007capK"
        + "eys\032p\n\020EmvCaPublicKeyPb\022\020\n\003aid\030\001 \001(\tR\003ai"
        + "d\022\024\n\005index\030\002 \001(\tR\005index\022\030\n\007modulus\030\003 \001("
        + "\tR\007modulus\022\032\n\010exponent\030\004 \001(\005R\010exponent\"\200"
        + "\001\n\016CreditBinEntry\022\035\n\nbin_number\030\001 \001(\005R\tb"
        + "inNumber\022O\n\ncard_brand\030\002 \001(\0162\060.com.stri"
        + "pe.proto.model.payments.CreditCardBrandR"
        + "\tcardBrand\"t\n\013EbtBinEntry\022\035\n\nbin_number\030"
        + "\001 \001(\005R\tbinNumber\022F\n\tebt_state\030\002 \001(\0162).co"
        + "m.stripe.proto.model.payments.EbtStateR\b"
        + "ebtState\"\270\n\n\020RabbitBinTablePb\022{\n\024credit_"
        + "card_pipeline\030\001 \001(\0132I.com.stripe.proto.m"
        + "odel.payments.RabbitBinTablePb.BloomFilt"
        + "erCardPipelineR\022creditCardPipeline\022\203\001\n\030co"
        + "mmercial_card_pipeline\030\002 \001(\0132I.com.strip"
        + "e.proto.model.payments.RabbitBinTablePb."
        + "BloomFilterCardPipelineR\026commercialCardP"
        + "ipeline\022}\n\025prepaid_card_pipeline\030\003 \001(\0132I."
        + "com.stripe.proto.model.payments.RabbitBi"
        + "nTablePb.BloomFilterCardPipelineR\023prepai"
        + "dCardPipeline\022w\n\025hsa_fsa_card_pipeline\030\004"
        + " \001(\0132D.com.stripe.proto.model.payments.R"
        + "abbitBinTablePb.HsaFsaCardPipelineR\022hsaF"
        + "saCardPipeline\022m\n\021wic_card_pipeline\030\005 \001("
        + "\0132A.com.stripe.proto.model.payments.Rabb"
        + "itBinTablePb.EbtCardPipelineR\017wicCardPip"
        + "eline\022m\n\021ebt_card_pipeline\030\006 \001(\0132A.com.st"
        + "ripe.proto.model.payments.RabbitBinTable"
        + "Pb.EbtCardPipelineR\017ebtCardPipeline\022g\n\027cr"
        + "edit_brand_exceptions\030\007 \003(\0132/.com.stripe"
        + ".proto.model.payments.CreditBinEntryR\025cr"
        + "editBrandExceptions\022\201\001\n\027unbranded_card_p"
        + "ipeline\030\010 \001(\0132I.com.stripe.proto.model.p"
        + "ayments.RabbitBinTablePb.BloomFilterCard"
        + "PipelineR\025unbrandedCardPipeline\032\222\001\n\027Bloo"
        + "mFilterCardPipeline\022\'\n\017card_exceptions\030\001"
        + " \003(\005R\016cardExceptions\022)\n\020card_bloomfilter\030"
        + "\002 \001(\014R\017cardBloomfilter\022#\n\rcard_wildcard\030"
        + "\003 \003(\005R\014cardWildcard\032\\\n\017EbtCardPipeline\022I"
        + "\n\tebt_cards\030\001 \003(\0132,.com.stripe.proto.mode"
        + "l.payments.EbtBinEntryR\010ebtCards\032k\n\022HsaFs"
        + "aCardPipeline\022\"\n\rhsa_fsa_cards\030\001 \003(\005R\013hs"
        + "aFsaCards\0221\n\025hsa_fsa_card_wildcard\030\002 \003(\005"
        + "R\022hsaFsaCardWildcard\"\204\005\n\nBinTablePb\022^\n\016c"
        + "ard_bin_entry\030\001 \003(\01328.com.stripe.proto.m"
        + "odel.payments.BinTablePb.CardBinEntryR\014c"
        + "ardBinEntry\032V\n\010BinEntry\022&\n\017bin_range_sta"
        + "rt\030\001 \001(\005R\rbinRangeStart\022\"\n\rbin_range_end\030"
        + "\002 \001(\005R\013binRangeEnd\032\275\003\n\014CardBinEntry\022X\n\017i"
        + "nstrument_type\030\001 \001(\0162/.com.stripe.proto."
        + "model.payments.InstrumentTypeR\016instrumen"
        + "tType\022O\n\ncard_brand\030\002 \001(\0162\060.com.stripe.p"
        + "roto.model.payments.CreditCardBrandR\tcar"
        + "dBrand\022L\n\006ranges\030\003 \001(\01324.com.stripe.prot"
        + "o.model.payments.BinTablePb.BinEntryR\006ra"
        + "nges\022F\n\tebt_state\030\004 \001(\0162).com.stripe.prot"
        + "o.model.payments.EbtStateR\010ebtState\022!\n\014pr"
        + "epaid_card\030\005 \001(\010R\013prepaidCard\022\'\n\017commerc"
        + "ial_card\030\006 \001(\010R\016commercialCard\022 \n\014hsa_fs"
        + "a_card\030\007 \001(\010R\nhsaFsaCard\"\225\010\n\020VantivBinTa"
        + "blePb\022p\n\022vantiv_bin_entries\030\001 \003(\0132B.com."
        + "stripe.proto.model.payments.VantivBinTab"
        + "lePb.VantivBinEntryPbR\020vantivBinEntries\032"
        + "\216\007\n\020VantivBinEntryPb\022\'\n\017sequence_number\030\001"
        + " \001(\005R\016sequenceNumber\022\035\n\nbin_length\030\002 \001(\005"
        + "R\tbinLength\022\035\n\npan_length\030\003 \001(\005R\tpanLeng"
        + "th\022\035\n\nbin_number\030\004 \001(\005R\tbinNumber\022\031\n\010tabl"
        + "e_id\030\005 \001(\tR\007tableId\0220\n\024debit_card_indicat"
        + "or\030\006 \001(\010R\022debitCardIndicator\0220\n\024check_car"
        + "d_indicator\030\007 \001(\010R\022checkCardIndicator\0222\n"
        + "\025credit_card_indicator\030\010 \001(\010R\023creditCardI"
        + "ndicator\022,\n\022gift_card_indictor\030\t \001(\010R\020gif"
        + "tCardIndictor\022:\n\031commercial_card_indicato"
        + "r\030\n \001(\010R\027commercialCardIndicator\0220\n\024fleet"
        + "_card_indicator\030\013 \001(\010R\022fleetCardIndicato"
        + "r\0224\n\026prepaid_card_indicator\030\014 \001(\010R\024prepaid"
        + "CardIndicator\0229\n\031hsa_fsa_account_indicato"
        + "r\030\r \001(\010R\026hsaFsaAccountIndicator\022;\n\032pinles"
        + "s_bill_pay_indicator\030\016 \001(\010R\027pinlessBillPa"
        + "yIndicator\022#\n\rebt_indicator\030\017 \001(\010R\014ebtInd"
        + "icator\022*\n\021wic_bin_indicator\030\020 \001(\010R\017wicBin"
        + "Indicator\022>\n\033international_bin_indicator\030"
        + "\021 \001(\010R\031internationalBinIndicator\022E\n\037durbi"
        + "n_bin_regulation_indicator\030\022 \001(\tR\034durbinB"
        + "inRegulationIndicator\022\037\n\013pinless_pos\030\023 \001("
        + "\010R\npinlessPos*\262\001\n\016InstrumentType\022\020\n\014UNKN"
        + "OWN_TYPE\020\000\022\016\n\nDEBIT_CARD\020\001\022\017\n\013CREDIT_CAR"
        + "D\020\002\022\021\n\rPRIVATE_LABEL\020\003\022\010\n\004GIFT\020\004\022\014\n\010EBT_"
        + "SNAP\020\005\022\014\n\010EBT_CASH\020\006\022\007\n\003WIC\020\010\022\t\n\005CHECK\020\007"
        + "\022\010\n\004CASH\020\t\022\r\n\tSMART_WIC\020\n\022\007\n\003FSA\020\013*\211\001\n\017Cre"
        + "ditCardBrand\022\026\n\022INVALID_CARD_BRAND\020\000\022\013\n\007"
        + "DEFAULT\020\001\022\010\n\004VISA\020\002\022\016\n\nMASTERCARD\020\003\022\024\n\020A"
        + "MERICAN_EXPRESS\020\004\022\014\n\010DISCOVER\020\005\022\007\n\003JCB\020\006"
        + "\022\n\n\006DINERS\020\007*V\n\rGiftCardBrand\022\020\n\014DEFAULT"
        + "_GIFT\020\000\022\r\n\tBLACKHAWK\020\001\022\n\n\006INCOMM\020\002\022\030\n\024ST"
        + "ORED_VALUE_SYSTEMS\020\003*l\n\020PaymentProcessor"
        + "\022\025\n\021UNKNOWN_PROCESSOR\020\000\022\007\n\003RC3\020\001\022\014\n\010WORL"
        + "DPAY\020\002\022\t\n\005CHASE\020\003\022\n\n\006VANTIV\020\004\022\t\n\005GIVEX\020\005"
        + "\022\010\n\004FAKE\020\006*\250\005\n\010EbtState\022\021\n\rUNKNOWN_STAT"
        + "E\020\000\022\n\n\006ALASKA\020\001\022\013\n\007ALABAMA\020\002\022\016\n\nCALIFOR"
        + "NIA\020\003\022\030\n\024DISTRICT_OF_COLUMBIA\020\004\022\014\n\010DELAW"
        + "ARE\020\005\022\013\n\007FLORIDA\020\006\022\010\n\004GUAM\020\007\022\010\n\004IOWA\020\010\022\013"
        + "\n\007INDIANA\020\t\022\n\n\006KANSAS\020\n\022\014\n\010KENTUCKY\020\013\022\r\n"
        + "\tLOUISIANA\020\014\022\021\n\rMASSACHUSETTS\020\r\022\014\n\010MARY"
        + "LAND\020\016\022\t\n\005MAINE\020\017\022\014\n\010MICHIGAN\020\020\022\r\n\tMINNE"
        + "SOTA\020\021\022\017\n\013MISSISSIPPI\020\022\022\013\n\007MONTANA\020\023\022\014\n\010"
        + "NEBRASKA\020\024\022\016\n\nNEW_JERSEY\020\025\022\016\n\nNEW_MEXICO"
        + "\020\026\022\033\n\027NORTH_AND_SOUTH_DAKOTAS\020\027\022\n\n\006NEVA"
        + "DA\020\030\022\010\n\004OHIO\020\031\022\014\n\010OKLAHOMA\020\032\022\n\n\006OREGON\020"
        + "\033\022\020\n\014PENNSYLVANIA\020\034\022\022\n\016SOUTH_CAROLINA\020\035\022"
        + "\r\n\tTENNESSEE\020\036\022\010\n\004UTAH\020\037\022\014\n\010VIRGINIA\020 \022\022"
        + "\n\016VIRGIN_ISLANDS\020!\022\016\n\nWASHINGTON\020\"\022\r\n\tWI"
        + "SCONSIN\020#\022\021\n\rWEST_VIRGINIA\020$\022\013\n\007WYOMING"
        + "\020%\022\014\n\010COLORADO\020&\022\017\n\013CONNECTICUT\020\'\022\020\n\014SOU"
        + "TH_DAKOTA\020(\022\014\n\010ILLINOIS\020)\022\023\n\017CHEROKEE_NA"
        + "TION\020*\022\013\n\007ARIZONA\020+B+\n\037com.stripe.proto.m"
        + "odel.paymentsB\010Paymentsb\006proto3" }, new com.google.protobuf.Descriptors.FileDescriptor[] { });
    // Must run after descriptor is set, because getDescriptor returns that field and would give
    // null here otherwise. Index 0 counts only top-level messages in schema order, because nested
    // messages and enums are kept in separate lists.
    internal_static_com_stripe_proto_model_payments_EmvKernelVersion_descriptor =
      getDescriptor().getMessageTypes().get(0);
    new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_com_stripe_proto_model_payments_EmvKernelVersion_descriptor,
        new java.lang.String[] { "KernelType", "Version", "VectorConfiguration", });
    // These positions are fixed, so inserting or reordering a top-level message in the schema
    // would bind every later field to the wrong message type.
    internal_static_com_stripe_proto_model_payments_EmvCaPublicKeyBundlePb_descriptor =
      getDescriptor().getMessageTypes().get(1);
    new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_com_stripe_proto_model_payments_EmvCaPublicKeyBundlePb_descriptor,
        new java.lang.String[] { "BundleChecksum", "LastModifiedMs", "CapKeys", });
    // Reads the nested list of the bundle descriptor assigned just above, so this step has to stay
    // after that one; nested types are counted per parent, starting again at 0.
    internal_static_com_stripe_proto_model_payments_EmvCaPublicKeyBundlePb_EmvCaPublicKeyPb_descriptor =
      internal_static_com_stripe_proto_model_payments_EmvCaPublicKeyBundlePb_descriptor.getNestedTypes().get(0);
    new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_com_stripe_proto_model_payments_EmvCaPublicKeyBundlePb_EmvCaPublicKeyPb_descriptor,
        new java.lang.String[] { "Aid", "Index", "Modulus", "Exponent", });
    // Index 2 follows the bundle message, because nested types such as EmvCaPublicKeyPb do not
    // take a place in the top-level list.
    internal_static_com_stripe_proto_model_payments_CreditBinEntry_descriptor =
      getDescriptor().getMessageTypes().get(2);
    new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_com_stripe_proto_model_payments_CreditBinEntry_descriptor,
        new java.lang.String[] { "BinNumber", "CardBrand", });
    // Index 3 in the top-level list.
    internal_static_com_stripe_proto_model_payments_EbtBinEntry_descriptor =
      getDescriptor().getMessageTypes().get(3);
    new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_com_stripe_proto_model_payments_EbtBinEntry_descriptor,
        new java.lang.String[] { "BinNumber", "EbtState", });
    // Index 4; this descriptor must be assigned before its three nested pipeline types are read
    // from it below.
    internal_static_com_stripe_proto_model_payments_RabbitBinTablePb_descriptor =
      getDescriptor().getMessageTypes().get(4);
    new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_com_stripe_proto_model_payments_RabbitBinTablePb_descriptor,
        new java.lang.String[] { "CreditCardPipeline", "CommercialCardPipeline", "PrepaidCardPipeline", "HsaFsaCardPipeline", "WicCardPipeline", "EbtCardPipeline", "CreditBrandExceptions", "UnbrandedCardPipeline", });
    // Nested index 0 under RabbitBinTablePb, read from the parent descriptor assigned just before.
    internal_static_com_stripe_proto_model_payments_RabbitBinTablePb_BloomFilterCardPipeline_descriptor =
      internal_static_com_stripe_proto_model_payments_RabbitBinTablePb_descriptor.getNestedTypes().get(0);
    new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_com_stripe_proto_model_payments_RabbitBinTablePb_BloomFilterCardPipeline_descriptor,
        new java.lang.String[] { "CardExceptions", "CardBloomfilter", "CardWildcard", });
    // Nested index 1 under the same parent; the three pipeline lookups depend only on the parent,
    // not on each other.
    internal_static_com_stripe_proto_model_payments_RabbitBinTablePb_EbtCardPipeline_descriptor =
      internal_static_com_stripe_proto_model_payments_RabbitBinTablePb_descriptor.getNestedTypes().get(1);
    new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_com_stripe_proto_model_payments_RabbitBinTablePb_EbtCardPipeline_descriptor,
        new java.lang.String[] { "EbtCards", });
    // Nested index 2, the last nested type read from RabbitBinTablePb.
    internal_static_com_stripe_proto_model_payments_RabbitBinTablePb_HsaFsaCardPipeline_descriptor =
      internal_static_com_stripe_proto_model_payments_RabbitBinTablePb_descriptor.getNestedTypes().get(2);
    new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_com_stripe_proto_model_payments_RabbitBinTablePb_HsaFsaCardPipeline_descriptor,
        new java.lang.String[] { "HsaFsaCards", "HsaFsaCardWildcard", });
    // Index 5 in the top-level list, the parent of the two nested entry types below.
    internal_static_com_stripe_proto_model_payments_BinTablePb_descriptor =
      getDescriptor().getMessageTypes().get(5);
    new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_com_stripe_proto_model_payments_BinTablePb_descriptor,
        new java.lang.String[] { "CardBinEntry", });
    // Nested index 0 under BinTablePb, which must already be assigned.
    internal_static_com_stripe_proto_model_payments_BinTablePb_BinEntry_descriptor =
      internal_static_com_stripe_proto_model_payments_BinTablePb_descriptor.getNestedTypes().get(0);
    new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_com_stripe_proto_model_payments_BinTablePb_BinEntry_descriptor,
        new java.lang.String[] { "BinRangeStart", "BinRangeEnd", });
    // Nested index 1 under BinTablePb; swapping the two nested declarations in the schema would
    // swap what these two fields describe.
    internal_static_com_stripe_proto_model_payments_BinTablePb_CardBinEntry_descriptor =
      internal_static_com_stripe_proto_model_payments_BinTablePb_descriptor.getNestedTypes().get(1);
    new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_com_stripe_proto_model_payments_BinTablePb_CardBinEntry_descriptor,
        new java.lang.String[] { "InstrumentType", "CardBrand", "Ranges", "EbtState", "PrepaidCard", "CommercialCard", "HsaFsaCard", });
    // Index 6, the highest top-level position read here, so the schema must declare at least seven
    // top-level messages or this lookup throws an index error during class initialization.
    internal_static_com_stripe_proto_model_payments_VantivBinTablePb_descriptor =
      getDescriptor().getMessageTypes().get(6);
    new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_com_stripe_proto_model_payments_VantivBinTablePb_descriptor,
        new java.lang.String[] { "VantivBinEntries", });
    // Nested index 0 under VantivBinTablePb, the only nested lookup for that parent.
    internal_static_com_stripe_proto_model_payments_VantivBinTablePb_VantivBinEntryPb_descriptor =
      internal_static_com_stripe_proto_model_payments_VantivBinTablePb_descriptor.getNestedTypes().get(0);
    new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_com_stripe_proto_model_payments_VantivBinTablePb_VantivBinEntryPb_descriptor,
        new java.lang.String[] { "SequenceNumber", "BinLength", "PanLength", "BinNumber", "TableId", "DebitCardIndicator", "CheckCardIndicator", "CreditCardIndicator", "GiftCardIndictor", "CommercialCardIndicator", "FleetCardIndicator", "PrepaidCardIndicator", "HsaFsaAccountIndicator", "PinlessBillPayIndicator", "EbtIndicator", "WicBinIndicator", "InternationalBinIndicator", "DurbinBinRegulationIndicator", "PinlessPos", });
  }

  /**
   * Returns the descriptor that the static block assigned;
   * VectorConfiguration.getDescriptorForType calls this method and then takes message 0 and its
   * second enum from the result.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor
  getDescriptor() {
    return descriptor;
  }
}
