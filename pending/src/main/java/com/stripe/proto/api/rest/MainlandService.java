/*
 * Builds a protobuf FileDescriptor from an embedded serialized form and exposes it through
 * getDescriptor. A static initializer parses that data against six dependency descriptors, then
 * re-reads its options with a registry holding the Rest.rest extension so those option values come
 * out typed. All of this happens once, during class initialization, so callers of getDescriptor
 * need no setup call. registerAllExtensions adds nothing to a registry.
 */
package com.stripe.proto.api.rest;

import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;

public final class MainlandService {
  /**
   * The private constructor keeps this class from being instantiated; it only carries static
   * members.
   */
  private MainlandService() {}

  /**
   * The empty body means registering this class adds no extensions, but callers can still call it
   * uniformly with other descriptor classes.
   */
  public static void registerAllExtensions(ExtensionRegistryLite registry) {}

  /**
   * This overload casts down to ExtensionRegistryLite and delegates, so full and lite registries
   * go through the same empty registration.
   */
  public static void registerAllExtensions(ExtensionRegistry registry) {
    registerAllExtensions((ExtensionRegistryLite) registry);
  }

  /**
   * Returns the descriptor built in the static block. Class initialization finishes before the
   * first call can run, so the value is set; if the static block threw, the class fails to load
   * with ExceptionInInitializerError instead.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor getDescriptor() {
    return descriptor;
  }

  /**
   * The field is assigned exactly once, in the static block. internalUpdateFileDescriptor later
   * changes that descriptor's options in place and does not reassign this field.
   */
  private static com.google.protobuf.Descriptors.FileDescriptor descriptor;

