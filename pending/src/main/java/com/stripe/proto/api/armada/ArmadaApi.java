/*
 * Exposes ArmadaService calls as typed Java methods over one CrpcClient. Every method forwards
 * "ArmadaService", its own method-name string, the request and the response type's newBuilder and
 * Builder::build references to client.blockingPost, and returns the resulting CrpcResponse
 * unchanged. The methods share only the client and keep no state of their own, so this class
 * imposes no order on the calls.
 */
package com.stripe.proto.api.armada;

import com.stripe.core.crpcclient.CrpcClient;
import com.stripe.core.crpcclient.CrpcResponse;

public class ArmadaApi {

    /**
     * This field is package-private and not final, so code in the same package can replace it
     * after construction; each call reads it when the call is made.
     */
    CrpcClient client;

    /**
     * The constructor does no null check, so a null client only shows up as a NullPointerException
     * on the first call.
     */
    public ArmadaApi(CrpcClient client) {
        this.client = client;
    }

    /**
     * Here the method string matches the Java method name in lower camel case, whereas
     * ReaderEventApi uses capitalized strings. The string, not the Java name, is what blockingPost
     * receives, so renaming the Java method does not change what is sent.
     */
    public CrpcResponse<ArmadaService.EchoResponse> echo(ArmadaService.EchoRequest request) {
        return client.blockingPost(
                "ArmadaService",
                "echo",
                request,
                ArmadaService.EchoResponse::newBuilder,
                ArmadaService.EchoResponse.Builder::build
        );
    }

    /**
     * newBuilder gives the client a way to make a response builder, and Builder::build turns a
     * builder into the response. Both references name DownloadAssetsResponse, the same type
     * carried by the returned CrpcResponse, and every other method keeps the same pairing.
     */
    public CrpcResponse<ArmadaService.DownloadAssetsResponse> downloadAssets(ArmadaService.DownloadAssetsRequest request) {
        return client.blockingPost(
                "ArmadaService",
                "downloadAssets",
                request,
                ArmadaService.DownloadAssetsResponse::newBuilder,
                ArmadaService.DownloadAssetsResponse.Builder::build
        );
    }

    public CrpcResponse<ArmadaService.DownloadPosConfigResponse> downloadPosConfig(ArmadaService.DownloadPosConfigRequest request) {
        return client.blockingPost(
                "ArmadaService",
                "downloadPosConfig",
                request,
                ArmadaService.DownloadPosConfigResponse::newBuilder,
                ArmadaService.DownloadPosConfigResponse.Builder::build
        );
    }

    public CrpcResponse<ArmadaService.ReportConfigResponse> reportConfig(ArmadaService.ReportConfigRequest request) {
        return client.blockingPost(
                "ArmadaService",
                "reportConfig",
                request,
                ArmadaService.ReportConfigResponse::newBuilder,
                ArmadaService.ReportConfigResponse.Builder::build
        );
    }

    /**
     * Like every method here, it returns whatever blockingPost returns, without inspecting,
     * unwrapping or retrying the response.
     */
    public CrpcResponse<ArmadaService.ReportHealthResponse> reportHealth(ArmadaService.ReportHealthRequest request) {
        return client.blockingPost(
                "ArmadaService",
                "reportHealth",
                request,
                ArmadaService.ReportHealthResponse::newBuilder,
                ArmadaService.ReportHealthResponse.Builder::build
        );
    }

    public CrpcResponse<ArmadaService.GenerateRegistrationCodeResponse> generateRegistrationCode(ArmadaService.GenerateRegistrationCodeRequest request) {
        return client.blockingPost(
                "ArmadaService",
                "generateRegistrationCode",
                request,
                ArmadaService.GenerateRegistrationCodeResponse::newBuilder,
                ArmadaService.GenerateRegistrationCodeResponse.Builder::build
        );
    }

