package com.stripe.proto.terminal.terminal.pub.message.config;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.WrappersProto;

public final class TippingConfigModel {
  private static final Descriptors.Descriptor internal_static_com_stripe_terminal_terminal_pub_message_config_TippingConfigPb_descriptor;
  private static final Descriptors.Descriptor internal_static_com_stripe_terminal_terminal_pub_message_config_TippingConfigPb_Percentages_descriptor;
  private static final Descriptors.Descriptor internal_static_com_stripe_terminal_terminal_pub_message_config_TippingConfigPb_FixedAmounts_descriptor;
  private static final Descriptors.Descriptor internal_static_com_stripe_terminal_terminal_pub_message_config_TippingConfigPb_SmartTip_descriptor;
  private static final Descriptors.Descriptor internal_static_com_stripe_terminal_terminal_pub_message_config_TippingConfigPb_LocalizedTippingConfig_descriptor;
  private static final Descriptors.Descriptor internal_static_com_stripe_terminal_terminal_pub_message_config_TippingConfigPb_LocalizedTippingConfigEntry_descriptor;

  public static Descriptors.FileDescriptor getDescriptor() {
    return descriptor;
  }

  private static Descriptors.FileDescriptor descriptor;
  static {
    String[] descriptorData = {
      "\nYsrc/main/proto/com/stripe/terminal/terminal/pub/message/config/tipping_config_model.proto\u0012/com.stripe.terminal.terminal.pub.message.config\u001a\u001egoogle/protobuf/wrappers.proto\"¹\b\n\u000fTippingConfigPb\u0012\u0096\u0001\n\u0018localized_tipping_config\u0018\u0001 \u0003(\u000b2\\.com.stripe.terminal.terminal.pub.message.config.TippingConfigPb.LocalizedTippingConfigEntryR\u0016localizedTippingConfig\u001aL\n\u000bPercentages\u0012=\n\u000bpercentages\u0018\u0001 \u0003(\u000b2\u001b.google.protobuf.Int32ValueR\u000bpercentages\u001aP\n\fFixedAmounts\u0012@\n\rfixed_amounts\u0018\u0001 \u0003(\u000b2\u001b.google.protobuf.Int64ValueR\ffixedAmounts\u001aØ\u0001\n\bSmartTip\u0012=\n\u000bpercentages\u0018\u0001 \u0003(\u000b2\u001b.google.protobuf.Int32ValueR\u000bpercentages\u0012@\n\rfixed_amounts\u0018\u0002 \u0003(\u000b2\u001b.google.protobuf.Int64ValueR\ffixedAmounts\u0012K\n\u0013smart_tip_threshold\u0018\u0003 \u0001(\u000b2\u001b.google.protobuf.Int64ValueR\u0011smartTipThreshold\u001aø\u0002\n\u0016LocalizedTippingConfig\u0012y\n\u0010fixed_percentage\u0018\u0001 \u0001(\u000b2L.com.stripe.terminal.terminal.pub.message.config.TippingConfigPb.PercentagesH\u0000R\u000ffixedPercentage\u0012r\n\ffixed_amount\u0018\u0002 \u0001(\u000b2M.com.stripe.terminal.terminal.pub.message.config.TippingConfigPb.FixedAmountsH\u0000R\u000bfixedAmount\u0012h\n\tsmart_tip\u0018\u0003 \u0001(\u000b2I.com.stripe.terminal.terminal.pub.message.config.TippingConfigPb.SmartTipH\u0000R\bsmartTipB\u0005\n\u0003tip\u001a\u0096\u0001\n\u001bLocalizedTippingConfigEntry\u0012\u000b\n\u0003key\u0018\u0001 \u0001(\t\u0012f\n\u0005value\u0018\u0002 \u0001(\u000b2W.com.stripe.terminal.terminal.pub.message.config.TippingConfigPb.LocalizedTippingConfig:\u00028\u0001BK\n5com.stripe.proto.terminal.terminal.pub.message.configB\u0012TippingConfigModelb\u0006proto3"
    };

    descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
        descriptorData,
        new Descriptors.FileDescriptor[] {com.google.protobuf.WrappersProto.getDescriptor()});
    internal_static_com_stripe_terminal_terminal_pub_message_config_TippingConfigPb_descriptor =
        getDescriptor().getMessageTypes().get(0);
    new GeneratedMessageV3.FieldAccessorTable(
        internal_static_com_stripe_terminal_terminal_pub_message_config_TippingConfigPb_descriptor,
        new String[] {
          "LocalizedTippingConfig",
        });
    internal_static_com_stripe_terminal_terminal_pub_message_config_TippingConfigPb_Percentages_descriptor =
        internal_static_com_stripe_terminal_terminal_pub_message_config_TippingConfigPb_descriptor
            .getNestedTypes()
            .get(0);
    new GeneratedMessageV3.FieldAccessorTable(
        internal_static_com_stripe_terminal_terminal_pub_message_config_TippingConfigPb_Percentages_descriptor,
        new String[] {
          "Percentages",
        });
    internal_static_com_stripe_terminal_terminal_pub_message_config_TippingConfigPb_FixedAmounts_descriptor =
        internal_static_com_stripe_terminal_terminal_pub_message_config_TippingConfigPb_descriptor
            .getNestedTypes()
            .get(1);
    new GeneratedMessageV3.FieldAccessorTable(
        internal_static_com_stripe_terminal_terminal_pub_message_config_TippingConfigPb_FixedAmounts_descriptor,
        new String[] {
          "FixedAmounts",
        });
    internal_static_com_stripe_terminal_terminal_pub_message_config_TippingConfigPb_SmartTip_descriptor =
        internal_static_com_stripe_terminal_terminal_pub_message_config_TippingConfigPb_descriptor
            .getNestedTypes()
            .get(2);
    new GeneratedMessageV3.FieldAccessorTable(
        internal_static_com_stripe_terminal_terminal_pub_message_config_TippingConfigPb_SmartTip_descriptor,
        new String[] {
          "Percentages", "FixedAmounts", "SmartTipThreshold",
        });
    internal_static_com_stripe_terminal_terminal_pub_message_config_TippingConfigPb_LocalizedTippingConfig_descriptor =
        internal_static_com_stripe_terminal_terminal_pub_message_config_TippingConfigPb_descriptor
            .getNestedTypes()
            .get(3);
    new GeneratedMessageV3.FieldAccessorTable(
        internal_static_com_stripe_terminal_terminal_pub_message_config_TippingConfigPb_LocalizedTippingConfig_descriptor,
        new String[] {
          "FixedPercentage", "FixedAmount", "SmartTip", "Tip",
        });
    internal_static_com_stripe_terminal_terminal_pub_message_config_TippingConfigPb_LocalizedTippingConfigEntry_descriptor =
        internal_static_com_stripe_terminal_terminal_pub_message_config_TippingConfigPb_descriptor
            .getNestedTypes()
            .get(4);
    new GeneratedMessageV3.FieldAccessorTable(
        internal_static_com_stripe_terminal_terminal_pub_message_config_TippingConfigPb_LocalizedTippingConfigEntry_descriptor,
        new String[] {
          "Key", "Value",
        });
    com.google.protobuf.WrappersProto.getDescriptor();
  }
}