  static {
    // This is a serialized FileDescriptorProto split across string literals. Protobuf reads each
    // character as one byte, so the escape sequences must stay byte-for-byte intact; any edit
    // breaks parsing or the names it refers to.
    java.lang.String[] descriptorData = {
        "\n"
            + "Nproto/src/main/proto/com/stripe/terminal/proto/api/rest/mainland_service."
            + "proto\022\031com.stripe.proto.api.rest\032\033google/protobuf/empty.proto\032\036google/protobuf/"
            + "wrappers.proto\032Oproto/src/main/proto/com/stripe/terminal/proto/api/rest/mainland_"
            + "requests.proto\032Cproto/src/main/proto/com/stripe/terminal/proto/extension/rest.proto\032"
            + "Jproto/src/main/proto/com/stripe/terminal/proto/model/rest/connection.proto\032Qproto/sr"
            + "c/main/proto/com/stripe/terminal/proto/model/rest/mainland_payments.proto2\233\037\n"
            + "\013MainlandApi\022\346\001\n"
            + "\027activateConnectionToken\0229.com.stripe.proto.api.rest.ActivateConnectionTokenRequest\032"
            + "5.com.stripe.proto.model.rest.ActivatedConnectionToken\"Y\302\270\002U\b"
            + "\002\022&v1/terminal/connection_tokens/activate\032).com.stripe.proto.model.rest.ErrorWrapper\022\313\001\n"
            + "\023cancelPaymentIntent\0225.com.stripe.proto.api.rest.CancelPaymentIntentRequest\032*.com.st"
            + "ripe.proto.model.rest.PaymentIntent\"Q\302\270\002M\b"
            + "\002\022\036v1/payment_intents/{id}/cancel\032).com.stripe.proto.model.rest.ErrorWrapper\022\257\001\n"
            + "\025createConnectionToken\022\026.google.protobuf.Empty\032,.com.stripe.proto.model.rest."
            + "ConnectionToken\"P\302\270\002L\b"
            + "\002\022\035v1/terminal/connection_tokens\032).com.stripe.proto.model.rest.ErrorWrapper\022\203\001\n"
            + "\013checkHealth\022\026.google.protobuf.Empty\032\034.google.protobuf.StringValue\">\302\270\002:\b"
            + "\001\022\013healthcheck\032).com.stripe.proto.model.rest.ErrorWrapper\022\277\001\n"
            + "\023createPaymentIntent\0225.com.stripe.proto.api.rest.CreatePaymentIntentRequest\032*.com.st"
            + "ripe.proto.model.rest.PaymentIntent\"E\302\270\002A\b"
            + "\002\022\022v1/payment_intents\032).com.stripe.proto.model.rest.ErrorWrapper\022\316\001\n"
            + "\024confirmPaymentIntent\0226.com.stripe.proto.api.rest.ConfirmPaymentIntentRequest\032*.com."
            + "stripe.proto.model.rest.PaymentIntent\"R\302\270\002N\b"
            + "\002\022\037v1/payment_intents/{id}/confirm\032).com.stripe.proto.model.rest.ErrorWrapper\022\267\001\n"
            + "\021createSetupIntent\0223.com.stripe.proto.api.rest.CreateSetupIntentRequest\032(.com.stripe"
            + ".proto.model.rest.SetupIntent\"C\302\270\002?\b"
            + "\002\022\020v1/setup_intents\032).com.stripe.proto.model.rest.ErrorWrapper\022\274\001\n\r"
            + "listLocations\022/.com.stripe.proto.api.rest.ListLocationsRequest\0320.com.stripe.proto.ap"
            + "i.rest.ListLocationsResponse\"H\302\270\002D\b"
            + "\001\022\025v1/terminal/locations\032).com.stripe.proto.model.rest.ErrorWrapper\022\313\001\n"
            + "\023detachPaymentMethod\0225.com.stripe.proto.api.rest.DetachPaymentMethodRequest\032*.com.s"
            + "tripe.proto.model.rest.PaymentMethod\"Q\302\270\002M\b"
            + "\002\022\036v1/payment_methods/{id}/detach\032).com.stripe.proto.model.rest.ErrorWrapper\022\320\001\n"
            + "\021discoverLocations\0223.com.stripe.proto.api.rest.DiscoverLocationsRequest\0324.com.stripe"
            + ".proto.api.rest.DiscoverLocationsResponse\"P\302\270\002L\b"
            + "\002\022\035/v1/terminal/readers/discover\032).com.stripe.proto.model.rest.ErrorWrapper\022\276\001\n"
            + "\016listAllReaders\0220.com.stripe.proto.api.rest.ListAllReadersRequest\0321.com.stripe.proto"
            + ".api.rest.ListAllReadersResponse\"G\302\270\002C\b"
            + "\001\022\024/v1/terminal/readers\032).com.stripe.proto.model.rest.ErrorWrapper\022\253\001\n"
            + "\014createReader\022..com.stripe.proto.api.rest.CreateReaderRequest\032#.com.stripe.p"
            + "roto.model.rest.Reader\"F\302\270\002B\b"
            + "\002\022\023v1/terminal/readers\032).com.stripe.proto.model.rest.ErrorWrapper\022\310\001\n"
            + "\025retrievePaymentIntent\0227.com.stripe.proto.api.rest.RetrievePaymentIntentRequest\032*.c"
            + "om.stripe.proto.model.rest.PaymentIntent\"J\302\270\002F\b"
            + "\001\022\027v1/payment_intents/{id}\032).com.stripe.proto.model.rest.ErrorWrapper\022"
            + "\304\001\n"
            + "\023updatePaymentIntent\0225.com.stripe.proto.api.rest.UpdatePaymentIntentRequest\032*.com."
            + "stripe.proto.model.rest.PaymentIntent\"J\302\270\002F\b"
            + "\002\022\027v1/payment_intents/{id}\032).com.stripe.proto.model.rest.ErrorWrapper\022"
            + "\361\001\n"
            + "\032addEmvSecondGenerationData\022<.com.stripe.proto.api.rest.AddEmvSecondGenerationDataRe"
            + "quest\032*.com.stripe.proto.model.rest.PaymentIntent\"i\302\270\002e\b"
            + "\002\0226v1/payment_intents/{id}/add_emv_second_generation_data\032).com.stripe.proto.model"
            + ".rest.ErrorWrapper\022\242\001\n"
            + "\014refundCharge\022..com.stripe.proto.api.rest.RefundChargeRequest\032#.com.stripe.proto.mo"
            + "del.rest.Refund\"=\302\270\0029\b"
            + "\002\022\nv1/refunds\032).com.stripe.proto.model.rest.ErrorWrapper\022\356\001\n"
            + " addEmvSecondGenerationRefundData\022B.com.stripe.proto.api.rest.AddEmvSecondGeneration"
            + "DataRefundRequest\032#.com.stripe.proto.model.rest.Refund\"a\302\270\002]\b"
            + "\002\022.v1/refunds/{id}/add_emv_second_generation_data\032).com.stripe.proto.model.rest.Err"
            + "orWrapper\022\325\001\n"
            + "\025readCardPaymentMethod\0227.com.stripe.proto.api.rest.ReadCardPaymentMethodRequest\032*.com"
            + ".stripe.proto.model.rest.PaymentMethod\"W\302\270\002S\b"
            + "\002\022$v1/terminal/read_card_payment_method\032).com.stripe.proto.model.rest.ErrorWrapper\022"
            + "\306\001\n"
            + "\022confirmSetupIntent\0224.com.stripe.proto.api.rest.ConfirmSetupIntentRequest\032(.com.str"
            + "ipe.proto.model.rest.SetupIntent\"P\302\270\002L\b"
            + "\002\022\035v1/setup_intents/{id}/confirm\032).com.stripe.proto.model.rest.ErrorWrapper\022\303\001\n"
            + "\021cancelSetupIntent\0223.com.stripe.proto.api.rest.CancelSetupIntentRequest\032(.com.stri"
            + "pe.proto.model.rest.SetupIntent\"O\302\270\002K\b"
            + "\002\022\034v1/setup_intents/{id}/cancel\032).com.stripe.proto.model.rest.ErrorWrapperB.\n"
            + "\031com.stripe.proto.api.restB\017MainlandServiceP\000b\006proto3"
    };
    // This call parses descriptorData and resolves its references against the dependency array.
    // That array must correspond to the imports recorded in the serialized data, or building
    // throws.
    descriptor =
        com.google.protobuf.Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
            descriptorData,
            new com.google.protobuf.Descriptors.FileDescriptor[] {
                com.google.protobuf.EmptyProto.getDescriptor(),
                com.google.protobuf.WrappersProto.getDescriptor(),
                com.stripe.proto.api.rest.MainlandRequests.getDescriptor(),
                com.stripe.proto.extension.Rest.getDescriptor(),
                com.stripe.proto.model.rest.Connection.getDescriptor(),
                com.stripe.proto.model.rest.MainlandPayments.getDescriptor()
            });
    // A fresh registry holding only Rest.rest, used to reinterpret option fields that the first
    // parse kept as unknown fields.
    com.google.protobuf.ExtensionRegistry registry =
        com.google.protobuf.ExtensionRegistry.newInstance();
    registry.add(com.stripe.proto.extension.Rest.rest);
    // Re-parses the descriptor's options with that registry, so reading the Rest.rest option on
    // its elements yields a typed value instead of raw unknown fields. This must run after the
    // descriptor is built and before anyone reads those options.
    com.google.protobuf.Descriptors.FileDescriptor.internalUpdateFileDescriptor(
        descriptor, registry);
    // These calls touch each dependency class again and discard the results; each one only ensures
    // that class is loaded and its own static descriptor is built.
    com.google.protobuf.EmptyProto.getDescriptor();
    com.google.protobuf.WrappersProto.getDescriptor();
    com.stripe.proto.api.rest.MainlandRequests.getDescriptor();
    com.stripe.proto.extension.Rest.getDescriptor();
    com.stripe.proto.model.rest.Connection.getDescriptor();
    com.stripe.proto.model.rest.MainlandPayments.getDescriptor();
  }
}
