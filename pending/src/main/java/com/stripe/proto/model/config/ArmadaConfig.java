package com.stripe.proto.model.config;

import com.google.protobuf.Descriptors;
import com.stripe.proto.model.common.DeviceModel;
import com.stripe.proto.model.common.KronosModel;
import com.stripe.proto.model.payments.Payments;
import com.stripe.proto.terminal.terminal.pub.message.common.Image;
import com.stripe.proto.terminal.terminal.pub.message.config.AidOrder;
import com.stripe.proto.terminal.terminal.pub.message.config.TippingConfigModel;

import java.util.Objects;

public final class ArmadaConfig {

    private static Descriptors.FileDescriptor descriptor;

    static {
        String[] descriptorData = {
                "\nRsrc/main/proto/com/stripe/terminal/terminal/pub/message/config/armada_config.proto\u0012\u001dcom.stripe.proto.model.config\u001a?src/main/proto/com/stripe/proto/model/common/kronos_model.proto\u001aQsrc/main/proto/com/stripe/terminal/terminal/pub/message/common/device_model.proto\u001aJsrc/main/proto/com/stripe/terminal/terminal/pub/message/common/image.proto\u001aNsrc/main/proto/com/stripe/terminal/terminal/pub/message/config/aid_order.proto\u001aQsrc/main/proto/com/stripe/terminal/terminal/pub/message/config/config_model.proto\u001aYsrc/main/proto/com/stripe/terminal/terminal/pub/message/config/tipping_config_model.proto\u001aOsrc/main/proto/com/stripe/terminal/terminal/pub/message/payments/payments.proto\"t\n\u000eRabbitUxAssets\u0012b\n\u0013client_upgrade_spec\u0018\u0004 \u0001(\u000b22.com.stripe.proto.model.common.ClientVersionSpecPbR\u0011clientUpgradeSpec\"]\n\u0004Font\u0012\u001b\n\tfont_name\u0018\u0001 \u0001(\tR\bfontName\u0012\u001b\n\tfont_size\u0018\u0002 \u0001(\u0005R\bfontSize\u0012\u001b\n\thex_color\u0018\u0003 \u0001(\u0004R\bhexColor\"\u00ad\u0002\n\u0012ClientVisualConfig\u0012Y\n\faccent_color\u0018\u0001 \u0001(\u000b26.com.stripe.terminal.terminal.pub.message.common.RgbPbR\u000baccentColor\u0012a\n\u0010background_color\u0018\u0002 \u0001(\u000b26.com.stripe.terminal.terminal.pub.message.common.RgbPbR\u000fbackgroundColor\u0012Y\n\fheader_color\u0018\u0003 \u0001(\u000b26.com.stripe.terminal.terminal.pub.message.common.RgbPbR\u000bheaderColor\"\u0095\f\n\u0012RabbitClientConfig\u0012J\n\tux_assets\u0018\u0001 \u0001(\u000b2-.com.stripe.proto.model.config.RabbitUxAssetsR\buxAssets\u0012.\n\u0011ux_options_assets\u0018\u0002 \u0001(\fB\u0002\u0018\u0001R\u000fuxOptionsAssets\u0012c\n\u0014client_visual_config\u0018\n \u0001(\u000b21.com.stripe.proto.model.config.ClientVisualConfigR\u0012clientVisualConfig\u0012,\n\u0010ux_options_flags\u0018\u0003 \u0001(\fB\u0002\u0018\u0001R\u000euxOptionsFlags\u0012l\n\u0017client_checkout_options\u0018\u000b \u0001(\u000b24.com.stripe.proto.model.config.ClientCheckoutOptionsR\u0015clientCheckoutOptions\u0012@\n\u001aheartbeat_interval_seconds\u0018\u0005 \u0001(\u0005B\u0002\u0018\u0001R\u0018heartbeatIntervalSeconds\u0012}\n\u0011payment_processor\u0018\u0006 \u0001(\u000e2L.com.stripe.proto.model.config.RabbitClientConfig.DeprecatedPaymentProcessorB\u0002\u0018\u0001R\u0010paymentProcessor\u00126\n\u0015return_identity_token\u0018\u0007 \u0001(\bB\u0002\u0018\u0001R\u0013returnIdentityToken\u00128\n\u0016return_cardholder_name\u0018\t \u0001(\bB\u0002\u0018\u0001R\u0014returnCardholderName\u0012k\n\u0015gift_card_bin_entries\u0018\b \u0003(\u000b24.com.stripe.proto.model.payments.BinTablePb.BinEntryB\u0002\u0018\u0001R\u0012giftCardBinEntries\u0012n\n\u0017uptime_reset_parameters\u0018\f \u0001(\u000b26.com.stripe.proto.model.common.ClientUpgradeArgumentPbR\u0015uptimeResetParameters\u0012L\n\freset_window\u0018\r \u0001(\u000b2).com.stripe.proto.model.common.IntervalPbR\u000bresetWindow\u0012`\n\u0013pinpad_image_assets\u0018\u000e \u0001(\u000b20.com.stripe.proto.model.config.PinpadImageAssetsR\u0011pinpadImageAssets\u00127\n\u0018bin_config_rule_checksum\u0018\u000f \u0001(\tR\u0015binConfigRuleChecksum\u0012V\n\remv_processor\u0018\u0010 \u0001(\u000e21.com.stripe.proto.model.payments.PaymentProcessorR\femvProcessor\u0012b\n\u0010card_bin_entries\u0018\u0011 \u0003(\u000b28.com.stripe.proto.model.payments.BinTablePb.CardBinEntryR\u000ecardBinEntries\u0012g\n\u000etipping_config\u0018\u0013 \u0001(\u000b2@.com.stripe.terminal.terminal.pub.message.config.TippingConfigPbR\rtippingConfig\"^\n\u001aDeprecatedPaymentProcessor\u0012\u000b\n\u0007UNKNOWN\u0010\0\u0012\t\n\u0005CHASE\u0010\u0001\u0012\u000e\n\nFIRST_DATA\u0010\u0002\u0012\n\n\u0006VANTIV\u0010\u0003\u0012\f\n\bWORLDPAY\u0010\u0004J\u0004\b\u0012\u0010\u0013\"\u00d4\u0006\n\u000bBBPOSConfig\u0012`\n\u0013pinpad_image_assets\u0018\u0001 \u0001(\u000b20.com.stripe.proto.model.config.PinpadImageAssetsR\u0011pinpadImageAssets\u0012W\n\rfirmware_spec\u0018\u0002 \u0001(\u000b22.com.stripe.proto.model.common.ClientVersionSpecPbR\ffirmwareSpec\u0012S\n\u000bconfig_spec\u0018\u0003 \u0001(\u000b22.com.stripe.proto.model.common.ClientVersionSpecPbR\nconfigSpec\u0012$\n\u000ekey_profile_id\u0018\u0004 \u0001(\tR\fkeyProfileId\u0012(\n\u0010key_profile_name\u0018\u0005 \u0001(\tR\u000ekeyProfileName\u0012(\n\u0010key_profile_pek0\u0018\u0007 \u0001(\tR\u000ekeyProfilePek0\u0012m\n\u0017key_profile_upgrade_arg\u0018\b \u0001(\u000b26.com.stripe.proto.model.common.ClientUpgradeArgumentPbR\u0014keyProfileUpgradeArg\u0012^\n\taid_order\u0018\u0006 \u0001(\u000b2A.com.stripe.terminal.terminal.pub.message.config.RegionalAidOrderR\baidOrder\u0012w\n\u001eminimum_required_firmware_spec\u0018\t \u0001(\u000b22.com.stripe.proto.model.common.ClientVersionSpecPbR\u001bminimumRequiredFirmwareSpec\u0012s\n\u001cminimum_required_config_spec\u0018\n \u0001(\u000b22.com.stripe.proto.model.common.ClientVersionSpecPbR\u0019minimumRequiredConfigSpec\"\u00fe\u0002\n\u0012MobileClientConfig\u0012c\n\u0014client_visual_config\u0018\u0001 \u0001(\u000b21.com.stripe.proto.model.config.ClientVisualConfigR\u0012clientVisualConfig\u0012l\n\u0017client_checkout_options\u0018\u0002 \u0001(\u000b24.com.stripe.proto.model.config.ClientCheckoutOptionsR\u0015clientCheckoutOptions\u00122\n\u0015client_config_version\u0018\u0003 \u0001(\tR\u0013clientConfigVersion\u0012O\n\fbbpos_config\u0018\u0004 \u0001(\u000b2*.com.stripe.proto.model.config.BBPOSConfigH\0R\u000bbbposConfigB\u0010\n\u000emobile_configs\"\u0097\u0007\n\tPosConfig\u0012<\n\u001aheartbeat_interval_seconds\u0018\u0001 \u0001(\u0005R\u0018heartbeatIntervalSeconds\u00125\n\u0016reachability_threshold\u0018\u0004 \u0001(\u0005R\u0015reachabilityThreshold\u00129\n\u0018unreachability_threshold\u0018\u0005 \u0001(\u0005R\u0017unreachabilityThreshold\u0012@\n\u001aloyalty_collection_enabled\u0018\u0003 \u0001(\bB\u0002\u0018\u0001R\u0018loyaltyCollectionEnabled\u0012b\n\u000fpos_trace_level\u0018\t \u0001(\u000e26.com.stripe.proto.model.config.PosConfig.PosTraceLevelB\u0002\u0018\u0001R\rposTraceLevel\u0012]\n\u0012device_trace_level\u0018\f \u0001(\u000b2/.com.stripe.proto.model.config.DeviceTraceLevelR\u0010deviceTraceLevel\u0012c\n\u0014rabbit_client_config\u0018\n \u0001(\u000b21.com.stripe.proto.model.config.RabbitClientConfigR\u0012rabbitClientConfig\u0012I\n\u001fbeacon_config_deprecated_120716\u0018\u0002 \u0001(\fB\u0002\u0018\u0001R\u001cbeaconConfigDeprecated120716\u0012?\n\u001astore_id_deprecated_280115\u0018\u0006 \u0001(\tB\u0002\u0018\u0001R\u0017storeIdDeprecated280115\u0012E\n\u001dmerchant_id_deprecated_280115\u0018\u0007 \u0001(\tB\u0002\u0018\u0001R\u001amerchantIdDeprecated280115\u0012\\\n)derived_session_token_deprecated_20170224\u0018\b \u0001(\tB\u0002\u0018\u0001R%derivedSessionTokenDeprecated20170224\"?\n\rPosTraceLevel\u0012\u000b\n\u0007ILLEGAL\u0010\0\u0012\b\n\u0004NONE\u0010\u0001\u0012\u000e\n\nEXCEPTIONS\u0010\u0002\u0012\u0007\n\u0003ALL\u0010\u0003*\u00c1\u0001\n\nFontBundle\u0012\u000b\n\u0007UNKNOWN\u0010\0\u0012\n\n\u0006AVENIR\u0010\u0001\u0012\f\n\bFRUTIGER\u0010\u0002\u0012\u000e\n\nFUTURA_STD\u0010\u0003\u0012\n\n\u0006GOTHAM\u0010\u0004\u0012\u0014\n\u0010HELVETICA_COOPER\u0010\u0005\u0012\n\n\u0006KIEVIT\u0010\u0006\u0012\r\n\tPROBA_PRO\u0010\u0007\u0012\n\n\u0006UBUNTU\u0010\b\u0012\b\n\u0004LATO\u0010\t\u0012\u001a\n\u0016HELVETICA_TRADE_GOTHIC\u0010\n\u0012\r\n\tHELVETICA\u0010\u000bB-\n\u001dcom.stripe.proto.model.configB\fArmadaConfigb\u0006proto3"
        };
        descriptor = com.google.protobuf.Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new com.google.protobuf.Descriptors.FileDescriptor[]{KronosModel.getDescriptor(), DeviceModel.getDescriptor(), Image.getDescriptor(), AidOrder.getDescriptor(), ConfigModel.getDescriptor(), TippingConfigModel.getDescriptor(), Payments.getDescriptor(),});
    }

    private static final com.google.protobuf.Descriptors.Descriptor internal_static_com_stripe_proto_model_config_RabbitUxAssets_descriptor;
    private static final com.google.protobuf.Descriptors.Descriptor internal_static_com_stripe_proto_model_config_Font_descriptor;
    private static final com.google.protobuf.Descriptors.Descriptor internal_static_com_stripe_proto_model_config_ClientVisualConfig_descriptor;
    private static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable internal_static_com_stripe_proto_model_config_ClientVisualConfig_fieldAccessorTable;
    private static final com.google.protobuf.Descriptors.Descriptor internal_static_com_stripe_proto_model_config_RabbitClientConfig_descriptor;
    private static final com.google.protobuf.Descriptors.Descriptor internal_static_com_stripe_proto_model_config_BBPOSConfig_descriptor;
    private static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable internal_static_com_stripe_proto_model_config_BBPOSConfig_fieldAccessorTable;
    private static final com.google.protobuf.Descriptors.Descriptor internal_static_com_stripe_proto_model_config_MobileClientConfig_descriptor;
    private static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable internal_static_com_stripe_proto_model_config_MobileClientConfig_fieldAccessorTable;
    private static final com.google.protobuf.Descriptors.Descriptor internal_static_com_stripe_proto_model_config_PosConfig_descriptor;

    public static com.google.protobuf.Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        internal_static_com_stripe_proto_model_config_RabbitUxAssets_descriptor = getDescriptor().getMessageTypes().get(0);
        new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(internal_static_com_stripe_proto_model_config_RabbitUxAssets_descriptor, new String[]{"ClientUpgradeSpec",});
        internal_static_com_stripe_proto_model_config_Font_descriptor = getDescriptor().getMessageTypes().get(1);
        new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(internal_static_com_stripe_proto_model_config_Font_descriptor, new String[]{"FontName", "FontSize", "HexColor",});
        internal_static_com_stripe_proto_model_config_ClientVisualConfig_descriptor = getDescriptor().getMessageTypes().get(2);
        internal_static_com_stripe_proto_model_config_ClientVisualConfig_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(internal_static_com_stripe_proto_model_config_ClientVisualConfig_descriptor, new String[]{"AccentColor", "BackgroundColor", "HeaderColor",});
        internal_static_com_stripe_proto_model_config_RabbitClientConfig_descriptor = getDescriptor().getMessageTypes().get(3);
        new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(internal_static_com_stripe_proto_model_config_RabbitClientConfig_descriptor, new String[]{"UxAssets", "UxOptionsAssets", "ClientVisualConfig", "UxOptionsFlags", "ClientCheckoutOptions", "HeartbeatIntervalSeconds", "PaymentProcessor", "ReturnIdentityToken", "ReturnCardholderName", "GiftCardBinEntries", "UptimeResetParameters", "ResetWindow", "PinpadImageAssets", "BinConfigRuleChecksum", "EmvProcessor", "CardBinEntries", "TippingConfig",});
        internal_static_com_stripe_proto_model_config_BBPOSConfig_descriptor = getDescriptor().getMessageTypes().get(4);
        internal_static_com_stripe_proto_model_config_BBPOSConfig_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(internal_static_com_stripe_proto_model_config_BBPOSConfig_descriptor, new String[]{"PinpadImageAssets", "FirmwareSpec", "ConfigSpec", "KeyProfileId", "KeyProfileName", "KeyProfilePek0", "KeyProfileUpgradeArg", "AidOrder", "MinimumRequiredFirmwareSpec", "MinimumRequiredConfigSpec",});
        internal_static_com_stripe_proto_model_config_MobileClientConfig_descriptor = getDescriptor().getMessageTypes().get(5);
        internal_static_com_stripe_proto_model_config_MobileClientConfig_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(internal_static_com_stripe_proto_model_config_MobileClientConfig_descriptor, new String[]{"ClientVisualConfig", "ClientCheckoutOptions", "ClientConfigVersion", "BbposConfig", "MobileConfigs",});
        internal_static_com_stripe_proto_model_config_PosConfig_descriptor = getDescriptor().getMessageTypes().get(6);
        new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(internal_static_com_stripe_proto_model_config_PosConfig_descriptor, new String[]{"HeartbeatIntervalSeconds", "ReachabilityThreshold", "UnreachabilityThreshold", "LoyaltyCollectionEnabled", "PosTraceLevel", "DeviceTraceLevel", "RabbitClientConfig", "BeaconConfigDeprecated120716", "StoreIdDeprecated280115", "MerchantIdDeprecated280115", "DerivedSessionTokenDeprecated20170224",});
        KronosModel.getDescriptor();
        DeviceModel.getDescriptor();
        Image.getDescriptor();
        AidOrder.getDescriptor();
        ConfigModel.getDescriptor();
        TippingConfigModel.getDescriptor();
        Payments.getDescriptor();
    }

    public static final class MobileClientConfig extends com.google.protobuf.GeneratedMessageV3 implements com.google.protobuf.MessageOrBuilder {

        private static final long serialVersionUID = 0L;

        private MobileClientConfig(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private MobileClientConfig() {
            mobileConfigsCase_ = 0;
            clientConfigVersion_ = "";
        }

        @Override
        protected Object newInstance(com.google.protobuf.GeneratedMessageV3.UnusedPrivateParameter unused) {
            return new MobileClientConfig();
        }

        @Override
        public final com.google.protobuf.UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        private MobileClientConfig(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
            this();
            Objects.requireNonNull(extensionRegistry);
            com.google.protobuf.UnknownFieldSet.Builder unknownFields = com.google.protobuf.UnknownFieldSet.newBuilder();

            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10: {
                            ClientVisualConfig.Builder subBuilder = null;
                            if (clientVisualConfig_ != null) {
                                subBuilder = clientVisualConfig_.toBuilder();
                            }

                            clientVisualConfig_ = input.readMessage(ClientVisualConfig.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(clientVisualConfig_);
                                clientVisualConfig_ = subBuilder.buildPartial();
                            }
                            break;
                        }
                        case 18: {
                            ConfigModel.ClientCheckoutOptions.Builder subBuilder = null;
                            if (clientCheckoutOptions_ != null) {
                                subBuilder = clientCheckoutOptions_.toBuilder();
                            }

                            clientCheckoutOptions_ = input.readMessage(ConfigModel.ClientCheckoutOptions.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(clientCheckoutOptions_);
                                clientCheckoutOptions_ = subBuilder.buildPartial();
                            }
                            break;
                        }
                        case 26:
                            clientConfigVersion_ = input.readStringRequireUtf8();
                            break;
                        case 34: {
                            BBPOSConfig.Builder subBuilder = null;
                            if (mobileConfigsCase_ == 4) {
                                subBuilder = ((BBPOSConfig) mobileConfigs_).toBuilder();
                            }

                            mobileConfigs_ = input.readMessage(BBPOSConfig.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom((BBPOSConfig) mobileConfigs_);
                                mobileConfigs_ = subBuilder.buildPartial();
                            }

                            mobileConfigsCase_ = 4;
                            break;
                        }
                        default:
                            if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                    }
                }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (java.io.IOException e) {
                throw new com.google.protobuf.InvalidProtocolBufferException(e).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }

        }

        public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
            return ArmadaConfig.internal_static_com_stripe_proto_model_config_MobileClientConfig_descriptor;
        }

        @Override
        protected com.google.protobuf.GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return ArmadaConfig.internal_static_com_stripe_proto_model_config_MobileClientConfig_fieldAccessorTable.ensureFieldAccessorsInitialized(MobileClientConfig.class, MobileClientConfig.Builder.class);
        }

        private int mobileConfigsCase_;
        private Object mobileConfigs_;

        public MobileConfigsCase getMobileConfigsCase() {
            return MobileConfigsCase.forNumber(mobileConfigsCase_);
        }

        private ClientVisualConfig clientVisualConfig_;

        public boolean hasClientVisualConfig() {
            return clientVisualConfig_ != null;
        }

        public ClientVisualConfig getClientVisualConfig() {
            return clientVisualConfig_ == null ? ClientVisualConfig.getDefaultInstance() : clientVisualConfig_;
        }

        private ConfigModel.ClientCheckoutOptions clientCheckoutOptions_;

        public boolean hasClientCheckoutOptions() {
            return clientCheckoutOptions_ != null;
        }

        public ConfigModel.ClientCheckoutOptions getClientCheckoutOptions() {
            return clientCheckoutOptions_ == null ? ConfigModel.ClientCheckoutOptions.getDefaultInstance() : clientCheckoutOptions_;
        }

        private volatile Object clientConfigVersion_;

        public String getClientConfigVersion() {
            Object ref = clientConfigVersion_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.ByteString bs = (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                clientConfigVersion_ = s;
                return s;
            }
        }

        public com.google.protobuf.ByteString getClientConfigVersionBytes() {
            Object ref = clientConfigVersion_;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b = com.google.protobuf.ByteString.copyFromUtf8((String) ref);
                clientConfigVersion_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        public BBPOSConfig getBbposConfig() {
            return mobileConfigsCase_ == 4 ? (BBPOSConfig) mobileConfigs_ : BBPOSConfig.getDefaultInstance();
        }

        private byte memoizedIsInitialized = -1;

        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            } else if (isInitialized == 0) {
                return false;
            } else {
                memoizedIsInitialized = 1;
                return true;
            }
        }

        @Override
        public void writeTo(com.google.protobuf.CodedOutputStream output) throws java.io.IOException {
            if (clientVisualConfig_ != null) {
                output.writeMessage(1, getClientVisualConfig());
            }

            if (clientCheckoutOptions_ != null) {
                output.writeMessage(2, getClientCheckoutOptions());
            }

            if (!getClientConfigVersionBytes().isEmpty()) {
                com.google.protobuf.GeneratedMessageV3.writeString(output, 3, clientConfigVersion_);
            }

            if (mobileConfigsCase_ == 4) {
                output.writeMessage(4, (BBPOSConfig) mobileConfigs_);
            }

            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if (clientVisualConfig_ != null) {
                    size += com.google.protobuf.CodedOutputStream.computeMessageSize(1, getClientVisualConfig());
                }

                if (clientCheckoutOptions_ != null) {
                    size += com.google.protobuf.CodedOutputStream.computeMessageSize(2, getClientCheckoutOptions());
                }

                if (!getClientConfigVersionBytes().isEmpty()) {
                    size += com.google.protobuf.GeneratedMessageV3.computeStringSize(3, clientConfigVersion_);
                }

                if (mobileConfigsCase_ == 4) {
                    size += com.google.protobuf.CodedOutputStream.computeMessageSize(4, (BBPOSConfig) mobileConfigs_);
                }

                size += unknownFields.getSerializedSize();
                memoizedSize = size;
                return size;
            }
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof MobileClientConfig)) {
                return super.equals(obj);
            } else {
                MobileClientConfig other = (MobileClientConfig) obj;
                if (hasClientVisualConfig() != other.hasClientVisualConfig()) {
                    return false;
                } else if (hasClientVisualConfig() && !getClientVisualConfig().equals(other.getClientVisualConfig())) {
                    return false;
                } else if (hasClientCheckoutOptions() != other.hasClientCheckoutOptions()) {
                    return false;
                } else if (hasClientCheckoutOptions() && !getClientCheckoutOptions().equals(other.getClientCheckoutOptions())) {
                    return false;
                } else if (!getClientConfigVersion().equals(other.getClientConfigVersion())) {
                    return false;
                } else if (!getMobileConfigsCase().equals(other.getMobileConfigsCase())) {
                    return false;
                } else if (mobileConfigsCase_ == 4 && !getBbposConfig().equals(other.getBbposConfig())) {
                    return false;
                } else {
                    return unknownFields.equals(other.unknownFields);
                }
            }
        }

        @Override
        public int hashCode() {
            int hash = memoizedHashCode;
            if (hash != 0) {
                return hash;
            } else {
                hash = 779 + getDescriptor().hashCode();
                if (hasClientVisualConfig()) {
                    hash = hash * 37 + 1;
                    hash = hash * 53 + getClientVisualConfig().hashCode();
                }

                if (hasClientCheckoutOptions()) {
                    hash = hash * 37 + 2;
                    hash = hash * 53 + getClientCheckoutOptions().hashCode();
                }

                hash = hash * 37 + 3;
                hash = hash * 53 + getClientConfigVersion().hashCode();
                if (mobileConfigsCase_ == 4) {
                    hash = hash * 37 + 4;
                    hash = hash * 53 + getBbposConfig().hashCode();
                }

                hash = hash * 29 + unknownFields.hashCode();
                memoizedHashCode = hash;
                return hash;
            }
        }

        @Override
        public MobileClientConfig.Builder newBuilderForType() {
            return newBuilder();
        }

        public static MobileClientConfig.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static MobileClientConfig.Builder newBuilder(MobileClientConfig prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public MobileClientConfig.Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new MobileClientConfig.Builder() : new MobileClientConfig.Builder().mergeFrom(this);
        }

        @Override
        protected MobileClientConfig.Builder newBuilderForType(com.google.protobuf.GeneratedMessageV3.BuilderParent parent) {
            MobileClientConfig.Builder builder = new MobileClientConfig.Builder(parent);
            return builder;
        }

        public static MobileClientConfig getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static com.google.protobuf.Parser<MobileClientConfig> parser() {
            return PARSER;
        }

        @Override
        public com.google.protobuf.Parser<MobileClientConfig> getParserForType() {
            return PARSER;
        }

        @Override
        public MobileClientConfig getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        private static final MobileClientConfig DEFAULT_INSTANCE = new MobileClientConfig();
        private static final com.google.protobuf.Parser<MobileClientConfig> PARSER = new com.google.protobuf.AbstractParser<MobileClientConfig>() {
            @Override
            public MobileClientConfig parsePartialFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
                return new MobileClientConfig(input, extensionRegistry);
            }
        };

        public enum MobileConfigsCase implements com.google.protobuf.Internal.EnumLite {
            BBPOS_CONFIG(4),
            MOBILECONFIGS_NOT_SET(0);

            private final int value;

            MobileConfigsCase(int value) {
                this.value = value;
            }

            public static MobileConfigsCase forNumber(int value) {
                switch (value) {
                    case 0:
                        return MOBILECONFIGS_NOT_SET;
                    case 4:
                        return BBPOS_CONFIG;
                    default:
                        return null;
                }
            }

            @Override
            public int getNumber() {
                return value;
            }
        }

        public static final class Builder extends com.google.protobuf.GeneratedMessageV3.Builder<MobileClientConfig.Builder> implements com.google.protobuf.MessageOrBuilder {

            private int mobileConfigsCase_ = 0;
            private Object mobileConfigs_;

            @Override
            public MobileClientConfig.Builder clone() {
                return super.clone();
            }

            @Override
            public MobileClientConfig.Builder setField(com.google.protobuf.Descriptors.FieldDescriptor field, Object value) {
                return super.setField(field, value);
            }

            @Override
            public MobileClientConfig.Builder clearField(com.google.protobuf.Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            @Override
            public MobileClientConfig.Builder setRepeatedField(com.google.protobuf.Descriptors.FieldDescriptor field, int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            @Override
            public MobileClientConfig.Builder addRepeatedField(com.google.protobuf.Descriptors.FieldDescriptor field, Object value) {
                return super.addRepeatedField(field, value);
            }

            @Override
            public MobileClientConfig.Builder mergeFrom(com.google.protobuf.Message other) {
                if (other instanceof MobileClientConfig) {
                    return mergeFrom((MobileClientConfig) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public MobileClientConfig.Builder mergeFrom(MobileClientConfig other) {
                if (other == MobileClientConfig.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.hasClientVisualConfig()) {
                        mergeClientVisualConfig(other.getClientVisualConfig());
                    }

                    if (other.hasClientCheckoutOptions()) {
                        mergeClientCheckoutOptions(other.getClientCheckoutOptions());
                    }

                    if (!other.getClientConfigVersion().isEmpty()) {
                        clientConfigVersion_ = other.clientConfigVersion_;
                        onChanged();
                    }

                    switch (other.getMobileConfigsCase()) {
                        case BBPOS_CONFIG:
                            mergeBbposConfig(other.getBbposConfig());
                        case MOBILECONFIGS_NOT_SET:
                        default:
                            this.mergeUnknownFields(other.unknownFields);
                            onChanged();
                            return this;
                    }
                }
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public MobileClientConfig.Builder mergeFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
                MobileClientConfig parsedMessage = null;

                try {
                    parsedMessage = (MobileClientConfig) PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                    parsedMessage = (MobileClientConfig) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            private ClientVisualConfig clientVisualConfig_;
            private com.google.protobuf.SingleFieldBuilderV3<ClientVisualConfig, ClientVisualConfig.Builder, com.google.protobuf.MessageOrBuilder> clientVisualConfigBuilder_;

            public MobileClientConfig.Builder mergeClientVisualConfig(ClientVisualConfig value) {
                if (clientVisualConfigBuilder_ == null) {
                    if (clientVisualConfig_ != null) {
                        clientVisualConfig_ = ClientVisualConfig.newBuilder(clientVisualConfig_).mergeFrom(value).buildPartial();
                    } else {
                        clientVisualConfig_ = value;
                    }

                    onChanged();
                } else {
                    clientVisualConfigBuilder_.mergeFrom(value);
                }

                return this;
            }

            private ConfigModel.ClientCheckoutOptions clientCheckoutOptions_;
            private com.google.protobuf.SingleFieldBuilderV3<ConfigModel.ClientCheckoutOptions, ConfigModel.ClientCheckoutOptions.Builder, com.google.protobuf.MessageOrBuilder> clientCheckoutOptionsBuilder_;

            public MobileClientConfig.Builder mergeClientCheckoutOptions(ConfigModel.ClientCheckoutOptions value) {
                if (clientCheckoutOptionsBuilder_ == null) {
                    if (clientCheckoutOptions_ != null) {
                        clientCheckoutOptions_ = ConfigModel.ClientCheckoutOptions.newBuilder(clientCheckoutOptions_).mergeFrom(value).buildPartial();
                    } else {
                        clientCheckoutOptions_ = value;
                    }

                    onChanged();
                } else {
                    clientCheckoutOptionsBuilder_.mergeFrom(value);
                }

                return this;
            }

            private Object clientConfigVersion_ = "";

            public MobileClientConfig.Builder mergeBbposConfig(BBPOSConfig value) {
                if (bbposConfigBuilder_ == null) {
                    if (mobileConfigsCase_ == 4 && mobileConfigs_ != BBPOSConfig.getDefaultInstance()) {
                        mobileConfigs_ = BBPOSConfig.newBuilder((BBPOSConfig) mobileConfigs_).mergeFrom(value).buildPartial();
                    } else {
                        mobileConfigs_ = value;
                    }

                    onChanged();
                } else {
                    if (mobileConfigsCase_ == 4) {
                        bbposConfigBuilder_.mergeFrom(value);
                    }

                    bbposConfigBuilder_.setMessage(value);
                }

                mobileConfigsCase_ = 4;
                return this;
            }

            @Override
            public final MobileClientConfig.Builder setUnknownFields(final com.google.protobuf.UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            @Override
            public final MobileClientConfig.Builder mergeUnknownFields(final com.google.protobuf.UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(com.google.protobuf.GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (com.google.protobuf.GeneratedMessageV3.alwaysUseFieldBuilders) {
                }

            }

            @Override
            protected com.google.protobuf.GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return ArmadaConfig.internal_static_com_stripe_proto_model_config_MobileClientConfig_fieldAccessorTable.ensureFieldAccessorsInitialized(MobileClientConfig.class, MobileClientConfig.Builder.class);
            }

            @Override
            public com.google.protobuf.Descriptors.Descriptor getDescriptorForType() {
                return ArmadaConfig.internal_static_com_stripe_proto_model_config_MobileClientConfig_descriptor;
            }

            @Override
            public MobileClientConfig getDefaultInstanceForType() {
                return MobileClientConfig.getDefaultInstance();
            }

            @Override
            public MobileClientConfig build() {
                MobileClientConfig result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            @Override
            public MobileClientConfig buildPartial() {
                MobileClientConfig result = new MobileClientConfig(this);
                if (clientVisualConfigBuilder_ == null) {
                    result.clientVisualConfig_ = this.clientVisualConfig_;
                } else {
                    result.clientVisualConfig_ = this.clientVisualConfigBuilder_.build();
                }

                if (clientCheckoutOptionsBuilder_ == null) {
                    result.clientCheckoutOptions_ = this.clientCheckoutOptions_;
                } else {
                    result.clientCheckoutOptions_ = this.clientCheckoutOptionsBuilder_.build();
                }

                result.clientConfigVersion_ = this.clientConfigVersion_;
                if (mobileConfigsCase_ == 4) {
                    if (bbposConfigBuilder_ == null) {
                        result.mobileConfigs_ = this.mobileConfigs_;
                    } else {
                        result.mobileConfigs_ = this.bbposConfigBuilder_.build();
                    }
                }

                result.mobileConfigsCase_ = this.mobileConfigsCase_;
                this.onBuilt();
                return result;
            }

            private com.google.protobuf.SingleFieldBuilderV3<BBPOSConfig, BBPOSConfig.Builder, com.google.protobuf.MessageOrBuilder> bbposConfigBuilder_;
        }
    }

    public static final class BBPOSConfig extends com.google.protobuf.GeneratedMessageV3 implements com.google.protobuf.MessageOrBuilder {

        private static final long serialVersionUID = 0L;

        private BBPOSConfig(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private BBPOSConfig() {
            keyProfileId_ = "";
            keyProfileName_ = "";
            keyProfilePek0_ = "";
        }

        @Override
        protected Object newInstance(com.google.protobuf.GeneratedMessageV3.UnusedPrivateParameter unused) {
            return new BBPOSConfig();
        }

        @Override
        public final com.google.protobuf.UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        private BBPOSConfig(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
            this();
            Objects.requireNonNull(extensionRegistry);
            com.google.protobuf.UnknownFieldSet.Builder unknownFields = com.google.protobuf.UnknownFieldSet.newBuilder();

            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10: {
                            ConfigModel.PinpadImageAssets.Builder subBuilder = null;
                            if (pinpadImageAssets_ != null) {
                                subBuilder = pinpadImageAssets_.toBuilder();
                            }

                            pinpadImageAssets_ = input.readMessage(ConfigModel.PinpadImageAssets.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(pinpadImageAssets_);
                                pinpadImageAssets_ = subBuilder.buildPartial();
                            }
                            break;
                        }
                        case 18: {
                            DeviceModel.ClientVersionSpecPb.Builder subBuilder = null;
                            if (firmwareSpec_ != null) {
                                subBuilder = firmwareSpec_.toBuilder();
                            }

                            firmwareSpec_ = input.readMessage(DeviceModel.ClientVersionSpecPb.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(firmwareSpec_);
                                firmwareSpec_ = subBuilder.buildPartial();
                            }
                            break;
                        }
                        case 26: {
                            DeviceModel.ClientVersionSpecPb.Builder subBuilder = null;
                            if (configSpec_ != null) {
                                subBuilder = configSpec_.toBuilder();
                            }

                            configSpec_ = input.readMessage(DeviceModel.ClientVersionSpecPb.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(configSpec_);
                                configSpec_ = subBuilder.buildPartial();
                            }
                            break;
                        }
                        case 34:
                            keyProfileId_ = input.readStringRequireUtf8();
                            break;
                        case 42:
                            keyProfileName_ = input.readStringRequireUtf8();
                            break;
                        case 50: {
                            AidOrder.RegionalAidOrder.Builder subBuilder = null;
                            if (aidOrder_ != null) {
                                subBuilder = aidOrder_.toBuilder();
                            }

                            aidOrder_ = input.readMessage(AidOrder.RegionalAidOrder.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(aidOrder_);
                                aidOrder_ = subBuilder.buildPartial();
                            }
                            break;
                        }
                        case 58:
                            keyProfilePek0_ = input.readStringRequireUtf8();
                            break;
                        case 66: {
                            DeviceModel.ClientUpgradeArgumentPb.Builder subBuilder = null;
                            if (keyProfileUpgradeArg_ != null) {
                                subBuilder = keyProfileUpgradeArg_.toBuilder();
                            }

                            keyProfileUpgradeArg_ = input.readMessage(DeviceModel.ClientUpgradeArgumentPb.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(keyProfileUpgradeArg_);
                                keyProfileUpgradeArg_ = subBuilder.buildPartial();
                            }
                            break;
                        }
                        case 74: {
                            DeviceModel.ClientVersionSpecPb.Builder subBuilder = null;
                            if (minimumRequiredFirmwareSpec_ != null) {
                                subBuilder = minimumRequiredFirmwareSpec_.toBuilder();
                            }

                            minimumRequiredFirmwareSpec_ = input.readMessage(DeviceModel.ClientVersionSpecPb.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(minimumRequiredFirmwareSpec_);
                                minimumRequiredFirmwareSpec_ = subBuilder.buildPartial();
                            }
                            break;
                        }
                        case 82: {
                            DeviceModel.ClientVersionSpecPb.Builder subBuilder = null;
                            if (minimumRequiredConfigSpec_ != null) {
                                subBuilder = minimumRequiredConfigSpec_.toBuilder();
                            }

                            minimumRequiredConfigSpec_ = input.readMessage(DeviceModel.ClientVersionSpecPb.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(minimumRequiredConfigSpec_);
                                minimumRequiredConfigSpec_ = subBuilder.buildPartial();
                            }
                            break;
                        }
                        default:
                            if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                    }
                }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (java.io.IOException e) {
                throw new com.google.protobuf.InvalidProtocolBufferException(e).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
            return ArmadaConfig.internal_static_com_stripe_proto_model_config_BBPOSConfig_descriptor;
        }

        @Override
        protected com.google.protobuf.GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return ArmadaConfig.internal_static_com_stripe_proto_model_config_BBPOSConfig_fieldAccessorTable.ensureFieldAccessorsInitialized(BBPOSConfig.class, BBPOSConfig.Builder.class);
        }

        private ConfigModel.PinpadImageAssets pinpadImageAssets_;

        public boolean hasPinpadImageAssets() {
            return pinpadImageAssets_ != null;
        }

        public ConfigModel.PinpadImageAssets getPinpadImageAssets() {
            return pinpadImageAssets_ == null ? ConfigModel.PinpadImageAssets.getDefaultInstance() : pinpadImageAssets_;
        }

        private DeviceModel.ClientVersionSpecPb firmwareSpec_;

        public boolean hasFirmwareSpec() {
            return firmwareSpec_ != null;
        }

        public DeviceModel.ClientVersionSpecPb getFirmwareSpec() {
            return firmwareSpec_ == null ? DeviceModel.ClientVersionSpecPb.getDefaultInstance() : firmwareSpec_;
        }

        private DeviceModel.ClientVersionSpecPb configSpec_;

        public boolean hasConfigSpec() {
            return configSpec_ != null;
        }

        public DeviceModel.ClientVersionSpecPb getConfigSpec() {
            return configSpec_ == null ? DeviceModel.ClientVersionSpecPb.getDefaultInstance() : configSpec_;
        }

        private volatile Object keyProfileId_;

        public String getKeyProfileId() {
            Object ref = keyProfileId_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.ByteString bs = (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                keyProfileId_ = s;
                return s;
            }
        }

        public com.google.protobuf.ByteString getKeyProfileIdBytes() {
            Object ref = keyProfileId_;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b = com.google.protobuf.ByteString.copyFromUtf8((String) ref);
                keyProfileId_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        private volatile Object keyProfileName_;

        public String getKeyProfileName() {
            Object ref = keyProfileName_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.ByteString bs = (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                keyProfileName_ = s;
                return s;
            }
        }

        public com.google.protobuf.ByteString getKeyProfileNameBytes() {
            Object ref = keyProfileName_;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b = com.google.protobuf.ByteString.copyFromUtf8((String) ref);
                keyProfileName_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        private volatile Object keyProfilePek0_;

        public String getKeyProfilePek0() {
            Object ref = keyProfilePek0_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.ByteString bs = (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                keyProfilePek0_ = s;
                return s;
            }
        }

        public com.google.protobuf.ByteString getKeyProfilePek0Bytes() {
            Object ref = keyProfilePek0_;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b = com.google.protobuf.ByteString.copyFromUtf8((String) ref);
                keyProfilePek0_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        private DeviceModel.ClientUpgradeArgumentPb keyProfileUpgradeArg_;

        public boolean hasKeyProfileUpgradeArg() {
            return keyProfileUpgradeArg_ != null;
        }

        public DeviceModel.ClientUpgradeArgumentPb getKeyProfileUpgradeArg() {
            return keyProfileUpgradeArg_ == null ? DeviceModel.ClientUpgradeArgumentPb.getDefaultInstance() : keyProfileUpgradeArg_;
        }

        private AidOrder.RegionalAidOrder aidOrder_;

        public boolean hasAidOrder() {
            return aidOrder_ != null;
        }

        public AidOrder.RegionalAidOrder getAidOrder() {
            return aidOrder_ == null ? AidOrder.RegionalAidOrder.getDefaultInstance() : aidOrder_;
        }

        private DeviceModel.ClientVersionSpecPb minimumRequiredFirmwareSpec_;

        public boolean hasMinimumRequiredFirmwareSpec() {
            return minimumRequiredFirmwareSpec_ != null;
        }

        public DeviceModel.ClientVersionSpecPb getMinimumRequiredFirmwareSpec() {
            return minimumRequiredFirmwareSpec_ == null ? DeviceModel.ClientVersionSpecPb.getDefaultInstance() : minimumRequiredFirmwareSpec_;
        }

        private DeviceModel.ClientVersionSpecPb minimumRequiredConfigSpec_;

        public boolean hasMinimumRequiredConfigSpec() {
            return minimumRequiredConfigSpec_ != null;
        }

        public DeviceModel.ClientVersionSpecPb getMinimumRequiredConfigSpec() {
            return minimumRequiredConfigSpec_ == null ? DeviceModel.ClientVersionSpecPb.getDefaultInstance() : minimumRequiredConfigSpec_;
        }

        private byte memoizedIsInitialized = -1;

        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            } else if (isInitialized == 0) {
                return false;
            } else {
                memoizedIsInitialized = 1;
                return true;
            }
        }

        @Override
        public void writeTo(com.google.protobuf.CodedOutputStream output) throws java.io.IOException {
            if (pinpadImageAssets_ != null) {
                output.writeMessage(1, getPinpadImageAssets());
            }

            if (firmwareSpec_ != null) {
                output.writeMessage(2, getFirmwareSpec());
            }

            if (configSpec_ != null) {
                output.writeMessage(3, getConfigSpec());
            }

            if (!getKeyProfileIdBytes().isEmpty()) {
                com.google.protobuf.GeneratedMessageV3.writeString(output, 4, keyProfileId_);
            }

            if (!getKeyProfileNameBytes().isEmpty()) {
                com.google.protobuf.GeneratedMessageV3.writeString(output, 5, keyProfileName_);
            }

            if (aidOrder_ != null) {
                output.writeMessage(6, getAidOrder());
            }

            if (!getKeyProfilePek0Bytes().isEmpty()) {
                com.google.protobuf.GeneratedMessageV3.writeString(output, 7, keyProfilePek0_);
            }

            if (keyProfileUpgradeArg_ != null) {
                output.writeMessage(8, getKeyProfileUpgradeArg());
            }

            if (minimumRequiredFirmwareSpec_ != null) {
                output.writeMessage(9, getMinimumRequiredFirmwareSpec());
            }

            if (minimumRequiredConfigSpec_ != null) {
                output.writeMessage(10, getMinimumRequiredConfigSpec());
            }

            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if (pinpadImageAssets_ != null) {
                    size += com.google.protobuf.CodedOutputStream.computeMessageSize(1, getPinpadImageAssets());
                }

                if (firmwareSpec_ != null) {
                    size += com.google.protobuf.CodedOutputStream.computeMessageSize(2, getFirmwareSpec());
                }

                if (configSpec_ != null) {
                    size += com.google.protobuf.CodedOutputStream.computeMessageSize(3, getConfigSpec());
                }

                if (!getKeyProfileIdBytes().isEmpty()) {
                    size += com.google.protobuf.GeneratedMessageV3.computeStringSize(4, keyProfileId_);
                }

                if (!getKeyProfileNameBytes().isEmpty()) {
                    size += com.google.protobuf.GeneratedMessageV3.computeStringSize(5, keyProfileName_);
                }

                if (aidOrder_ != null) {
                    size += com.google.protobuf.CodedOutputStream.computeMessageSize(6, getAidOrder());
                }

                if (!getKeyProfilePek0Bytes().isEmpty()) {
                    size += com.google.protobuf.GeneratedMessageV3.computeStringSize(7, keyProfilePek0_);
                }

                if (keyProfileUpgradeArg_ != null) {
                    size += com.google.protobuf.CodedOutputStream.computeMessageSize(8, getKeyProfileUpgradeArg());
                }

                if (minimumRequiredFirmwareSpec_ != null) {
                    size += com.google.protobuf.CodedOutputStream.computeMessageSize(9, getMinimumRequiredFirmwareSpec());
                }

                if (minimumRequiredConfigSpec_ != null) {
                    size += com.google.protobuf.CodedOutputStream.computeMessageSize(10, getMinimumRequiredConfigSpec());
                }

                size += unknownFields.getSerializedSize();
                memoizedSize = size;
                return size;
            }
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof BBPOSConfig)) {
                return super.equals(obj);
            } else {
                BBPOSConfig other = (BBPOSConfig) obj;
                if (hasPinpadImageAssets() != other.hasPinpadImageAssets()) {
                    return false;
                } else if (hasPinpadImageAssets() && !getPinpadImageAssets().equals(other.getPinpadImageAssets())) {
                    return false;
                } else if (hasFirmwareSpec() != other.hasFirmwareSpec()) {
                    return false;
                } else if (hasFirmwareSpec() && !getFirmwareSpec().equals(other.getFirmwareSpec())) {
                    return false;
                } else if (hasConfigSpec() != other.hasConfigSpec()) {
                    return false;
                } else if (hasConfigSpec() && !getConfigSpec().equals(other.getConfigSpec())) {
                    return false;
                } else if (!getKeyProfileId().equals(other.getKeyProfileId())) {
                    return false;
                } else if (!getKeyProfileName().equals(other.getKeyProfileName())) {
                    return false;
                } else if (!getKeyProfilePek0().equals(other.getKeyProfilePek0())) {
                    return false;
                } else if (hasKeyProfileUpgradeArg() != other.hasKeyProfileUpgradeArg()) {
                    return false;
                } else if (hasKeyProfileUpgradeArg() && !getKeyProfileUpgradeArg().equals(other.getKeyProfileUpgradeArg())) {
                    return false;
                } else if (hasAidOrder() != other.hasAidOrder()) {
                    return false;
                } else if (hasAidOrder() && !getAidOrder().equals(other.getAidOrder())) {
                    return false;
                } else if (hasMinimumRequiredFirmwareSpec() != other.hasMinimumRequiredFirmwareSpec()) {
                    return false;
                } else if (hasMinimumRequiredFirmwareSpec() && !getMinimumRequiredFirmwareSpec().equals(other.getMinimumRequiredFirmwareSpec())) {
                    return false;
                } else if (hasMinimumRequiredConfigSpec() != other.hasMinimumRequiredConfigSpec()) {
                    return false;
                } else if (hasMinimumRequiredConfigSpec() && !getMinimumRequiredConfigSpec().equals(other.getMinimumRequiredConfigSpec())) {
                    return false;
                } else {
                    return unknownFields.equals(other.unknownFields);
                }
            }
        }

        @Override
        public int hashCode() {
            int hash = memoizedHashCode;
            if (hash != 0) {
                return hash;
            } else {
                hash = 779 + getDescriptor().hashCode();
                if (hasPinpadImageAssets()) {
                    hash = hash * 37 + 1;
                    hash = hash * 53 + getPinpadImageAssets().hashCode();
                }

                if (hasFirmwareSpec()) {
                    hash = hash * 37 + 2;
                    hash = hash * 53 + getFirmwareSpec().hashCode();
                }

                if (hasConfigSpec()) {
                    hash = hash * 37 + 3;
                    hash = hash * 53 + getConfigSpec().hashCode();
                }

                hash = hash * 37 + 4;
                hash = hash * 53 + getKeyProfileId().hashCode();
                hash = hash * 37 + 5;
                hash = hash * 53 + getKeyProfileName().hashCode();
                hash = hash * 37 + 7;
                hash = hash * 53 + getKeyProfilePek0().hashCode();
                if (hasKeyProfileUpgradeArg()) {
                    hash = hash * 37 + 8;
                    hash = hash * 53 + getKeyProfileUpgradeArg().hashCode();
                }

                if (hasAidOrder()) {
                    hash = hash * 37 + 6;
                    hash = hash * 53 + getAidOrder().hashCode();
                }

                if (hasMinimumRequiredFirmwareSpec()) {
                    hash = hash * 37 + 9;
                    hash = hash * 53 + getMinimumRequiredFirmwareSpec().hashCode();
                }

                if (hasMinimumRequiredConfigSpec()) {
                    hash = hash * 37 + 10;
                    hash = hash * 53 + getMinimumRequiredConfigSpec().hashCode();
                }

                hash = hash * 29 + unknownFields.hashCode();
                memoizedHashCode = hash;
                return hash;
            }
        }

        @Override
        public BBPOSConfig.Builder newBuilderForType() {
            return newBuilder();
        }

        public static BBPOSConfig.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static BBPOSConfig.Builder newBuilder(BBPOSConfig prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public BBPOSConfig.Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new BBPOSConfig.Builder() : new BBPOSConfig.Builder().mergeFrom(this);
        }

        @Override
        protected BBPOSConfig.Builder newBuilderForType(com.google.protobuf.GeneratedMessageV3.BuilderParent parent) {
            BBPOSConfig.Builder builder = new BBPOSConfig.Builder(parent);
            return builder;
        }

        public static BBPOSConfig getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static com.google.protobuf.Parser<BBPOSConfig> parser() {
            return PARSER;
        }

        @Override
        public com.google.protobuf.Parser<BBPOSConfig> getParserForType() {
            return PARSER;
        }

        @Override
        public BBPOSConfig getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        private static final BBPOSConfig DEFAULT_INSTANCE = new BBPOSConfig();
        private static final com.google.protobuf.Parser<BBPOSConfig> PARSER = new com.google.protobuf.AbstractParser<BBPOSConfig>() {
            @Override
            public BBPOSConfig parsePartialFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
                return new BBPOSConfig(input, extensionRegistry);
            }
        };

        public static final class Builder extends com.google.protobuf.GeneratedMessageV3.Builder<BBPOSConfig.Builder> implements com.google.protobuf.MessageOrBuilder {

            @Override
            public BBPOSConfig.Builder clone() {
                return super.clone();
            }

            @Override
            public BBPOSConfig.Builder setField(com.google.protobuf.Descriptors.FieldDescriptor field, Object value) {
                return super.setField(field, value);
            }

            @Override
            public BBPOSConfig.Builder clearField(com.google.protobuf.Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            @Override
            public BBPOSConfig.Builder setRepeatedField(com.google.protobuf.Descriptors.FieldDescriptor field, int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            @Override
            public BBPOSConfig.Builder addRepeatedField(com.google.protobuf.Descriptors.FieldDescriptor field, Object value) {
                return super.addRepeatedField(field, value);
            }

            @Override
            public BBPOSConfig.Builder mergeFrom(com.google.protobuf.Message other) {
                if (other instanceof BBPOSConfig) {
                    return mergeFrom((BBPOSConfig) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public BBPOSConfig.Builder mergeFrom(BBPOSConfig other) {
                if (other == BBPOSConfig.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.hasPinpadImageAssets()) {
                        mergePinpadImageAssets(other.getPinpadImageAssets());
                    }

                    if (other.hasFirmwareSpec()) {
                        mergeFirmwareSpec(other.getFirmwareSpec());
                    }

                    if (other.hasConfigSpec()) {
                        mergeConfigSpec(other.getConfigSpec());
                    }

                    if (!other.getKeyProfileId().isEmpty()) {
                        keyProfileId_ = other.keyProfileId_;
                        onChanged();
                    }

                    if (!other.getKeyProfileName().isEmpty()) {
                        keyProfileName_ = other.keyProfileName_;
                        onChanged();
                    }

                    if (!other.getKeyProfilePek0().isEmpty()) {
                        keyProfilePek0_ = other.keyProfilePek0_;
                        onChanged();
                    }

                    if (other.hasKeyProfileUpgradeArg()) {
                        mergeKeyProfileUpgradeArg(other.getKeyProfileUpgradeArg());
                    }

                    if (other.hasAidOrder()) {
                        mergeAidOrder(other.getAidOrder());
                    }

                    if (other.hasMinimumRequiredFirmwareSpec()) {
                        mergeMinimumRequiredFirmwareSpec(other.getMinimumRequiredFirmwareSpec());
                    }

                    if (other.hasMinimumRequiredConfigSpec()) {
                        mergeMinimumRequiredConfigSpec(other.getMinimumRequiredConfigSpec());
                    }

                    this.mergeUnknownFields(other.unknownFields);
                    onChanged();
                    return this;
                }
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public BBPOSConfig.Builder mergeFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
                BBPOSConfig parsedMessage = null;

                try {
                    parsedMessage = (BBPOSConfig) PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                    parsedMessage = (BBPOSConfig) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }
                }

                return this;
            }

            private ConfigModel.PinpadImageAssets pinpadImageAssets_;
            private com.google.protobuf.SingleFieldBuilderV3<ConfigModel.PinpadImageAssets, ConfigModel.PinpadImageAssets.Builder, com.google.protobuf.MessageOrBuilder> pinpadImageAssetsBuilder_;

            public BBPOSConfig.Builder mergePinpadImageAssets(ConfigModel.PinpadImageAssets value) {
                if (pinpadImageAssetsBuilder_ == null) {
                    if (pinpadImageAssets_ != null) {
                        pinpadImageAssets_ = ConfigModel.PinpadImageAssets.newBuilder(pinpadImageAssets_).mergeFrom(value).buildPartial();
                    } else {
                        pinpadImageAssets_ = value;
                    }

                    onChanged();
                } else {
                    pinpadImageAssetsBuilder_.mergeFrom(value);
                }

                return this;
            }

            private DeviceModel.ClientVersionSpecPb firmwareSpec_;
            private com.google.protobuf.SingleFieldBuilderV3<DeviceModel.ClientVersionSpecPb, DeviceModel.ClientVersionSpecPb.Builder, com.google.protobuf.MessageOrBuilder> firmwareSpecBuilder_;

            public BBPOSConfig.Builder mergeFirmwareSpec(DeviceModel.ClientVersionSpecPb value) {
                if (firmwareSpecBuilder_ == null) {
                    if (firmwareSpec_ != null) {
                        firmwareSpec_ = DeviceModel.ClientVersionSpecPb.newBuilder(firmwareSpec_).mergeFrom(value).buildPartial();
                    } else {
                        firmwareSpec_ = value;
                    }

                    onChanged();
                } else {
                    firmwareSpecBuilder_.mergeFrom(value);
                }

                return this;
            }

            private DeviceModel.ClientVersionSpecPb configSpec_;
            private com.google.protobuf.SingleFieldBuilderV3<DeviceModel.ClientVersionSpecPb, DeviceModel.ClientVersionSpecPb.Builder, com.google.protobuf.MessageOrBuilder> configSpecBuilder_;

            public BBPOSConfig.Builder mergeConfigSpec(DeviceModel.ClientVersionSpecPb value) {
                if (configSpecBuilder_ == null) {
                    if (configSpec_ != null) {
                        configSpec_ = DeviceModel.ClientVersionSpecPb.newBuilder(configSpec_).mergeFrom(value).buildPartial();
                    } else {
                        configSpec_ = value;
                    }

                    onChanged();
                } else {
                    configSpecBuilder_.mergeFrom(value);
                }

                return this;
            }

            private Object keyProfileId_ = "";
            private Object keyProfileName_ = "";
            private Object keyProfilePek0_ = "";

            private DeviceModel.ClientUpgradeArgumentPb keyProfileUpgradeArg_;
            private com.google.protobuf.SingleFieldBuilderV3<DeviceModel.ClientUpgradeArgumentPb, DeviceModel.ClientUpgradeArgumentPb.Builder, com.google.protobuf.MessageOrBuilder> keyProfileUpgradeArgBuilder_;

            public BBPOSConfig.Builder mergeKeyProfileUpgradeArg(DeviceModel.ClientUpgradeArgumentPb value) {
                if (keyProfileUpgradeArgBuilder_ == null) {
                    if (keyProfileUpgradeArg_ != null) {
                        keyProfileUpgradeArg_ = DeviceModel.ClientUpgradeArgumentPb.newBuilder(keyProfileUpgradeArg_).mergeFrom(value).buildPartial();
                    } else {
                        keyProfileUpgradeArg_ = value;
                    }

                    onChanged();
                } else {
                    keyProfileUpgradeArgBuilder_.mergeFrom(value);
                }

                return this;
            }

            private AidOrder.RegionalAidOrder aidOrder_;
            private com.google.protobuf.SingleFieldBuilderV3<AidOrder.RegionalAidOrder, AidOrder.RegionalAidOrder.Builder, com.google.protobuf.MessageOrBuilder> aidOrderBuilder_;

            public BBPOSConfig.Builder mergeAidOrder(AidOrder.RegionalAidOrder value) {
                if (aidOrderBuilder_ == null) {
                    if (aidOrder_ != null) {
                        aidOrder_ = AidOrder.RegionalAidOrder.newBuilder(aidOrder_).mergeFrom(value).buildPartial();
                    } else {
                        aidOrder_ = value;
                    }

                    onChanged();
                } else {
                    aidOrderBuilder_.mergeFrom(value);
                }

                return this;
            }

            private DeviceModel.ClientVersionSpecPb minimumRequiredFirmwareSpec_;
            private com.google.protobuf.SingleFieldBuilderV3<DeviceModel.ClientVersionSpecPb, DeviceModel.ClientVersionSpecPb.Builder, com.google.protobuf.MessageOrBuilder> minimumRequiredFirmwareSpecBuilder_;

            public BBPOSConfig.Builder mergeMinimumRequiredFirmwareSpec(DeviceModel.ClientVersionSpecPb value) {
                if (minimumRequiredFirmwareSpecBuilder_ == null) {
                    if (minimumRequiredFirmwareSpec_ != null) {
                        minimumRequiredFirmwareSpec_ = DeviceModel.ClientVersionSpecPb.newBuilder(minimumRequiredFirmwareSpec_).mergeFrom(value).buildPartial();
                    } else {
                        minimumRequiredFirmwareSpec_ = value;
                    }

                    onChanged();
                } else {
                    minimumRequiredFirmwareSpecBuilder_.mergeFrom(value);
                }

                return this;
            }

            private DeviceModel.ClientVersionSpecPb minimumRequiredConfigSpec_;
            private com.google.protobuf.SingleFieldBuilderV3<DeviceModel.ClientVersionSpecPb, DeviceModel.ClientVersionSpecPb.Builder, com.google.protobuf.MessageOrBuilder> minimumRequiredConfigSpecBuilder_;

            public BBPOSConfig.Builder mergeMinimumRequiredConfigSpec(DeviceModel.ClientVersionSpecPb value) {
                if (minimumRequiredConfigSpecBuilder_ == null) {
                    if (minimumRequiredConfigSpec_ != null) {
                        minimumRequiredConfigSpec_ = DeviceModel.ClientVersionSpecPb.newBuilder(minimumRequiredConfigSpec_).mergeFrom(value).buildPartial();
                    } else {
                        minimumRequiredConfigSpec_ = value;
                    }

                    onChanged();
                } else {
                    minimumRequiredConfigSpecBuilder_.mergeFrom(value);
                }

                return this;
            }

            @Override
            public final BBPOSConfig.Builder setUnknownFields(final com.google.protobuf.UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            @Override
            public final BBPOSConfig.Builder mergeUnknownFields(final com.google.protobuf.UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(com.google.protobuf.GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (com.google.protobuf.GeneratedMessageV3.alwaysUseFieldBuilders) {
                }

            }

            @Override
            protected com.google.protobuf.GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return ArmadaConfig.internal_static_com_stripe_proto_model_config_BBPOSConfig_fieldAccessorTable.ensureFieldAccessorsInitialized(BBPOSConfig.class, BBPOSConfig.Builder.class);
            }

            @Override
            public com.google.protobuf.Descriptors.Descriptor getDescriptorForType() {
                return ArmadaConfig.internal_static_com_stripe_proto_model_config_BBPOSConfig_descriptor;
            }

            @Override
            public BBPOSConfig getDefaultInstanceForType() {
                return BBPOSConfig.getDefaultInstance();
            }

            @Override
            public BBPOSConfig build() {
                BBPOSConfig result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            @Override
            public BBPOSConfig buildPartial() {
                BBPOSConfig result = new BBPOSConfig(this);
                if (pinpadImageAssetsBuilder_ == null) {
                    result.pinpadImageAssets_ = pinpadImageAssets_;
                } else {
                    result.pinpadImageAssets_ = pinpadImageAssetsBuilder_.build();
                }

                if (firmwareSpecBuilder_ == null) {
                    result.firmwareSpec_ = firmwareSpec_;
                } else {
                    result.firmwareSpec_ = firmwareSpecBuilder_.build();
                }

                if (configSpecBuilder_ == null) {
                    result.configSpec_ = configSpec_;
                } else {
                    result.configSpec_ = configSpecBuilder_.build();
                }

                result.keyProfileId_ = keyProfileId_;
                result.keyProfileName_ = keyProfileName_;
                result.keyProfilePek0_ = keyProfilePek0_;
                if (keyProfileUpgradeArgBuilder_ == null) {
                    result.keyProfileUpgradeArg_ = keyProfileUpgradeArg_;
                } else {
                    result.keyProfileUpgradeArg_ = keyProfileUpgradeArgBuilder_.build();
                }

                if (aidOrderBuilder_ == null) {
                    result.aidOrder_ = aidOrder_;
                } else {
                    result.aidOrder_ = aidOrderBuilder_.build();
                }

                if (minimumRequiredFirmwareSpecBuilder_ == null) {
                    result.minimumRequiredFirmwareSpec_ = minimumRequiredFirmwareSpec_;
                } else {
                    result.minimumRequiredFirmwareSpec_ = minimumRequiredFirmwareSpecBuilder_.build();
                }

                if (minimumRequiredConfigSpecBuilder_ == null) {
                    result.minimumRequiredConfigSpec_ = minimumRequiredConfigSpec_;
                } else {
                    result.minimumRequiredConfigSpec_ = minimumRequiredConfigSpecBuilder_.build();
                }

                onBuilt();
                return result;
            }
        }
    }

    public static final class ClientVisualConfig extends com.google.protobuf.GeneratedMessageV3 implements com.google.protobuf.MessageOrBuilder {

        private static final long serialVersionUID = 0L;

        private ClientVisualConfig(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private ClientVisualConfig() {
        }

        @Override
        protected Object newInstance(com.google.protobuf.GeneratedMessageV3.UnusedPrivateParameter unused) {
            return new ClientVisualConfig();
        }

        @Override
        public final com.google.protobuf.UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        private ClientVisualConfig(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
            this();
            Objects.requireNonNull(extensionRegistry);
            com.google.protobuf.UnknownFieldSet.Builder unknownFields = com.google.protobuf.UnknownFieldSet.newBuilder();

            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    Image.RgbPb.Builder subBuilder = null;
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10:
                            if (accentColor_ != null) {
                                subBuilder = accentColor_.toBuilder();
                            }

                            accentColor_ = input.readMessage(Image.RgbPb.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(accentColor_);
                                accentColor_ = subBuilder.buildPartial();
                            }
                            break;
                        case 18:
                            if (backgroundColor_ != null) {
                                subBuilder = backgroundColor_.toBuilder();
                            }

                            backgroundColor_ = input.readMessage(Image.RgbPb.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(backgroundColor_);
                                backgroundColor_ = subBuilder.buildPartial();
                            }
                            break;
                        case 26:
                            if (headerColor_ != null) {
                                subBuilder = headerColor_.toBuilder();
                            }

                            headerColor_ = input.readMessage(Image.RgbPb.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(headerColor_);
                                headerColor_ = subBuilder.buildPartial();
                            }
                            break;
                        default:
                            if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                    }
                }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (java.io.IOException e) {
                throw new com.google.protobuf.InvalidProtocolBufferException(e).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
            return ArmadaConfig.internal_static_com_stripe_proto_model_config_ClientVisualConfig_descriptor;
        }

        @Override
        protected com.google.protobuf.GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return ArmadaConfig.internal_static_com_stripe_proto_model_config_ClientVisualConfig_fieldAccessorTable.ensureFieldAccessorsInitialized(ClientVisualConfig.class, ClientVisualConfig.Builder.class);
        }

        private Image.RgbPb accentColor_;

        public boolean hasAccentColor() {
            return accentColor_ != null;
        }

        public Image.RgbPb getAccentColor() {
            return accentColor_ == null ? Image.RgbPb.getDefaultInstance() : accentColor_;
        }

        private Image.RgbPb backgroundColor_;

        public boolean hasBackgroundColor() {
            return backgroundColor_ != null;
        }

        public Image.RgbPb getBackgroundColor() {
            return backgroundColor_ == null ? Image.RgbPb.getDefaultInstance() : backgroundColor_;
        }

        private Image.RgbPb headerColor_;

        public boolean hasHeaderColor() {
            return headerColor_ != null;
        }

        public Image.RgbPb getHeaderColor() {
            return headerColor_ == null ? Image.RgbPb.getDefaultInstance() : headerColor_;
        }

        private byte memoizedIsInitialized = -1;

        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            } else if (isInitialized == 0) {
                return false;
            } else {
                memoizedIsInitialized = 1;
                return true;
            }
        }

        @Override
        public void writeTo(com.google.protobuf.CodedOutputStream output) throws java.io.IOException {
            if (accentColor_ != null) {
                output.writeMessage(1, getAccentColor());
            }

            if (backgroundColor_ != null) {
                output.writeMessage(2, getBackgroundColor());
            }

            if (headerColor_ != null) {
                output.writeMessage(3, getHeaderColor());
            }

            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if (accentColor_ != null) {
                    size += com.google.protobuf.CodedOutputStream.computeMessageSize(1, getAccentColor());
                }

                if (backgroundColor_ != null) {
                    size += com.google.protobuf.CodedOutputStream.computeMessageSize(2, getBackgroundColor());
                }

                if (headerColor_ != null) {
                    size += com.google.protobuf.CodedOutputStream.computeMessageSize(3, getHeaderColor());
                }

                size += unknownFields.getSerializedSize();
                memoizedSize = size;
                return size;
            }
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof ClientVisualConfig)) {
                return super.equals(obj);
            } else {
                ClientVisualConfig other = (ClientVisualConfig) obj;
                if (hasAccentColor() != other.hasAccentColor()) {
                    return false;
                } else if (hasAccentColor() && !getAccentColor().equals(other.getAccentColor())) {
                    return false;
                } else if (hasBackgroundColor() != other.hasBackgroundColor()) {
                    return false;
                } else if (hasBackgroundColor() && !getBackgroundColor().equals(other.getBackgroundColor())) {
                    return false;
                } else if (hasHeaderColor() != other.hasHeaderColor()) {
                    return false;
                } else if (hasHeaderColor() && !getHeaderColor().equals(other.getHeaderColor())) {
                    return false;
                } else {
                    return unknownFields.equals(other.unknownFields);
                }
            }
        }

        @Override
        public int hashCode() {
            int hash = memoizedHashCode;
            if (hash != 0) {
                return hash;
            } else {
                hash = 779 + getDescriptor().hashCode();
                if (hasAccentColor()) {
                    hash = hash * 37 + 1;
                    hash = hash * 53 + getAccentColor().hashCode();
                }

                if (hasBackgroundColor()) {
                    hash = hash * 37 + 2;
                    hash = hash * 53 + getBackgroundColor().hashCode();
                }

                if (hasHeaderColor()) {
                    hash = hash * 37 + 3;
                    hash = hash * 53 + getHeaderColor().hashCode();
                }

                hash = hash * 29 + unknownFields.hashCode();
                memoizedHashCode = hash;
                return hash;
            }
        }

        @Override
        public ClientVisualConfig.Builder newBuilderForType() {
            return newBuilder();
        }

        public static ClientVisualConfig.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static ClientVisualConfig.Builder newBuilder(ClientVisualConfig prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public ClientVisualConfig.Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new ClientVisualConfig.Builder() : new ClientVisualConfig.Builder().mergeFrom(this);
        }

        @Override
        protected ClientVisualConfig.Builder newBuilderForType(com.google.protobuf.GeneratedMessageV3.BuilderParent parent) {
            ClientVisualConfig.Builder builder = new ClientVisualConfig.Builder(parent);
            return builder;
        }

        public static ClientVisualConfig getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static com.google.protobuf.Parser<ClientVisualConfig> parser() {
            return PARSER;
        }

        @Override
        public com.google.protobuf.Parser<ClientVisualConfig> getParserForType() {
            return PARSER;
        }

        @Override
        public ClientVisualConfig getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        private static final ClientVisualConfig DEFAULT_INSTANCE = new ClientVisualConfig();
        private static final com.google.protobuf.Parser<ClientVisualConfig> PARSER = new com.google.protobuf.AbstractParser<ClientVisualConfig>() {
            @Override
            public ClientVisualConfig parsePartialFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
                return new ClientVisualConfig(input, extensionRegistry);
            }
        };

        public static final class Builder extends com.google.protobuf.GeneratedMessageV3.Builder<ClientVisualConfig.Builder> implements com.google.protobuf.MessageOrBuilder {

            @Override
            public ClientVisualConfig.Builder clone() {
                return super.clone();
            }

            @Override
            public ClientVisualConfig.Builder setField(com.google.protobuf.Descriptors.FieldDescriptor field, Object value) {
                return super.setField(field, value);
            }

            @Override
            public ClientVisualConfig.Builder clearField(com.google.protobuf.Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            @Override
            public ClientVisualConfig.Builder setRepeatedField(com.google.protobuf.Descriptors.FieldDescriptor field, int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            @Override
            public ClientVisualConfig.Builder addRepeatedField(com.google.protobuf.Descriptors.FieldDescriptor field, Object value) {
                return super.addRepeatedField(field, value);
            }

            @Override
            public ClientVisualConfig.Builder mergeFrom(com.google.protobuf.Message other) {
                if (other instanceof ClientVisualConfig) {
                    return mergeFrom((ClientVisualConfig) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public ClientVisualConfig.Builder mergeFrom(ClientVisualConfig other) {
                if (other == ClientVisualConfig.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.hasAccentColor()) {
                        mergeAccentColor(other.getAccentColor());
                    }

                    if (other.hasBackgroundColor()) {
                        mergeBackgroundColor(other.getBackgroundColor());
                    }

                    if (other.hasHeaderColor()) {
                        mergeHeaderColor(other.getHeaderColor());
                    }

                    this.mergeUnknownFields(other.unknownFields);
                    onChanged();
                    return this;
                }
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public ClientVisualConfig.Builder mergeFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
                ClientVisualConfig parsedMessage = null;

                try {
                    parsedMessage = (ClientVisualConfig) PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                    parsedMessage = (ClientVisualConfig) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }
                }

                return this;
            }

            private Image.RgbPb accentColor_;
            private com.google.protobuf.SingleFieldBuilderV3<Image.RgbPb, Image.RgbPb.Builder, com.google.protobuf.MessageOrBuilder> accentColorBuilder_;

            public ClientVisualConfig.Builder mergeAccentColor(Image.RgbPb value) {
                if (this.accentColorBuilder_ == null) {
                    if (this.accentColor_ != null) {
                        this.accentColor_ = Image.RgbPb.newBuilder(this.accentColor_).mergeFrom(value).buildPartial();
                    } else {
                        this.accentColor_ = value;
                    }

                    this.onChanged();
                } else {
                    this.accentColorBuilder_.mergeFrom(value);
                }

                return this;
            }

            private Image.RgbPb backgroundColor_;
            private com.google.protobuf.SingleFieldBuilderV3<Image.RgbPb, Image.RgbPb.Builder, com.google.protobuf.MessageOrBuilder> backgroundColorBuilder_;

            public ClientVisualConfig.Builder mergeBackgroundColor(Image.RgbPb value) {
                if (backgroundColorBuilder_ == null) {
                    if (backgroundColor_ != null) {
                        backgroundColor_ = Image.RgbPb.newBuilder(backgroundColor_).mergeFrom(value).buildPartial();
                    } else {
                        backgroundColor_ = value;
                    }

                    onChanged();
                } else {
                    backgroundColorBuilder_.mergeFrom(value);
                }

                return this;
            }

            private Image.RgbPb headerColor_;
            private com.google.protobuf.SingleFieldBuilderV3<Image.RgbPb, Image.RgbPb.Builder, com.google.protobuf.MessageOrBuilder> headerColorBuilder_;

            public ClientVisualConfig.Builder mergeHeaderColor(Image.RgbPb value) {
                if (headerColorBuilder_ == null) {
                    if (headerColor_ != null) {
                        headerColor_ = Image.RgbPb.newBuilder(headerColor_).mergeFrom(value).buildPartial();
                    } else {
                        headerColor_ = value;
                    }

                    onChanged();
                } else {
                    headerColorBuilder_.mergeFrom(value);
                }

                return this;
            }

            @Override
            public final ClientVisualConfig.Builder setUnknownFields(final com.google.protobuf.UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            @Override
            public final ClientVisualConfig.Builder mergeUnknownFields(final com.google.protobuf.UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }

            private Builder() {
                this.maybeForceBuilderInitialization();
            }

            private Builder(com.google.protobuf.GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (com.google.protobuf.GeneratedMessageV3.alwaysUseFieldBuilders) {
                }

            }

            @Override
            protected com.google.protobuf.GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return ArmadaConfig.internal_static_com_stripe_proto_model_config_ClientVisualConfig_fieldAccessorTable.ensureFieldAccessorsInitialized(ClientVisualConfig.class, ClientVisualConfig.Builder.class);
            }

            @Override
            public com.google.protobuf.Descriptors.Descriptor getDescriptorForType() {
                return ArmadaConfig.internal_static_com_stripe_proto_model_config_ClientVisualConfig_descriptor;
            }

            @Override
            public ClientVisualConfig getDefaultInstanceForType() {
                return ClientVisualConfig.getDefaultInstance();
            }

            @Override
            public ClientVisualConfig build() {
                ClientVisualConfig result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            @Override
            public ClientVisualConfig buildPartial() {
                ClientVisualConfig result = new ClientVisualConfig(this);
                if (accentColorBuilder_ == null) {
                    result.accentColor_ = this.accentColor_;
                } else {
                    result.accentColor_ = accentColorBuilder_.build();
                }

                if (backgroundColorBuilder_ == null) {
                    result.backgroundColor_ = backgroundColor_;
                } else {
                    result.backgroundColor_ = backgroundColorBuilder_.build();
                }

                if (headerColorBuilder_ == null) {
                    result.headerColor_ = headerColor_;
                } else {
                    result.headerColor_ = headerColorBuilder_.build();
                }

                onBuilt();
                return result;
            }
        }
    }
}
