/*
 * Wraps a CrpcClient so that each call to the remote ReaderEventApiService becomes one typed
 * method. Each method passes the service name, a method-name string, the request and the matching
 * response builder hooks to client.blockingPost, and returns its CrpcResponse unchanged.
 */
package com.stripe.event_channel.pub.api;

import com.stripe.core.crpcclient.CrpcClient;
import com.stripe.core.crpcclient.CrpcResponse;
import com.stripe.proto.event_channel.pub.api.ReaderEventApiService;

public class ReaderEventApi {

    /**
     * All three calls share this one client, and nothing here checks it for null, so a null client
     * makes each call throw NullPointerException.
     */
    CrpcClient client;

    public ReaderEventApi(CrpcClient client) {
        this.client = client;
    }

    /**
     * The string "PollServerEvent", not the Java method name, is what reaches blockingPost, so
     * renaming one leaves the other unchanged.
     */
    public CrpcResponse<ReaderEventApiService.PollServerEventResponse> PollServerEvent(ReaderEventApiService.PollServerEventRequest request) {
        return client.blockingPost(
                "ReaderEventApiService",
                "PollServerEvent",
                request,
                ReaderEventApiService.PollServerEventResponse::newBuilder,
                ReaderEventApiService.PollServerEventResponse.Builder::build
        );
    }

    public CrpcResponse<ReaderEventApiService.PostReaderEventResponse> PostReaderEvent(ReaderEventApiService.PostReaderEventRequest request) {
        return client.blockingPost(
                "ReaderEventApiService",
                "PostReaderEvent",
                request,
                ReaderEventApiService.PostReaderEventResponse::newBuilder,
                ReaderEventApiService.PostReaderEventResponse.Builder::build
        );
    }

    public CrpcResponse<ReaderEventApiService.PostActionResultResponse> PostActionResult(ReaderEventApiService.PostActionResultRequest request) {
        return client.blockingPost(
                "ReaderEventApiService",
                "PostActionResult",
                request,
                ReaderEventApiService.PostActionResultResponse::newBuilder,
                ReaderEventApiService.PostActionResultResponse.Builder::build
        );
    }

}