    /**
     * This method reuses the GenerateRegistrationCode request and response types. It differs from
     * generateRegistrationCode only in passing the method string "generatePairingCode" to
     * blockingPost, so the two calls share payload shapes but name different remote methods.
     */
    public CrpcResponse<ArmadaService.GenerateRegistrationCodeResponse> generatePairingCode(ArmadaService.GenerateRegistrationCodeRequest request) {
        return client.blockingPost(
                "ArmadaService",
                "generatePairingCode",
                request,
                ArmadaService.GenerateRegistrationCodeResponse::newBuilder,
                ArmadaService.GenerateRegistrationCodeResponse.Builder::build
        );
    }

    /**
     * generateCertificateOrder, completeCertificateOrder and checkCertificateStatus are
     * independent wrappers. This class passes no state from one to the next, so any order between
     * them is left to the caller.
     */
    public CrpcResponse<ArmadaService.GenerateCertificateOrderResponse> generateCertificateOrder(ArmadaService.GenerateCertificateOrderRequest request) {
        return client.blockingPost(
                "ArmadaService",
                "generateCertificateOrder",
                request,
                ArmadaService.GenerateCertificateOrderResponse::newBuilder,
                ArmadaService.GenerateCertificateOrderResponse.Builder::build
        );
    }

    public CrpcResponse<ArmadaService.CompleteCertificateOrderResponse> completeCertificateOrder(ArmadaService.CompleteCertificateOrderRequest request) {
        return client.blockingPost(
                "ArmadaService",
                "completeCertificateOrder",
                request,
                ArmadaService.CompleteCertificateOrderResponse::newBuilder,
                ArmadaService.CompleteCertificateOrderResponse.Builder::build
        );
    }

    public CrpcResponse<ArmadaService.CheckCertificateStatusResponse> checkCertificateStatus(ArmadaService.CheckCertificateStatusRequest request) {
        return client.blockingPost(
                "ArmadaService",
                "checkCertificateStatus",
                request,
                ArmadaService.CheckCertificateStatusResponse::newBuilder,
                ArmadaService.CheckCertificateStatusResponse.Builder::build
        );
    }

    /**
     * The name downloadBBPosResource is used verbatim as the remote method string, including its
     * mixed capitals.
     */
    public CrpcResponse<ArmadaService.DownloadBBPosResourceResponse> downloadBBPosResource(ArmadaService.DownloadBBPosResourceRequest request) {
        return client.blockingPost(
                "ArmadaService",
                "downloadBBPosResource",
                request,
                ArmadaService.DownloadBBPosResourceResponse::newBuilder,
                ArmadaService.DownloadBBPosResourceResponse.Builder::build
        );
    }

    public CrpcResponse<ArmadaService.DownloadMobilePosConfigResponse> downloadMobilePosConfig(ArmadaService.DownloadMobilePosConfigRequest request) {
        return client.blockingPost(
                "ArmadaService",
                "downloadMobilePosConfig",
                request,
                ArmadaService.DownloadMobilePosConfigResponse::newBuilder,
                ArmadaService.DownloadMobilePosConfigResponse.Builder::build
        );
    }

    public CrpcResponse<ArmadaService.GenerateAuthenticationChallengeResponse> generateAuthenticationChallenge(ArmadaService.GenerateAuthenticationChallengeRequest request) {
        return client.blockingPost(
                "ArmadaService",
                "generateAuthenticationChallenge",
                request,
                ArmadaService.GenerateAuthenticationChallengeResponse::newBuilder,
                ArmadaService.GenerateAuthenticationChallengeResponse.Builder::build
        );
    }

    /**
     * authenticateDevice does not depend on an earlier generateAuthenticationChallenge call within
     * this class; any pairing of the two is up to the caller and the request contents.
     */
    public CrpcResponse<ArmadaService.AuthenticateDeviceResponse> authenticateDevice(ArmadaService.AuthenticateDeviceRequest request) {
        return client.blockingPost(
                "ArmadaService",
                "authenticateDevice",
                request,
                ArmadaService.AuthenticateDeviceResponse::newBuilder,
                ArmadaService.AuthenticateDeviceResponse.Builder::build
        );
    }

}
