/*
 * Defines the protobuf message InstantPb, which carries one signed 64-bit millis value as field 1,
 * and the static file descriptor that describes it along with four sibling message types. Parsing
 * goes through PARSER, which calls a private stream constructor that loops over wire tags, keeps
 * field 1 and sets aside every other tag as an unknown field. Writing goes through writeTo and
 * getSerializedSize, and both skip millis when it is zero. A Builder collects a millis value and
 * copies it into a new InstantPb in buildPartial. Reflective access depends on the outer static
 * initializer, which must first build the descriptor and the accessor table that getDescriptor and
 * internalGetFieldAccessorTable read.
 */
package com.stripe.proto.model.common;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

/**
 * Only groups the nested InstantPb type with the static descriptors. Its static block fills every
 * descriptor field, and it runs the first time any of them is read.
 */
public final class KronosModel {

  /**
   * Protobuf type {@code com.stripe.proto.model.common.InstantPb}
   */
  public static final class InstantPb extends GeneratedMessageV3 implements com.google.protobuf.MessageOrBuilder {
    /**
     * Fixed at 0, so the serialized class version stays the same when members are added or
     * removed.
     */
    private static final long serialVersionUID = 0L;
    // Use InstantPb.newBuilder() to construct.
    private InstantPb(GeneratedMessageV3.Builder<?> builder) {
      // The base constructor takes its unknown fields from the builder, so buildPartial only has
      // to copy millis afterwards.
      super(builder);
    }
    /**
     * Used for DEFAULT_INSTANCE, for newInstance and, through this(), by the stream constructor.
     * Each of these starts from the state of an empty message.
     */
    private InstantPb() {
      // Zero is the proto3 default for int64. It is also the value that writeTo treats as absent.
      millis_ = 0L;
    }

    /**
     * The base class calls this hook when it needs an empty instance. The UnusedPrivateParameter
     * argument keeps callers outside the protobuf runtime from using it.
     */
    @Override
    @SuppressWarnings({"unused"})
    protected Object newInstance(
        UnusedPrivateParameter unused) {
      // Returns a fresh empty message, not DEFAULT_INSTANCE, so the caller gets an instance of its
      // own.
      return new InstantPb();
    }

    /**
     * Returns the tags that parsing kept but did not recognize. writeTo writes them back out, so a
     * message that passes through this type keeps fields this type does not know about.
     */
    @Override
    public final UnknownFieldSet getUnknownFields() {
      return this.unknownFields;
    }
    /**
     * Reads one message from the stream tag by tag. It is reached only through
     * PARSER.parsePartialFrom, and the result is not checked for initialization.
     */
    private InstantPb(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      this();
      // A null registry is rejected before any bytes are read, so a failed call leaves the stream
      // where it was.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      // Collects every tag other than 8. The finally block attaches it to this message whether
      // parsing succeeds or fails.
      final UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        // Loops until the end of input, or until an end-group tag that parseUnknownField reports.
        while (!done) {
          // readTag returns 0 at the end of input or at a length limit, which the first case
          // treats as the end of this message.
          final int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            default: {
              // parseUnknownField returns false only on an end-group tag, which closes this
              // message when it is nested as a group. Any other tag is stored in unknownFields.
              if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            // Tag 8 is field number 1 shifted left three bits, with wire type 0 (varint): (1 << 3)
            // | 0 = 8. A field 1 sent with another wire type does not match here and is kept as an
            // unknown field.
            case 8: {

              // If field 1 appears more than once in the input, each read overwrites the last, so
              // the final occurrence wins.
              millis_ = input.readInt64();
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Attaches the partly read message to the exception, so Builder.mergeFrom can still merge
        // whatever was read before the error.
        throw e.setUnfinishedMessage(this);
      } catch (java.io.IOException e) {
        // Other I/O failures are wrapped in InvalidProtocolBufferException, so callers deal with
        // one exception type that also carries the unfinished message.
        throw new InvalidProtocolBufferException(
            e).setUnfinishedMessage(this);
      } finally {
        // Runs on success and on failure, so even a partial message keeps the unknown fields read
        // so far.
        this.unknownFields = unknownFields.build();
        // InstantPb declares no extensions, so this base-class step has nothing of its own to
        // freeze.
        makeExtensionsImmutable();
      }
    }
    /**
     * Reading the outer static field triggers the KronosModel static block on first use, so the
     * descriptor is ready before it is returned.
     */
    public static final Descriptors.Descriptor
        getDescriptor() {
      return KronosModel.internal_static_com_stripe_proto_model_common_InstantPb_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      // ensureFieldAccessorsInitialized resolves the reflective getters and setters for InstantPb
      // and its Builder the first time it is called. Reflective field access through the base
      // class depends on this table.
      return KronosModel.internal_static_com_stripe_proto_model_common_InstantPb_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              InstantPb.class, Builder.class);
    }

    /**
     * Set only by the constructors and by buildPartial, and unchanged afterwards. This lets the
     * memoized size and hash stay valid.
     */
    private long millis_;
    /**
     * <code>int64 millis = 1;</code>
     * @return The millis.
     */
    public long getMillis() {
      return millis_;
    }

    /**
     * Cache for isInitialized: -1 means not computed yet, 1 means true and 0 means false.
     */
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      // The code below never stores 0, so this branch is never taken for InstantPb.
      if (isInitialized == 0) return false;

      // InstantPb has no required fields, so the first call always stores 1 and returns true.
      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Writes field 1 and then the unknown fields. The bytes must match what getSerializedSize
     * counts, since callers may size buffers from it.
     */
    @Override
    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      // Zero is skipped, as proto3 does for scalar defaults. A message with millis 0 and no
      // unknown fields therefore serializes to zero bytes.
      if (millis_ != 0L) {
        output.writeInt64(1, millis_);
      }
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      // memoizedSize is -1 until the first call. Caching it works because nothing in the message
      // changes after construction.
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      if (millis_ != 0L) {
        // For example, millis 1000 takes one tag byte plus a two-byte varint, 3 bytes in all. Any
        // negative millis is encoded as a ten-byte varint, so it takes 11 bytes.
        size += CodedOutputStream
          .computeInt64Size(1, millis_);
      }
      // Unknown fields are counted too, because writeTo also writes them.
      size += unknownFields.getSerializedSize();
      memoizedSize = size;
      return size;
    }

    /**
     * Two InstantPb messages are equal when their millis values match and their unknown field sets
     * are equal.
     */
    @Override
    public boolean equals(final Object obj) {
      if (obj == this) {
       return true;
      }
      // Any other type is passed to the base class comparison instead of being rejected outright.
      if (!(obj instanceof InstantPb)) {
        return super.equals(obj);
      }
      InstantPb other = (InstantPb) obj;

      if (getMillis()
          != other.getMillis()) return false;
      // Unknown fields are part of equality, so two messages with the same millis but different
      // unknown bytes are not equal.
      if (!unknownFields.equals(other.unknownFields)) return false;
      return true;
    }

