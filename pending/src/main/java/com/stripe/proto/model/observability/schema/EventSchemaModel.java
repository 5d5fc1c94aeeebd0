/*
 * Defines two protobuf message types: Event, which holds an int64 millisecond timestamp and an
 * optional nested Payload, and Payload, a oneof that holds at most one of five payload kinds from
 * sibling packages. Each type has an immutable message class, a mutable Builder and a stateless
 * parser. Data enters either through a Builder, whose buildPartial copies its fields into a new
 * message, or through PARSER, whose private stream constructor reads tags until the input ends.
 * Messages write themselves with writeTo and cache their serialized size and hash code in
 * base-class fields. The static block at the bottom builds the descriptors and accessor tables
 * that getDescriptor and the reflection-based Builder methods read.
 */
package com.stripe.proto.model.observability.schema;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;
import com.stripe.proto.model.observability.schema.android.AndroidEventModel;
import com.stripe.proto.model.observability.schema.androidreader.AndroidReaderEventModel;
import com.stripe.proto.model.observability.schema.connectivity.ConnectivityEventModel;
import com.stripe.proto.model.observability.schema.crash.CrashEventModel;
import com.stripe.proto.model.observability.schema.power.PowerEventModel;

import java.io.IOException;
import java.io.InputStream;

public final class EventSchemaModel {
  /**
   * The outer class only groups the message types and descriptors, so it cannot be instantiated.
   */
  private EventSchemaModel() {}
  /**
   * Leaves the registry unchanged; the full-registry overload below forwards here.
   */
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      ExtensionRegistry registry) {
    // Casting to the lite supertype selects the other overload, so both overloads share one body.
    registerAllExtensions(
        (ExtensionRegistryLite) registry);
  }
  /**
   * Read-only view shared by Event and Event.Builder, so code that only reads fields can take
   * either one without building a message first.
   */
  public interface EventOrBuilder extends
      // @@protoc_insertion_point(interface_extends:com.stripe.proto.model.observability.schema.Event)
      MessageOrBuilder {

    /**
     * <code>int64 timestamp_ms = 1;</code>
     * @return The timestampMs.
     */
    long getTimestampMs();

    /**
     * <code>.com.stripe.proto.model.observability.schema.Payload payload = 2;</code>
     * @return Whether the payload field is set.
     */
    boolean hasPayload();
    /**
     * <code>.com.stripe.proto.model.observability.schema.Payload payload = 2;</code>
     * @return The payload.
     */
    EventSchemaModel.Payload getPayload();
    /**
     * <code>.com.stripe.proto.model.observability.schema.Payload payload = 2;</code>
     */
    EventSchemaModel.PayloadOrBuilder getPayloadOrBuilder();
  }
  /**
   * <pre>
   * raw event data
   * </pre>
   *
   * Protobuf type {@code com.stripe.proto.model.observability.schema.Event}
   */
  public static final class Event extends
      GeneratedMessageV3 implements
      // @@protoc_insertion_point(message_implements:com.stripe.proto.model.observability.schema.Event)
      EventOrBuilder {
  private static final long serialVersionUID = 0L;
    // Use Event.newBuilder() to construct.
    private Event(GeneratedMessageV3.Builder<?> builder) {
      // Only buildPartial calls this; it then assigns timestampMs_ and payload_ directly on the
      // new instance.
      super(builder);
    }
    /**
     * Leaves timestampMs_ at 0 and payload_ null, the state of DEFAULT_INSTANCE and of an empty
     * parse.
     */
    private Event() {
    }

    @Override
    @SuppressWarnings({"unused"})
    protected Object newInstance(
        UnusedPrivateParameter unused) {
      // The protobuf runtime calls this when it needs a fresh empty instance, for example during
      // reflection-based operations.
      return new Event();
    }

    @Override
    public final UnknownFieldSet
    getUnknownFields() {
      // Holds fields read from the wire whose numbers this type does not know; writeTo emits them
      // again, so they survive a parse and re-serialize round trip.
      return this.unknownFields;
    }
    private Event(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // A wire tag is (field number << 3) | wire type; the loop below dispatches on the whole tag,
      // so a known field number arriving with an unexpected wire type falls to the default branch.
      this();
      // The registry is checked up front so the nested readMessage calls below always receive a
      // non-null one.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            // readTag returns 0 once the input is exhausted, which ends the loop normally.
            case 0:
              done = true;
              break;
            // Tag 8 is field 1 with wire type 0 (1 * 8 + 0): the varint timestamp. If the field
            // appears twice, the later value overwrites the earlier one.
            case 8: {

              timestampMs_ = input.readInt64();
              break;
            }
            // Tag 18 is field 2 with wire type 2 (2 * 8 + 2): a length-delimited Payload.
            case 18: {
              Payload.Builder subBuilder = null;
              if (payload_ != null) {
                // Snapshotting the earlier payload before readMessage overwrites payload_ lets a
                // repeated field 2 merge into the first occurrence instead of replacing it.
                subBuilder = payload_.toBuilder();
              }
              payload_ = input.readMessage(Payload.parser(), extensionRegistry);
              if (subBuilder != null) {
                // The newly read payload is merged on top of the snapshot, so for a oneof the
                // alternative read last wins.
                subBuilder.mergeFrom(payload_);
                payload_ = subBuilder.buildPartial();
              }

              break;
            }
            default: {
              // Unrecognized tags are kept in unknownFields; a false return means an end-group tag
              // was read, which also stops the loop.
              if (!parseUnknownField(
                  input, unknownFields, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Attaching this lets callers such as Builder.mergeFrom recover the fields read before the
        // failure through getUnfinishedMessage.
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        // Other I/O failures are wrapped so the constructor only ever throws
        // InvalidProtocolBufferException.
        throw new InvalidProtocolBufferException(
            e).setUnfinishedMessage(this);
      } finally {
        // Runs on success and on failure alike, so even an unfinished message carries the unknown
        // fields collected so far.
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    public static final Descriptors.Descriptor
        getDescriptor() {
      // Returns the descriptor that the outer static block stores; it is non-null once
      // EventSchemaModel has been initialized.
      return EventSchemaModel.internal_static_com_stripe_proto_model_observability_schema_Event_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      // Binds the accessor names listed in the outer static block to the methods of Event and
      // Event.Builder the first time reflection needs them.
      return EventSchemaModel.internal_static_com_stripe_proto_model_observability_schema_Event_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              EventSchemaModel.Event.class, EventSchemaModel.Event.Builder.class);
    }

    /**
     * Field numbers are also mixed into hashCode, so each one must stay equal to the number
     * declared in the descriptor.
     */
    public static final int TIMESTAMP_MS_FIELD_NUMBER = 1;
    /**
     * Zero doubles as "unset": writeTo skips 0, so a timestamp of 0 and an absent timestamp read
     * back the same.
     */
    private long timestampMs_;
    /**
     * <code>int64 timestamp_ms = 1;</code>
     * @return The timestampMs.
     */
    @Override
    public long getTimestampMs() {
      return timestampMs_;
    }

    public static final int PAYLOAD_FIELD_NUMBER = 2;
    /**
     * Null means absent; an explicitly set empty Payload is non-null, so hasPayload tells the two
     * apart.
     */
    private Payload payload_;
    /**
     * <code>.com.stripe.proto.model.observability.schema.Payload payload = 2;</code>
     * @return Whether the payload field is set.
     */
    @Override
    public boolean hasPayload() {
      return payload_ != null;
    }
    /**
     * <code>.com.stripe.proto.model.observability.schema.Payload payload = 2;</code>
     * @return The payload.
     */
    @Override
    public EventSchemaModel.Payload getPayload() {
      // Never returns null: an absent payload reads as the shared empty Payload, so check
      // hasPayload to tell absence from emptiness.
      return payload_ == null ? EventSchemaModel.Payload.getDefaultInstance() : payload_;
    }
    /**
     * <code>.com.stripe.proto.model.observability.schema.Payload payload = 2;</code>
     */
    @Override
    public EventSchemaModel.PayloadOrBuilder getPayloadOrBuilder() {
      // A built message is its own OrBuilder view, so this just returns the message.
      return getPayload();
    }

    /**
     * Tri-state cache: -1 means not yet computed, 1 means initialized and 0 means not initialized.
     */
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      // Event has no required fields, so the first call always caches 1 and returns true.
      memoizedIsInitialized = 1;
      return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Proto3 scalar rule: a zero timestamp is never written, which keeps an empty Event at zero
      // bytes.
      if (timestampMs_ != 0L) {
        output.writeInt64(1, timestampMs_);
      }
      if (payload_ != null) {
        // Presence is tracked through null, so a set but empty Payload is still written as a tag
        // and a zero length.
        output.writeMessage(2, getPayload());
      }
      // Unknown fields go last, after every known field.
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      // -1 marks the size as not yet computed; because the message is immutable, the cached value
      // stays valid.
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      if (timestampMs_ != 0L) {
        // Counts the tag plus the varint; for example a timestamp of 1000 costs 1 tag byte plus 2
        // varint bytes, 3 in total, while any negative value costs 1 plus 10.
        size += CodedOutputStream
          .computeInt64Size(1, timestampMs_);
      }
      if (payload_ != null) {
        // The nested size includes the tag byte, the varint length prefix and the Payload's own
        // serialized size.
        size += CodedOutputStream
          .computeMessageSize(2, getPayload());
      }
      size += unknownFields.getSerializedSize();
      memoizedSize = size;
      return size;
    }

    @Override
    public boolean equals(final Object obj) {
      if (obj == this) {
       return true;
      }
      // Objects that are not Events go to the base-class comparison instead of returning false
      // here.
      if (!(obj instanceof EventSchemaModel.Event)) {
        return super.equals(obj);
      }
      EventSchemaModel.Event other = (EventSchemaModel.Event) obj;

      if (getTimestampMs()
          != other.getTimestampMs()) return false;
      // Presence is compared before content because getPayload returns the same empty default for
      // an absent payload and for an empty one, and only hasPayload separates them.
      if (hasPayload() != other.hasPayload()) return false;
      if (hasPayload()) {
        if (!getPayload()
            .equals(other.getPayload())) return false;
      }
      // Unknown fields count toward equality, so two Events that differ only in unrecognized wire
      // data are not equal.
      if (!unknownFields.equals(other.unknownFields)) return false;
      return true;
    }

    @Override
    public int hashCode() {
      // 0 marks the hash as not yet computed; a real hash of exactly 0 is simply recomputed on
      // each call, which gives the same result.
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      // Seeds with 41 and mixes in the descriptor, then each field's number (times 37) and value
      // (times 53), and finally the unknown fields (times 29), keeping equal messages at equal
      // hashes.
      int hash = 41;
      hash = (19 * hash) + getDescriptor().hashCode();
      hash = (37 * hash) + TIMESTAMP_MS_FIELD_NUMBER;
      // Internal.hashLong folds the 64-bit timestamp into an int by XOR-ing its high and low
      // halves; the timestamp is mixed in even when 0, while the payload is mixed in only when
      // present, in line with equals.
      hash = (53 * hash) + Internal.hashLong(
          getTimestampMs());
      if (hasPayload()) {
        hash = (37 * hash) + PAYLOAD_FIELD_NUMBER;
        hash = (53 * hash) + getPayload().hashCode();
      }
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    public static EventSchemaModel.Event parseFrom(
        java.nio.ByteBuffer data)
        throws InvalidProtocolBufferException {
      // Each byte-based overload delegates to PARSER, which throws InvalidProtocolBufferException
      // for malformed input; Event has no required fields, so a well-formed input is never
      // rejected as uninitialized.
      return PARSER.parseFrom(data);
    }
    public static EventSchemaModel.Event parseFrom(
        java.nio.ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static EventSchemaModel.Event parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static EventSchemaModel.Event parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static EventSchemaModel.Event parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static EventSchemaModel.Event parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static EventSchemaModel.Event parseFrom(InputStream input)
        throws IOException {
      // The stream overloads go through parseWithIOException so that an I/O failure reaches the
      // caller as a plain IOException instead of a wrapped protocol error.
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static EventSchemaModel.Event parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }
    public static EventSchemaModel.Event parseDelimitedFrom(InputStream input)
        throws IOException {
      // Delimited parsing first reads a varint length, then exactly that many bytes, so several
      // Events can be read in turn from one stream.
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input);
    }
    public static EventSchemaModel.Event parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static EventSchemaModel.Event parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static EventSchemaModel.Event parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder() {
      // DEFAULT_INSTANCE.toBuilder takes the shortcut below and returns an empty Builder without
      // any merge.
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(EventSchemaModel.Event prototype) {
      // Copies the prototype's fields into a fresh Builder; the prototype itself is immutable and
      // is left unchanged.
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    @Override
    public Builder toBuilder() {
      // Skips the merge for the default instance because it holds only default values.
      return this == DEFAULT_INSTANCE
          ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      // The parent is notified through onChanged when this builder changes, which is how a nested
      // Event builder keeps an enclosing builder up to date.
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * <pre>
     * raw event data
     * </pre>
     *
     * Protobuf type {@code com.stripe.proto.model.observability.schema.Event}
     */
    public static final class Builder extends
        GeneratedMessageV3.Builder<Builder> implements
        // @@protoc_insertion_point(builder_implements:com.stripe.proto.model.observability.schema.Event)
        EventSchemaModel.EventOrBuilder {
      public static final Descriptors.Descriptor
          getDescriptor() {
        return EventSchemaModel.internal_static_com_stripe_proto_model_observability_schema_Event_descriptor;
      }

      @Override
      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return EventSchemaModel.internal_static_com_stripe_proto_model_observability_schema_Event_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                EventSchemaModel.Event.class, EventSchemaModel.Event.Builder.class);
      }

      // Construct using com.stripe.proto.model.observability.schema.EventSchemaModel.Event.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          BuilderParent parent) {
        // Registers the enclosing builder so that edits here are reported to it.
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        if (com.google.protobuf.GeneratedMessageV3
                .alwaysUseFieldBuilders) {
        }
      }
      @Override
      public Builder clear() {
        // super.clear resets the unknown fields; dropping payloadBuilder_ detaches any
        // Payload.Builder returned earlier, so later edits to it no longer reach this builder.
        super.clear();
        timestampMs_ = 0L;

        if (payloadBuilder_ == null) {
          payload_ = null;
        } else {
          payload_ = null;
          payloadBuilder_ = null;
        }
        return this;
      }

      @Override
      public Descriptors.Descriptor
          getDescriptorForType() {
        return EventSchemaModel.internal_static_com_stripe_proto_model_observability_schema_Event_descriptor;
      }

      @Override
      public EventSchemaModel.Event getDefaultInstanceForType() {
        return EventSchemaModel.Event.getDefaultInstance();
      }

      @Override
      public EventSchemaModel.Event build() {
        // Because isInitialized is always true for Event, build never throws here and returns the
        // same result as buildPartial.
        EventSchemaModel.Event result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      @Override
      public EventSchemaModel.Event buildPartial() {
        // Copies the current state into a new message; if a nested builder exists its current
        // content is built, so the result is a snapshot and the builder stays usable.
        EventSchemaModel.Event result = new EventSchemaModel.Event(this);
        result.timestampMs_ = timestampMs_;
        if (payloadBuilder_ == null) {
          result.payload_ = payload_;
        } else {
          result.payload_ = payloadBuilder_.build();
        }
        onBuilt();
        return result;
      }

      @Override
      public Builder clone() {
        return super.clone();
      }
      @Override
      public Builder setField(
          Descriptors.FieldDescriptor field,
          Object value) {
        // These reflection overrides only narrow the return type to this Builder; the work happens
        // in the base class, which uses the accessor table above.
        return super.setField(field, value);
      }
      @Override
      public Builder clearField(
          Descriptors.FieldDescriptor field) {
        return super.clearField(field);
      }
      @Override
      public Builder clearOneof(
          Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
      }
      @Override
      public Builder setRepeatedField(
          Descriptors.FieldDescriptor field,
          int index, Object value) {
        return super.setRepeatedField(field, index, value);
      }
      @Override
      public Builder addRepeatedField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return super.addRepeatedField(field, value);
      }
      @Override
      public Builder mergeFrom(Message other) {
        // A typed Event takes the field-by-field merge below; any other Message goes through the
        // base class's reflection merge.
        if (other instanceof EventSchemaModel.Event) {
          return mergeFrom((EventSchemaModel.Event)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public Builder mergeFrom(EventSchemaModel.Event other) {
        // Merging the default instance adds nothing, so it returns at once without calling
        // onChanged.
        if (other == EventSchemaModel.Event.getDefaultInstance()) return this;
        // Proto3 merge rule: only a nonzero timestamp overwrites. If this builder holds 500 and
        // other holds 0, the result is 500; if other holds 700, it is 700.
        if (other.getTimestampMs() != 0L) {
          setTimestampMs(other.getTimestampMs());
        }
        if (other.hasPayload()) {
          // The payload is merged recursively rather than replaced, so the oneof rule in
          // Payload.Builder.mergeFrom decides which alternative survives.
          mergePayload(other.getPayload());
        }
        // Unknown fields from other are added to this builder's own.
        this.mergeUnknownFields(other.unknownFields);
        onChanged();
        return this;
      }

      @Override
      public final boolean isInitialized() {
        // There are no required fields, so a builder is always complete.
        return true;
      }

      @Override
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        EventSchemaModel.Event parsedMessage = null;
        try {
          // Parses a whole message first and merges it afterwards; the finally block merges
          // whatever was read even when parsing fails, so after an exception this builder may
          // already hold part of the input.
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (EventSchemaModel.Event) e.getUnfinishedMessage();
          // unwrapIOException returns the underlying IOException when the protocol error was only
          // wrapping one, so callers see the original I/O failure.
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }

      private long timestampMs_ ;
      /**
       * <code>int64 timestamp_ms = 1;</code>
       * @return The timestampMs.
       */
      @Override
      public long getTimestampMs() {
        return timestampMs_;
      }
      /**
       * <code>int64 timestamp_ms = 1;</code>
       * @param value The timestampMs to set.
       * @return This builder for chaining.
       */
      public Builder setTimestampMs(long value) {
        
        // Accepts any long, including negatives and 0; setting 0 is the same as clearing the
        // field.
        timestampMs_ = value;
        // onChanged marks the builder dirty and tells a parent builder, if there is one, about the
        // change.
        onChanged();
        return this;
      }
      /**
       * <code>int64 timestamp_ms = 1;</code>
       * @return This builder for chaining.
       */
      public Builder clearTimestampMs() {
        
        timestampMs_ = 0L;
        onChanged();
        return this;
      }

      /**
       * Holds the payload until a nested builder is requested; afterwards it stays null and
       * payloadBuilder_ holds the value.
       */
      private EventSchemaModel.Payload payload_;
      private SingleFieldBuilderV3<
          EventSchemaModel.Payload, EventSchemaModel.Payload.Builder, EventSchemaModel.PayloadOrBuilder> payloadBuilder_;
      /**
       * <code>.com.stripe.proto.model.observability.schema.Payload payload = 2;</code>
       * @return Whether the payload field is set.
       */
      public boolean hasPayload() {
        // Either slot counts as set, so merely calling getPayloadBuilder makes hasPayload true
        // even if nothing is written into the returned builder.
        return payloadBuilder_ != null || payload_ != null;
      }
      /**
       * <code>.com.stripe.proto.model.observability.schema.Payload payload = 2;</code>
       * @return The payload.
       */
      public EventSchemaModel.Payload getPayload() {
        // With a nested builder the current value is read through getMessage; otherwise an absent
        // payload reads as the empty default.
        if (payloadBuilder_ == null) {
          return payload_ == null ? EventSchemaModel.Payload.getDefaultInstance() : payload_;
        } else {
          return payloadBuilder_.getMessage();
        }
      }
      /**
       * <code>.com.stripe.proto.model.observability.schema.Payload payload = 2;</code>
       */
      public Builder setPayload(EventSchemaModel.Payload value) {
        if (payloadBuilder_ == null) {
          if (value == null) {
            // In plain mode null is rejected at once; in nested-builder mode the value is handed
            // to setMessage instead.
            throw new NullPointerException();
          }
          payload_ = value;
          onChanged();
        } else {
          payloadBuilder_.setMessage(value);
        }

        return this;
      }
      /**
       * <code>.com.stripe.proto.model.observability.schema.Payload payload = 2;</code>
       */
      public Builder setPayload(
          EventSchemaModel.Payload.Builder builderForValue) {
        if (payloadBuilder_ == null) {
          // Builds a snapshot of builderForValue, so later edits to that builder do not reach this
          // one.
          payload_ = builderForValue.build();
          onChanged();
        } else {
          payloadBuilder_.setMessage(builderForValue.build());
        }

        return this;
      }
      /**
       * <code>.com.stripe.proto.model.observability.schema.Payload payload = 2;</code>
       */
      public Builder mergePayload(EventSchemaModel.Payload value) {
        if (payloadBuilder_ == null) {
          if (payload_ != null) {
            // An existing payload is combined by copying it into a new builder and merging value
            // on top. If the existing payload holds power and value holds crash, the result holds
            // only crash, since the oneof keeps one alternative.
            payload_ =
              EventSchemaModel.Payload.newBuilder(payload_).mergeFrom(value).buildPartial();
          } else {
            // With nothing set yet, value is adopted as it is; messages are immutable, so sharing
            // the instance does not expose it to later edits.
            payload_ = value;
          }
          onChanged();
        } else {
          payloadBuilder_.mergeFrom(value);
        }

        return this;
      }
      /**
       * <code>.com.stripe.proto.model.observability.schema.Payload payload = 2;</code>
       */
      public Builder clearPayload() {
        if (payloadBuilder_ == null) {
          payload_ = null;
          onChanged();
        } else {
          payload_ = null;
          // Dropping the nested builder detaches any Payload.Builder handed out earlier, and
          // hasPayload becomes false again.
          payloadBuilder_ = null;
        }

        return this;
      }
      /**
       * <code>.com.stripe.proto.model.observability.schema.Payload payload = 2;</code>
       */
      public EventSchemaModel.Payload.Builder getPayloadBuilder() {
        
        // Returns a live nested builder; edits to it show up in later build calls, and the field
        // counts as present from this call on.
        onChanged();
        return getPayloadFieldBuilder().getBuilder();
      }
      /**
       * <code>.com.stripe.proto.model.observability.schema.Payload payload = 2;</code>
       */
      public EventSchemaModel.PayloadOrBuilder getPayloadOrBuilder() {
        if (payloadBuilder_ != null) {
          // Returns a view that reflects the nested builder's current state without building a
          // message.
          return payloadBuilder_.getMessageOrBuilder();
        } else {
          return payload_ == null ?
              EventSchemaModel.Payload.getDefaultInstance() : payload_;
        }
      }
      /**
       * <code>.com.stripe.proto.model.observability.schema.Payload payload = 2;</code>
       */
      private SingleFieldBuilderV3<
          EventSchemaModel.Payload, EventSchemaModel.Payload.Builder, EventSchemaModel.PayloadOrBuilder> 
          getPayloadFieldBuilder() {
        if (payloadBuilder_ == null) {
          // Seeds the nested builder with the current payload, or the empty default, and passes
          // this builder's child-parent hook so nested edits mark this builder dirty.
          payloadBuilder_ = new SingleFieldBuilderV3<
              EventSchemaModel.Payload, EventSchemaModel.Payload.Builder, EventSchemaModel.PayloadOrBuilder>(
                  getPayload(),
                  getParentForChildren(),
                  isClean());
          // Nulling payload_ leaves the nested builder as the only copy, which the getters and
          // buildPartial rely on.
          payload_ = null;
        }
        return payloadBuilder_;
      }
      @Override
      public final Builder setUnknownFields(
          final UnknownFieldSet unknownFields) {
        // Overridden only to narrow the return type; the base class does the work.
        return super.setUnknownFields(unknownFields);
      }

      @Override
      public final Builder mergeUnknownFields(
          final UnknownFieldSet unknownFields) {
        return super.mergeUnknownFields(unknownFields);
      }


      // @@protoc_insertion_point(builder_scope:com.stripe.proto.model.observability.schema.Event)
    }

    // @@protoc_insertion_point(class_scope:com.stripe.proto.model.observability.schema.Event)
    private static final EventSchemaModel.Event DEFAULT_INSTANCE;
    static {
      // Shared empty Event: timestamp 0 and no payload; getDefaultInstance, newBuilder and the
      // merge shortcuts compare against this exact instance.
      DEFAULT_INSTANCE = new EventSchemaModel.Event();
    }

    public static EventSchemaModel.Event getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Holds no state of its own, so one instance serves every parse; parsePartialFrom runs the
     * stream constructor without the initialization check that parseFrom adds.
     */
    private static final Parser<Event>
        PARSER = new AbstractParser<Event>() {
      @Override
      public Event parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new Event(input, extensionRegistry);
      }
    };

    public static Parser<Event> parser() {
      // parser and getParserForType return the same PARSER instance.
      return PARSER;
    }

    @Override
    public Parser<Event> getParserForType() {
      return PARSER;
    }

    @Override
    public EventSchemaModel.Event getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  /**
   * Read-only view shared by Payload and Payload.Builder: a presence check, a getter and an
   * OrBuilder getter for each of the five alternatives, plus the active case.
   */
  public interface PayloadOrBuilder extends
      // @@protoc_insertion_point(interface_extends:com.stripe.proto.model.observability.schema.Payload)
      MessageOrBuilder {

    /**
     * <code>.com.stripe.proto.model.observability.schema.androidreader.Payload android_reader = 1;</code>
     * @return Whether the androidReader field is set.
     */
    boolean hasAndroidReader();
    /**
     * <code>.com.stripe.proto.model.observability.schema.androidreader.Payload android_reader = 1;</code>
     * @return The androidReader.
     */
    AndroidReaderEventModel.Payload getAndroidReader();
    /**
     * <code>.com.stripe.proto.model.observability.schema.androidreader.Payload android_reader = 1;</code>
     */
    AndroidReaderEventModel.PayloadOrBuilder getAndroidReaderOrBuilder();

    /**
     * <code>.com.stripe.proto.model.observability.schema.power.Payload power = 2;</code>
     * @return Whether the power field is set.
     */
    boolean hasPower();
    /**
     * <code>.com.stripe.proto.model.observability.schema.power.Payload power = 2;</code>
     * @return The power.
     */
    PowerEventModel.Payload getPower();
    /**
     * <code>.com.stripe.proto.model.observability.schema.power.Payload power = 2;</code>
     */
    PowerEventModel.PayloadOrBuilder getPowerOrBuilder();

    /**
     * <code>.com.stripe.proto.model.observability.schema.android.Payload android = 3;</code>
     * @return Whether the android field is set.
     */
    boolean hasAndroid();
    /**
     * <code>.com.stripe.proto.model.observability.schema.android.Payload android = 3;</code>
     * @return The android.
     */
    AndroidEventModel.Payload getAndroid();
    /**
     * <code>.com.stripe.proto.model.observability.schema.android.Payload android = 3;</code>
     */
    AndroidEventModel.PayloadOrBuilder getAndroidOrBuilder();

    /**
     * <code>.com.stripe.proto.model.observability.schema.crash.Payload crash = 4;</code>
     * @return Whether the crash field is set.
     */
    boolean hasCrash();
    /**
     * <code>.com.stripe.proto.model.observability.schema.crash.Payload crash = 4;</code>
     * @return The crash.
     */
    CrashEventModel.Payload getCrash();
    /**
     * <code>.com.stripe.proto.model.observability.schema.crash.Payload crash = 4;</code>
     */
    CrashEventModel.PayloadOrBuilder getCrashOrBuilder();

    /**
     * <code>.com.stripe.proto.model.observability.schema.connectivity.Payload connectivity = 5;</code>
     * @return Whether the connectivity field is set.
     */
    boolean hasConnectivity();
    /**
     * <code>.com.stripe.proto.model.observability.schema.connectivity.Payload connectivity = 5;</code>
     * @return The connectivity.
     */
    ConnectivityEventModel.Payload getConnectivity();
    /**
     * <code>.com.stripe.proto.model.observability.schema.connectivity.Payload connectivity = 5;</code>
     */
    ConnectivityEventModel.PayloadOrBuilder getConnectivityOrBuilder();

    /**
     * Reports which alternative is set, or PAYLOAD_NOT_SET when none is.
     */
    public EventSchemaModel.Payload.PayloadCase getPayloadCase();
  }
  /**
   * Protobuf type {@code com.stripe.proto.model.observability.schema.Payload}
   */
  public static final class Payload extends
      GeneratedMessageV3 implements
      // @@protoc_insertion_point(message_implements:com.stripe.proto.model.observability.schema.Payload)
      PayloadOrBuilder {
  private static final long serialVersionUID = 0L;
    // Use Payload.newBuilder() to construct.
    private Payload(GeneratedMessageV3.Builder<?> builder) {
      // Only buildPartial calls this; it then sets payload_ and payloadCase_ directly.
      super(builder);
    }
    private Payload() {
    }

    @Override
    @SuppressWarnings({"unused"})
    protected Object newInstance(
        UnusedPrivateParameter unused) {
      // Supplies an empty Payload, with case 0 and a null payload_, when the runtime asks for a
      // new instance.
      return new Payload();
    }

    @Override
    public final UnknownFieldSet
    getUnknownFields() {
      // Unknown fields collected while parsing; writeTo emits them after the active alternative.
      return this.unknownFields;
    }
    private Payload(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // All five alternatives share payload_ and payloadCase_, so reading any of them replaces
      // whatever alternative was read before it.
      this();
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // Tags 10, 18, 26, 34 and 42 are fields 1 to 5 with wire type 2 (n * 8 + 2); for
            // example 42 = 5 * 8 + 2 is the connectivity alternative.
            case 10: {
              AndroidReaderEventModel.Payload.Builder subBuilder = null;
              if (payloadCase_ == 1) {
                // The cast holds because payloadCase_ fixes the runtime type of payload_; a repeat
                // of the same alternative is merged into the earlier one rather than replacing it.
                subBuilder = ((AndroidReaderEventModel.Payload) payload_).toBuilder();
              }
              payload_ =
                  input.readMessage(AndroidReaderEventModel.Payload.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom((AndroidReaderEventModel.Payload) payload_);
                payload_ = subBuilder.buildPartial();
              }
              // The case is set only after payload_ is assigned, so if readMessage throws, the
              // case still matches whatever payload_ held before.
              payloadCase_ = 1;
              break;
            }
            case 18: {
              PowerEventModel.Payload.Builder subBuilder = null;
              if (payloadCase_ == 2) {
                subBuilder = ((PowerEventModel.Payload) payload_).toBuilder();
              }
              // When a different alternative was set before, subBuilder stays null and the new
              // power payload simply replaces it. For example, power read after android reader
              // leaves case 2 and drops the android reader data.
              payload_ =
                  input.readMessage(PowerEventModel.Payload.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom((PowerEventModel.Payload) payload_);
                payload_ = subBuilder.buildPartial();
              }
              payloadCase_ = 2;
              break;
            }
            case 26: {
              AndroidEventModel.Payload.Builder subBuilder = null;
              if (payloadCase_ == 3) {
                subBuilder = ((AndroidEventModel.Payload) payload_).toBuilder();
              }
              payload_ =
                  input.readMessage(AndroidEventModel.Payload.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom((AndroidEventModel.Payload) payload_);
                payload_ = subBuilder.buildPartial();
              }
              payloadCase_ = 3;
              break;
            }
            // Same pattern for the crash alternative: a repeated tag 34 merges, while a different
            // earlier alternative is discarded.
            case 34: {
              CrashEventModel.Payload.Builder subBuilder = null;
              if (payloadCase_ == 4) {
                subBuilder = ((CrashEventModel.Payload) payload_).toBuilder();
              }
              payload_ =
                  input.readMessage(CrashEventModel.Payload.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom((CrashEventModel.Payload) payload_);
                payload_ = subBuilder.buildPartial();
              }
              payloadCase_ = 4;
              break;
            }
            // Same pattern for connectivity; for example the wire sequence 18, 42 ends with case 5
            // and only the connectivity payload kept.
            case 42: {
              ConnectivityEventModel.Payload.Builder subBuilder = null;
              if (payloadCase_ == 5) {
                subBuilder = ((ConnectivityEventModel.Payload) payload_).toBuilder();
              }
              payload_ =
                  input.readMessage(ConnectivityEventModel.Payload.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom((ConnectivityEventModel.Payload) payload_);
                payload_ = subBuilder.buildPartial();
              }
              payloadCase_ = 5;
              break;
            }
            default: {
              // Unrecognized tags are kept in unknownFields; a false return ends the loop at an
              // end-group tag.
              if (!parseUnknownField(
                  input, unknownFields, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Attaches the partly parsed Payload so callers can recover the fields read before the
        // failure.
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(
            e).setUnfinishedMessage(this);
      } finally {
        // Runs on every exit path, so an unfinished message still carries the unknown fields seen
        // so far.
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    public static final Descriptors.Descriptor
        getDescriptor() {
      return EventSchemaModel.internal_static_com_stripe_proto_model_observability_schema_Payload_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      // Binds the names AndroidReader through Connectivity, plus the oneof name Payload, to this
      // class's methods the first time reflection needs them.
      return EventSchemaModel.internal_static_com_stripe_proto_model_observability_schema_Payload_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              EventSchemaModel.Payload.class, EventSchemaModel.Payload.Builder.class);
    }

    /**
     * 0 means no alternative; 1 to 5 name the alternative whose message payload_ holds. No code
     * here assigns any other value.
     */
    private int payloadCase_ = 0;
    /**
     * Typed as Object because it holds a different message class depending on payloadCase_; every
     * getter casts it only after checking the case.
     */
    private Object payload_;
    /**
     * Maps the oneof's wire field numbers to names; PAYLOAD_NOT_SET is 0, matching the initial
     * value of payloadCase_.
     */
    public enum PayloadCase
        implements com.google.protobuf.Internal.EnumLite,
            InternalOneOfEnum {
      ANDROID_READER(1),
      POWER(2),
      ANDROID(3),
      CRASH(4),
      CONNECTIVITY(5),
      PAYLOAD_NOT_SET(0);
      private final int value;
      private PayloadCase(int value) {
        this.value = value;
      }
      /**
       * @param value The number of the enum to look for.
       * @return The enum associated with the given number.
       * @deprecated Use {@link #forNumber(int)} instead.
       */
      @Deprecated
      public static PayloadCase valueOf(int value) {
        // Kept only as a deprecated alias that forwards to forNumber.
        return forNumber(value);
      }

      public static PayloadCase forNumber(int value) {
        switch (value) {
          case 1: return ANDROID_READER;
          case 2: return POWER;
          case 3: return ANDROID;
          case 4: return CRASH;
          case 5: return CONNECTIVITY;
          case 0: return PAYLOAD_NOT_SET;
          // Numbers outside 0 to 5 give null; since payloadCase_ only ever holds 0 to 5,
          // getPayloadCase never returns null.
          default: return null;
        }
      }
      public int getNumber() {
        return this.value;
      }
    };

    public PayloadCase
    getPayloadCase() {
      return PayloadCase.forNumber(
          payloadCase_);
    }

    /**
     * Field numbers of the alternatives; hashCode mixes in the number of the active one.
     */
    public static final int ANDROID_READER_FIELD_NUMBER = 1;
    /**
     * <code>.com.stripe.proto.model.observability.schema.androidreader.Payload android_reader = 1;</code>
     * @return Whether the androidReader field is set.
     */
    @Override
    public boolean hasAndroidReader() {
      // Presence is decided by the case alone, never by inspecting payload_.
      return payloadCase_ == 1;
    }
    /**
     * <code>.com.stripe.proto.model.observability.schema.androidreader.Payload android_reader = 1;</code>
     * @return The androidReader.
     */
    @Override
    public AndroidReaderEventModel.Payload getAndroidReader() {
      if (payloadCase_ == 1) {
         return (AndroidReaderEventModel.Payload) payload_;
      }
      // Reading an inactive alternative gives its empty default instead of throwing; for example
      // getAndroidReader on a power payload returns an empty android reader payload.
      return AndroidReaderEventModel.Payload.getDefaultInstance();
    }
    /**
     * <code>.com.stripe.proto.model.observability.schema.androidreader.Payload android_reader = 1;</code>
     */
    @Override
    public AndroidReaderEventModel.PayloadOrBuilder getAndroidReaderOrBuilder() {
      if (payloadCase_ == 1) {
         // The stored message doubles as its own OrBuilder view, with the same default fallback as
         // getAndroidReader.
         return (AndroidReaderEventModel.Payload) payload_;
      }
      return AndroidReaderEventModel.Payload.getDefaultInstance();
    }

    public static final int POWER_FIELD_NUMBER = 2;
    /**
     * <code>.com.stripe.proto.model.observability.schema.power.Payload power = 2;</code>
     * @return Whether the power field is set.
     */
    @Override
    public boolean hasPower() {
      // Same rule for case 2: true only while power is the active alternative.
      return payloadCase_ == 2;
    }
    /**
     * <code>.com.stripe.proto.model.observability.schema.power.Payload power = 2;</code>
     * @return The power.
     */
    @Override
    public PowerEventModel.Payload getPower() {
      if (payloadCase_ == 2) {
         return (PowerEventModel.Payload) payload_;
      }
      // An empty power payload is returned when another alternative, or none, is active.
      return PowerEventModel.Payload.getDefaultInstance();
    }
    /**
     * <code>.com.stripe.proto.model.observability.schema.power.Payload power = 2;</code>
     */
    @Override
    public PowerEventModel.PayloadOrBuilder getPowerOrBuilder() {
      if (payloadCase_ == 2) {
         return (PowerEventModel.Payload) payload_;
      }
      return PowerEventModel.Payload.getDefaultInstance();
    }

    public static final int ANDROID_FIELD_NUMBER = 3;
    /**
     * <code>.com.stripe.proto.model.observability.schema.android.Payload android = 3;</code>
     * @return Whether the android field is set.
     */
    @Override
    public boolean hasAndroid() {
      // Case 3 marks the android alternative.
      return payloadCase_ == 3;
    }
    /**
     * <code>.com.stripe.proto.model.observability.schema.android.Payload android = 3;</code>
     * @return The android.
     */
    @Override
    public AndroidEventModel.Payload getAndroid() {
      if (payloadCase_ == 3) {
         return (AndroidEventModel.Payload) payload_;
      }
      return AndroidEventModel.Payload.getDefaultInstance();
    }
    /**
     * <code>.com.stripe.proto.model.observability.schema.android.Payload android = 3;</code>
     */
    @Override
    public AndroidEventModel.PayloadOrBuilder getAndroidOrBuilder() {
      if (payloadCase_ == 3) {
         return (AndroidEventModel.Payload) payload_;
      }
      return AndroidEventModel.Payload.getDefaultInstance();
    }

    public static final int CRASH_FIELD_NUMBER = 4;
    /**
     * <code>.com.stripe.proto.model.observability.schema.crash.Payload crash = 4;</code>
     * @return Whether the crash field is set.
     */
    @Override
    public boolean hasCrash() {
      // Case 4 marks the crash alternative.
      return payloadCase_ == 4;
    }
    /**
     * <code>.com.stripe.proto.model.observability.schema.crash.Payload crash = 4;</code>
     * @return The crash.
     */
    @Override
    public CrashEventModel.Payload getCrash() {
      if (payloadCase_ == 4) {
         return (CrashEventModel.Payload) payload_;
      }
      return CrashEventModel.Payload.getDefaultInstance();
    }
    /**
     * <code>.com.stripe.proto.model.observability.schema.crash.Payload crash = 4;</code>
     */
    @Override
    public CrashEventModel.PayloadOrBuilder getCrashOrBuilder() {
      if (payloadCase_ == 4) {
         return (CrashEventModel.Payload) payload_;
      }
      return CrashEventModel.Payload.getDefaultInstance();
    }

    public static final int CONNECTIVITY_FIELD_NUMBER = 5;
    /**
     * <code>.com.stripe.proto.model.observability.schema.connectivity.Payload connectivity = 5;</code>
     * @return Whether the connectivity field is set.
     */
    @Override
    public boolean hasConnectivity() {
      // Case 5 marks the connectivity alternative.
      return payloadCase_ == 5;
    }
    /**
     * <code>.com.stripe.proto.model.observability.schema.connectivity.Payload connectivity = 5;</code>
     * @return The connectivity.
     */
    @Override
    public ConnectivityEventModel.Payload getConnectivity() {
      if (payloadCase_ == 5) {
         return (ConnectivityEventModel.Payload) payload_;
      }
      return ConnectivityEventModel.Payload.getDefaultInstance();
    }
    /**
     * <code>.com.stripe.proto.model.observability.schema.connectivity.Payload connectivity = 5;</code>
     */
    @Override
    public ConnectivityEventModel.PayloadOrBuilder getConnectivityOrBuilder() {
      if (payloadCase_ == 5) {
         return (ConnectivityEventModel.Payload) payload_;
      }
      return ConnectivityEventModel.Payload.getDefaultInstance();
    }

    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      // Payload has no required fields, so the first call caches 1 and every call returns true.
      memoizedIsInitialized = 1;
      return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // At most one branch fires because payloadCase_ holds one value; an empty active alternative
      // is still written, for example case 3 with an empty android payload writes tag 26 and
      // length 0, two bytes.
      if (payloadCase_ == 1) {
        output.writeMessage(1, (AndroidReaderEventModel.Payload) payload_);
      }
      if (payloadCase_ == 2) {
        output.writeMessage(2, (PowerEventModel.Payload) payload_);
      }
      if (payloadCase_ == 3) {
        output.writeMessage(3, (AndroidEventModel.Payload) payload_);
      }
      if (payloadCase_ == 4) {
        output.writeMessage(4, (CrashEventModel.Payload) payload_);
      }
      if (payloadCase_ == 5) {
        output.writeMessage(5, (ConnectivityEventModel.Payload) payload_);
      }
      // Unknown fields follow the active alternative.
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      // -1 means the size has not been computed; the cached value stays valid because the message
      // is immutable.
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      // Only the active alternative adds to the size: one tag byte, the length prefix and the
      // nested size, so an empty alternative counts 2 bytes.
      if (payloadCase_ == 1) {
        size += CodedOutputStream
          .computeMessageSize(1, (AndroidReaderEventModel.Payload) payload_);
      }
      if (payloadCase_ == 2) {
        size += CodedOutputStream
          .computeMessageSize(2, (PowerEventModel.Payload) payload_);
      }
      if (payloadCase_ == 3) {
        size += CodedOutputStream
          .computeMessageSize(3, (AndroidEventModel.Payload) payload_);
      }
      if (payloadCase_ == 4) {
        size += CodedOutputStream
          .computeMessageSize(4, (CrashEventModel.Payload) payload_);
      }
      if (payloadCase_ == 5) {
        size += CodedOutputStream
          .computeMessageSize(5, (ConnectivityEventModel.Payload) payload_);
      }
      size += unknownFields.getSerializedSize();
      memoizedSize = size;
      return size;
    }

    @Override
    public boolean equals(final Object obj) {
      if (obj == this) {
       return true;
      }
      // Objects that are not Payloads go to the base-class comparison.
      if (!(obj instanceof EventSchemaModel.Payload)) {
        return super.equals(obj);
      }
      EventSchemaModel.Payload other = (EventSchemaModel.Payload) obj;

      // Different cases mean unequal; with the same case only the active alternative is compared,
      // and case 0 compares only unknown fields.
      if (!getPayloadCase().equals(other.getPayloadCase())) return false;
      switch (payloadCase_) {
        case 1:
          if (!getAndroidReader()
              .equals(other.getAndroidReader())) return false;
          break;
        case 2:
          if (!getPower()
              .equals(other.getPower())) return false;
          break;
        case 3:
          if (!getAndroid()
              .equals(other.getAndroid())) return false;
          break;
        case 4:
          if (!getCrash()
              .equals(other.getCrash())) return false;
          break;
        case 5:
          if (!getConnectivity()
              .equals(other.getConnectivity())) return false;
          break;
        case 0:
        default:
      }
      if (!unknownFields.equals(other.unknownFields)) return false;
      return true;
    }

    @Override
    public int hashCode() {
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      // Starts from 41 and the descriptor, then mixes in only the active alternative's number and
      // hash, so payloads that are equal under equals hash the same.
      int hash = 41;
      hash = (19 * hash) + getDescriptor().hashCode();
      switch (payloadCase_) {
        case 1:
          hash = (37 * hash) + ANDROID_READER_FIELD_NUMBER;
          hash = (53 * hash) + getAndroidReader().hashCode();
          break;
        case 2:
          hash = (37 * hash) + POWER_FIELD_NUMBER;
          hash = (53 * hash) + getPower().hashCode();
          break;
        case 3:
          hash = (37 * hash) + ANDROID_FIELD_NUMBER;
          hash = (53 * hash) + getAndroid().hashCode();
          break;
        case 4:
          hash = (37 * hash) + CRASH_FIELD_NUMBER;
          hash = (53 * hash) + getCrash().hashCode();
          break;
        case 5:
          hash = (37 * hash) + CONNECTIVITY_FIELD_NUMBER;
          hash = (53 * hash) + getConnectivity().hashCode();
          break;
        case 0:
        default:
      }
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    public static EventSchemaModel.Payload parseFrom(
        java.nio.ByteBuffer data)
        throws InvalidProtocolBufferException {
      // These overloads mirror Event's: byte-based inputs throw InvalidProtocolBufferException,
      // streams throw IOException, and delimited forms read a varint length first.
      return PARSER.parseFrom(data);
    }
    public static EventSchemaModel.Payload parseFrom(
        java.nio.ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static EventSchemaModel.Payload parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static EventSchemaModel.Payload parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static EventSchemaModel.Payload parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static EventSchemaModel.Payload parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static EventSchemaModel.Payload parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static EventSchemaModel.Payload parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }
    public static EventSchemaModel.Payload parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input);
    }
    public static EventSchemaModel.Payload parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static EventSchemaModel.Payload parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static EventSchemaModel.Payload parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder() {
      // The default instance takes the toBuilder shortcut, so this returns an empty Builder with
      // case 0.
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(EventSchemaModel.Payload prototype) {
      // Copies the prototype's active alternative and unknown fields into a fresh Builder.
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    @Override
    public Builder toBuilder() {
      return this == DEFAULT_INSTANCE
          ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      // The parent hook lets a Payload.Builder nested inside Event.Builder report its edits
      // upward.
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Protobuf type {@code com.stripe.proto.model.observability.schema.Payload}
     */
    public static final class Builder extends
        GeneratedMessageV3.Builder<Builder> implements
        // @@protoc_insertion_point(builder_implements:com.stripe.proto.model.observability.schema.Payload)
        EventSchemaModel.PayloadOrBuilder {
      public static final Descriptors.Descriptor
          getDescriptor() {
        return EventSchemaModel.internal_static_com_stripe_proto_model_observability_schema_Payload_descriptor;
      }

      @Override
      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return EventSchemaModel.internal_static_com_stripe_proto_model_observability_schema_Payload_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                EventSchemaModel.Payload.class, EventSchemaModel.Payload.Builder.class);
      }

      // Construct using com.stripe.proto.model.observability.schema.EventSchemaModel.Payload.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          BuilderParent parent) {
        // Registers the enclosing builder so that edits here are reported to it.
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        if (com.google.protobuf.GeneratedMessageV3
                .alwaysUseFieldBuilders) {
        }
      }
      @Override
      public Builder clear() {
        super.clear();
        // Resets the case and payload_; any field builders already created are kept, and the
        // getters ignore them until their case is active again.
        payloadCase_ = 0;
        payload_ = null;
        return this;
      }

      @Override
      public Descriptors.Descriptor
          getDescriptorForType() {
        return EventSchemaModel.internal_static_com_stripe_proto_model_observability_schema_Payload_descriptor;
      }

      @Override
      public EventSchemaModel.Payload getDefaultInstanceForType() {
        return EventSchemaModel.Payload.getDefaultInstance();
      }

      @Override
      public EventSchemaModel.Payload build() {
        // isInitialized is always true here, so build returns the same result as buildPartial.
        EventSchemaModel.Payload result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      @Override
      public EventSchemaModel.Payload buildPartial() {
        // Only the active case's branch runs. For example, with case 2 and a powerBuilder_
        // present, the result takes powerBuilder_.build(), a snapshot of the builder's current
        // state.
        EventSchemaModel.Payload result = new EventSchemaModel.Payload(this);
        if (payloadCase_ == 1) {
          if (androidReaderBuilder_ == null) {
            result.payload_ = payload_;
          } else {
            result.payload_ = androidReaderBuilder_.build();
          }
        }
        if (payloadCase_ == 2) {
          if (powerBuilder_ == null) {
            result.payload_ = payload_;
          } else {
            result.payload_ = powerBuilder_.build();
          }
        }
        if (payloadCase_ == 3) {
          if (androidBuilder_ == null) {
            result.payload_ = payload_;
          } else {
            result.payload_ = androidBuilder_.build();
          }
        }
        if (payloadCase_ == 4) {
          if (crashBuilder_ == null) {
            result.payload_ = payload_;
          } else {
            result.payload_ = crashBuilder_.build();
          }
        }
        if (payloadCase_ == 5) {
          if (connectivityBuilder_ == null) {
            result.payload_ = payload_;
          } else {
            result.payload_ = connectivityBuilder_.build();
          }
        }
        // The case is copied after payload_, so the result's case and value always come from the
        // same alternative.
        result.payloadCase_ = payloadCase_;
        onBuilt();
        return result;
      }

      @Override
      public Builder clone() {
        return super.clone();
      }
      @Override
      public Builder setField(
          Descriptors.FieldDescriptor field,
          Object value) {
        // These reflection overrides only narrow the return type; the base class does the work.
        return super.setField(field, value);
      }
      @Override
      public Builder clearField(
          Descriptors.FieldDescriptor field) {
        return super.clearField(field);
      }
      @Override
      public Builder clearOneof(
          Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
      }
      @Override
      public Builder setRepeatedField(
          Descriptors.FieldDescriptor field,
          int index, Object value) {
        return super.setRepeatedField(field, index, value);
      }
      @Override
      public Builder addRepeatedField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return super.addRepeatedField(field, value);
      }
      @Override
      public Builder mergeFrom(Message other) {
        // A typed Payload takes the case-based merge below; other messages go through the base
        // class's reflection merge.
        if (other instanceof EventSchemaModel.Payload) {
          return mergeFrom((EventSchemaModel.Payload)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public Builder mergeFrom(EventSchemaModel.Payload other) {
        // Merging the default instance changes nothing, so it returns early without onChanged.
        if (other == EventSchemaModel.Payload.getDefaultInstance()) return this;
        // Dispatches on other's case: the same alternative is merged field by field, while a
        // different one replaces the current alternative. For example, merging a crash payload
        // into a builder holding power leaves case 4 and only crash.
        switch (other.getPayloadCase()) {
          case ANDROID_READER: {
            mergeAndroidReader(other.getAndroidReader());
            break;
          }
          case POWER: {
            mergePower(other.getPower());
            break;
          }
          case ANDROID: {
            mergeAndroid(other.getAndroid());
            break;
          }
          case CRASH: {
            mergeCrash(other.getCrash());
            break;
          }
          case CONNECTIVITY: {
            mergeConnectivity(other.getConnectivity());
            break;
          }
          // When other has no alternative, only its unknown fields are merged.
          case PAYLOAD_NOT_SET: {
            break;
          }
        }
        this.mergeUnknownFields(other.unknownFields);
        onChanged();
        return this;
      }

      @Override
      public final boolean isInitialized() {
        return true;
      }

      @Override
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        EventSchemaModel.Payload parsedMessage = null;
        try {
          // As in Event.Builder, whatever was parsed before a failure is still merged in the
          // finally block, then the underlying IOException is rethrown.
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (EventSchemaModel.Payload) e.getUnfinishedMessage();
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      /**
       * Same encoding as in the message: 0 for none, 1 to 5 for the alternative held in payload_
       * or in its field builder.
       */
      private int payloadCase_ = 0;
      private Object payload_;
      public PayloadCase
          getPayloadCase() {
        return PayloadCase.forNumber(
            payloadCase_);
      }

      /**
       * Clears whichever alternative is active; field builders created earlier stay, but no longer
       * count as set.
       */
      public Builder clearPayload() {
        payloadCase_ = 0;
        payload_ = null;
        onChanged();
        return this;
      }


      /**
       * Created on the first getAndroidReaderBuilder call; while it exists, payload_ stays null
       * for case 1 and this builder holds the value.
       */
      private SingleFieldBuilderV3<
          AndroidReaderEventModel.Payload, AndroidReaderEventModel.Payload.Builder, AndroidReaderEventModel.PayloadOrBuilder> androidReaderBuilder_;
      /**
       * <code>.com.stripe.proto.model.observability.schema.androidreader.Payload android_reader = 1;</code>
       * @return Whether the androidReader field is set.
       */
      @Override
      public boolean hasAndroidReader() {
        return payloadCase_ == 1;
      }
      /**
       * <code>.com.stripe.proto.model.observability.schema.androidreader.Payload android_reader = 1;</code>
       * @return The androidReader.
       */
      @Override
      public AndroidReaderEventModel.Payload getAndroidReader() {
        // In both modes the case is checked first, so a field builder left over from an earlier
        // use is ignored while another alternative is active.
        if (androidReaderBuilder_ == null) {
          if (payloadCase_ == 1) {
            return (AndroidReaderEventModel.Payload) payload_;
          }
          return AndroidReaderEventModel.Payload.getDefaultInstance();
        } else {
          if (payloadCase_ == 1) {
            return androidReaderBuilder_.getMessage();
          }
          return AndroidReaderEventModel.Payload.getDefaultInstance();
        }
      }
      /**
       * <code>.com.stripe.proto.model.observability.schema.androidreader.Payload android_reader = 1;</code>
       */
      public Builder setAndroidReader(AndroidReaderEventModel.Payload value) {
        if (androidReaderBuilder_ == null) {
          // Null is rejected only in plain mode; in field-builder mode the value goes to
          // setMessage.
          if (value == null) {
            throw new NullPointerException();
          }
          payload_ = value;
          onChanged();
        } else {
          androidReaderBuilder_.setMessage(value);
        }
        // Setting the case last switches the oneof; because payload_ is shared, any other
        // alternative's value is gone.
        payloadCase_ = 1;
        return this;
      }
      /**
       * <code>.com.stripe.proto.model.observability.schema.androidreader.Payload android_reader = 1;</code>
       */
      public Builder setAndroidReader(
          AndroidReaderEventModel.Payload.Builder builderForValue) {
        if (androidReaderBuilder_ == null) {
          // Builds a snapshot of builderForValue, so later edits to that builder do not affect
          // this one.
          payload_ = builderForValue.build();
          onChanged();
        } else {
          androidReaderBuilder_.setMessage(builderForValue.build());
        }
        payloadCase_ = 1;
        return this;
      }
      /**
       * <code>.com.stripe.proto.model.observability.schema.androidreader.Payload android_reader = 1;</code>
       */
      public Builder mergeAndroidReader(AndroidReaderEventModel.Payload value) {
        if (androidReaderBuilder_ == null) {
          // Merges only when android reader is already active and not the shared default;
          // comparing against the default by identity avoids copying an empty message. Otherwise
          // value simply replaces the current alternative.
          if (payloadCase_ == 1 &&
              payload_ != AndroidReaderEventModel.Payload.getDefaultInstance()) {
            payload_ = AndroidReaderEventModel.Payload.newBuilder((AndroidReaderEventModel.Payload) payload_)
                .mergeFrom(value).buildPartial();
          } else {
            payload_ = value;
          }
          onChanged();
        } else {
          // With a field builder, an active alternative is merged into it, while an inactive one
          // has stale contents that setMessage overwrites.
          if (payloadCase_ == 1) {
            androidReaderBuilder_.mergeFrom(value);
          } else {
            androidReaderBuilder_.setMessage(value);
          }
        }
        payloadCase_ = 1;
        return this;
      }
      /**
       * <code>.com.stripe.proto.model.observability.schema.androidreader.Payload android_reader = 1;</code>
       */
      public Builder clearAndroidReader() {
        // Does nothing while another alternative is active, so clearing android reader never
        // clears power or crash.
        if (androidReaderBuilder_ == null) {
          if (payloadCase_ == 1) {
            payloadCase_ = 0;
            payload_ = null;
            onChanged();
          }
        } else {
          if (payloadCase_ == 1) {
            payloadCase_ = 0;
            payload_ = null;
          }
          // The field builder is cleared even when its alternative is inactive, so stale contents
          // do not return when it becomes active again.
          androidReaderBuilder_.clear();
        }
        return this;
      }
      /**
       * <code>.com.stripe.proto.model.observability.schema.androidreader.Payload android_reader = 1;</code>
       */
      public AndroidReaderEventModel.Payload.Builder getAndroidReaderBuilder() {
        // Switches the oneof to android reader even if another alternative was set, dropping that
        // one, and returns a live nested builder.
        return getAndroidReaderFieldBuilder().getBuilder();
      }
      /**
       * <code>.com.stripe.proto.model.observability.schema.androidreader.Payload android_reader = 1;</code>
       */
      @Override
      public AndroidReaderEventModel.PayloadOrBuilder getAndroidReaderOrBuilder() {
        // Uses the field builder only when the case is active; otherwise it falls back to payload_
        // or the default, as getAndroidReader does.
        if ((payloadCase_ == 1) && (androidReaderBuilder_ != null)) {
          return androidReaderBuilder_.getMessageOrBuilder();
        } else {
          if (payloadCase_ == 1) {
            return (AndroidReaderEventModel.Payload) payload_;
          }
          return AndroidReaderEventModel.Payload.getDefaultInstance();
        }
      }
      /**
       * <code>.com.stripe.proto.model.observability.schema.androidreader.Payload android_reader = 1;</code>
       */
      private SingleFieldBuilderV3<
          AndroidReaderEventModel.Payload, AndroidReaderEventModel.Payload.Builder, AndroidReaderEventModel.PayloadOrBuilder> 
          getAndroidReaderFieldBuilder() {
        if (androidReaderBuilder_ == null) {
          // An inactive case seeds the field builder with the empty default instead of casting
          // another alternative's message to the wrong type.
          if (!(payloadCase_ == 1)) {
            payload_ = AndroidReaderEventModel.Payload.getDefaultInstance();
          }
          androidReaderBuilder_ = new SingleFieldBuilderV3<
              AndroidReaderEventModel.Payload, AndroidReaderEventModel.Payload.Builder, AndroidReaderEventModel.PayloadOrBuilder>(
                  (AndroidReaderEventModel.Payload) payload_,
                  getParentForChildren(),
                  isClean());
          // payload_ is nulled so the field builder is the only copy of the value.
          payload_ = null;
        }
        // Requesting the field builder makes android reader the active alternative and marks the
        // builder changed.
        payloadCase_ = 1;
        onChanged();;
        return androidReaderBuilder_;
      }

      /**
       * The power alternative, case 2, follows the same two-mode rules as android reader.
       */
      private SingleFieldBuilderV3<
          PowerEventModel.Payload, PowerEventModel.Payload.Builder, PowerEventModel.PayloadOrBuilder> powerBuilder_;
      /**
       * <code>.com.stripe.proto.model.observability.schema.power.Payload power = 2;</code>
       * @return Whether the power field is set.
       */
      @Override
      public boolean hasPower() {
        return payloadCase_ == 2;
      }
      /**
       * <code>.com.stripe.proto.model.observability.schema.power.Payload power = 2;</code>
       * @return The power.
       */
      @Override
      public PowerEventModel.Payload getPower() {
        // A leftover powerBuilder_ is ignored unless case 2 is active.
        if (powerBuilder_ == null) {
          if (payloadCase_ == 2) {
            return (PowerEventModel.Payload) payload_;
          }
          return PowerEventModel.Payload.getDefaultInstance();
        } else {
          if (payloadCase_ == 2) {
            return powerBuilder_.getMessage();
          }
          return PowerEventModel.Payload.getDefaultInstance();
        }
      }
      /**
       * <code>.com.stripe.proto.model.observability.schema.power.Payload power = 2;</code>
       */
      public Builder setPower(PowerEventModel.Payload value) {
        if (powerBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          payload_ = value;
          onChanged();
        } else {
          powerBuilder_.setMessage(value);
        }
        // Setting power switches the oneof to case 2 and discards any other alternative.
        payloadCase_ = 2;
        return this;
      }
      /**
       * <code>.com.stripe.proto.model.observability.schema.power.Payload power = 2;</code>
       */
      public Builder setPower(
          PowerEventModel.Payload.Builder builderForValue) {
        if (powerBuilder_ == null) {
          payload_ = builderForValue.build();
          onChanged();
        } else {
          powerBuilder_.setMessage(builderForValue.build());
        }
        payloadCase_ = 2;
        return this;
      }
      /**
       * <code>.com.stripe.proto.model.observability.schema.power.Payload power = 2;</code>
       */
      public Builder mergePower(PowerEventModel.Payload value) {
        if (powerBuilder_ == null) {
          // Merges into an existing non-default power payload; otherwise value replaces whatever
          // was set before.
          if (payloadCase_ == 2 &&
              payload_ != PowerEventModel.Payload.getDefaultInstance()) {
            payload_ = PowerEventModel.Payload.newBuilder((PowerEventModel.Payload) payload_)
                .mergeFrom(value).buildPartial();
          } else {
            payload_ = value;
          }
          onChanged();
        } else {
          if (payloadCase_ == 2) {
            powerBuilder_.mergeFrom(value);
          } else {
            powerBuilder_.setMessage(value);
          }
        }
        payloadCase_ = 2;
        return this;
      }
      /**
       * <code>.com.stripe.proto.model.observability.schema.power.Payload power = 2;</code>
       */
      public Builder clearPower() {
        // Clears only when power is active, so other alternatives are untouched.
        if (powerBuilder_ == null) {
          if (payloadCase_ == 2) {
            payloadCase_ = 0;
            payload_ = null;
            onChanged();
          }
        } else {
          if (payloadCase_ == 2) {
            payloadCase_ = 0;
            payload_ = null;
          }
          powerBuilder_.clear();
        }
        return this;
      }
      /**
       * <code>.com.stripe.proto.model.observability.schema.power.Payload power = 2;</code>
       */
      public PowerEventModel.Payload.Builder getPowerBuilder() {
        // Makes power the active alternative and returns a live nested builder.
        return getPowerFieldBuilder().getBuilder();
      }
      /**
       * <code>.com.stripe.proto.model.observability.schema.power.Payload power = 2;</code>
       */
      @Override
      public PowerEventModel.PayloadOrBuilder getPowerOrBuilder() {
        if ((payloadCase_ == 2) && (powerBuilder_ != null)) {
          return powerBuilder_.getMessageOrBuilder();
        } else {
          if (payloadCase_ == 2) {
            return (PowerEventModel.Payload) payload_;
          }
          return PowerEventModel.Payload.getDefaultInstance();
        }
      }
      /**
       * <code>.com.stripe.proto.model.observability.schema.power.Payload power = 2;</code>
       */
      private SingleFieldBuilderV3<
          PowerEventModel.Payload, PowerEventModel.Payload.Builder, PowerEventModel.PayloadOrBuilder> 
          getPowerFieldBuilder() {
        if (powerBuilder_ == null) {
          // Seeds the field builder with the empty default when power is not active.
          if (!(payloadCase_ == 2)) {
            payload_ = PowerEventModel.Payload.getDefaultInstance();
          }
          powerBuilder_ = new SingleFieldBuilderV3<
              PowerEventModel.Payload, PowerEventModel.Payload.Builder, PowerEventModel.PayloadOrBuilder>(
                  (PowerEventModel.Payload) payload_,
                  getParentForChildren(),
                  isClean());
          payload_ = null;
        }
        // From here on power is active and the field builder holds its value.
        payloadCase_ = 2;
        onChanged();;
        return powerBuilder_;
      }

      /**
       * The android alternative, case 3, follows the same two-mode rules.
       */
      private SingleFieldBuilderV3<
          AndroidEventModel.Payload, AndroidEventModel.Payload.Builder, AndroidEventModel.PayloadOrBuilder> androidBuilder_;
      /**
       * <code>.com.stripe.proto.model.observability.schema.android.Payload android = 3;</code>
       * @return Whether the android field is set.
       */
      @Override
      public boolean hasAndroid() {
        return payloadCase_ == 3;
      }
      /**
       * <code>.com.stripe.proto.model.observability.schema.android.Payload android = 3;</code>
       * @return The android.
       */
      @Override
      public AndroidEventModel.Payload getAndroid() {
        // A leftover androidBuilder_ is ignored unless case 3 is active.
        if (androidBuilder_ == null) {
          if (payloadCase_ == 3) {
            return (AndroidEventModel.Payload) payload_;
          }
          return AndroidEventModel.Payload.getDefaultInstance();
        } else {
          if (payloadCase_ == 3) {
            return androidBuilder_.getMessage();
          }
          return AndroidEventModel.Payload.getDefaultInstance();
        }
      }
      /**
       * <code>.com.stripe.proto.model.observability.schema.android.Payload android = 3;</code>
       */
      public Builder setAndroid(AndroidEventModel.Payload value) {
        if (androidBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          payload_ = value;
          onChanged();
        } else {
          androidBuilder_.setMessage(value);
        }
        // Switches the oneof to case 3, discarding any other alternative.
        payloadCase_ = 3;
        return this;
      }
      /**
       * <code>.com.stripe.proto.model.observability.schema.android.Payload android = 3;</code>
       */
      public Builder setAndroid(
          AndroidEventModel.Payload.Builder builderForValue) {
        if (androidBuilder_ == null) {
          payload_ = builderForValue.build();
          onChanged();
        } else {
          androidBuilder_.setMessage(builderForValue.build());
        }
        payloadCase_ = 3;
        return this;
      }
      /**
       * <code>.com.stripe.proto.model.observability.schema.android.Payload android = 3;</code>
       */
      public Builder mergeAndroid(AndroidEventModel.Payload value) {
        if (androidBuilder_ == null) {
          // Merges only into an active, non-default android payload; otherwise value is adopted as
          // the new alternative.
          if (payloadCase_ == 3 &&
              payload_ != AndroidEventModel.Payload.getDefaultInstance()) {
            payload_ = AndroidEventModel.Payload.newBuilder((AndroidEventModel.Payload) payload_)
                .mergeFrom(value).buildPartial();
          } else {
            payload_ = value;
          }
          onChanged();
        } else {
          if (payloadCase_ == 3) {
            androidBuilder_.mergeFrom(value);
          } else {
            androidBuilder_.setMessage(value);
          }
        }
        payloadCase_ = 3;
        return this;
      }
      /**
       * <code>.com.stripe.proto.model.observability.schema.android.Payload android = 3;</code>
       */
      public Builder clearAndroid() {
        // A no-op unless android is active, apart from clearing the field builder when one exists.
        if (androidBuilder_ == null) {
          if (payloadCase_ == 3) {
            payloadCase_ = 0;
            payload_ = null;
            onChanged();
          }
        } else {
          if (payloadCase_ == 3) {
            payloadCase_ = 0;
            payload_ = null;
          }
          androidBuilder_.clear();
        }
        return this;
      }
      /**
       * <code>.com.stripe.proto.model.observability.schema.android.Payload android = 3;</code>
       */
      public AndroidEventModel.Payload.Builder getAndroidBuilder() {
        // Makes android the active alternative, dropping any other, and returns a live builder.
        return getAndroidFieldBuilder().getBuilder();
      }
      /**
       * <code>.com.stripe.proto.model.observability.schema.android.Payload android = 3;</code>
       */
      @Override
      public AndroidEventModel.PayloadOrBuilder getAndroidOrBuilder() {
        if ((payloadCase_ == 3) && (androidBuilder_ != null)) {
          return androidBuilder_.getMessageOrBuilder();
        } else {
          if (payloadCase_ == 3) {
            return (AndroidEventModel.Payload) payload_;
          }
          return AndroidEventModel.Payload.getDefaultInstance();
        }
      }
      /**
       * <code>.com.stripe.proto.model.observability.schema.android.Payload android = 3;</code>
       */
      private SingleFieldBuilderV3<
          AndroidEventModel.Payload, AndroidEventModel.Payload.Builder, AndroidEventModel.PayloadOrBuilder> 
          getAndroidFieldBuilder() {
        if (androidBuilder_ == null) {
          // Seeds the field builder with the empty default when android is not active.
          if (!(payloadCase_ == 3)) {
            payload_ = AndroidEventModel.Payload.getDefaultInstance();
          }
          androidBuilder_ = new SingleFieldBuilderV3<
              AndroidEventModel.Payload, AndroidEventModel.Payload.Builder, AndroidEventModel.PayloadOrBuilder>(
                  (AndroidEventModel.Payload) payload_,
                  getParentForChildren(),
                  isClean());
          payload_ = null;
        }
        payloadCase_ = 3;
        onChanged();;
        return androidBuilder_;
      }

      /**
       * The crash alternative, case 4, follows the same two-mode rules.
       */
      private SingleFieldBuilderV3<
          CrashEventModel.Payload, CrashEventModel.Payload.Builder, CrashEventModel.PayloadOrBuilder> crashBuilder_;
      /**
       * <code>.com.stripe.proto.model.observability.schema.crash.Payload crash = 4;</code>
       * @return Whether the crash field is set.
       */
      @Override
      public boolean hasCrash() {
        return payloadCase_ == 4;
      }
      /**
       * <code>.com.stripe.proto.model.observability.schema.crash.Payload crash = 4;</code>
       * @return The crash.
       */
      @Override
      public CrashEventModel.Payload getCrash() {
        // A leftover crashBuilder_ is ignored unless case 4 is active.
        if (crashBuilder_ == null) {
          if (payloadCase_ == 4) {
            return (CrashEventModel.Payload) payload_;
          }
          return CrashEventModel.Payload.getDefaultInstance();
        } else {
          if (payloadCase_ == 4) {
            return crashBuilder_.getMessage();
          }
          return CrashEventModel.Payload.getDefaultInstance();
        }
      }
      /**
       * <code>.com.stripe.proto.model.observability.schema.crash.Payload crash = 4;</code>
       */
      public Builder setCrash(CrashEventModel.Payload value) {
        if (crashBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          payload_ = value;
          onChanged();
        } else {
          crashBuilder_.setMessage(value);
        }
        // Switches the oneof to case 4, discarding any other alternative.
        payloadCase_ = 4;
        return this;
      }
      /**
       * <code>.com.stripe.proto.model.observability.schema.crash.Payload crash = 4;</code>
       */
      public Builder setCrash(
          CrashEventModel.Payload.Builder builderForValue) {
        if (crashBuilder_ == null) {
          payload_ = builderForValue.build();
          onChanged();
        } else {
          crashBuilder_.setMessage(builderForValue.build());
        }
        payloadCase_ = 4;
        return this;
      }
      /**
       * <code>.com.stripe.proto.model.observability.schema.crash.Payload crash = 4;</code>
       */
      public Builder mergeCrash(CrashEventModel.Payload value) {
        if (crashBuilder_ == null) {
          // Merges only into an active, non-default crash payload; otherwise value replaces the
          // current alternative.
          if (payloadCase_ == 4 &&
              payload_ != CrashEventModel.Payload.getDefaultInstance()) {
            payload_ = CrashEventModel.Payload.newBuilder((CrashEventModel.Payload) payload_)
                .mergeFrom(value).buildPartial();
          } else {
            payload_ = value;
          }
          onChanged();
        } else {
          if (payloadCase_ == 4) {
            crashBuilder_.mergeFrom(value);
          } else {
            crashBuilder_.setMessage(value);
          }
        }
        payloadCase_ = 4;
        return this;
      }
      /**
       * <code>.com.stripe.proto.model.observability.schema.crash.Payload crash = 4;</code>
       */
      public Builder clearCrash() {
        // Clears only while crash is active; the field builder, if any, is always reset.
        if (crashBuilder_ == null) {
          if (payloadCase_ == 4) {
            payloadCase_ = 0;
            payload_ = null;
            onChanged();
          }
        } else {
          if (payloadCase_ == 4) {
            payloadCase_ = 0;
            payload_ = null;
          }
          crashBuilder_.clear();
        }
        return this;
      }
      /**
       * <code>.com.stripe.proto.model.observability.schema.crash.Payload crash = 4;</code>
       */
      public CrashEventModel.Payload.Builder getCrashBuilder() {
        // Makes crash the active alternative and returns a live nested builder.
        return getCrashFieldBuilder().getBuilder();
      }
      /**
       * <code>.com.stripe.proto.model.observability.schema.crash.Payload crash = 4;</code>
       */
      @Override
      public CrashEventModel.PayloadOrBuilder getCrashOrBuilder() {
        if ((payloadCase_ == 4) && (crashBuilder_ != null)) {
          return crashBuilder_.getMessageOrBuilder();
        } else {
          if (payloadCase_ == 4) {
            return (CrashEventModel.Payload) payload_;
          }
          return CrashEventModel.Payload.getDefaultInstance();
        }
      }
      /**
       * <code>.com.stripe.proto.model.observability.schema.crash.Payload crash = 4;</code>
       */
      private SingleFieldBuilderV3<
          CrashEventModel.Payload, CrashEventModel.Payload.Builder, CrashEventModel.PayloadOrBuilder> 
          getCrashFieldBuilder() {
        if (crashBuilder_ == null) {
          // Seeds the field builder with the empty default when crash is not active.
          if (!(payloadCase_ == 4)) {
            payload_ = CrashEventModel.Payload.getDefaultInstance();
          }
          crashBuilder_ = new SingleFieldBuilderV3<
              CrashEventModel.Payload, CrashEventModel.Payload.Builder, CrashEventModel.PayloadOrBuilder>(
                  (CrashEventModel.Payload) payload_,
                  getParentForChildren(),
                  isClean());
          payload_ = null;
        }
        payloadCase_ = 4;
        onChanged();;
        return crashBuilder_;
      }

      /**
       * The connectivity alternative, case 5, follows the same two-mode rules.
       */
      private SingleFieldBuilderV3<
          ConnectivityEventModel.Payload, ConnectivityEventModel.Payload.Builder, ConnectivityEventModel.PayloadOrBuilder> connectivityBuilder_;
      /**
       * <code>.com.stripe.proto.model.observability.schema.connectivity.Payload connectivity = 5;</code>
       * @return Whether the connectivity field is set.
       */
      @Override
      public boolean hasConnectivity() {
        return payloadCase_ == 5;
      }
      /**
       * <code>.com.stripe.proto.model.observability.schema.connectivity.Payload connectivity = 5;</code>
       * @return The connectivity.
       */
      @Override
      public ConnectivityEventModel.Payload getConnectivity() {
        // A leftover connectivityBuilder_ is ignored unless case 5 is active.
        if (connectivityBuilder_ == null) {
          if (payloadCase_ == 5) {
            return (ConnectivityEventModel.Payload) payload_;
          }
          return ConnectivityEventModel.Payload.getDefaultInstance();
        } else {
          if (payloadCase_ == 5) {
            return connectivityBuilder_.getMessage();
          }
          return ConnectivityEventModel.Payload.getDefaultInstance();
        }
      }
      /**
       * <code>.com.stripe.proto.model.observability.schema.connectivity.Payload connectivity = 5;</code>
       */
      public Builder setConnectivity(ConnectivityEventModel.Payload value) {
        if (connectivityBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          payload_ = value;
          onChanged();
        } else {
          connectivityBuilder_.setMessage(value);
        }
        // Switches the oneof to case 5, discarding any other alternative.
        payloadCase_ = 5;
        return this;
      }
      /**
       * <code>.com.stripe.proto.model.observability.schema.connectivity.Payload connectivity = 5;</code>
       */
      public Builder setConnectivity(
          ConnectivityEventModel.Payload.Builder builderForValue) {
        if (connectivityBuilder_ == null) {
          payload_ = builderForValue.build();
          onChanged();
        } else {
          connectivityBuilder_.setMessage(builderForValue.build());
        }
        payloadCase_ = 5;
        return this;
      }
      /**
       * <code>.com.stripe.proto.model.observability.schema.connectivity.Payload connectivity = 5;</code>
       */
      public Builder mergeConnectivity(ConnectivityEventModel.Payload value) {
        if (connectivityBuilder_ == null) {
          // Merges only into an active, non-default connectivity payload; otherwise value replaces
          // the current alternative.
          if (payloadCase_ == 5 &&
              payload_ != ConnectivityEventModel.Payload.getDefaultInstance()) {
            payload_ = ConnectivityEventModel.Payload.newBuilder((ConnectivityEventModel.Payload) payload_)
                .mergeFrom(value).buildPartial();
          } else {
            payload_ = value;
          }
          onChanged();
        } else {
          if (payloadCase_ == 5) {
            connectivityBuilder_.mergeFrom(value);
          } else {
            connectivityBuilder_.setMessage(value);
          }
        }
        payloadCase_ = 5;
        return this;
      }
      /**
       * <code>.com.stripe.proto.model.observability.schema.connectivity.Payload connectivity = 5;</code>
       */
      public Builder clearConnectivity() {
        // Clears only while connectivity is active; the field builder, if any, is always reset.
        if (connectivityBuilder_ == null) {
          if (payloadCase_ == 5) {
            payloadCase_ = 0;
            payload_ = null;
            onChanged();
          }
        } else {
          if (payloadCase_ == 5) {
            payloadCase_ = 0;
            payload_ = null;
          }
          connectivityBuilder_.clear();
        }
        return this;
      }
      /**
       * <code>.com.stripe.proto.model.observability.schema.connectivity.Payload connectivity = 5;</code>
       */
      public ConnectivityEventModel.Payload.Builder getConnectivityBuilder() {
        // Makes connectivity the active alternative and returns a live nested builder.
        return getConnectivityFieldBuilder().getBuilder();
      }
      /**
       * <code>.com.stripe.proto.model.observability.schema.connectivity.Payload connectivity = 5;</code>
       */
      @Override
      public ConnectivityEventModel.PayloadOrBuilder getConnectivityOrBuilder() {
        if ((payloadCase_ == 5) && (connectivityBuilder_ != null)) {
          return connectivityBuilder_.getMessageOrBuilder();
        } else {
          if (payloadCase_ == 5) {
            return (ConnectivityEventModel.Payload) payload_;
          }
          return ConnectivityEventModel.Payload.getDefaultInstance();
        }
      }
      /**
       * <code>.com.stripe.proto.model.observability.schema.connectivity.Payload connectivity = 5;</code>
       */
      private SingleFieldBuilderV3<
          ConnectivityEventModel.Payload, ConnectivityEventModel.Payload.Builder, ConnectivityEventModel.PayloadOrBuilder> 
          getConnectivityFieldBuilder() {
        if (connectivityBuilder_ == null) {
          // Seeds the field builder with the empty default when connectivity is not active.
          if (!(payloadCase_ == 5)) {
            payload_ = ConnectivityEventModel.Payload.getDefaultInstance();
          }
          connectivityBuilder_ = new SingleFieldBuilderV3<
              ConnectivityEventModel.Payload, ConnectivityEventModel.Payload.Builder, ConnectivityEventModel.PayloadOrBuilder>(
                  (ConnectivityEventModel.Payload) payload_,
                  getParentForChildren(),
                  isClean());
          payload_ = null;
        }
        payloadCase_ = 5;
        onChanged();;
        return connectivityBuilder_;
      }
      @Override
      public final Builder setUnknownFields(
          final UnknownFieldSet unknownFields) {
        // Overridden only to narrow the return type; the base class does the work.
        return super.setUnknownFields(unknownFields);
      }

      @Override
      public final Builder mergeUnknownFields(
          final UnknownFieldSet unknownFields) {
        return super.mergeUnknownFields(unknownFields);
      }


      // @@protoc_insertion_point(builder_scope:com.stripe.proto.model.observability.schema.Payload)
    }

    // @@protoc_insertion_point(class_scope:com.stripe.proto.model.observability.schema.Payload)
    private static final EventSchemaModel.Payload DEFAULT_INSTANCE;
    static {
      // Shared empty Payload with case 0; the merge and toBuilder shortcuts compare against this
      // exact instance.
      DEFAULT_INSTANCE = new EventSchemaModel.Payload();
    }

    public static EventSchemaModel.Payload getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Holds no state of its own; parsePartialFrom runs the stream constructor without the
     * initialization check that parseFrom adds.
     */
    private static final Parser<Payload>
        PARSER = new AbstractParser<Payload>() {
      @Override
      public Payload parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new Payload(input, extensionRegistry);
      }
    };

    public static Parser<Payload> parser() {
      // parser and getParserForType return the same PARSER instance.
      return PARSER;
    }

    @Override
    public Parser<Payload> getParserForType() {
      return PARSER;
    }

    @Override
    public EventSchemaModel.Payload getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  /**
   * These four fields are assigned once in the static block below and are read by both message
   * classes and both Builders.
   */
  private static final Descriptors.Descriptor
    internal_static_com_stripe_proto_model_observability_schema_Event_descriptor;
  private static final 
    GeneratedMessageV3.FieldAccessorTable internal_static_com_stripe_proto_model_observability_schema_Event_fieldAccessorTable;
  private static final Descriptors.Descriptor
    internal_static_com_stripe_proto_model_observability_schema_Payload_descriptor;
  private static final
    GeneratedMessageV3.FieldAccessorTable internal_static_com_stripe_proto_model_observability_schema_Payload_fieldAccessorTable;

  /**
   * Returns the file descriptor built in the static block; dependents reach this file's types
   * through it.
   */
  public static Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  /**
   * Assigned once, in the static block below.
   */
  private static  Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized file descriptor, passed unchanged to the descriptor builder; the message order
    // and field names it contains must agree with the indices and accessor names used below.
    String[] descriptorData = {
      "\n" +
      "Tproto/src/main/proto/com/stripe/termina" +
      "l/proto/model/observability/event_model.p" +
      "roto\022+com.stripe.proto.model.observabilit" +
      "y.schema\032\\proto/src/main/proto/com/stripe" +
      "/terminal/proto/model/observability/andro" +
      "id_event_model.proto\032cproto/src/main/pro" +
      "to/com/stripe/terminal/proto/model/observ" +
      "ability/android_reader_event_model.proto\032" +
      "Zproto/src/main/proto/com/stripe/terminal" +
      "/proto/model/observability/crash_event_mo" +
      "del.proto\032Zproto/src/main/proto/com/strip" +
      "e/terminal/proto/model/observability/powe" +
      "r_event_model.proto\032aproto/src/main/prot" +
      "o/com/stripe/terminal/proto/model/observa" +
      "bility/connectivity_event_model.proto\"d\n\005" +
      "Event\022\024\n\014timestamp_ms\030\001 \001(\003\022E\n\007payload\030" +
      "\002 \001(\01324.com.stripe.proto.model.observab" +
      "ility.schema.Payload\"\270\003\n\007Payload\022\\\n\016andr" +
      "oid_reader\030\001 \001(\0132B.com.stripe.proto.mode" +
      "l.observability.schema.androidreader.Payl" +
      "oadH\000\022K\n\005power\030\002 \001(\0132:.com.stripe.proto." +
      "model.observability.schema.power.PayloadH" +
      "\000\022O\n\007android\030\003 \001(\0132<.com.stripe.proto.mo" +
      "del.observability.schema.android.PayloadH" +
      "\000\022K\n\005crash\030\004 \001(\0132:.com.stripe.proto.mode" +
      "l.observability.schema.crash.PayloadH\000\022Y" +
      "\n\014connectivity\030\005 \001(\0132A.com.stripe.proto." +
      "model.observability.schema.connectivity.P" +
      "ayloadH\000B\t\n\007payloadB?\n+com.stripe.proto.m" +
      "odel.observability.schemaB\020EventSchemaMo" +
      "delb\006proto3"
    };
    // Parses the serialized data and links it against the five dependency descriptors; calling
    // their getDescriptor methods here makes sure those files are built first.
    descriptor = Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
          AndroidEventModel.getDescriptor(),
          AndroidReaderEventModel.getDescriptor(),
          CrashEventModel.getDescriptor(),
          PowerEventModel.getDescriptor(),
          ConnectivityEventModel.getDescriptor(),
        });
    // Index 0 is the first message type declared in the file, so this lookup depends on Event
    // staying first.
    internal_static_com_stripe_proto_model_observability_schema_Event_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // Accessor names are the camel-cased field names in field order; reflection looks up methods
    // such as getTimestampMs and setTimestampMs from them.
    internal_static_com_stripe_proto_model_observability_schema_Event_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_com_stripe_proto_model_observability_schema_Event_descriptor,
        new String[] { "TimestampMs", "Payload", });
    // Index 1 depends on Payload staying the second message type.
    internal_static_com_stripe_proto_model_observability_schema_Payload_descriptor =
      getDescriptor().getMessageTypes().get(1);
    // The five entries name the alternatives in field order, and the trailing "Payload" names the
    // oneof itself, which reflection uses for getPayloadCase and clearPayload.
    internal_static_com_stripe_proto_model_observability_schema_Payload_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_com_stripe_proto_model_observability_schema_Payload_descriptor,
        new String[] { "AndroidReader", "Power", "Android", "Crash", "Connectivity", "Payload", });
    // The return values are discarded; these calls only make sure each dependency class is loaded
    // and initialized.
    AndroidEventModel.getDescriptor();
    AndroidReaderEventModel.getDescriptor();
    CrashEventModel.getDescriptor();
    PowerEventModel.getDescriptor();
    ConnectivityEventModel.getDescriptor();
  }

  // @@protoc_insertion_point(outer_class_scope)
}
