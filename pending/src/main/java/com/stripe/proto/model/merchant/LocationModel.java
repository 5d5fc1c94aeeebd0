package com.stripe.proto.model.merchant;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.BoolValue;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntry;
import com.google.protobuf.MapField;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.StringValue;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.WireFormat;
import com.google.protobuf.WrappersProto;
import com.stripe.ext.Extensions;

import java.io.IOException;
import java.util.Map;
import java.util.Objects;

public final class LocationModel {

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }
    private static Descriptors.FileDescriptor descriptor;
    private static final Descriptors.Descriptor internal_static_com_stripe_proto_model_merchant_ApiLocationPb_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_com_stripe_proto_model_merchant_ApiLocationPb_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_com_stripe_proto_model_merchant_ApiLocationPb_MetadataEntry_descriptor;
    private static final Descriptors.Descriptor internal_static_com_stripe_proto_model_merchant_WrappedAddressPb_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_com_stripe_proto_model_merchant_WrappedAddressPb_fieldAccessorTable;

    static {
        String[] descriptorData = new String[]{"\nOsrc/main/proto/com/stripe/terminal/terminal/pub/api/fender/location_model.proto\u0012\u001fcom.stripe.proto.model.merchant\u001a\u001egoogle/protobuf/wrappers.proto\u001a\u0016proto/extensions.proto\"\u00c4\u0006\n\rApiLocationPb\u0012,\n\u0002id\u0018\u0001 \u0001(\u000b2\u001c.google.protobuf.StringValueR\u0002id\u0012?\n\fdisplay_name\u0018\u0002 \u0001(\u000b2\u001c.google.protobuf.StringValueR\u000bdisplayName\u0012K\n\u0007address\u0018\u0003 \u0001(\u000b21.com.stripe.proto.model.merchant.WrappedAddressPbR\u0007address\u00128\n\btimezone\u0018\t \u0001(\u000b2\u001c.google.protobuf.StringValueR\btimezone\u0012H\n\u0011release_config_id\u0018\u0004 \u0001(\u000b2\u001c.google.protobuf.StringValueR\u000freleaseConfigId\u0012F\n\u0010pinpad_config_id\u0018\u0005 \u0001(\u000b2\u001c.google.protobuf.StringValueR\u000epinpadConfigId\u00129\n\nis_default\u0018\u0006 \u0001(\u000b2\u001a.google.protobuf.BoolValueR\tisDefault\u0012;\n\u000bis_livemode\u0018\u0007 \u0001(\u000b2\u001a.google.protobuf.BoolValueR\nisLivemode\u00126\n\blivemode\u0018\u000b \u0001(\u000b2\u001a.google.protobuf.BoolValueR\blivemode\u0012\u0018\n\u0007deleted\u0018\b \u0001(\bR\u0007deleted\u00128\n\bmerchant\u0018\n \u0001(\u000b2\u001c.google.protobuf.StringValueR\bmerchant\u0012^\n\bmetadata\u0018\f \u0003(\u000b2<.com.stripe.proto.model.merchant.ApiLocationPb.MetadataEntryB\u0004\u0090\u00b5\u0018\u0005R\bmetadata\u001a/\n\rMetadataEntry\u0012\u000b\n\u0003key\u0018\u0001 \u0001(\t\u0012\r\n\u0005value\u0018\u0002 \u0001(\t:\u00028\u0001\"\u0016\n\nQueryField\u0012\b\n\u0004NAME\u0010\0\"\u00f5\u0002\n\u0010WrappedAddressPb\u00128\n\u0005line1\u0018\u0001 \u0001(\u000b2\u001c.google.protobuf.StringValueB\u0004\u0090\u00b5\u0018\tR\u0005line1\u00126\n\u0004city\u0018\u0002 \u0001(\u000b2\u001c.google.protobuf.StringValueB\u0004\u0090\u00b5\u0018\tR\u0004city\u00128\n\u0005state\u0018\u0003 \u0001(\u000b2\u001c.google.protobuf.StringValueB\u0004\u0090\u00b5\u0018\tR\u0005state\u0012C\n\u000bpostal_code\u0018\u0004 \u0001(\u000b2\u001c.google.protobuf.StringValueB\u0004\u0090\u00b5\u0018\tR\npostalCode\u00126\n\u0007country\u0018\u0005 \u0001(\u000b2\u001c.google.protobuf.StringValueR\u0007country\u00128\n\u0005line2\u0018\u0007 \u0001(\u000b2\u001c.google.protobuf.StringValueB\u0004\u0090\u00b5\u0018\tR\u0005line2B0\n\u001fcom.stripe.proto.model.merchantB\rLocationModelb\u0006proto3"};
        descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[]{WrappersProto.getDescriptor(), Extensions.getDescriptor()});
        internal_static_com_stripe_proto_model_merchant_ApiLocationPb_descriptor = getDescriptor().getMessageTypes().get(0);
        internal_static_com_stripe_proto_model_merchant_ApiLocationPb_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_com_stripe_proto_model_merchant_ApiLocationPb_descriptor, new String[]{"Id", "DisplayName", "Address", "Timezone", "ReleaseConfigId", "PinpadConfigId", "IsDefault", "IsLivemode", "Livemode", "Deleted", "Merchant", "Metadata"});
        internal_static_com_stripe_proto_model_merchant_ApiLocationPb_MetadataEntry_descriptor = internal_static_com_stripe_proto_model_merchant_ApiLocationPb_descriptor.getNestedTypes().get(0);
        String[] metadataEntryFieldNames = new String[]{"Key", "Value"};
        new GeneratedMessageV3.FieldAccessorTable(internal_static_com_stripe_proto_model_merchant_ApiLocationPb_MetadataEntry_descriptor, metadataEntryFieldNames);
        internal_static_com_stripe_proto_model_merchant_WrappedAddressPb_descriptor = getDescriptor().getMessageTypes().get(1);
        internal_static_com_stripe_proto_model_merchant_WrappedAddressPb_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_com_stripe_proto_model_merchant_WrappedAddressPb_descriptor, new String[]{"Line1", "City", "State", "PostalCode", "Country", "Line2"});
        ExtensionRegistry registry = ExtensionRegistry.newInstance();
        registry.add(Extensions.pii);
        Descriptors.FileDescriptor.internalUpdateFileDescriptor(descriptor, registry);
        WrappersProto.getDescriptor();
        Extensions.getDescriptor();
    }

    public static final class WrappedAddressPb extends GeneratedMessageV3 implements MessageOrBuilder {
        private static final long serialVersionUID = 0L;

        private WrappedAddressPb(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            memoizedIsInitialized = -1;
        }

        private WrappedAddressPb() {
            memoizedIsInitialized = -1;
        }

        @Override
        protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
            return new WrappedAddressPb();
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private WrappedAddressPb(CodedInputStream codedInputStream, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
            this();
            Objects.requireNonNull(registry);
            UnknownFieldSet.Builder builder = UnknownFieldSet.newBuilder();
            boolean done = false;
            InvalidProtocolBufferException exception;
            try {
                while (true) {
                    if (!done) {
                        int tag = codedInputStream.readTag();
                        StringValue.Builder subBuilder;
                        readField:
                        {
                            switch (tag) {
                                case 0:
                                    done = true;
                                    continue;
                                case 10:
                                    subBuilder = this.line1_ != null ? this.line1_.toBuilder() : null;
                                    this.line1_ = codedInputStream.readMessage(StringValue.parser(), registry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(this.line1_);
                                        this.line1_ = subBuilder.buildPartial();
                                    }
                                    break readField;
                                case 18:
                                    subBuilder = this.city_ != null ? this.city_.toBuilder() : null;
                                    this.city_ = codedInputStream.readMessage(StringValue.parser(), registry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(this.city_);
                                        this.city_ = subBuilder.buildPartial();
                                    }
                                    break readField;
                                case 26:
                                    subBuilder = this.state_ != null ? this.state_.toBuilder() : null;
                                    this.state_ = codedInputStream.readMessage(StringValue.parser(), registry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(this.state_);
                                        this.state_ = subBuilder.buildPartial();
                                    }
                                    break readField;
                                case 34:
                                    subBuilder = this.postalCode_ != null ? this.postalCode_.toBuilder() : null;
                                    this.postalCode_ = codedInputStream.readMessage(StringValue.parser(), registry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(this.postalCode_);
                                        this.postalCode_ = subBuilder.buildPartial();
                                    }
                                    break readField;
                                case 42:
                                    subBuilder = this.country_ != null ? this.country_.toBuilder() : null;
                                    this.country_ = codedInputStream.readMessage(StringValue.parser(), registry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(this.country_);
                                        this.country_ = subBuilder.buildPartial();
                                    }
                                    break readField;
                                case 58:
                                    subBuilder = this.line2_ != null ? this.line2_.toBuilder() : null;
                                    this.line2_ = codedInputStream.readMessage(StringValue.parser(), registry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(this.line2_);
                                        this.line2_ = subBuilder.buildPartial();
                                    }
                                    break readField;
                                default:
                                    if (this.parseUnknownField(codedInputStream, builder, registry, tag)) {
                                        break readField;
                                    }
                                    done = true;
                                    continue;
                            }
                        }
                        continue;
                    }
                    return;
                }
            } catch (InvalidProtocolBufferException e) {
                exception = e.setUnfinishedMessage(this);
            } catch (IOException e) {
                exception = (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = builder.build();
                this.makeExtensionsImmutable();
            }
            throw exception;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return LocationModel.internal_static_com_stripe_proto_model_merchant_WrappedAddressPb_descriptor;
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return LocationModel.internal_static_com_stripe_proto_model_merchant_WrappedAddressPb_fieldAccessorTable.ensureFieldAccessorsInitialized(LocationModel.WrappedAddressPb.class, LocationModel.WrappedAddressPb.Builder.class);
        }

        public boolean hasLine1() {
            return this.line1_ != null;
        }

        public StringValue getLine1() {
            return this.line1_ == null ? StringValue.getDefaultInstance() : this.line1_;
        }

        public boolean hasCity() {
            return this.city_ != null;
        }

        public StringValue getCity() {
            return this.city_ == null ? StringValue.getDefaultInstance() : this.city_;
        }

        public boolean hasState() {
            return this.state_ != null;
        }

        public StringValue getState() {
            return this.state_ == null ? StringValue.getDefaultInstance() : this.state_;
        }

        public boolean hasPostalCode() {
            return this.postalCode_ != null;
        }

        public StringValue getPostalCode() {
            return this.postalCode_ == null ? StringValue.getDefaultInstance() : this.postalCode_;
        }

        public boolean hasCountry() {
            return this.country_ != null;
        }

        public StringValue getCountry() {
            return this.country_ == null ? StringValue.getDefaultInstance() : this.country_;
        }

        public boolean hasLine2() {
            return this.line2_ != null;
        }

        public StringValue getLine2() {
            return this.line2_ == null ? StringValue.getDefaultInstance() : this.line2_;
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            } else if (isInitialized == 0) {
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (this.line1_ != null) {
                output.writeMessage(1, this.getLine1());
            }

            if (this.city_ != null) {
                output.writeMessage(2, this.getCity());
            }

            if (this.state_ != null) {
                output.writeMessage(3, this.getState());
            }

            if (this.postalCode_ != null) {
                output.writeMessage(4, this.getPostalCode());
            }

            if (this.country_ != null) {
                output.writeMessage(5, this.getCountry());
            }

            if (this.line2_ != null) {
                output.writeMessage(7, this.getLine2());
            }

            this.unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int s = this.memoizedSize;
            if (s != -1) {
                return s;
            } else {
                s = 0;
                if (this.line1_ != null) {
                    s += CodedOutputStream.computeMessageSize(1, this.getLine1());
                }

                if (this.city_ != null) {
                    s += CodedOutputStream.computeMessageSize(2, this.getCity());
                }

                if (this.state_ != null) {
                    s += CodedOutputStream.computeMessageSize(3, this.getState());
                }

                if (this.postalCode_ != null) {
                    s += CodedOutputStream.computeMessageSize(4, this.getPostalCode());
                }

                if (this.country_ != null) {
                    s += CodedOutputStream.computeMessageSize(5, this.getCountry());
                }

                if (this.line2_ != null) {
                    s += CodedOutputStream.computeMessageSize(7, this.getLine2());
                }

                s += this.unknownFields.getSerializedSize();
                this.memoizedSize = s;
                return s;
            }
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof LocationModel.WrappedAddressPb)) {
                return super.equals(obj);
            } else {
                LocationModel.WrappedAddressPb other = (LocationModel.WrappedAddressPb) obj;
                if (this.hasLine1() != other.hasLine1()) {
                    return false;
                } else if (this.hasLine1() && !this.getLine1().equals(other.getLine1())) {
                    return false;
                } else if (this.hasCity() != other.hasCity()) {
                    return false;
                } else if (this.hasCity() && !this.getCity().equals(other.getCity())) {
                    return false;
                } else if (this.hasState() != other.hasState()) {
                    return false;
                } else if (this.hasState() && !this.getState().equals(other.getState())) {
                    return false;
                } else if (this.hasPostalCode() != other.hasPostalCode()) {
                    return false;
                } else if (this.hasPostalCode() && !this.getPostalCode().equals(other.getPostalCode())) {
                    return false;
                } else if (this.hasCountry() != other.hasCountry()) {
                    return false;
                } else if (this.hasCountry() && !this.getCountry().equals(other.getCountry())) {
                    return false;
                } else if (this.hasLine2() != other.hasLine2()) {
                    return false;
                } else if (this.hasLine2() && !this.getLine2().equals(other.getLine2())) {
                    return false;
                } else {
                    return this.unknownFields.equals(other.unknownFields);
                }
            }
        }

        @Override
        public int hashCode() {
            int h = this.memoizedHashCode;
            if (h != 0) {
                return h;
            } else {
                h = 779 + getDescriptor().hashCode();
                if (this.hasLine1()) {
                    h = 37 * h + 1;
                    h = 53 * h + this.getLine1().hashCode();
                }

                if (this.hasCity()) {
                    h = 37 * h + 2;
                    h = 53 * h + this.getCity().hashCode();
                }

                if (this.hasState()) {
                    h = 37 * h + 3;
                    h = 53 * h + this.getState().hashCode();
                }

                if (this.hasPostalCode()) {
                    h = 37 * h + 4;
                    h = 53 * h + this.getPostalCode().hashCode();
                }

                if (this.hasCountry()) {
                    h = 37 * h + 5;
                    h = 53 * h + this.getCountry().hashCode();
                }

                if (this.hasLine2()) {
                    h = 37 * h + 7;
                    h = 53 * h + this.getLine2().hashCode();
                }

                h = 29 * h + this.unknownFields.hashCode();
                this.memoizedHashCode = h;
                return h;
            }
        }

        @Override
        public LocationModel.WrappedAddressPb.Builder newBuilderForType() {
            return newBuilder();
        }

        public static LocationModel.WrappedAddressPb.Builder newBuilder() {
            return LocationModel.WrappedAddressPb.DEFAULT_INSTANCE.toBuilder();
        }

        public static LocationModel.WrappedAddressPb.Builder newBuilder(LocationModel.WrappedAddressPb prototype) {
            return LocationModel.WrappedAddressPb.DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public LocationModel.WrappedAddressPb.Builder toBuilder() {
            return this == LocationModel.WrappedAddressPb.DEFAULT_INSTANCE ? new LocationModel.WrappedAddressPb.Builder() : (new LocationModel.WrappedAddressPb.Builder()).mergeFrom(this);
        }

        @Override
        protected LocationModel.WrappedAddressPb.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new LocationModel.WrappedAddressPb.Builder(parent);
        }

        public static LocationModel.WrappedAddressPb getDefaultInstance() {
            return LocationModel.WrappedAddressPb.DEFAULT_INSTANCE;
        }

        public static Parser<LocationModel.WrappedAddressPb> parser() {
            return LocationModel.WrappedAddressPb.PARSER;
        }

        @Override
        public Parser<LocationModel.WrappedAddressPb> getParserForType() {
            return LocationModel.WrappedAddressPb.PARSER;
        }

        @Override
        public LocationModel.WrappedAddressPb getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        private static final LocationModel.WrappedAddressPb DEFAULT_INSTANCE;
        private static final Parser<WrappedAddressPb> PARSER;
        private StringValue line1_;
        private StringValue city_;
        private StringValue state_;
        private StringValue postalCode_;
        private StringValue country_;
        private StringValue line2_;
        private byte memoizedIsInitialized;

        static {
            DEFAULT_INSTANCE = new LocationModel.WrappedAddressPb();
            PARSER = new AbstractParser<LocationModel.WrappedAddressPb>() {
                @Override
                public LocationModel.WrappedAddressPb parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                    return new LocationModel.WrappedAddressPb(input, extensionRegistry);
                }
            };
        }

        public static final class Builder extends GeneratedMessageV3.Builder<LocationModel.WrappedAddressPb.Builder> implements MessageOrBuilder {
            private StringValue line1_;
            private SingleFieldBuilderV3<StringValue, StringValue.Builder, Object> line1Builder_;
            private StringValue city_;
            private SingleFieldBuilderV3<StringValue, StringValue.Builder, Object> cityBuilder_;
            private StringValue state_;
            private SingleFieldBuilderV3<StringValue, StringValue.Builder, Object> stateBuilder_;
            private StringValue postalCode_;
            private SingleFieldBuilderV3<StringValue, StringValue.Builder, Object> postalCodeBuilder_;
            private StringValue country_;
            private SingleFieldBuilderV3<StringValue, StringValue.Builder, Object> countryBuilder_;
            private StringValue line2_;
            private SingleFieldBuilderV3<StringValue, StringValue.Builder, Object> line2Builder_;

            @Override
            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return LocationModel.internal_static_com_stripe_proto_model_merchant_WrappedAddressPb_fieldAccessorTable.ensureFieldAccessorsInitialized(LocationModel.WrappedAddressPb.class, LocationModel.WrappedAddressPb.Builder.class);
            }

            private Builder() {
                this.maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                }

            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return LocationModel.internal_static_com_stripe_proto_model_merchant_WrappedAddressPb_descriptor;
            }

            @Override
            public LocationModel.WrappedAddressPb getDefaultInstanceForType() {
                return LocationModel.WrappedAddressPb.getDefaultInstance();
            }

            @Override
            public LocationModel.WrappedAddressPb build() {
                LocationModel.WrappedAddressPb result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw AbstractMessage.Builder.newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            @Override
            public LocationModel.WrappedAddressPb buildPartial() {
                LocationModel.WrappedAddressPb result = new LocationModel.WrappedAddressPb(this);
                if (this.line1Builder_ == null) {
                    result.line1_ = this.line1_;
                } else {
                    result.line1_ = this.line1Builder_.build();
                }

                if (this.cityBuilder_ == null) {
                    result.city_ = this.city_;
                } else {
                    result.city_ = this.cityBuilder_.build();
                }

                if (this.stateBuilder_ == null) {
                    result.state_ = this.state_;
                } else {
                    result.state_ = this.stateBuilder_.build();
                }

                if (this.postalCodeBuilder_ == null) {
                    result.postalCode_ = this.postalCode_;
                } else {
                    result.postalCode_ = this.postalCodeBuilder_.build();
                }

                if (this.countryBuilder_ == null) {
                    result.country_ = this.country_;
                } else {
                    result.country_ = this.countryBuilder_.build();
                }

                if (this.line2Builder_ == null) {
                    result.line2_ = this.line2_;
                } else {
                    result.line2_ = this.line2Builder_.build();
                }

                this.onBuilt();
                return result;
            }

            @Override
            public LocationModel.WrappedAddressPb.Builder clone() {
                return super.clone();
            }

            @Override
            public LocationModel.WrappedAddressPb.Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return super.setField(field, value);
            }

            @Override
            public LocationModel.WrappedAddressPb.Builder clearField(Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            @Override
            public LocationModel.WrappedAddressPb.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            @Override
            public LocationModel.WrappedAddressPb.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return super.addRepeatedField(field, value);
            }

            @Override
            public LocationModel.WrappedAddressPb.Builder mergeFrom(Message other) {
                return other instanceof LocationModel.WrappedAddressPb ? this.mergeFrom((LocationModel.WrappedAddressPb) other) : super.mergeFrom(other);
            }

            public LocationModel.WrappedAddressPb.Builder mergeFrom(LocationModel.WrappedAddressPb other) {
                if (other == LocationModel.WrappedAddressPb.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.hasLine1()) {
                        this.mergeLine1(other.getLine1());
                    }

                    if (other.hasCity()) {
                        this.mergeCity(other.getCity());
                    }

                    if (other.hasState()) {
                        this.mergeState(other.getState());
                    }

                    if (other.hasPostalCode()) {
                        this.mergePostalCode(other.getPostalCode());
                    }

                    if (other.hasCountry()) {
                        this.mergeCountry(other.getCountry());
                    }

                    if (other.hasLine2()) {
                        this.mergeLine2(other.getLine2());
                    }

                    this.mergeUnknownFields(other.unknownFields);
                    this.onChanged();
                    return this;
                }
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public LocationModel.WrappedAddressPb.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                LocationModel.WrappedAddressPb parsedMessage = null;

                try {
                    parsedMessage = LocationModel.WrappedAddressPb.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (LocationModel.WrappedAddressPb) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            public LocationModel.WrappedAddressPb.Builder mergeLine1(StringValue value) {
                if (this.line1Builder_ == null) {
                    if (this.line1_ != null) {
                        this.line1_ = StringValue.newBuilder(this.line1_).mergeFrom(value).buildPartial();
                    } else {
                        this.line1_ = value;
                    }

                    this.onChanged();
                } else {
                    this.line1Builder_.mergeFrom(value);
                }

                return this;
            }

            public LocationModel.WrappedAddressPb.Builder mergeCity(StringValue value) {
                if (this.cityBuilder_ == null) {
                    if (this.city_ != null) {
                        this.city_ = StringValue.newBuilder(this.city_).mergeFrom(value).buildPartial();
                    } else {
                        this.city_ = value;
                    }

                    this.onChanged();
                } else {
                    this.cityBuilder_.mergeFrom(value);
                }

                return this;
            }

            public LocationModel.WrappedAddressPb.Builder mergeState(StringValue value) {
                if (this.stateBuilder_ == null) {
                    if (this.state_ != null) {
                        this.state_ = StringValue.newBuilder(this.state_).mergeFrom(value).buildPartial();
                    } else {
                        this.state_ = value;
                    }

                    this.onChanged();
                } else {
                    this.stateBuilder_.mergeFrom(value);
                }

                return this;
            }

            public LocationModel.WrappedAddressPb.Builder mergePostalCode(StringValue value) {
                if (this.postalCodeBuilder_ == null) {
                    if (this.postalCode_ != null) {
                        this.postalCode_ = StringValue.newBuilder(this.postalCode_).mergeFrom(value).buildPartial();
                    } else {
                        this.postalCode_ = value;
                    }

                    this.onChanged();
                } else {
                    this.postalCodeBuilder_.mergeFrom(value);
                }

                return this;
            }

            public LocationModel.WrappedAddressPb.Builder mergeCountry(StringValue value) {
                if (this.countryBuilder_ == null) {
                    if (this.country_ != null) {
                        this.country_ = StringValue.newBuilder(this.country_).mergeFrom(value).buildPartial();
                    } else {
                        this.country_ = value;
                    }

                    this.onChanged();
                } else {
                    this.countryBuilder_.mergeFrom(value);
                }

                return this;
            }

            public LocationModel.WrappedAddressPb.Builder mergeLine2(StringValue value) {
                if (this.line2Builder_ == null) {
                    if (this.line2_ != null) {
                        this.line2_ = StringValue.newBuilder(this.line2_).mergeFrom(value).buildPartial();
                    } else {
                        this.line2_ = value;
                    }

                    this.onChanged();
                } else {
                    this.line2Builder_.mergeFrom(value);
                }

                return this;
            }

            @Override
            public final LocationModel.WrappedAddressPb.Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            @Override
            public final LocationModel.WrappedAddressPb.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }
        }
    }

    public static final class ApiLocationPb extends GeneratedMessageV3 implements MessageOrBuilder {
        private static final long serialVersionUID = 0L;

        private ApiLocationPb(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            memoizedIsInitialized = -1;
        }

        private ApiLocationPb() {
            memoizedIsInitialized = -1;
        }

        @Override
        protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
            return new ApiLocationPb();
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private ApiLocationPb(CodedInputStream codedInputStream, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
            this();
            Objects.requireNonNull(registry);
            int mutable_bitField0_ = 0;
            UnknownFieldSet.Builder builder = UnknownFieldSet.newBuilder();
            boolean done = false;
            InvalidProtocolBufferException exception;
            try {
                while (true) {
                    if (!done) {
                        int tag;
                        readField:
                        {
                            tag = codedInputStream.readTag();
                            StringValue.Builder stringSubBuilder;
                            BoolValue.Builder boolSubBuilder;
                            WrappedAddressPb.Builder addressSubBuilder;
                            switch (tag) {
                                case 0:
                                    done = true;
                                    continue;
                                case 10:
                                    stringSubBuilder = this.id_ != null ? this.id_.toBuilder() : null;
                                    this.id_ = codedInputStream.readMessage(StringValue.parser(), registry);
                                    if (stringSubBuilder != null) {
                                        stringSubBuilder.mergeFrom(this.id_);
                                        this.id_ = stringSubBuilder.buildPartial();
                                    }
                                    break readField;
                                case 18:
                                    stringSubBuilder = this.displayName_ != null ? this.displayName_.toBuilder() : null;
                                    this.displayName_ = codedInputStream.readMessage(StringValue.parser(), registry);
                                    if (stringSubBuilder != null) {
                                        stringSubBuilder.mergeFrom(this.displayName_);
                                        this.displayName_ = stringSubBuilder.buildPartial();
                                    }
                                    break readField;
                                case 26:
                                    addressSubBuilder = this.address_ != null ? this.address_.toBuilder() : null;
                                    this.address_ = codedInputStream.readMessage(LocationModel.WrappedAddressPb.parser(), registry);
                                    if (addressSubBuilder != null) {
                                        addressSubBuilder.mergeFrom(this.address_);
                                        this.address_ = addressSubBuilder.buildPartial();
                                    }
                                    break readField;
                                case 34:
                                    stringSubBuilder = this.releaseConfigId_ != null ? this.releaseConfigId_.toBuilder() : null;
                                    this.releaseConfigId_ = codedInputStream.readMessage(StringValue.parser(), registry);
                                    if (stringSubBuilder != null) {
                                        stringSubBuilder.mergeFrom(this.releaseConfigId_);
                                        this.releaseConfigId_ = stringSubBuilder.buildPartial();
                                    }
                                    break readField;
                                case 42:
                                    stringSubBuilder = this.pinpadConfigId_ != null ? this.pinpadConfigId_.toBuilder() : null;
                                    this.pinpadConfigId_ = codedInputStream.readMessage(StringValue.parser(), registry);
                                    if (stringSubBuilder != null) {
                                        stringSubBuilder.mergeFrom(this.pinpadConfigId_);
                                        this.pinpadConfigId_ = stringSubBuilder.buildPartial();
                                    }
                                    break readField;
                                case 50:
                                    boolSubBuilder = this.isDefault_ != null ? this.isDefault_.toBuilder() : null;
                                    this.isDefault_ = codedInputStream.readMessage(BoolValue.parser(), registry);
                                    if (boolSubBuilder != null) {
                                        boolSubBuilder.mergeFrom(this.isDefault_);
                                        this.isDefault_ = boolSubBuilder.buildPartial();
                                    }
                                    break readField;
                                case 58:
                                    boolSubBuilder = this.isLivemode_ != null ? this.isLivemode_.toBuilder() : null;
                                    this.isLivemode_ = codedInputStream.readMessage(BoolValue.parser(), registry);
                                    if (boolSubBuilder != null) {
                                        boolSubBuilder.mergeFrom(this.isLivemode_);
                                        this.isLivemode_ = boolSubBuilder.buildPartial();
                                    }
                                    break readField;
                                case 64:
                                    this.deleted_ = codedInputStream.readBool();
                                    break readField;
                                case 74:
                                    stringSubBuilder = this.timezone_ != null ? this.timezone_.toBuilder() : null;
                                    this.timezone_ = codedInputStream.readMessage(StringValue.parser(), registry);
                                    if (stringSubBuilder != null) {
                                        stringSubBuilder.mergeFrom(this.timezone_);
                                        this.timezone_ = stringSubBuilder.buildPartial();
                                    }
                                    break readField;
                                case 82:
                                    stringSubBuilder = this.merchant_ != null ? this.merchant_.toBuilder() : null;
                                    this.merchant_ = codedInputStream.readMessage(StringValue.parser(), registry);
                                    if (stringSubBuilder != null) {
                                        stringSubBuilder.mergeFrom(this.merchant_);
                                        this.merchant_ = stringSubBuilder.buildPartial();
                                    }
                                    break readField;
                                case 90:
                                    boolSubBuilder = this.livemode_ != null ? this.livemode_.toBuilder() : null;
                                    this.livemode_ = codedInputStream.readMessage(BoolValue.parser(), registry);
                                    if (boolSubBuilder != null) {
                                        boolSubBuilder.mergeFrom(this.livemode_);
                                        this.livemode_ = boolSubBuilder.buildPartial();
                                    }
                                    break readField;
                                case 98:
                                    if ((mutable_bitField0_ & 1) == 0) {
                                        this.metadata_ = MapField.newMapField(LocationModel.ApiLocationPb.MetadataDefaultEntryHolder.defaultEntry);
                                        mutable_bitField0_ |= 1;
                                    }

                                    MapEntry<String, String> metadata = codedInputStream.readMessage(LocationModel.ApiLocationPb.MetadataDefaultEntryHolder.defaultEntry.getParserForType(), registry);
                                    this.metadata_.getMutableMap().put(metadata.getKey(), metadata.getValue());
                                    break readField;
                                default:
                                    if (this.parseUnknownField(codedInputStream, builder, registry, tag)) {
                                        break readField;
                                    }

                                    done = true;
                                    continue;
                            }
                        }
                        continue;
                    }
                    return;
                }
            } catch (InvalidProtocolBufferException e) {
                exception = e.setUnfinishedMessage(this);
            } catch (IOException e) {
                exception = (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = builder.build();
                this.makeExtensionsImmutable();
            }
            throw exception;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return LocationModel.internal_static_com_stripe_proto_model_merchant_ApiLocationPb_descriptor;
        }

        @Override
        protected MapField internalGetMapField(int number) {
            switch (number) {
                case 12:
                    return this.internalGetMetadata();
                default:
                    throw new RuntimeException("Invalid map field number: " + number);
            }
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return LocationModel.internal_static_com_stripe_proto_model_merchant_ApiLocationPb_fieldAccessorTable.ensureFieldAccessorsInitialized(LocationModel.ApiLocationPb.class, LocationModel.ApiLocationPb.Builder.class);
        }

        public boolean hasId() {
            return this.id_ != null;
        }

        public StringValue getId() {
            return this.id_ == null ? StringValue.getDefaultInstance() : this.id_;
        }

        public boolean hasDisplayName() {
            return this.displayName_ != null;
        }

        public StringValue getDisplayName() {
            return this.displayName_ == null ? StringValue.getDefaultInstance() : this.displayName_;
        }

        public boolean hasAddress() {
            return this.address_ != null;
        }

        public LocationModel.WrappedAddressPb getAddress() {
            return this.address_ == null ? LocationModel.WrappedAddressPb.getDefaultInstance() : this.address_;
        }

        public boolean hasTimezone() {
            return this.timezone_ != null;
        }

        public StringValue getTimezone() {
            return this.timezone_ == null ? StringValue.getDefaultInstance() : this.timezone_;
        }

        public boolean hasReleaseConfigId() {
            return this.releaseConfigId_ != null;
        }

        public StringValue getReleaseConfigId() {
            return this.releaseConfigId_ == null ? StringValue.getDefaultInstance() : this.releaseConfigId_;
        }

        public boolean hasPinpadConfigId() {
            return this.pinpadConfigId_ != null;
        }

        public StringValue getPinpadConfigId() {
            return this.pinpadConfigId_ == null ? StringValue.getDefaultInstance() : this.pinpadConfigId_;
        }

        public boolean hasIsDefault() {
            return this.isDefault_ != null;
        }

        public BoolValue getIsDefault() {
            return this.isDefault_ == null ? BoolValue.getDefaultInstance() : this.isDefault_;
        }

        public boolean hasIsLivemode() {
            return this.isLivemode_ != null;
        }

        public BoolValue getIsLivemode() {
            return this.isLivemode_ == null ? BoolValue.getDefaultInstance() : this.isLivemode_;
        }

        public boolean hasLivemode() {
            return this.livemode_ != null;
        }

        public BoolValue getLivemode() {
            return this.livemode_ == null ? BoolValue.getDefaultInstance() : this.livemode_;
        }

        public boolean getDeleted() {
            return this.deleted_;
        }

        public boolean hasMerchant() {
            return this.merchant_ != null;
        }

        public StringValue getMerchant() {
            return this.merchant_ == null ? StringValue.getDefaultInstance() : this.merchant_;
        }

        private MapField<String, String> internalGetMetadata() {
            return this.metadata_ == null ? MapField.emptyMapField(LocationModel.ApiLocationPb.MetadataDefaultEntryHolder.defaultEntry) : this.metadata_;
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            } else if (isInitialized == 0) {
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (this.id_ != null) {
                output.writeMessage(1, this.getId());
            }

            if (this.displayName_ != null) {
                output.writeMessage(2, this.getDisplayName());
            }

            if (this.address_ != null) {
                output.writeMessage(3, this.getAddress());
            }

            if (this.releaseConfigId_ != null) {
                output.writeMessage(4, this.getReleaseConfigId());
            }

            if (this.pinpadConfigId_ != null) {
                output.writeMessage(5, this.getPinpadConfigId());
            }

            if (this.isDefault_ != null) {
                output.writeMessage(6, this.getIsDefault());
            }

            if (this.isLivemode_ != null) {
                output.writeMessage(7, this.getIsLivemode());
            }

            if (this.deleted_) {
                output.writeBool(8, this.deleted_);
            }

            if (this.timezone_ != null) {
                output.writeMessage(9, this.getTimezone());
            }

            if (this.merchant_ != null) {
                output.writeMessage(10, this.getMerchant());
            }

            if (this.livemode_ != null) {
                output.writeMessage(11, this.getLivemode());
            }

            GeneratedMessageV3.serializeStringMapTo(output, this.internalGetMetadata(), LocationModel.ApiLocationPb.MetadataDefaultEntryHolder.defaultEntry, 12);
            this.unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int s = this.memoizedSize;
            if (s != -1) {
                return s;
            } else {
                s = 0;
                if (this.id_ != null) {
                    s += CodedOutputStream.computeMessageSize(1, this.getId());
                }

                if (this.displayName_ != null) {
                    s += CodedOutputStream.computeMessageSize(2, this.getDisplayName());
                }

                if (this.address_ != null) {
                    s += CodedOutputStream.computeMessageSize(3, this.getAddress());
                }

                if (this.releaseConfigId_ != null) {
                    s += CodedOutputStream.computeMessageSize(4, this.getReleaseConfigId());
                }

                if (this.pinpadConfigId_ != null) {
                    s += CodedOutputStream.computeMessageSize(5, this.getPinpadConfigId());
                }

                if (this.isDefault_ != null) {
                    s += CodedOutputStream.computeMessageSize(6, this.getIsDefault());
                }

                if (this.isLivemode_ != null) {
                    s += CodedOutputStream.computeMessageSize(7, this.getIsLivemode());
                }

                if (this.deleted_) {
                    s += CodedOutputStream.computeBoolSize(8, this.deleted_);
                }

                if (this.timezone_ != null) {
                    s += CodedOutputStream.computeMessageSize(9, this.getTimezone());
                }

                if (this.merchant_ != null) {
                    s += CodedOutputStream.computeMessageSize(10, this.getMerchant());
                }

                if (this.livemode_ != null) {
                    s += CodedOutputStream.computeMessageSize(11, this.getLivemode());
                }

                for (Map.Entry<String, String> entry : this.internalGetMetadata().getMap().entrySet()) {
                    MapEntry<String, String> metadata = LocationModel.ApiLocationPb.MetadataDefaultEntryHolder.defaultEntry.newBuilderForType().setKey(entry.getKey()).setValue(entry.getValue()).build();
                    s += CodedOutputStream.computeMessageSize(12, metadata);
                }

                s += this.unknownFields.getSerializedSize();
                this.memoizedSize = s;
                return s;
            }
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof LocationModel.ApiLocationPb)) {
                return super.equals(obj);
            } else {
                LocationModel.ApiLocationPb other = (LocationModel.ApiLocationPb) obj;
                if (this.hasId() != other.hasId()) {
                    return false;
                } else if (this.hasId() && !this.getId().equals(other.getId())) {
                    return false;
                } else if (this.hasDisplayName() != other.hasDisplayName()) {
                    return false;
                } else if (this.hasDisplayName() && !this.getDisplayName().equals(other.getDisplayName())) {
                    return false;
                } else if (this.hasAddress() != other.hasAddress()) {
                    return false;
                } else if (this.hasAddress() && !this.getAddress().equals(other.getAddress())) {
                    return false;
                } else if (this.hasTimezone() != other.hasTimezone()) {
                    return false;
                } else if (this.hasTimezone() && !this.getTimezone().equals(other.getTimezone())) {
                    return false;
                } else if (this.hasReleaseConfigId() != other.hasReleaseConfigId()) {
                    return false;
                } else if (this.hasReleaseConfigId() && !this.getReleaseConfigId().equals(other.getReleaseConfigId())) {
                    return false;
                } else if (this.hasPinpadConfigId() != other.hasPinpadConfigId()) {
                    return false;
                } else if (this.hasPinpadConfigId() && !this.getPinpadConfigId().equals(other.getPinpadConfigId())) {
                    return false;
                } else if (this.hasIsDefault() != other.hasIsDefault()) {
                    return false;
                } else if (this.hasIsDefault() && !this.getIsDefault().equals(other.getIsDefault())) {
                    return false;
                } else if (this.hasIsLivemode() != other.hasIsLivemode()) {
                    return false;
                } else if (this.hasIsLivemode() && !this.getIsLivemode().equals(other.getIsLivemode())) {
                    return false;
                } else if (this.hasLivemode() != other.hasLivemode()) {
                    return false;
                } else if (this.hasLivemode() && !this.getLivemode().equals(other.getLivemode())) {
                    return false;
                } else if (this.getDeleted() != other.getDeleted()) {
                    return false;
                } else if (this.hasMerchant() != other.hasMerchant()) {
                    return false;
                } else if (this.hasMerchant() && !this.getMerchant().equals(other.getMerchant())) {
                    return false;
                } else if (!this.internalGetMetadata().equals(other.internalGetMetadata())) {
                    return false;
                } else {
                    return this.unknownFields.equals(other.unknownFields);
                }
            }
        }

        @Override
        public int hashCode() {
            int h = this.memoizedHashCode;
            if (h != 0) {
                return h;
            } else {
                h = 779 + getDescriptor().hashCode();
                if (this.hasId()) {
                    h = 37 * h + 1;
                    h = 53 * h + this.getId().hashCode();
                }

                if (this.hasDisplayName()) {
                    h = 37 * h + 2;
                    h = 53 * h + this.getDisplayName().hashCode();
                }

                if (this.hasAddress()) {
                    h = 37 * h + 3;
                    h = 53 * h + this.getAddress().hashCode();
                }

                if (this.hasTimezone()) {
                    h = 37 * h + 9;
                    h = 53 * h + this.getTimezone().hashCode();
                }

                if (this.hasReleaseConfigId()) {
                    h = 37 * h + 4;
                    h = 53 * h + this.getReleaseConfigId().hashCode();
                }

                if (this.hasPinpadConfigId()) {
                    h = 37 * h + 5;
                    h = 53 * h + this.getPinpadConfigId().hashCode();
                }

                if (this.hasIsDefault()) {
                    h = 37 * h + 6;
                    h = 53 * h + this.getIsDefault().hashCode();
                }

                if (this.hasIsLivemode()) {
                    h = 37 * h + 7;
                    h = 53 * h + this.getIsLivemode().hashCode();
                }

                if (this.hasLivemode()) {
                    h = 37 * h + 11;
                    h = 53 * h + this.getLivemode().hashCode();
                }

                h = 37 * h + 8;
                h = 53 * h + Internal.hashBoolean(this.getDeleted());
                if (this.hasMerchant()) {
                    h = 37 * h + 10;
                    h = 53 * h + this.getMerchant().hashCode();
                }

                if (!this.internalGetMetadata().getMap().isEmpty()) {
                    h = 37 * h + 12;
                    h = 53 * h + this.internalGetMetadata().hashCode();
                }

                h = 29 * h + this.unknownFields.hashCode();
                this.memoizedHashCode = h;
                return h;
            }
        }

        @Override
        public LocationModel.ApiLocationPb.Builder newBuilderForType() {
            return newBuilder();
        }

        public static LocationModel.ApiLocationPb.Builder newBuilder() {
            return LocationModel.ApiLocationPb.DEFAULT_INSTANCE.toBuilder();
        }

        public static LocationModel.ApiLocationPb.Builder newBuilder(LocationModel.ApiLocationPb prototype) {
            return LocationModel.ApiLocationPb.DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public LocationModel.ApiLocationPb.Builder toBuilder() {
            return this == LocationModel.ApiLocationPb.DEFAULT_INSTANCE ? new LocationModel.ApiLocationPb.Builder() : (new LocationModel.ApiLocationPb.Builder()).mergeFrom(this);
        }

        @Override
        protected LocationModel.ApiLocationPb.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new LocationModel.ApiLocationPb.Builder(parent);
        }

        public static LocationModel.ApiLocationPb getDefaultInstance() {
            return LocationModel.ApiLocationPb.DEFAULT_INSTANCE;
        }

        public static Parser<LocationModel.ApiLocationPb> parser() {
            return LocationModel.ApiLocationPb.PARSER;
        }

        @Override
        public Parser<LocationModel.ApiLocationPb> getParserForType() {
            return LocationModel.ApiLocationPb.PARSER;
        }

        @Override
        public LocationModel.ApiLocationPb getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        private static final LocationModel.ApiLocationPb DEFAULT_INSTANCE;
        private static final Parser<ApiLocationPb> PARSER;
        private StringValue id_;
        private StringValue displayName_;
        private WrappedAddressPb address_;
        private StringValue timezone_;
        private StringValue releaseConfigId_;
        private StringValue pinpadConfigId_;
        private BoolValue isDefault_;
        private BoolValue isLivemode_;
        private BoolValue livemode_;
        private boolean deleted_;
        private StringValue merchant_;
        private MapField<String, String> metadata_;
        private byte memoizedIsInitialized;

        static {
            DEFAULT_INSTANCE = new LocationModel.ApiLocationPb();
            PARSER = new AbstractParser<ApiLocationPb>() {
                @Override
                public LocationModel.ApiLocationPb parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                    return new LocationModel.ApiLocationPb(input, extensionRegistry);
                }
            };
        }

        public static final class Builder extends GeneratedMessageV3.Builder<LocationModel.ApiLocationPb.Builder> implements MessageOrBuilder {
            private StringValue id_;
            private SingleFieldBuilderV3<StringValue, StringValue.Builder, Object> idBuilder_;
            private StringValue displayName_;
            private SingleFieldBuilderV3<StringValue, StringValue.Builder, Object> displayNameBuilder_;
            private WrappedAddressPb address_;
            private SingleFieldBuilderV3<WrappedAddressPb, WrappedAddressPb.Builder, Object> addressBuilder_;
            private StringValue timezone_;
            private SingleFieldBuilderV3<StringValue, StringValue.Builder, Object> timezoneBuilder_;
            private StringValue releaseConfigId_;
            private SingleFieldBuilderV3<StringValue, StringValue.Builder, Object> releaseConfigIdBuilder_;
            private StringValue pinpadConfigId_;
            private SingleFieldBuilderV3<StringValue, StringValue.Builder, Object> pinpadConfigIdBuilder_;
            private BoolValue isDefault_;
            private SingleFieldBuilderV3<BoolValue, BoolValue.Builder, Object> isDefaultBuilder_;
            private BoolValue isLivemode_;
            private SingleFieldBuilderV3<BoolValue, BoolValue.Builder, Object> isLivemodeBuilder_;
            private BoolValue livemode_;
            private SingleFieldBuilderV3<BoolValue, BoolValue.Builder, Object> livemodeBuilder_;
            private boolean deleted_;
            private StringValue merchant_;
            private SingleFieldBuilderV3<StringValue, StringValue.Builder, Object> merchantBuilder_;
            private MapField<String, String> metadata_;

            @Override
            protected MapField internalGetMapField(int number) {
                switch (number) {
                    case 12:
                        return this.internalGetMetadata();
                    default:
                        throw new RuntimeException("Invalid map field number: " + number);
                }
            }

            @Override
            protected MapField internalGetMutableMapField(int number) {
                switch (number) {
                    case 12:
                        return this.internalGetMutableMetadata();
                    default:
                        throw new RuntimeException("Invalid map field number: " + number);
                }
            }

            @Override
            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return LocationModel.internal_static_com_stripe_proto_model_merchant_ApiLocationPb_fieldAccessorTable.ensureFieldAccessorsInitialized(LocationModel.ApiLocationPb.class, LocationModel.ApiLocationPb.Builder.class);
            }

            private Builder() {
                this.maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                }

            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return LocationModel.internal_static_com_stripe_proto_model_merchant_ApiLocationPb_descriptor;
            }

            @Override
            public LocationModel.ApiLocationPb getDefaultInstanceForType() {
                return LocationModel.ApiLocationPb.getDefaultInstance();
            }

            @Override
            public LocationModel.ApiLocationPb build() {
                LocationModel.ApiLocationPb result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw AbstractMessage.Builder.newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            @Override
            public LocationModel.ApiLocationPb buildPartial() {
                LocationModel.ApiLocationPb result = new LocationModel.ApiLocationPb(this);
                if (this.idBuilder_ == null) {
                    result.id_ = this.id_;
                } else {
                    result.id_ = this.idBuilder_.build();
                }

                if (this.displayNameBuilder_ == null) {
                    result.displayName_ = this.displayName_;
                } else {
                    result.displayName_ = this.displayNameBuilder_.build();
                }

                if (this.addressBuilder_ == null) {
                    result.address_ = this.address_;
                } else {
                    result.address_ = this.addressBuilder_.build();
                }

                if (this.timezoneBuilder_ == null) {
                    result.timezone_ = this.timezone_;
                } else {
                    result.timezone_ = this.timezoneBuilder_.build();
                }

                if (this.releaseConfigIdBuilder_ == null) {
                    result.releaseConfigId_ = this.releaseConfigId_;
                } else {
                    result.releaseConfigId_ = this.releaseConfigIdBuilder_.build();
                }

                if (this.pinpadConfigIdBuilder_ == null) {
                    result.pinpadConfigId_ = this.pinpadConfigId_;
                } else {
                    result.pinpadConfigId_ = this.pinpadConfigIdBuilder_.build();
                }

                if (this.isDefaultBuilder_ == null) {
                    result.isDefault_ = this.isDefault_;
                } else {
                    result.isDefault_ = this.isDefaultBuilder_.build();
                }

                if (this.isLivemodeBuilder_ == null) {
                    result.isLivemode_ = this.isLivemode_;
                } else {
                    result.isLivemode_ = this.isLivemodeBuilder_.build();
                }

                if (this.livemodeBuilder_ == null) {
                    result.livemode_ = this.livemode_;
                } else {
                    result.livemode_ = this.livemodeBuilder_.build();
                }

                result.deleted_ = this.deleted_;
                if (this.merchantBuilder_ == null) {
                    result.merchant_ = this.merchant_;
                } else {
                    result.merchant_ = this.merchantBuilder_.build();
                }

                result.metadata_ = this.internalGetMetadata();
                result.metadata_.makeImmutable();
                this.onBuilt();
                return result;
            }

            @Override
            public LocationModel.ApiLocationPb.Builder clone() {
                return super.clone();
            }

            @Override
            public LocationModel.ApiLocationPb.Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return super.setField(field, value);
            }

            @Override
            public LocationModel.ApiLocationPb.Builder clearField(Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            @Override
            public LocationModel.ApiLocationPb.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            @Override
            public LocationModel.ApiLocationPb.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return super.addRepeatedField(field, value);
            }

            @Override
            public LocationModel.ApiLocationPb.Builder mergeFrom(Message other) {
                return other instanceof LocationModel.ApiLocationPb ? this.mergeFrom((LocationModel.ApiLocationPb) other) : super.mergeFrom(other);
            }

            public LocationModel.ApiLocationPb.Builder mergeFrom(LocationModel.ApiLocationPb other) {
                if (other == LocationModel.ApiLocationPb.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.hasId()) {
                        this.mergeId(other.getId());
                    }

                    if (other.hasDisplayName()) {
                        this.mergeDisplayName(other.getDisplayName());
                    }

                    if (other.hasAddress()) {
                        this.mergeAddress(other.getAddress());
                    }

                    if (other.hasTimezone()) {
                        this.mergeTimezone(other.getTimezone());
                    }

                    if (other.hasReleaseConfigId()) {
                        this.mergeReleaseConfigId(other.getReleaseConfigId());
                    }

                    if (other.hasPinpadConfigId()) {
                        this.mergePinpadConfigId(other.getPinpadConfigId());
                    }

                    if (other.hasIsDefault()) {
                        this.mergeIsDefault(other.getIsDefault());
                    }

                    if (other.hasIsLivemode()) {
                        this.mergeIsLivemode(other.getIsLivemode());
                    }

                    if (other.hasLivemode()) {
                        this.mergeLivemode(other.getLivemode());
                    }

                    if (other.getDeleted()) {
                        this.setDeleted(other.getDeleted());
                    }

                    if (other.hasMerchant()) {
                        this.mergeMerchant(other.getMerchant());
                    }

                    this.internalGetMutableMetadata().mergeFrom(other.internalGetMetadata());
                    this.mergeUnknownFields(other.unknownFields);
                    this.onChanged();
                    return this;
                }
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public LocationModel.ApiLocationPb.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                LocationModel.ApiLocationPb parsedMessage = null;

                try {
                    parsedMessage = LocationModel.ApiLocationPb.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (LocationModel.ApiLocationPb) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            public LocationModel.ApiLocationPb.Builder mergeId(StringValue value) {
                if (this.idBuilder_ == null) {
                    if (this.id_ != null) {
                        this.id_ = StringValue.newBuilder(this.id_).mergeFrom(value).buildPartial();
                    } else {
                        this.id_ = value;
                    }

                    this.onChanged();
                } else {
                    this.idBuilder_.mergeFrom(value);
                }

                return this;
            }

            public LocationModel.ApiLocationPb.Builder mergeDisplayName(StringValue value) {
                if (this.displayNameBuilder_ == null) {
                    if (this.displayName_ != null) {
                        this.displayName_ = StringValue.newBuilder(this.displayName_).mergeFrom(value).buildPartial();
                    } else {
                        this.displayName_ = value;
                    }

                    this.onChanged();
                } else {
                    this.displayNameBuilder_.mergeFrom(value);
                }

                return this;
            }

            public LocationModel.ApiLocationPb.Builder mergeAddress(LocationModel.WrappedAddressPb value) {
                if (this.addressBuilder_ == null) {
                    if (this.address_ != null) {
                        this.address_ = LocationModel.WrappedAddressPb.newBuilder(this.address_).mergeFrom(value).buildPartial();
                    } else {
                        this.address_ = value;
                    }

                    this.onChanged();
                } else {
                    this.addressBuilder_.mergeFrom(value);
                }

                return this;
            }

            public LocationModel.ApiLocationPb.Builder mergeTimezone(StringValue value) {
                if (this.timezoneBuilder_ == null) {
                    if (this.timezone_ != null) {
                        this.timezone_ = StringValue.newBuilder(this.timezone_).mergeFrom(value).buildPartial();
                    } else {
                        this.timezone_ = value;
                    }

                    this.onChanged();
                } else {
                    this.timezoneBuilder_.mergeFrom(value);
                }

                return this;
            }

            public LocationModel.ApiLocationPb.Builder mergeReleaseConfigId(StringValue value) {
                if (this.releaseConfigIdBuilder_ == null) {
                    if (this.releaseConfigId_ != null) {
                        this.releaseConfigId_ = StringValue.newBuilder(this.releaseConfigId_).mergeFrom(value).buildPartial();
                    } else {
                        this.releaseConfigId_ = value;
                    }

                    this.onChanged();
                } else {
                    this.releaseConfigIdBuilder_.mergeFrom(value);
                }

                return this;
            }

            public LocationModel.ApiLocationPb.Builder mergePinpadConfigId(StringValue value) {
                if (this.pinpadConfigIdBuilder_ == null) {
                    if (this.pinpadConfigId_ != null) {
                        this.pinpadConfigId_ = StringValue.newBuilder(this.pinpadConfigId_).mergeFrom(value).buildPartial();
                    } else {
                        this.pinpadConfigId_ = value;
                    }

                    this.onChanged();
                } else {
                    this.pinpadConfigIdBuilder_.mergeFrom(value);
                }

                return this;
            }

            public LocationModel.ApiLocationPb.Builder mergeIsDefault(BoolValue value) {
                if (this.isDefaultBuilder_ == null) {
                    if (this.isDefault_ != null) {
                        this.isDefault_ = BoolValue.newBuilder(this.isDefault_).mergeFrom(value).buildPartial();
                    } else {
                        this.isDefault_ = value;
                    }

                    this.onChanged();
                } else {
                    this.isDefaultBuilder_.mergeFrom(value);
                }

                return this;
            }

            public LocationModel.ApiLocationPb.Builder mergeIsLivemode(BoolValue value) {
                if (this.isLivemodeBuilder_ == null) {
                    if (this.isLivemode_ != null) {
                        this.isLivemode_ = BoolValue.newBuilder(this.isLivemode_).mergeFrom(value).buildPartial();
                    } else {
                        this.isLivemode_ = value;
                    }

                    this.onChanged();
                } else {
                    this.isLivemodeBuilder_.mergeFrom(value);
                }

                return this;
            }

            public LocationModel.ApiLocationPb.Builder mergeLivemode(BoolValue value) {
                if (this.livemodeBuilder_ == null) {
                    if (this.livemode_ != null) {
                        this.livemode_ = BoolValue.newBuilder(this.livemode_).mergeFrom(value).buildPartial();
                    } else {
                        this.livemode_ = value;
                    }

                    this.onChanged();
                } else {
                    this.livemodeBuilder_.mergeFrom(value);
                }

                return this;
            }

            public LocationModel.ApiLocationPb.Builder setDeleted(boolean value) {
                this.deleted_ = value;
                this.onChanged();
                return this;
            }

            public LocationModel.ApiLocationPb.Builder mergeMerchant(StringValue value) {
                if (this.merchantBuilder_ == null) {
                    if (this.merchant_ != null) {
                        this.merchant_ = StringValue.newBuilder(this.merchant_).mergeFrom(value).buildPartial();
                    } else {
                        this.merchant_ = value;
                    }

                    this.onChanged();
                } else {
                    this.merchantBuilder_.mergeFrom(value);
                }

                return this;
            }

            private MapField<String, String> internalGetMetadata() {
                return this.metadata_ == null ? MapField.emptyMapField(LocationModel.ApiLocationPb.MetadataDefaultEntryHolder.defaultEntry) : this.metadata_;
            }

            private MapField<String, String> internalGetMutableMetadata() {
                this.onChanged();
                if (this.metadata_ == null) {
                    this.metadata_ = MapField.newMapField(LocationModel.ApiLocationPb.MetadataDefaultEntryHolder.defaultEntry);
                }

                if (!this.metadata_.isMutable()) {
                    this.metadata_ = this.metadata_.copy();
                }

                return this.metadata_;
            }

            @Override
            public final LocationModel.ApiLocationPb.Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            @Override
            public final LocationModel.ApiLocationPb.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }

        }

        private static final class MetadataDefaultEntryHolder {
            static final MapEntry<String, String> defaultEntry;

            static {
                defaultEntry = MapEntry.newDefaultInstance(LocationModel.internal_static_com_stripe_proto_model_merchant_ApiLocationPb_MetadataEntry_descriptor, WireFormat.FieldType.STRING, "", WireFormat.FieldType.STRING, "");
            }
        }
    }
}