    @Override
    public int hashCode() {
      // A stored value of 0 means not computed yet. A hash that happens to come out as 0 is
      // therefore recomputed on every call.
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      // Mixes the descriptor, the field number and the value with fixed multipliers, so the hash
      // stays consistent with equals.
      int hash = 41;
      hash = (19 * hash) + getDescriptor().hashCode();
      // Field number 1 is mixed in before its value. Internal.hashLong folds the 64-bit millis
      // into an int, so millis 5 contributes 5.
      hash = (37 * hash) + 1;
      hash = (53 * hash) + Internal.hashLong(
          getMillis());
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Every new builder starts from DEFAULT_INSTANCE, so its millis is 0 and it has no unknown
     * fields.
     */
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(InstantPb prototype) {
      // Makes a builder that starts with a copy of prototype's nonzero millis and its unknown
      // fields.
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    @Override
    public Builder toBuilder() {
      // The default instance has nothing to copy, so it gets a bare Builder. Any other message is
      // merged into a new one.
      return this == DEFAULT_INSTANCE
          ? new Builder() : new Builder().mergeFrom(this);
    }

    /**
     * Used when this message is built as a child of another builder. The parent is notified
     * through onChanged when this builder changes.
     */
    @Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Protobuf type {@code com.stripe.proto.model.common.InstantPb}
     */
    public static final class Builder extends
        GeneratedMessageV3.Builder<Builder> implements
        MessageOrBuilder {

      /**
       * Builders share the message's accessor table, so reflective setField and getField reach
       * setMillis and getMillis.
       */
      @Override
      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return KronosModel.internal_static_com_stripe_proto_model_common_InstantPb_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                InstantPb.class, Builder.class);
      }

      // Construct using com.stripe.proto.model.common.KronosModel.InstantPb.newBuilder()
      private Builder() {
        // Reached through newBuilder and toBuilder. A builder made this way has no parent to
        // notify.
        maybeForceBuilderInitialization();
      }

      private Builder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      /**
       * InstantPb has no message-typed fields, so there are no field builders to create here even
       * when the flag is set.
       */
      private void maybeForceBuilderInitialization() {
        if (com.google.protobuf.GeneratedMessageV3
                .alwaysUseFieldBuilders) {
        }
      }

      @Override
      public Descriptors.Descriptor
          getDescriptorForType() {
        return KronosModel.internal_static_com_stripe_proto_model_common_InstantPb_descriptor;
      }

      @Override
      public InstantPb getDefaultInstanceForType() {
        // Returns the shared empty message, not a snapshot of this builder.
        return InstantPb.getDefaultInstance();
      }

      @Override
      public InstantPb build() {
        // The isInitialized check cannot fail for InstantPb, so build never throws here and
        // returns the same result as buildPartial.
        InstantPb result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      @Override
      public InstantPb buildPartial() {
        // The constructor takes the builder's unknown fields, and the next line copies millis.
        // Each call produces a separate message.
        InstantPb result = new InstantPb(this);
        result.millis_ = millis_;
        // onBuilt tells the base class a build has happened, which affects how later changes are
        // reported to a parent builder.
        onBuilt();
        return result;
      }

      @Override
      public Builder clone() {
        // This and the overrides below only forward to the base class. They narrow the return type
        // to Builder so that calls can be chained.
        return super.clone();
      }
      @Override
      public Builder setField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return super.setField(field, value);
      }
      @Override
      public Builder clearField(
          Descriptors.FieldDescriptor field) {
        return super.clearField(field);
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
        // Another InstantPb takes the typed path below. Other messages go through the base class's
        // descriptor-based merge.
        if (other instanceof InstantPb) {
          return mergeFrom((InstantPb)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public Builder mergeFrom(InstantPb other) {
        // Merging the shared empty instance changes nothing, so it returns at once without calling
        // onChanged.
        if (other == InstantPb.getDefaultInstance()) return this;
        // Only a nonzero millis is copied, so merging cannot reset a value to zero. If the builder
        // holds 5, merging a message with 0 leaves 5, and merging one with 7 gives 7.
        if (other.getMillis() != 0L) {
          setMillis(other.getMillis());
        }
        // Unknown fields from other are added to those already held, not used to replace them.
        this.mergeUnknownFields(other.unknownFields);
        onChanged();
        return this;
      }

      @Override
      public final boolean isInitialized() {
        return true;
      }

      /**
       * Parses a whole message with PARSER, then merges it into this builder. The builder's
       * existing values stay unless the parsed message overrides them.
       */
      @Override
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        InstantPb parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          // On a parse error, the partly read message attached by the stream constructor is kept
          // so the finally block can still merge it.
          parsedMessage = (InstantPb) e.getUnfinishedMessage();
          // Rethrows the original IOException if one was wrapped, so callers see the underlying
          // I/O error rather than the wrapper.
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            // Runs on success and on failure, so fields read before an error still reach this
            // builder.
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }

      /**
       * Holds the builder's own copy of millis until buildPartial copies it into a message.
       */
      private long millis_ ;
      /**
       * <code>int64 millis = 1;</code>
       * @return The millis.
       */
      public long getMillis() {
        return millis_;
      }
      /**
       * <code>int64 millis = 1;</code>
       * @param value The millis to set.
       * @return This builder for chaining.
       */
      public Builder setMillis(long value) {
        
        // Any long is accepted, including negative values. A value of 0 will be left out when the
        // message is written.
        millis_ = value;
        // onChanged notifies a parent builder, if there is one, that this builder has been
        // modified.
        onChanged();
        return this;
      }
      /**
       * <code>int64 millis = 1;</code>
       * @return This builder for chaining.
       */
      public Builder clearMillis() {
        
        // Sets millis back to the default. After this, a built message writes no bytes for field
        // 1.
        millis_ = 0L;
        onChanged();
        return this;
      }

      @Override
      public final Builder setUnknownFields(
          final UnknownFieldSet unknownFields) {
        // Replaces the unknown fields held by the builder. mergeUnknownFields below adds to them
        // instead.
        return super.setUnknownFields(unknownFields);
      }

      @Override
      public final Builder mergeUnknownFields(
          final UnknownFieldSet unknownFields) {
        return super.mergeUnknownFields(unknownFields);
      }

    }

    /**
     * The shared empty message. newBuilder, getDefaultInstance and the identity checks in
     * toBuilder and mergeFrom all compare against or start from this instance.
     */
    private static final InstantPb DEFAULT_INSTANCE;
    static {
      // Built with the no-arg constructor, so millis is 0 and there are no unknown fields.
      DEFAULT_INSTANCE = new InstantPb();
    }

    public static InstantPb getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * The single parser for this type. It is stateless, and each call creates a new message by
     * reading the stream.
     */
    private static final Parser<InstantPb>
        PARSER = new AbstractParser<InstantPb>() {
      @Override
      public InstantPb parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        // The stream constructor does the work. Any error it throws carries the partly read
        // message.
        return new InstantPb(input, extensionRegistry);
      }
    };

    public static Parser<InstantPb> parser() {
      // This and getParserForType return the same parser instance.
      return PARSER;
    }

    @Override
    public Parser<InstantPb> getParserForType() {
      return PARSER;
    }

    @Override
    public InstantPb getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  /**
   * Filled by the static block and read by InstantPb and its Builder through getDescriptor and
   * getDescriptorForType.
   */
  private static final Descriptors.Descriptor
    internal_static_com_stripe_proto_model_common_InstantPb_descriptor;
  /**
   * Accessor table that maps the descriptor's one field to the Millis getter and setter on
   * InstantPb and Builder.
   */
  private static final 
    GeneratedMessageV3.FieldAccessorTable internal_static_com_stripe_proto_model_common_InstantPb_fieldAccessorTable;
  /**
   * Descriptor for TimeOfDayPb, taken from position 1 of the file's message types.
   */
  private static final Descriptors.Descriptor
    internal_static_com_stripe_proto_model_common_TimeOfDayPb_descriptor;
  /**
   * Descriptor for IntervalPb, taken from position 2 of the file's message types.
   */
  private static final Descriptors.Descriptor
    internal_static_com_stripe_proto_model_common_IntervalPb_descriptor;
  /**
   * Descriptor for DurationPb, taken from position 3 of the file's message types.
   */
  private static final Descriptors.Descriptor
    internal_static_com_stripe_proto_model_common_DurationPb_descriptor;
  /**
   * Descriptor for DateTimePb, taken from position 4 of the file's message types.
   */
  private static final Descriptors.Descriptor
    internal_static_com_stripe_proto_model_common_DateTimePb_descriptor;

  /**
   * Returns the file descriptor. The static block assigns it before any other static method can
   * observe it.
   */
  public static Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  /**
   * Assigned exactly once, in the static block below.
   */
  private static  Descriptors.FileDescriptor
      descriptor;
  static {
    // The serialized file descriptor, split into string pieces. internalBuildGeneratedFileFrom
    // joins and parses them, so the text must stay byte for byte as it is.
    String[] descriptorData = {
      "\n?src/main/proto/com/stripe/proto/model" +
      "/common/kronos_model.proto\022\035com.stripe.p" +
      "roto.model.common\"#\n\tInstantPb\022\026\n\006millis" +
      "\030\001 \001(\003R\006millis\"A\n\013TimeOfDayPb\0222\n\025millis_" +
      "after_midnight\030\001 \001(\003R\023millisAfterMidnigh" +
      "t\"\232\001\n\nIntervalPb\022G\n\nstart_time\030\001 \001(\0132(.c" +
      "om.stripe.proto.model.common.InstantPbR\t" +
      "startTime\022C\n\010end_time\030\002 \001(\0132(.com.stripe" +
      ".proto.model.common.InstantPbR\007endTime\"$" +
      "\n\nDurationPb\022\026\n\006millis\030\001 \001(\003R\006millis\"\306\002\n" +
      "\nDateTimePb\022\022\n\004year\030\001 \001(\005R\004year\022\"\n\rmonth" +
      "_of_year\030\002 \001(\005R\013monthOfYear\022 \n\014day_of_mo" +
      "nth\030\003 \001(\005R\ndayOfMonth\022\036\n\013hour_of_day\030\004 \001" +
      "(\005R\thourOfDay\022$\n\016minute_of_hour\030\005 \001(\005R\014m" +
      "inuteOfHour\022(\n\020second_of_minute\030\006 \001(\005R\016s" +
      "econdOfMinute\022(\n\020millis_of_second\030\007 \001(\003R" +
      "\016millisOfSecond\022D\n\ttime_zone\030\010 \001(\0162\'.com" +
      ".stripe.proto.model.common.TimeZoneR\btim" +
      "eZone*\307g\n\010TimeZone\022\025\n\021TIME_ZONE_INVALID\020" +
      "\000\022\023\n\017AFRICA__ABIDJAN\020Q\022\021\n\rAFRICA__ACCRA\020" +
      "R\022\027\n\023AFRICA__ADDIS_ABABA\020S\022\023\n\017AFRICA__AL" +
      "GIERS\020T\022\022\n\016AFRICA__ASMARA\020U\022\022\n\016AFRICA__A" +
      "SMERA\020V\022\022\n\016AFRICA__BAMAKO\020W\022\022\n\016AFRICA__B" +
      "ANGUI\020X\022\022\n\016AFRICA__BANJUL\020Y\022\022\n\016AFRICA__" +
      "BISSAU\020Z\022\024\n\020AFRICA__BLANTYRE\020[\022\027\n\023AFRICA" +
      "__BRAZZAVILLE\020\\\022\025\n\021AFRICA__BUJUMBURA\020]\022" +
      "\021\n\rAFRICA__CAIRO\020^\022\026\n\022AFRICA__CASABLANCA" +
      "\020_\022\021\n\rAFRICA__CEUTA\020`\022\023\n\017AFRICA__CONAKRY" +
      "\020a\022\021\n\rAFRICA__DAKAR\020b\022\031\n\025AFRICA__DAR_ES_" +
      "SALAAM\020c\022\024\n\020AFRICA__DJIBOUTI\020d\022\022\n\016AFRICA" +
      "__DOUALA\020e\022\024\n\020AFRICA__EL_AAIUN\020f\022\024\n\020AFRI" +
      "CA__FREETOWN\020g\022\024\n\020AFRICA__GABORONE\020h\022\022\n" +
      "\016AFRICA__HARARE\020i\022\030\n\024AFRICA__JOHANNESBUR" +
      "G\020j\022\020\n\014AFRICA__JUBA\020k\022\023\n\017AFRICA__KAMPALA" +
      "\020l\022\024\n\020AFRICA__KHARTOUM\020m\022\022\n\016AFRICA__KIGA" +
      "LI\020n\022\024\n\020AFRICA__KINSHASA\020o\022\021\n\rAFRICA__LA" +
      "GOS\020p\022\026\n\022AFRICA__LIBREVILLE\020q\022\020\n\014AFRICA_" +
      "_LOME\020r\022\022\n\016AFRICA__LUANDA\020s\022\026\n\022AFRICA__L" +
      "UBUMBASHI\020t\022\022\n\016AFRICA__LUSAKA\020u\022\022\n\016AFRIC" +
      "A__MALABO\020v\022\022\n\016AFRICA__MAPUTO\020w\022\022\n\016AFRIC" +
      "A__MASERU\020x\022\023\n\017AFRICA__MBABANE\020y\022\025\n\021AFRI" +
      "CA__MOGADISHU\020z\022\024\n\020AFRICA__MONROVIA\020{\022\023" +
      "\n\017AFRICA__NAIROBI\020|\022\024\n\020AFRICA__NDJAMENA\020" +
      "}\022\022\n\016AFRICA__NIAMEY\020~\022\026\n\022AFRICA__NOUAKCH" +
      "OTT\020\177\022\030\n\023AFRICA__OUAGADOUGOU\020\200\001\022\027\n\022AFRIC" +
      "A__PORTO_NOVO\020\201\001\022\025\n\020AFRICA__SAO_TOME\020\202\001\022" +
      "\025\n\020AFRICA__TIMBUKTU\020\203\001\022\024\n\017AFRICA__TRIPOLI" +
      "\020\204\001\022\022\n\rAFRICA__TUNIS\020\205\001\022\025\n\020AFRICA__WINDH" +
      "OEK\020\206\001\022\021\n\rAMERICA__ADAK\020%\022\026\n\022AMERICA__AN" +
      "CHORAGE\020\006\022\026\n\021AMERICA__ANGUILLA\020\207\001\022\025\n\020AM" +
      "ERICA__ANTIGUA\020\210\001\022\027\n\022AMERICA__ARAGUAINA\020" +
      "\211\001\022%\n AMERICA__ARGENTINA__BUENOS_AIRES\020\212" +
      "\001\022\"\n\035AMERICA__ARGENTINA__CATAMARCA\020\213\001\022\'\n" +
      "\"AMERICA__ARGENTINA__COMODRIVADAVIA\020\214\001\022 " +
      "\n\033AMERICA__ARGENTINA__CORDOBA\020\215\001\022\036\n\031AMERI" +
      "CA__ARGENTINA__JUJUY\020\216\001\022!\n\034AMERICA__ARGEN" +
      "TINA__LA_RIOJA\020\217\001\022 \n\033AMERICA__ARGENTINA__" +
      "MENDOZA\020\220\001\022%\n AMERICA__ARGENTINA__RIO_GAL" +
      "LEGOS\020\221\001\022\036\n\031AMERICA__ARGENTINA__SALTA\020\222\001" +
      "\022!\n\034AMERICA__ARGENTINA__SAN_JUAN\020\223\001\022!\n\034AM" +
      "ERICA__ARGENTINA__SAN_LUIS\020\224\001\022 \n\033AMERICA" +
      "__ARGENTINA__TUCUMAN\020\225\001\022 \n\033AMERICA__ARGEN" +
      "TINA__USHUAIA\020\226\001\022\023\n\016AMERICA__ARUBA\020\227\001\022\026\n" +
      "\021AMERICA__ASUNCION\020\230\001\022\025\n\021AMERICA__ATIKOK" +
      "AN\0208\022\022\n\rAMERICA__ATKA\020\231\001\022\023\n\016AMERICA__BAH" +
      "IA\020\232\001\022\034\n\027AMERICA__BAHIA_BANDERAS\020\233\001\022\026\n\021" +
      "AMERICA__BARBADOS\020\234\001\022\023\n\016AMERICA__BELEM\020" +
      "\235\001\022\024\n\017AMERICA__BELIZE\020\236\001\022\031\n\025AMERICA__BLA" +
      "NC_SABLON\0209\022\027\n\022AMERICA__BOA_VISTA\020\237\001\022\024\n\017" +
      "AMERICA__BOGOTA\020\240\001\022\022\n\016AMERICA__BOISE\020&\022\032\n" +
      "\025AMERICA__BUENOS_AIRES\020\241\001\022\032\n\026AMERICA__CA" +
      "MBRIDGE_BAY\020:\022\032\n\025AMERICA__CAMPO_GRANDE\020\242" +
      "\001\022\024\n\017AMERICA__CANCUN\020\243\001\022\025\n\020AMERICA__CARAC" +
      "AS\020\244\001\022\027\n\022AMERICA__CATAMARCA\020\245\001\022\025\n\020AMERIC" +
      "A__CAYENNE\020\246\001\022\024\n\017AMERICA__CAYMAN\020\247\001\022\024\n\020A" +
      "MERICA__CHICAGO\020\005\022\027\n\022AMERICA__CHIHUAHUA\020" +
      "\250\001\022\032\n\026AMERICA__CORAL_HARBOUR\020;\022\025\n\020AMERI" +
      "CA__CORDOBA\020\251\001\022\030\n\023AMERICA__COSTA_RICA\020\252\001" +
      "\022\025\n\020AMERICA__CRESTON\020\253\001\022\024\n\017AMERICA__CUIA" +
      "BA\020\254\001\022\025\n\020AMERICA__CURACAO\020\255\001\022\032\n\025AMERICA_" +
      "_DANMARKSHAVN\020\256\001\022\023\n\017AMERICA__DAWSON\020<\022\031" +
      "\n\025AMERICA__DAWSON_CREEK\020>\022\023\n\017AMERICA__DEN" +
      "VER\020\004\022\024\n\020AMERICA__DETROIT\020\010\022\026\n\021AMERICA__" +
      "DOMINICA\020\257\001\022\025\n\021AMERICA__EDMONTON\020\t\022\026\n\021A" +
      "MERICA__EIRUNEPE\020\260\001\022\031\n\024AMERICA__EL_SALVA" +
      "DOR\020\261\001\022\026\n\021AMERICA__ENSENADA\020\262\001\022\031\n\024AMERIC" +
      "A__FORT_NELSON\020\263\001\022\030\n\023AMERICA__FORT_WAYNE" +
      "\020\264\001\022\027\n\022AMERICA__FORTALEZA\020\265\001\022\026\n\022AMERICA__" +
      "GLACE_BAY\020?\022\025\n\020AMERICA__GODTHAB\020\266\001\022\026\n\022AM" +
      "ERICA__GOOSE_BAY\020@\022\030\n\023AMERICA__GRAND_TURK" +
      "\020\267\001\022\025\n\020AMERICA__GRENADA\020\270\001\022\030\n\023AMERICA__GU" +
      "ADELOUPE\020\271\001\022\027\n\022AMERICA__GUATEMALA\020\272\001\022\027\n\022" +
      "AMERICA__GUAYAQUIL\020\273\001\022\024\n\017AMERICA__GUYANA" +
      "\020\274\001\022\024\n\020AMERICA__HALIFAX\020\n\022\024\n\017AMERICA__HA" +
      "VANA\020\275\001\022\030\n\023AMERICA__HERMOSILLO\020\276\001\022\"\n\036AME" +
      "RICA__INDIANA__INDIANAPOLIS\020(\022\032\n\026AMERICA_" +
      "_INDIANA__KNOX\020)\022\035\n\031AMERICA__INDIANA__MAR" +
      "ENGO\020*\022 \n\034AMERICA__INDIANA__PETERSBURG\020+\022" +
      "\037\n\033AMERICA__INDIANA__TELL_CITY\020,\022\033\n\027AMERI" +
      "CA__INDIANA__VEVAY\020-\022\037\n\033AMERICA__INDIANA_" +
      "_VINCENNES\020.\022\035\n\031AMERICA__INDIANA__WINAMAC" +
      "\020/\022\032\n\025AMERICA__INDIANAPOLIS\020\277\001\022\024\n\017AMERIC" +
      "A__INUVIK\020\300\001\022\024\n\020AMERICA__IQALUIT\020A\022\025\n\020AM" +
      "ERICA__JAMAICA\020\301\001\022\023\n\016AMERICA__JUJUY\020\302\001\022\023\n" +
      "\017AMERICA__JUNEAU\020\'\022!\n\035AMERICA__KENTUCKY__" +
      "LOUISVILLE\0200\022!\n\035AMERICA__KENTUCKY__MONTIC" +
      "ELLO\0201\022\025\n\020AMERICA__KNOX_IN\020\303\001\022\030\n\023AMERICA_" +
      "_KRALENDIJK\020\304\001\022\024\n\017AMERICA__LA_PAZ\020\305\001\022\022\n\rA" +
      "MERICA__LIMA\020\306\001\022\030\n\024AMERICA__LOS_ANGELES\020\002" +
      "\022\030\n\023AMERICA__LOUISVILLE\020\307\001\022\033\n\026AMERICA__LOW" +
      "ER_PRINCES\020\310\001\022\024\n\017AMERICA__MACEIO\020\311\001\022\025\n\020AM" +
      "ERICA__MANAGUA\020\312\001\022\024\n\017AMERICA__MANAUS\020\313\001\022\025" +
      "\n\020AMERICA__MARIGOT\020\314\001\022\030\n\023AMERICA__MARTINI" +
      "QUE\020\315\001\022\027\n\022AMERICA__MATAMOROS\020\316\001\022\026\n\021AMERI" +
      "CA__MAZATLAN\020\317\001\022\025\n\020AMERICA__MENDOZA\020\320\001\022\026\n" +
      "\022AMERICA__MENOMINEE\0202\022\024\n\017AMERICA__MERIDA\020" +
      "\321\001\022\030\n\023AMERICA__METLAKATLA\020\322\001\022\030\n\024AMERICA_" +
      "_MEXICO_CITY\020\013\022\026\n\021AMERICA__MIQUELON\020\323\001\022\024\n" +
      "\020AMERICA__MONCTON\020B\022\027\n\022AMERICA__MONTERREY" +
      "\020\324\001\022\030\n\023AMERICA__MONTEVIDEO\020\325\001\022\025\n\021AMERIC" +
      "A__MONTREAL\020C\022\030\n\023AMERICA__MONTSERRAT\020\326\001\022\024" +
      "\n\017AMERICA__NASSAU\020\327\001\022\025\n\021AMERICA__NEW_YORK" +
      "\020\003\022\025\n\020AMERICA__NIPIGON\020\330\001\022\021\n\rAMERICA__NO" +
      "ME\0206\022\025\n\020AMERICA__NORONHA\020\331\001\022!\n\035AMERICA__N" +
      "ORTH_DAKOTA__BEULAH\0203\022!\n\035AMERICA__NORTH_D" +
      "AKOTA__CENTER\0204\022$\n AMERICA__NORTH_DAKOTA_" +
      "_NEW_SALEM\0205\022\022\n\rAMERICA__NUUK\020\332\001\022\025\n\020AMERI" +
      "CA__OJINAGA\020\333\001\022\024\n\017AMERICA__PANAMA\020\334\001\022\031\n\024A" +
      "MERICA__PANGNIRTUNG\020\335\001\022\030\n\023AMERICA__PARAM" +
      "ARIBO\020\336\001\022\024\n\020AMERICA__PHOENIX\020\007\022\034\n\027AMERIC" +
      "A__PORT_AU_PRINCE\020\337\001\022\033\n\026AMERICA__PORT_OF_" +
      "SPAIN\020\340\001\022\030\n\023AMERICA__PORTO_ACRE\020\341\001\022\031\n\024AME" +
      "RICA__PORTO_VELHO\020\342\001\022\031\n\024AMERICA__PUERTO_R" +
      "ICO\020\343\001\022\032\n\025AMERICA__PUNTA_ARENAS\020\344\001\022\030\n\024AME" +
      "RICA__RAINY_RIVER\020D\022\031\n\025AMERICA__RANKIN_IN" +
      "LET\020E\022\024\n\017AMERICA__RECIFE\020\345\001\022\023\n\017AMERICA__RE" +
      "GINA\020\014\022\025\n\021AMERICA__RESOLUTE\020F\022\030\n\023AMERICA_" +
      "_RIO_BRANCO\020\346\001\022\025\n\020AMERICA__ROSARIO\020\347\001\022\032\n\025" +
      "AMERICA__SANTA_ISABEL\020\350\001\022\026\n\021AMERICA__SANTA" +
      "REM\020\351\001\022\026\n\021AMERICA__SANTIAGO\020\352\001\022\033\n\026AMERIC" +
      "A__SANTO_DOMINGO\020\353\001\022\026\n\022AMERICA__SAO_PAULO" +
      "\020\r\022\032\n\025AMERICA__SCORESBYSUND\020\354\001\022\026\n\021AMERIC" +
      "A__SHIPROCK\020\355\001\022\023\n\016AMERICA__SITKA\020\356\001\022\033\n\026A" +
      "MERICA__ST_BARTHELEMY\020\357\001\022\025\n\021AMERICA__ST_J" +
      "OHNS\020G\022\026\n\021AMERICA__ST_KITTS\020\360\001\022\026\n\021AMERIC" +
      "A__ST_LUCIA\020\361\001\022\027\n\022AMERICA__ST_THOMAS\020\362\001\022" +
      "\030\n\023AMERICA__ST_VINCENT\020\363\001\022\032\n\026AMERICA__SWI" +
      "FT_CURRENT\020H\022\031\n\024AMERICA__TEGUCIGALPA\020\364\001\022\023" +
      "\n\016AMERICA__THULE\020\365\001\022\030\n\024AMERICA__THUNDER_B" +
      "AY\020I\022\025\n\020AMERICA__TIJUANA\020\366\001\022\024\n\020AMERICA__T" +
      "ORONTO\020\016\022\025\n\020AMERICA__TORTOLA\020\367\001\022\026\n\022AMERI" +
      "CA__VANCOUVER\020\017\022\024\n\017AMERICA__VIRGIN\020\370\001\022\027\n\023" +
      "AMERICA__WHITEHORSE\020J\022\025\n\021AMERICA__WINNIPE" +
      "G\020\020\022\024\n\020AMERICA__YAKUTAT\0207\022\030\n\024AMERICA__YE" +
      "LLOWKNIFE\020K\022\026\n\021ANTARCTICA__CASEY\020\371\001\022\026\n\021A" +
      "NTARCTICA__DAVIS\020\372\001\022\037\n\032ANTARCTICA__DUMON" +
      "TDURVILLE\020\373\001\022\032\n\025ANTARCTICA__MACQUARIE\020\374" +
      "\001\022\027\n\022ANTARCTICA__MAWSON\020\375\001\022\030\n\023ANTARCTICA_" +
      "_MCMURDO\020\376\001\022\027\n\022ANTARCTICA__PALMER\020\377\001\022\030\n\023" +
      "ANTARCTICA__ROTHERA\020\200\002\022\033\n\026ANTARCTICA__SOU" +
      "TH_POLE\020\201\002\022\026\n\021ANTARCTICA__SYOWA\020\202\002\022\026\n\021AN" +
      "TARCTICA__TROLL\020\203\002\022\027\n\022ANTARCTICA__VOSTOK\020" +
      "\204\002\022\031\n\024ARCTIC__LONGYEARBYEN\020\205\002\022\017\n\nASIA__A" +
      "DEN\020\206\002\022\021\n\014ASIA__ALMATY\020\207\002\022\020\n\013ASIA__AMMAN" +
      "\020\210\002\022\021\n\014ASIA__ANADYR\020\211\002\022\020\n\013ASIA__AQTAU\020\212\002" +
      "\022\021\n\014ASIA__AQTOBE\020\213\002\022\023\n\016ASIA__ASHGABAT\020\214\002\022" +
      "\024\n\017ASIA__ASHKHABAD\020\215\002\022\021\n\014ASIA__ATYRAU\020\216\002" +
      "\022\022\n\rASIA__BAGHDAD\020\217\002\022\022\n\rASIA__BAHRAIN\020\220\002" +
      "\022\017\n\nASIA__BAKU\020\221\002\022\022\n\rASIA__BANGKOK\020\222\002\022\022\n" +
      "\rASIA__BARNAUL\020\223\002\022\021\n\014ASIA__BEIRUT\020\224\002\022\022\n" +
      "\rASIA__BISHKEK\020\225\002\022\021\n\014ASIA__BRUNEI\020\226\002\022\023\n" +
      "\016ASIA__CALCUTTA\020\227\002\022\020\n\013ASIA__CHITA\020\230\002\022\025\n" +
      "\020ASIA__CHOIBALSAN\020\231\002\022\024\n\017ASIA__CHONGQING\020\232" +
      "\002\022\024\n\017ASIA__CHUNGKING\020\233\002\022\022\n\rASIA__COLOMBO\020" +
      "\234\002\022\020\n\013ASIA__DACCA\020\235\002\022\023\n\016ASIA__DAMASCUS\020\236" +
      "\002\022\020\n\013ASIA__DHAKA\020\237\002\022\017\n\nASIA__DILI\020\240\002\022\020\n\013A" +
      "SIA__DUBAI\020\241\002\022\023\n\016ASIA__DUSHANBE\020\242\002\022\024\n\017AS" +
      "IA__FAMAGUSTA\020\243\002\022\017\n\nASIA__GAZA\020\244\002\022\021\n\014ASIA" +
      "__HARBIN\020\245\002\022\021\n\014ASIA__HEBRON\020\246\002\022\026\n\021ASIA__H" +
      "O_CHI_MINH\020\247\002\022\023\n\017ASIA__HONG_KONG\020M\022\017\n\nAS" +
      "IA__HOVD\020\250\002\022\022\n\rASIA__IRKUTSK\020\251\002\022\023\n\016ASIA__I" +
      "STANBUL\020\252\002\022\022\n\rASIA__JAKARTA\020\253\002\022\023\n\016ASIA__JAY" +
      "APURA\020\254\002\022\023\n\017ASIA__JERUSALEM\020\021\022\020\n\013ASIA__KA" +
      "BUL\020\255\002\022\024\n\017ASIA__KAMCHATKA\020\256\002\022\022\n\rASIA__KAR" +
      "ACHI\020\257\002\022\022\n\rASIA__KASHGAR\020\260\002\022\024\n\017ASIA__KATHM" +
      "ANDU\020\261\002\022\023\n\016ASIA__KATMANDU\020\262\002\022\023\n\016ASIA__KHA" +
      "NDYGA\020\263\002\022\021\n\rASIA__KOLKATA\020N\022\026\n\021ASIA__KRASN" +
      "OYARSK\020\264\002\022\027\n\022ASIA__KUALA_LUMPUR\020\265\002\022\022\n\rAS" +
      "IA__KUCHING\020\266\002\022\021\n\014ASIA__KUWAIT\020\267\002\022\020\n\013ASIA" +
      "__MACAO\020\270\002\022\020\n\013ASIA__MACAU\020\271\002\022\022\n\rASIA__MAGA" +
      "DAN\020\272\002\022\023\n\016ASIA__MAKASSAR\020\273\002\022\020\n\014ASIA__MAN" +
      "ILA\020P\022\021\n\014ASIA__MUSCAT\020\274\002\022\022\n\rASIA__NICOSIA" +
      "\020\275\002\022\027\n\022ASIA__NOVOKUZNETSK\020\276\002\022\026\n\021ASIA__NOV" +
      "OSIBIRSK\020\277\002\022\017\n\nASIA__OMSK\020\300\002\022\017\n\nASIA__ORA" +
      "L\020\301\002\022\025\n\020ASIA__PHNOM_PENH\020\302\002\022\024\n\017ASIA__PON" +
      "TIANAK\020\303\002\022\024\n\017ASIA__PYONGYANG\020\304\002\022\020\n\013ASIA__Q" +
      "ATAR\020\305\002\022\023\n\016ASIA__QOSTANAY\020\306\002\022\024\n\017ASIA__QYZY" +
      "LORDA\020\307\002\022\022\n\rASIA__RANGOON\020\310\002\022\021\n\fASIA__RIY" +
      "ADH\020\311\002\022\021\n\fASIA__SAIGON\020\312\002\022\023\n\016ASIA__SAKHAL" +
      "IN\020\313\002\022\024\n\017ASIA__SAMARKAND\020\314\002\022\017\n\013ASIA__SEOUL" +
      "\020\022\022\022\n\016ASIA__SHANGHAI\020\023\022\023\n\017ASIA__SINGAPORE\020" +
      "$\022\030\n\023ASIA__SREDNEKOLYMSK\020\315\002\022\021\n\fASIA__TAIPE" +
      "I\020\316\002\022\023\n\016ASIA__TASHKENT\020\317\002\022\022\n\rASIA__TBILISI" +
      "\020\320\002\022\021\n\fASIA__TEHRAN\020\321\002\022\023\n\016ASIA__TEL_AVIV\020\322" +
      "\002\022\021\n\fASIA__THIMBU\020\323\002\022\022\n\rASIA__THIMPHU\020\324\002\022\017" +
      "\n\013ASIA__TOKYO\020\024\022\020\n\013ASIA__TOMSK\020\325\002\022\030\n\023ASIA_" +
      "_UJUNG_PANDANG\020\326\002\022\026\n\021ASIA__ULAANBAATAR\020\327" +
      "\002\022\025\n\020ASIA__ULAN_BATOR\020\330\002\022\021\n\fASIA__URUMQI\020\331" +
      "\002\022\023\n\016ASIA__UST_NERA\020\332\002\022\024\n\017ASIA__VIENTIANE\020" +
      "\333\002\022\026\n\021ASIA__VLADIVOSTOK\020\334\002\022\022\n\rASIA__YAKUTS" +
      "K\020\335\002\022\021\n\fASIA__YANGON\020\336\002\022\030\n\023ASIA__YEKATERI" +
      "NBURG\020\337\002\022\022\n\rASIA__YEREVAN\020\340\002\022\025\n\020ATLANTIC_" +
      "_AZORES\020\341\002\022\026\n\021ATLANTIC__BERMUDA\020\342\002\022\025\n\020ATL" +
      "ANTIC__CANARY\020\343\002\022\031\n\024ATLANTIC__CAPE_VERDE" +
      "\020\344\002\022\025\n\020ATLANTIC__FAEROE\020\345\002\022\024\n\017ATLANTIC__F" +
      "AROE\020\346\002\022\030\n\023ATLANTIC__JAN_MAYEN\020\347\002\022\026\n\021ATLA" +
      "NTIC__MADEIRA\020\350\002\022\030\n\023ATLANTIC__REYKJAVIK\020\351" +
      "\002\022\034\n\027ATLANTIC__SOUTH_GEORGIA\020\352\002\022\030\n\023ATLAN" +
      "TIC__ST_HELENA\020\353\002\022\026\n\021ATLANTIC__STANLEY\020\354\002" +
      "\022\023\n\016AUSTRALIA__ACT\020\355\002\022\027\n\023AUSTRALIA__ADELAID" +
      "E\020\025\022\027\n\023AUSTRALIA__BRISBANE\020L\022\033\n\026AUSTRALIA__" +
      "BROKEN_HILL\020\356\002\022\030\n\023AUSTRALIA__CANBERRA\020\357\002\022" +
      "\026\n\021AUSTRALIA__CURRIE\020\360\002\022\026\n\021AUSTRALIA__DARW" +
      "IN\020\361\002\022\025\n\020AUSTRALIA__EUCLA\020\362\002\022\026\n\021AUSTRALIA_" +
      "_HOBART\020\363\002\022\023\n\016AUSTRALIA__LHI\020\364\002\022\030\n\023AUSTRAL" +
      "IA__LINDEMAN\020\365\002\022\031\n\024AUSTRALIA__LORD_HOWE\020\366" +
      "\002\022\030\n\024AUSTRALIA__MELBOURNE\020\026\022\023\n\016AUSTRALIA_" +
      "_NSW\020\367\002\022\025\n\020AUSTRALIA__NORTH\020\370\002\022\025\n\020AUSTRA" +
      "LIA__PERTH\020\371\002\022\032\n\025AUSTRALIA__QUEENSLAND\020\372" +
      "\002\022\025\n\020AUSTRALIA__SOUTH\020\373\002\022\025\n\021AUSTRALIA__SYD" +
      "NEY\020\027\022\030\n\023AUSTRALIA__TASMANIA\020\374\002\022\030\n\023AUSTRA" +
      "LIA__VICTORIA\020\375\002\022\024\n\017AUSTRALIA__WEST\020\376\002\022\032\n" +
      "\025AUSTRALIA__YANCOWINNA\020\377\002\022\021\n\014BRAZIL__ACRE" +
      "\020\200\003\022\026\n\021BRAZIL__DENORONHA\020\201\003\022\021\n\014BRAZIL__EAS" +
      "T\020\202\003\022\021\n\014BRAZIL__WEST\020\203\003\022\b\n\003CET\020\204\003\022\f\n\007CST" +
      "6CDT\020\205\003\022\025\n\020CANADA__ATLANTIC\020\206\003\022\024\n\017CANADA_" +
      "_CENTRAL\020\207\003\022\024\n\017CANADA__EASTERN\020\210\003\022\025\n\020CAN" +
      "ADA__MOUNTAIN\020\211\003\022\031\n\024CANADA__NEWFOUNDLAND" +
      "\020\212\003\022\024\n\017CANADA__PACIFIC\020\213\003\022\031\n\024CANADA__SASKA" +
      "TCHEWAN\020\214\003\022\022\n\rCANADA__YUKON\020\215\003\022\027\n\022CHILE__" +
      "CONTINENTAL\020\216\003\022\030\n\023CHILE__EASTERISLAND\020\217\003\022" +
      "\t\n\004CUBA\020\220\003\022\b\n\003EET\020\221\003\022\b\n\003EST\020\222\003\022\f\n\007EST5EDT\020" +
      "\223\003\022\n\n\005EGYPT\020\224\003\022\t\n\004EIRE\020\225\003\022\r\n\bETC__GMT\020\226\003" +
      "\022\024\n\017ETC__GMT_PLUS_0\020\227\003\022\024\n\017ETC__GMT_PLUS_1" +
      "\020\230\003\022\025\n\020ETC__GMT_PLUS_10\020\231\003\022\025\n\020ETC__GMT_P" +
      "LUS_11\020\232\003\022\025\n\020ETC__GMT_PLUS_12\020\233\003\022\024\n\017ET" +
      "C__GMT_PLUS_2\020\234\003\022\024\n\017ETC__GMT_PLUS_3\020\235\003\022\024" +
      "\n\017ETC__GMT_PLUS_4\020\236\003\022\024\n\017ETC__GMT_PLUS_5\020\237" +
      "\003\022\024\n\017ETC__GMT_PLUS_6\020\240\003\022\024\n\017ETC__GMT_PLUS_7" +
      "\020\241\003\022\024\n\017ETC__GMT_PLUS_8\020\242\003\022\024\n\017ETC__GMT_PLU" +
      "S_9\020\243\003\022\025\n\020ETC__GMT_MINUS_0\020\244\003\022\025\n\020ETC__GMT" +
      "_MINUS_1\020\245\003\022\026\n\021ETC__GMT_MINUS_10\020\246\003\022\026\n\021E" +
      "TC__GMT_MINUS_11\020\247\003\022\026\n\021ETC__GMT_MINUS_12\020" +
      "\250\003\022\026\n\021ETC__GMT_MINUS_13\020\251\003\022\026\n\021ETC__GMT_M" +
      "INUS_14\020\252\003\022\025\n\020ETC__GMT_MINUS_2\020\253\003\022\025\n\020ETC_" +
      "_GMT_MINUS_3\020\254\003\022\025\n\020ETC__GMT_MINUS_4\020\255\003\022\025" +
      "\n\020ETC__GMT_MINUS_5\020\256\003\022\025\n\020ETC__GMT_MINUS_6" +
      "\020\257\003\022\025\n\020ETC__GMT_MINUS_7\020\260\003\022\025\n\020ETC__GMT_M" +
      "INUS_8\020\261\003\022\025\n\020ETC__GMT_MINUS_9\020\262\003\022\016\n\tETC_" +
      "_GMT0\020\263\003\022\023\n\016ETC__GREENWICH\020\264\003\022\r\n\bETC__UCT" +
      "\020\265\003\022\r\n\bETC__UTC\020\266\003\022\023\n\016ETC__UNIVERSAL\020\267\003\022\016" +
      "\n\tETC__ZULU\020\270\003\022\025\n\021EUROPE__AMSTERDAM\020\030\022\024\n\017E" +
      "UROPE__ANDORRA\020\271\003\022\026\n\021EUROPE__ASTRAKHAN\020\272" +
      "\003\022\023\n\016EUROPE__ATHENS\020\273\003\022\024\n\017EUROPE__BELFAST\020" +
      "\274\003\022\025\n\020EUROPE__BELGRADE\020\275\003\022\022\n\016EUROPE__BERL" +
      "IN\020\031\022\027\n\022EUROPE__BRATISLAVA\020\276\003\022\024\n\020EUROPE__B" +
      "RUSSELS\020\032\022\026\n\021EUROPE__BUCHAREST\020\277\003\022\025\n\020EURO" +
      "PE__BUDAPEST\020\300\003\022\025\n\020EUROPE__BUSINGEN\020\301\003\022\025\n" +
      "\020EUROPE__CHISINAU\020\302\003\022\027\n\022EUROPE__COPENHAGE" +
      "N\020\303\003\022\022\n\016EUROPE__DUBLIN\020\033\022\026\n\021EUROPE__GIBRA" +
      "LTAR\020\304\003\022\025\n\020EUROPE__GUERNSEY\020\305\003\022\025\n\020EUROPE" +
      "__HELSINKI\020\306\003\022\030\n\023EUROPE__ISLE_OF_MAN\020\307\003\022\025" +
      "\n\020EUROPE__ISTANBUL\020\310\003\022\023\n\016EUROPE__JERSEY\020\311" +
      "\003\022\030\n\023EUROPE__KALININGRAD\020\312\003\022\021\n\014EUROPE__KI" +
      "EV\020\313\003\022\022\n\rEUROPE__KIROV\020\314\003\022\023\n\016EUROPE__LISB" +
      "ON\020\315\003\022\026\n\021EUROPE__LJUBLJANA\020\316\003\022\022\n\016EUROPE_" +
      "_LONDON\020\034\022\027\n\022EUROPE__LUXEMBOURG\020\317\003\022\022\n\016EURO" +
      "PE__MADRID\020\035\022\022\n\rEUROPE__MALTA\020\320\003\022\026\n\021EUROP" +
      "E__MARIEHAMN\020\321\003\022\022\n\rEUROPE__MINSK\020\322\003\022\023\n\016EU" +
      "ROPE__MONACO\020\323\003\022\023\n\016EUROPE__MOSCOW\020\324\003\022\024\n\017E" +
      "UROPE__NICOSIA\020\325\003\022\021\n\014EUROPE__OSLO\020\326\003\022\021\n\rEU" +
      "ROPE__PARIS\020\036\022\026\n\021EUROPE__PODGORICA\020\327\003\022\023\n\016" +
      "EUROPE__PRAGUE\020\330\003\022\021\n\014EUROPE__RIGA\020\331\003\022\020\n\014EU" +
      "ROPE__ROME\020\037\022\023\n\016EUROPE__SAMARA\020\332\003\022\027\n\022EURO" +
      "PE__SAN_MARINO\020\333\003\022\025\n\020EUROPE__SARAJEVO\020\334\003\022" +
      "\024\n\017EUROPE__SARATOV\020\335\003\022\027\n\022EUROPE__SIMFEROPO" +
      "L\020\336\003\022\023\n\016EUROPE__SKOPJE\020\337\003\022\022\n\rEUROPE__SOFIA" +
      "\020\340\003\022\025\n\021EUROPE__STOCKHOLM\020 \022\024\n\017EUROPE__TALL" +
      "INN\020\341\003\022\023\n\016EUROPE__TIRANE\020\342\003\022\025\n\020EUROPE__TIR" +
      "ASPOL\020\343\003\022\026\n\021EUROPE__ULYANOVSK\020\344\003\022\025\n\020EUROPE" +
      "__UZHGOROD\020\345\003\022\022\n\rEUROPE__VADUZ\020\346\003\022\024\n\017EUROP" +
      "E__VATICAN\020\347\003\022\022\n\016EUROPE__VIENNA\020!\022\024\n\017EURO" +
      "PE__VILNIUS\020\350\003\022\026\n\021EUROPE__VOLGOGRAD\020\351\003\022\023" +
      "\n\016EUROPE__WARSAW\020\352\003\022\023\n\016EUROPE__ZAGREB\020\353\003\022\027" +
      "\n\022EUROPE__ZAPOROZHYE\020\354\003\022\022\n\016EUROPE__ZURICH" +
      "\020\"\022\007\n\002GB\020\355\003\022\f\n\007GB_EIRE\020\356\003\022\b\n\003GMT\020\357\003\022\017\n\nGMT" +
      "_PLUS_0\020\360\003\022\020\n\013GMT_MINUS_0\020\361\003\022\t\n\004GMT0\020\362" +
      "\003\022\016\n\tGREENWICH\020\363\003\022\b\n\003HST\020\364\003\022\r\n\bHONGKONG" +
      "\020\365\003\022\f\n\007ICELAND\020\366\003\022\031\n\024INDIAN__ANTANANARIV" +
      "O\020\367\003\022\023\n\016INDIAN__CHAGOS\020\370\003\022\026\n\021INDIAN__CHRI" +
      "STMAS\020\371\003\022\022\n\rINDIAN__COCOS\020\372\003\022\023\n\016INDIAN__C" +
      "OMORO\020\373\003\022\026\n\021INDIAN__KERGUELEN\020\374\003\022\021\n\014INDIA" +
      "N__MAHE\020\375\003\022\025\n\020INDIAN__MALDIVES\020\376\003\022\026\n\021INDI" +
      "AN__MAURITIUS\020\377\003\022\024\n\017INDIAN__MAYOTTE\020\200\004\022\024\n" +
      "\017INDIAN__REUNION\020\201\004\022\t\n\004IRAN\020\202\004\022\013\n\006ISRAEL\020" +
      "\203\004\022\f\n\007JAMAICA\020\204\004\022\n\n\005JAPAN\020\205\004\022\016\n\tKWAJALEIN" +
      "\020\206\004\022\n\n\005LIBYA\020\207\004\022\b\n\003MET\020\210\004\022\b\n\003MST\020\211\004\022\f\n\007MST7M" +
      "DT\020\212\004\022\026\n\021MEXICO__BAJANORTE\020\213\004\022\024\n\017MEXICO_" +
      "_BAJASUR\020\214\004\022\024\n\017MEXICO__GENERAL\020\215\004\022\007\n\002NZ\020" +
      "\216\004\022\f\n\007NZ_CHAT\020\217\004\022\013\n\006NAVAJO\020\220\004\022\b\n\003PRC\020\221\004" +
      "\022\f\n\007PST8PDT\020\222\004\022\022\n\rPACIFIC__APIA\020\223\004\022\025\n\021PA" +
      "CIFIC__AUCKLAND\020O\022\032\n\025PACIFIC__BOUGAINVIL" +
      "LE\020\224\004\022\025\n\020PACIFIC__CHATHAM\020\225\004\022\023\n\016PACIFIC__" +
      "CHUUK\020\226\004\022\024\n\017PACIFIC__EASTER\020\227\004\022\023\n\016PACIFI" +
      "C__EFATE\020\230\004\022\027\n\022PACIFIC__ENDERBURY\020\231\004\022\025\n\020P" +
      "ACIFIC__FAKAOFO\020\232\004\022\022\n\rPACIFIC__FIJI\020\233\004\022\026" +
      "\n\021PACIFIC__FUNAFUTI\020\234\004\022\027\n\022PACIFIC__GALAPA" +
      "GOS\020\235\004\022\025\n\020PACIFIC__GAMBIER\020\236\004\022\031\n\024PACIFIC" +
      "__GUADALCANAL\020\237\004\022\022\n\rPACIFIC__GUAM\020\240\004\022\025\n\021P" +
      "ACIFIC__HONOLULU\020#\022\026\n\021PACIFIC__JOHNSTON\020\241" +
      "\004\022\030\n\023PACIFIC__KIRITIMATI\020\242\004\022\024\n\017PACIFIC__K" +
      "OSRAE\020\243\004\022\027\n\022PACIFIC__KWAJALEIN\020\244\004\022\024\n\017PACI" +
      "FIC__MAJURO\020\245\004\022\027\n\022PACIFIC__MARQUESAS\020\246\004\022" +
      "\024\n\017PACIFIC__MIDWAY\020\247\004\022\023\n\016PACIFIC__NAURU\020\250" +
      "\004\022\022\n\rPACIFIC__NIUE\020\251\004\022\025\n\020PACIFIC__NORFOLK" +
      "\020\252\004\022\024\n\017PACIFIC__NOUMEA\020\253\004\022\027\n\022PACIFIC__PAG" +
      "O_PAGO\020\254\004\022\023\n\016PACIFIC__PALAU\020\255\004\022\026\n\021PACIFI" +
      "C__PITCAIRN\020\256\004\022\025\n\020PACIFIC__POHNPEI\020\257\004\022\024\n" +
      "\017PACIFIC__PONAPE\020\260\004\022\032\n\025PACIFIC__PORT_MORE" +
      "SBY\020\261\004\022\027\n\022PACIFIC__RAROTONGA\020\262\004\022\024\n\017PACIFI" +
      "C__SAIPAN\020\263\004\022\023\n\016PACIFIC__SAMOA\020\264\004\022\024\n\017PACI" +
      "FIC__TAHITI\020\265\004\022\024\n\017PACIFIC__TARAWA\020\266\004\022\027\n\022" +
      "PACIFIC__TONGATAPU\020\267\004\022\022\n\rPACIFIC__TRUK\020\270" +
      "\004\022\022\n\rPACIFIC__WAKE\020\271\004\022\024\n\017PACIFIC__WALLIS\020" +
      "\272\004\022\021\n\014PACIFIC__YAP\020\273\004\022\013\n\006POLAND\020\274\004\022\r\n\bPOR" +
      "TUGAL\020\275\004\022\b\n\003ROC\020\276\004\022\b\n\003ROK\020\277\004\022\016\n\tSINGAPOR" +
      "E\020\300\004\022\013\n\006TURKEY\020\301\004\022\b\n\003UCT\020\302\004\022\017\n\nUS__ALASKA\020" +
      "\303\004\022\021\n\fUS__ALEUTIAN\020\304\004\022\020\n\013US__ARIZONA\020\305\004\022\020\n" +
      "\013US__CENTRAL\020\306\004\022\025\n\020US__EAST_INDIANA\020\307\004\022\020\n" +
      "\013US__EASTERN\020\310\004\022\017\n\nUS__HAWAII\020\311\004\022\027\n\022US__IN" +
      "DIANA_STARKE\020\312\004\022\021\n\fUS__MICHIGAN\020\313\004\022\021\n\014US__" +
      "MOUNTAIN\020\314\004\022\020\n\013US__PACIFIC\020\315\004\022\024\n\017US__PACIF" +
      "IC_NEW\020\316\004\022\016\n\tUS__SAMOA\020\317\004\022\007\n\003UTC\020\001\022\016\n\tUNIV" +
      "ERSAL\020\320\004\022\t\n\004W_SU\020\321\004\022\b\n\003WET\020\322\004\022\t\n\004ZULU\020\323\004*"
      +
      "a\n\003DAY\022\n\n\006SUNDAY\020\000\022\n\n\006MONDAY\020\001\022\013\n\007TUESDAY" +
      "\020\002\022\r\n\tWEDNESDAY\020\003\022\f\n\bTHURSDAY\020\004\022\n\n\006FRIDAY" +
      "\020\005\022\f\n\bSATURDAY\020\006Bq\n\035com.stripe.proto.mode" +
      "l.commonB\013KronosModel\352\002BOpus::Uppsala::Sr" +
      "c::Main::Proto::Com::Stripe::Proto::Model" +
      "::Commonb\006proto3"
    };
    // Builds the file descriptor from the serialized data. The empty array means this file
    // declares no dependency on other descriptor files.
    descriptor = Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
        });
    // Message types are looked up by position in declaration order, so these indexes must match
    // the order inside descriptorData.
    internal_static_com_stripe_proto_model_common_InstantPb_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // Names the accessor for each field in order. "Millis" is matched by reflection to getMillis,
    // setMillis and clearMillis once ensureFieldAccessorsInitialized runs.
    internal_static_com_stripe_proto_model_common_InstantPb_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_com_stripe_proto_model_common_InstantPb_descriptor,
        new String[] { "Millis", });
    internal_static_com_stripe_proto_model_common_TimeOfDayPb_descriptor =
      getDescriptor().getMessageTypes().get(1);
    // Accessor table for TimeOfDayPb, with the single accessor name MillisAfterMidnight.
    new GeneratedMessageV3.FieldAccessorTable(
        internal_static_com_stripe_proto_model_common_TimeOfDayPb_descriptor,
        new String[] { "MillisAfterMidnight", });
    internal_static_com_stripe_proto_model_common_IntervalPb_descriptor =
      getDescriptor().getMessageTypes().get(2);
    // Accessor table for IntervalPb, with the accessor names StartTime and EndTime in field order.
    new GeneratedMessageV3.FieldAccessorTable(
        internal_static_com_stripe_proto_model_common_IntervalPb_descriptor,
        new String[] { "StartTime", "EndTime", });
    internal_static_com_stripe_proto_model_common_DurationPb_descriptor =
      getDescriptor().getMessageTypes().get(3);
    // Accessor table for DurationPb, with the single accessor name Millis.
    new GeneratedMessageV3.FieldAccessorTable(
        internal_static_com_stripe_proto_model_common_DurationPb_descriptor,
        new String[] { "Millis", });
    internal_static_com_stripe_proto_model_common_DateTimePb_descriptor =
      getDescriptor().getMessageTypes().get(4);
    // Accessor table for DateTimePb, with eight accessor names in field order, from Year through
    // TimeZone.
    new GeneratedMessageV3.FieldAccessorTable(
        internal_static_com_stripe_proto_model_common_DateTimePb_descriptor,
        new String[] { "Year", "MonthOfYear", "DayOfMonth", "HourOfDay", "MinuteOfHour", "SecondOfMinute", "MillisOfSecond", "TimeZone", });
  }

}
