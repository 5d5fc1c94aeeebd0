package com.stripe.proto.model.rest;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.StringValue;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.WrappersProto;
import com.stripe.proto.model.common.CommonModel;
import com.stripe.proto.model.common.DeviceModel;

import java.io.IOException;
import java.util.Objects;

public final class Analytics {
    public static Descriptors.FileDescriptor getDescriptor() {
        return Analytics.descriptor;
    }

    private static Descriptors.FileDescriptor descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(new String[]{"\nIproto/src/main/proto/com/stripe/terminal/proto/model/rest/analytics.proto\u0012\u001bcom.stripe.proto.model.rest\u001a\u001egoogle/protobuf/wrappers.proto\u001a?src/main/proto/com/stripe/proto/model/common/common_model.proto\u001aQsrc/main/proto/com/stripe/terminal/terminal/pub/message/common/device_model.proto\"§\u0001\n\tUserAgent\u00121\n\u000bclient_type\u0018\u0001 \u0001(\u000b2\u001c.google.protobuf.StringValue\u00124\n\u000eclient_version\u0018\u0002 \u0001(\u000b2\u001c.google.protobuf.StringValue\u00121\n\u000bdevice_uuid\u0018\u0003 \u0001(\u000b2\u001c.google.protobuf.StringValue\"±\u0002\n\u0011TerminalUserAgent\u0012F\n\u0010pos_version_info\u0018\u0001 \u0001(\u000b2,.com.stripe.proto.model.common.VersionInfoPb\u0012B\n\u000fpos_device_info\u0018\u0002 \u0001(\u000b2).com.stripe.proto.model.common.DeviceInfo\u0012I\n\u0013reader_version_info\u0018\u0003 \u0001(\u000b2,.com.stripe.proto.model.common.VersionInfoPb\u0012E\n\u0012reader_device_info\u0018\u0004 \u0001(\u000b2).com.stripe.proto.model.common.DeviceInfoB*\n\u001bcom.stripe.proto.model.restB\tAnalyticsP\u0000b\u0006proto3"}, new Descriptors.FileDescriptor[]{WrappersProto.getDescriptor(), CommonModel.getDescriptor(), DeviceModel.getDescriptor()});
    private static final Descriptors.Descriptor internal_static_com_stripe_proto_model_rest_UserAgent_descriptor = getDescriptor().getMessageTypes().get(0);
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_com_stripe_proto_model_rest_UserAgent_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_com_stripe_proto_model_rest_UserAgent_descriptor, new String[]{"ClientType", "ClientVersion", "DeviceUuid"});
    private static final Descriptors.Descriptor internal_static_com_stripe_proto_model_rest_TerminalUserAgent_descriptor = getDescriptor().getMessageTypes().get(1);
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_com_stripe_proto_model_rest_TerminalUserAgent_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_com_stripe_proto_model_rest_TerminalUserAgent_descriptor, new String[]{"PosVersionInfo", "PosDeviceInfo", "ReaderVersionInfo", "ReaderDeviceInfo"});

    static {
        WrappersProto.getDescriptor();
        CommonModel.getDescriptor();
        DeviceModel.getDescriptor();
    }


    public static final class TerminalUserAgent extends GeneratedMessageV3 implements MessageOrBuilder {
        private static final long serialVersionUID = 0L;
        private byte memoizedIsInitialized = -1;
        private CommonModel.VersionInfoPb posVersionInfo_;
        private DeviceModel.DeviceInfo posDeviceInfo_;
        private CommonModel.VersionInfoPb readerVersionInfo_;
        private DeviceModel.DeviceInfo readerDeviceInfo_;
        private static final TerminalUserAgent DEFAULT_INSTANCE = new TerminalUserAgent();
        private static final Parser<TerminalUserAgent> PARSER = new AbstractParser<TerminalUserAgent>() {
            public TerminalUserAgent parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new TerminalUserAgent(input, extensionRegistry);
            }
        };

        private TerminalUserAgent(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private TerminalUserAgent() {
        }

        protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
            return new TerminalUserAgent();
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private TerminalUserAgent(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            Objects.requireNonNull(extensionRegistry);
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            boolean done = false;

            try {
                while (!done) {
                    try {
                        int tag = input.readTag();
                        DeviceModel.DeviceInfo.Builder subBuilder;
                        CommonModel.VersionInfoPb.Builder subBuilder1;
                        // Tag = (field number << 3) | wire type 2 (length-delimited message)
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 10:
                                subBuilder1 = this.posVersionInfo_ != null ? this.posVersionInfo_.toBuilder() : null;
                                this.posVersionInfo_ = input.readMessage(CommonModel.VersionInfoPb.parser(), extensionRegistry);
                                if (subBuilder1 != null) {
                                    subBuilder1.mergeFrom(this.posVersionInfo_);
                                    this.posVersionInfo_ = subBuilder1.buildPartial();
                                }
                                break;
                            case 18:
                                subBuilder = this.posDeviceInfo_ != null ? this.posDeviceInfo_.toBuilder() : null;
                                this.posDeviceInfo_ = input.readMessage(DeviceModel.DeviceInfo.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(this.posDeviceInfo_);
                                    this.posDeviceInfo_ = subBuilder.buildPartial();
                                }
                                break;
                            case 26:
                                subBuilder1 = this.readerVersionInfo_ != null ? this.readerVersionInfo_.toBuilder() : null;
                                this.readerVersionInfo_ = input.readMessage(CommonModel.VersionInfoPb.parser(), extensionRegistry);
                                if (subBuilder1 != null) {
                                    subBuilder1.mergeFrom(this.readerVersionInfo_);
                                    this.readerVersionInfo_ = subBuilder1.buildPartial();
                                }
                                break;
                            case 34:
                                subBuilder = this.readerDeviceInfo_ != null ? this.readerDeviceInfo_.toBuilder() : null;
                                this.readerDeviceInfo_ = input.readMessage(DeviceModel.DeviceInfo.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(this.readerDeviceInfo_);
                                    this.readerDeviceInfo_ = subBuilder.buildPartial();
                                }
                                break;
                            default:
                                if (!this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                    done = true;
                                }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e) {
                        throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
                    }
                }
            } finally {
                this.unknownFields = unknownFields.build();
                this.makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return Analytics.internal_static_com_stripe_proto_model_rest_TerminalUserAgent_descriptor;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return Analytics.internal_static_com_stripe_proto_model_rest_TerminalUserAgent_fieldAccessorTable.ensureFieldAccessorsInitialized(Analytics.TerminalUserAgent.class, Analytics.TerminalUserAgent.Builder.class);
        }

        public boolean hasPosVersionInfo() {
            return this.posVersionInfo_ != null;
        }

        public CommonModel.VersionInfoPb getPosVersionInfo() {
            return this.posVersionInfo_ == null ? CommonModel.VersionInfoPb.getDefaultInstance() : this.posVersionInfo_;
        }

        public boolean hasPosDeviceInfo() {
            return this.posDeviceInfo_ != null;
        }

        public DeviceModel.DeviceInfo getPosDeviceInfo() {
            return this.posDeviceInfo_ == null ? DeviceModel.DeviceInfo.getDefaultInstance() : this.posDeviceInfo_;
        }

        public boolean hasReaderVersionInfo() {
            return this.readerVersionInfo_ != null;
        }

        public CommonModel.VersionInfoPb getReaderVersionInfo() {
            return this.readerVersionInfo_ == null ? CommonModel.VersionInfoPb.getDefaultInstance() : this.readerVersionInfo_;
        }

        public boolean hasReaderDeviceInfo() {
            return this.readerDeviceInfo_ != null;
        }

        public DeviceModel.DeviceInfo getReaderDeviceInfo() {
            return this.readerDeviceInfo_ == null ? DeviceModel.DeviceInfo.getDefaultInstance() : this.readerDeviceInfo_;
        }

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

        public void writeTo(CodedOutputStream output) throws IOException {
            if (this.posVersionInfo_ != null) {
                output.writeMessage(1, this.getPosVersionInfo());
            }

            if (this.posDeviceInfo_ != null) {
                output.writeMessage(2, this.getPosDeviceInfo());
            }

            if (this.readerVersionInfo_ != null) {
                output.writeMessage(3, this.getReaderVersionInfo());
            }

            if (this.readerDeviceInfo_ != null) {
                output.writeMessage(4, this.getReaderDeviceInfo());
            }

            this.unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if (this.posVersionInfo_ != null) {
                    size += CodedOutputStream.computeMessageSize(1, this.getPosVersionInfo());
                }

                if (this.posDeviceInfo_ != null) {
                    size += CodedOutputStream.computeMessageSize(2, this.getPosDeviceInfo());
                }

                if (this.readerVersionInfo_ != null) {
                    size += CodedOutputStream.computeMessageSize(3, this.getReaderVersionInfo());
                }

                if (this.readerDeviceInfo_ != null) {
                    size += CodedOutputStream.computeMessageSize(4, this.getReaderDeviceInfo());
                }

                size += this.unknownFields.getSerializedSize();
                this.memoizedSize = size;
                return size;
            }
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof Analytics.TerminalUserAgent)) {
                return super.equals(obj);
            } else {
                Analytics.TerminalUserAgent other = (Analytics.TerminalUserAgent) obj;
                if (this.hasPosVersionInfo() != other.hasPosVersionInfo()) {
                    return false;
                } else if (this.hasPosVersionInfo() && !this.getPosVersionInfo().equals(other.getPosVersionInfo())) {
                    return false;
                } else if (this.hasPosDeviceInfo() != other.hasPosDeviceInfo()) {
                    return false;
                } else if (this.hasPosDeviceInfo() && !this.getPosDeviceInfo().equals(other.getPosDeviceInfo())) {
                    return false;
                } else if (this.hasReaderVersionInfo() != other.hasReaderVersionInfo()) {
                    return false;
                } else if (this.hasReaderVersionInfo() && !this.getReaderVersionInfo().equals(other.getReaderVersionInfo())) {
                    return false;
                } else if (this.hasReaderDeviceInfo() != other.hasReaderDeviceInfo()) {
                    return false;
                } else if (this.hasReaderDeviceInfo() && !this.getReaderDeviceInfo().equals(other.getReaderDeviceInfo())) {
                    return false;
                } else {
                    return this.unknownFields.equals(other.unknownFields);
                }
            }
        }

        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            } else {
                int hash = 779 + getDescriptor().hashCode();
                if (this.hasPosVersionInfo()) {
                    hash = 37 * hash + 1;
                    hash = 53 * hash + this.getPosVersionInfo().hashCode();
                }

                if (this.hasPosDeviceInfo()) {
                    hash = 37 * hash + 2;
                    hash = 53 * hash + this.getPosDeviceInfo().hashCode();
                }

                if (this.hasReaderVersionInfo()) {
                    hash = 37 * hash + 3;
                    hash = 53 * hash + this.getReaderVersionInfo().hashCode();
                }

                if (this.hasReaderDeviceInfo()) {
                    hash = 37 * hash + 4;
                    hash = 53 * hash + this.getReaderDeviceInfo().hashCode();
                }

                hash = 29 * hash + this.unknownFields.hashCode();
                this.memoizedHashCode = hash;
                return hash;
            }
        }

        public TerminalUserAgent.Builder newBuilderForType() {
            return newBuilder();
        }

        public static TerminalUserAgent.Builder newBuilder() {
            return Analytics.TerminalUserAgent.DEFAULT_INSTANCE.toBuilder();
        }

        public TerminalUserAgent.Builder toBuilder() {
            return this == Analytics.TerminalUserAgent.DEFAULT_INSTANCE ? new Analytics.TerminalUserAgent.Builder() : (new Analytics.TerminalUserAgent.Builder()).mergeFrom(this);
        }

        protected TerminalUserAgent.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new TerminalUserAgent.Builder(parent);
        }

        public static Analytics.TerminalUserAgent getDefaultInstance() {
            return Analytics.TerminalUserAgent.DEFAULT_INSTANCE;
        }

        public Parser<Analytics.TerminalUserAgent> getParserForType() {
            return Analytics.TerminalUserAgent.PARSER;
        }

        public Analytics.TerminalUserAgent getDefaultInstanceForType() {
            return Analytics.TerminalUserAgent.DEFAULT_INSTANCE;
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements MessageOrBuilder {
            private CommonModel.VersionInfoPb posVersionInfo_;
            private SingleFieldBuilderV3<CommonModel.VersionInfoPb, CommonModel.VersionInfoPb.Builder, Object> posVersionInfoBuilder_;
            private DeviceModel.DeviceInfo posDeviceInfo_;
            private SingleFieldBuilderV3<DeviceModel.DeviceInfo, DeviceModel.DeviceInfo.Builder, Object> posDeviceInfoBuilder_;
            private CommonModel.VersionInfoPb readerVersionInfo_;
            private SingleFieldBuilderV3<CommonModel.VersionInfoPb, CommonModel.VersionInfoPb.Builder, Object> readerVersionInfoBuilder_;
            private DeviceModel.DeviceInfo readerDeviceInfo_;
            private SingleFieldBuilderV3<DeviceModel.DeviceInfo, DeviceModel.DeviceInfo.Builder, Object> readerDeviceInfoBuilder_;

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return Analytics.internal_static_com_stripe_proto_model_rest_TerminalUserAgent_fieldAccessorTable.ensureFieldAccessorsInitialized(Analytics.TerminalUserAgent.class, Analytics.TerminalUserAgent.Builder.class);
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

            public Descriptors.Descriptor getDescriptorForType() {
                return Analytics.internal_static_com_stripe_proto_model_rest_TerminalUserAgent_descriptor;
            }

            public Analytics.TerminalUserAgent getDefaultInstanceForType() {
                return Analytics.TerminalUserAgent.getDefaultInstance();
            }

            public Analytics.TerminalUserAgent build() {
                Analytics.TerminalUserAgent result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw AbstractMessage.Builder.newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            public Analytics.TerminalUserAgent buildPartial() {
                Analytics.TerminalUserAgent result = new Analytics.TerminalUserAgent(this);
                if (this.posVersionInfoBuilder_ == null) {
                    result.posVersionInfo_ = this.posVersionInfo_;
                } else {
                    result.posVersionInfo_ = this.posVersionInfoBuilder_.build();
                }

                if (this.posDeviceInfoBuilder_ == null) {
                    result.posDeviceInfo_ = this.posDeviceInfo_;
                } else {
                    result.posDeviceInfo_ = this.posDeviceInfoBuilder_.build();
                }

                if (this.readerVersionInfoBuilder_ == null) {
                    result.readerVersionInfo_ = this.readerVersionInfo_;
                } else {
                    result.readerVersionInfo_ = this.readerVersionInfoBuilder_.build();
                }

                if (this.readerDeviceInfoBuilder_ == null) {
                    result.readerDeviceInfo_ = this.readerDeviceInfo_;
                } else {
                    result.readerDeviceInfo_ = this.readerDeviceInfoBuilder_.build();
                }

                this.onBuilt();
                return result;
            }

            public TerminalUserAgent.Builder clone() {
                return (TerminalUserAgent.Builder) super.clone();
            }

            public TerminalUserAgent.Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (TerminalUserAgent.Builder) super.setField(field, value);
            }

            public TerminalUserAgent.Builder clearField(Descriptors.FieldDescriptor field) {
                return (TerminalUserAgent.Builder) super.clearField(field);
            }

            public TerminalUserAgent.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (TerminalUserAgent.Builder) super.setRepeatedField(field, index, value);
            }

            public TerminalUserAgent.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (TerminalUserAgent.Builder) super.addRepeatedField(field, value);
            }

            public TerminalUserAgent.Builder mergeFrom(Message other) {
                if (other instanceof Analytics.TerminalUserAgent) {
                    return this.mergeFrom((Analytics.TerminalUserAgent) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public TerminalUserAgent.Builder mergeFrom(Analytics.TerminalUserAgent other) {
                if (other == Analytics.TerminalUserAgent.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.hasPosVersionInfo()) {
                        this.mergePosVersionInfo(other.getPosVersionInfo());
                    }

                    if (other.hasPosDeviceInfo()) {
                        this.mergePosDeviceInfo(other.getPosDeviceInfo());
                    }

                    if (other.hasReaderVersionInfo()) {
                        this.mergeReaderVersionInfo(other.getReaderVersionInfo());
                    }

                    if (other.hasReaderDeviceInfo()) {
                        this.mergeReaderDeviceInfo(other.getReaderDeviceInfo());
                    }

                    this.mergeUnknownFields(other.unknownFields);
                    this.onChanged();
                    return this;
                }
            }

            public final boolean isInitialized() {
                return true;
            }

            public TerminalUserAgent.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                Analytics.TerminalUserAgent parsedMessage = null;

                try {
                    parsedMessage = (Analytics.TerminalUserAgent) Analytics.TerminalUserAgent.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (Analytics.TerminalUserAgent) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            public TerminalUserAgent.Builder setPosVersionInfo(CommonModel.VersionInfoPb value) {
                if (this.posVersionInfoBuilder_ == null) {
                    Objects.requireNonNull(value);
                    this.posVersionInfo_ = value;
                    this.onChanged();
                } else {
                    this.posVersionInfoBuilder_.setMessage(value);
                }

                return this;
            }

            public TerminalUserAgent.Builder mergePosVersionInfo(CommonModel.VersionInfoPb value) {
                if (this.posVersionInfoBuilder_ == null) {
                    if (this.posVersionInfo_ != null) {
                        this.posVersionInfo_ = CommonModel.VersionInfoPb.newBuilder(this.posVersionInfo_).mergeFrom(value).buildPartial();
                    } else {
                        this.posVersionInfo_ = value;
                    }

                    this.onChanged();
                } else {
                    this.posVersionInfoBuilder_.mergeFrom(value);
                }

                return this;
            }

            public TerminalUserAgent.Builder setPosDeviceInfo(DeviceModel.DeviceInfo value) {
                if (this.posDeviceInfoBuilder_ == null) {
                    Objects.requireNonNull(value);
                    this.posDeviceInfo_ = value;
                    this.onChanged();
                } else {
                    this.posDeviceInfoBuilder_.setMessage(value);
                }

                return this;
            }

            public TerminalUserAgent.Builder mergePosDeviceInfo(DeviceModel.DeviceInfo value) {
                if (this.posDeviceInfoBuilder_ == null) {
                    if (this.posDeviceInfo_ != null) {
                        this.posDeviceInfo_ = DeviceModel.DeviceInfo.newBuilder(this.posDeviceInfo_).mergeFrom(value).buildPartial();
                    } else {
                        this.posDeviceInfo_ = value;
                    }

                    this.onChanged();
                } else {
                    this.posDeviceInfoBuilder_.mergeFrom(value);
                }

                return this;
            }

            public TerminalUserAgent.Builder mergeReaderVersionInfo(CommonModel.VersionInfoPb value) {
                if (this.readerVersionInfoBuilder_ == null) {
                    if (this.readerVersionInfo_ != null) {
                        this.readerVersionInfo_ = CommonModel.VersionInfoPb.newBuilder(this.readerVersionInfo_).mergeFrom(value).buildPartial();
                    } else {
                        this.readerVersionInfo_ = value;
                    }

                    this.onChanged();
                } else {
                    this.readerVersionInfoBuilder_.mergeFrom(value);
                }

                return this;
            }

            public TerminalUserAgent.Builder setReaderDeviceInfo(DeviceModel.DeviceInfo value) {
                if (this.readerDeviceInfoBuilder_ == null) {
                    Objects.requireNonNull(value);
                    this.readerDeviceInfo_ = value;
                    this.onChanged();
                } else {
                    this.readerDeviceInfoBuilder_.setMessage(value);
                }

                return this;
            }

            public TerminalUserAgent.Builder mergeReaderDeviceInfo(DeviceModel.DeviceInfo value) {
                if (this.readerDeviceInfoBuilder_ == null) {
                    if (this.readerDeviceInfo_ != null) {
                        this.readerDeviceInfo_ = DeviceModel.DeviceInfo.newBuilder(this.readerDeviceInfo_).mergeFrom(value).buildPartial();
                    } else {
                        this.readerDeviceInfo_ = value;
                    }

                    this.onChanged();
                } else {
                    this.readerDeviceInfoBuilder_.mergeFrom(value);
                }

                return this;
            }

            public final TerminalUserAgent.Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return (TerminalUserAgent.Builder) super.setUnknownFields(unknownFields);
            }

            public final TerminalUserAgent.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return (TerminalUserAgent.Builder) super.mergeUnknownFields(unknownFields);
            }
        }
    }

    public static final class UserAgent extends GeneratedMessageV3 implements MessageOrBuilder {
        private static final long serialVersionUID = 0L;
        private byte memoizedIsInitialized = -1;
        private StringValue clientType_;
        private StringValue clientVersion_;
        private StringValue deviceUuid_;
        private static final Analytics.UserAgent DEFAULT_INSTANCE = new Analytics.UserAgent();
        private static final Parser<Analytics.UserAgent> PARSER = new AbstractParser<Analytics.UserAgent>() {
            public Analytics.UserAgent parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new Analytics.UserAgent(input, extensionRegistry);
            }
        };

        private UserAgent(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private UserAgent() {
        }

        protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
            return new Analytics.UserAgent();
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private UserAgent(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            Objects.requireNonNull(extensionRegistry);
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            boolean done = false;

            try {
                while (!done) {
                    try {
                        int tag = input.readTag();
                        StringValue.Builder subBuilder;
                        // Tag = (field number << 3) | wire type 2 (length-delimited message)
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 10:
                                subBuilder = this.clientType_ != null ? this.clientType_.toBuilder() : null;
                                this.clientType_ = input.readMessage(StringValue.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(this.clientType_);
                                    this.clientType_ = subBuilder.buildPartial();
                                }
                                break;
                            case 18:
                                subBuilder = this.clientVersion_ != null ? this.clientVersion_.toBuilder() : null;
                                this.clientVersion_ = input.readMessage(StringValue.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(this.clientVersion_);
                                    this.clientVersion_ = subBuilder.buildPartial();
                                }
                                break;
                            case 26:
                                subBuilder = this.deviceUuid_ != null ? this.deviceUuid_.toBuilder() : null;
                                this.deviceUuid_ = input.readMessage(StringValue.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(this.deviceUuid_);
                                    this.deviceUuid_ = subBuilder.buildPartial();
                                }
                                break;
                            default:
                                if (!this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                    done = true;
                                }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e) {
                        throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
                    }
                }
            } finally {
                this.unknownFields = unknownFields.build();
                this.makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return Analytics.internal_static_com_stripe_proto_model_rest_UserAgent_descriptor;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return Analytics.internal_static_com_stripe_proto_model_rest_UserAgent_fieldAccessorTable.ensureFieldAccessorsInitialized(Analytics.UserAgent.class, Analytics.UserAgent.Builder.class);
        }

        public boolean hasClientType() {
            return this.clientType_ != null;
        }

        public StringValue getClientType() {
            return this.clientType_ == null ? StringValue.getDefaultInstance() : this.clientType_;
        }

        public boolean hasClientVersion() {
            return this.clientVersion_ != null;
        }

        public StringValue getClientVersion() {
            return this.clientVersion_ == null ? StringValue.getDefaultInstance() : this.clientVersion_;
        }

        public boolean hasDeviceUuid() {
            return this.deviceUuid_ != null;
        }

        public StringValue getDeviceUuid() {
            return this.deviceUuid_ == null ? StringValue.getDefaultInstance() : this.deviceUuid_;
        }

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

        public void writeTo(CodedOutputStream output) throws IOException {
            if (this.clientType_ != null) {
                output.writeMessage(1, this.getClientType());
            }

            if (this.clientVersion_ != null) {
                output.writeMessage(2, this.getClientVersion());
            }

            if (this.deviceUuid_ != null) {
                output.writeMessage(3, this.getDeviceUuid());
            }

            this.unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if (this.clientType_ != null) {
                    size += CodedOutputStream.computeMessageSize(1, this.getClientType());
                }

                if (this.clientVersion_ != null) {
                    size += CodedOutputStream.computeMessageSize(2, this.getClientVersion());
                }

                if (this.deviceUuid_ != null) {
                    size += CodedOutputStream.computeMessageSize(3, this.getDeviceUuid());
                }

                size += this.unknownFields.getSerializedSize();
                this.memoizedSize = size;
                return size;
            }
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof Analytics.UserAgent)) {
                return super.equals(obj);
            } else {
                Analytics.UserAgent other = (Analytics.UserAgent) obj;
                if (this.hasClientType() != other.hasClientType()) {
                    return false;
                } else if (this.hasClientType() && !this.getClientType().equals(other.getClientType())) {
                    return false;
                } else if (this.hasClientVersion() != other.hasClientVersion()) {
                    return false;
                } else if (this.hasClientVersion() && !this.getClientVersion().equals(other.getClientVersion())) {
                    return false;
                } else if (this.hasDeviceUuid() != other.hasDeviceUuid()) {
                    return false;
                } else if (this.hasDeviceUuid() && !this.getDeviceUuid().equals(other.getDeviceUuid())) {
                    return false;
                } else {
                    return this.unknownFields.equals(other.unknownFields);
                }
            }
        }

        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            } else {
                int hash = 779 + getDescriptor().hashCode();
                if (this.hasClientType()) {
                    hash = 37 * hash + 1;
                    hash = 53 * hash + this.getClientType().hashCode();
                }

                if (this.hasClientVersion()) {
                    hash = 37 * hash + 2;
                    hash = 53 * hash + this.getClientVersion().hashCode();
                }

                if (this.hasDeviceUuid()) {
                    hash = 37 * hash + 3;
                    hash = 53 * hash + this.getDeviceUuid().hashCode();
                }

                hash = 29 * hash + this.unknownFields.hashCode();
                this.memoizedHashCode = hash;
                return hash;
            }
        }

        public Analytics.UserAgent.Builder newBuilderForType() {
            return newBuilder();
        }

        public static Analytics.UserAgent.Builder newBuilder() {
            return Analytics.UserAgent.DEFAULT_INSTANCE.toBuilder();
        }

        public Analytics.UserAgent.Builder toBuilder() {
            return this == Analytics.UserAgent.DEFAULT_INSTANCE ? new Analytics.UserAgent.Builder() : (new Analytics.UserAgent.Builder()).mergeFrom(this);
        }

        protected Analytics.UserAgent.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new Analytics.UserAgent.Builder(parent);
        }

        public static Analytics.UserAgent getDefaultInstance() {
            return Analytics.UserAgent.DEFAULT_INSTANCE;
        }

        public Parser<Analytics.UserAgent> getParserForType() {
            return Analytics.UserAgent.PARSER;
        }

        public Analytics.UserAgent getDefaultInstanceForType() {
            return Analytics.UserAgent.DEFAULT_INSTANCE;
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements MessageOrBuilder {
            private StringValue clientType_;
            private SingleFieldBuilderV3<StringValue, StringValue.Builder, Object> clientTypeBuilder_;
            private StringValue clientVersion_;
            private SingleFieldBuilderV3<StringValue, StringValue.Builder, Object> clientVersionBuilder_;
            private StringValue deviceUuid_;
            private SingleFieldBuilderV3<StringValue, StringValue.Builder, Object> deviceUuidBuilder_;

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return Analytics.internal_static_com_stripe_proto_model_rest_UserAgent_fieldAccessorTable.ensureFieldAccessorsInitialized(Analytics.UserAgent.class, Analytics.UserAgent.Builder.class);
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

            public Descriptors.Descriptor getDescriptorForType() {
                return Analytics.internal_static_com_stripe_proto_model_rest_UserAgent_descriptor;
            }

            public Analytics.UserAgent getDefaultInstanceForType() {
                return Analytics.UserAgent.getDefaultInstance();
            }

            public Analytics.UserAgent build() {
                Analytics.UserAgent result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw AbstractMessage.Builder.newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            public Analytics.UserAgent buildPartial() {
                Analytics.UserAgent result = new Analytics.UserAgent(this);
                if (this.clientTypeBuilder_ == null) {
                    result.clientType_ = this.clientType_;
                } else {
                    result.clientType_ = this.clientTypeBuilder_.build();
                }

                if (this.clientVersionBuilder_ == null) {
                    result.clientVersion_ = this.clientVersion_;
                } else {
                    result.clientVersion_ = this.clientVersionBuilder_.build();
                }

                if (this.deviceUuidBuilder_ == null) {
                    result.deviceUuid_ = this.deviceUuid_;
                } else {
                    result.deviceUuid_ = this.deviceUuidBuilder_.build();
                }

                this.onBuilt();
                return result;
            }

            public Analytics.UserAgent.Builder clone() {
                return (Analytics.UserAgent.Builder) super.clone();
            }

            public Analytics.UserAgent.Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (Analytics.UserAgent.Builder) super.setField(field, value);
            }

            public Analytics.UserAgent.Builder clearField(Descriptors.FieldDescriptor field) {
                return (Analytics.UserAgent.Builder) super.clearField(field);
            }

            public Analytics.UserAgent.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (Analytics.UserAgent.Builder) super.setRepeatedField(field, index, value);
            }

            public Analytics.UserAgent.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (Analytics.UserAgent.Builder) super.addRepeatedField(field, value);
            }

            public Analytics.UserAgent.Builder mergeFrom(Message other) {
                if (other instanceof Analytics.UserAgent) {
                    return this.mergeFrom((Analytics.UserAgent) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Analytics.UserAgent.Builder mergeFrom(Analytics.UserAgent other) {
                if (other == Analytics.UserAgent.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.hasClientType()) {
                        this.mergeClientType(other.getClientType());
                    }

                    if (other.hasClientVersion()) {
                        this.mergeClientVersion(other.getClientVersion());
                    }

                    if (other.hasDeviceUuid()) {
                        this.mergeDeviceUuid(other.getDeviceUuid());
                    }

                    this.mergeUnknownFields(other.unknownFields);
                    this.onChanged();
                    return this;
                }
            }

            public final boolean isInitialized() {
                return true;
            }

            public Analytics.UserAgent.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                Analytics.UserAgent parsedMessage = null;

                try {
                    parsedMessage = (Analytics.UserAgent) Analytics.UserAgent.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (Analytics.UserAgent) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            public Analytics.UserAgent.Builder setClientType(StringValue value) {
                if (this.clientTypeBuilder_ == null) {
                    Objects.requireNonNull(value);
                    this.clientType_ = value;
                    this.onChanged();
                } else {
                    this.clientTypeBuilder_.setMessage(value);
                }

                return this;
            }

            public Analytics.UserAgent.Builder mergeClientType(StringValue value) {
                if (this.clientTypeBuilder_ == null) {
                    if (this.clientType_ != null) {
                        this.clientType_ = StringValue.newBuilder(this.clientType_).mergeFrom(value).buildPartial();
                    } else {
                        this.clientType_ = value;
                    }

                    this.onChanged();
                } else {
                    this.clientTypeBuilder_.mergeFrom(value);
                }

                return this;
            }

            public Analytics.UserAgent.Builder setClientVersion(StringValue value) {
                if (this.clientVersionBuilder_ == null) {
                    Objects.requireNonNull(value);
                    this.clientVersion_ = value;
                    this.onChanged();
                } else {
                    this.clientVersionBuilder_.setMessage(value);
                }

                return this;
            }

            public Analytics.UserAgent.Builder mergeClientVersion(StringValue value) {
                if (this.clientVersionBuilder_ == null) {
                    if (this.clientVersion_ != null) {
                        this.clientVersion_ = StringValue.newBuilder(this.clientVersion_).mergeFrom(value).buildPartial();
                    } else {
                        this.clientVersion_ = value;
                    }

                    this.onChanged();
                } else {
                    this.clientVersionBuilder_.mergeFrom(value);
                }

                return this;
            }

            public Analytics.UserAgent.Builder setDeviceUuid(StringValue value) {
                if (this.deviceUuidBuilder_ == null) {
                    Objects.requireNonNull(value);
                    this.deviceUuid_ = value;
                    this.onChanged();
                } else {
                    this.deviceUuidBuilder_.setMessage(value);
                }

                return this;
            }

            public Analytics.UserAgent.Builder mergeDeviceUuid(StringValue value) {
                if (this.deviceUuidBuilder_ == null) {
                    if (this.deviceUuid_ != null) {
                        this.deviceUuid_ = StringValue.newBuilder(this.deviceUuid_).mergeFrom(value).buildPartial();
                    } else {
                        this.deviceUuid_ = value;
                    }

                    this.onChanged();
                } else {
                    this.deviceUuidBuilder_.mergeFrom(value);
                }

                return this;
            }

            public final Analytics.UserAgent.Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return (Analytics.UserAgent.Builder) super.setUnknownFields(unknownFields);
            }

            public final Analytics.UserAgent.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return (Analytics.UserAgent.Builder) super.mergeUnknownFields(unknownFields);
            }
        }
    }
}
