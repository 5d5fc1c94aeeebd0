package com.adyen.services.payment;

import java.util.Set;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;

/**
 * This Service is used to retrieve the available payments methods for a merchant.
 */
@WebService
public interface PaymentSelectionService {

    /**
     * An enum constant's name() is its identifier, so renaming platform changes every string built
     * from it.
     */
    public static enum AdditionalData {
        platform;
    }

    /**
     * Returns the set of displayable payment methods.
     *
     * @param merchantCode the merchant code
     * @return A set of payments methods that are available for use.
     */
    @WebMethod
    @WebResult(name = "displayableVariants")
    public Set<MerchantPaymentMethod> getDisplayableVariants(@WebParam(name = "merchantCode") String merchantCode);

    /**
     * Returns the set of loyalty payment methods.
     *
     * @param merchantCode the merchant code
     * @return A set of loyalty payments methods that are available for use.
     */
    @WebMethod
    @WebResult(name = "royaltyVariants")
    public Set<MerchantLoyaltyMethod> getLoyaltyVariants(@WebParam(name = "merchantCode") String merchantCode);

}
