/*
 * Defines a checked exception for a service library that carries an error kind (Type), an optional
 * catalogued error (Error, which is a code plus a message template and optional form-field names
 * and keys), and optional SOAP fault fields. The message-only and Throwable constructors pass a
 * string shaped "type code text" to fillTypeAndError, which recovers the Type, the matching Error
 * and, for entries flagged hasEntries, the trailing text. Constructors that take a Type set it
 * directly and leave error and errorMessage unset. The Error-based ones build the message as "code
 * text" and fill {n} placeholders through parseErrorMessage. Only the two-string constructor sets
 * the SOAP fault code and string, and the actor and detail are set only through setters.
 */
package com.adyen.services.common;

import java.util.List;

/**
 * Exceptions in the adyen library
 */
@SuppressWarnings("serial")
public class ServiceException extends Exception {

    /**
     * Type can be used to distinguish between internal/validation/security errors
     */
    public enum Type {
        /**
         * The names are lowercase and Type.valueOf matches them case-sensitively in
         * fillTypeAndError, so a message must start with, for example, "validation" and not
         * "VALIDATION" to be recognised.
         */
        internal, validation, security, configuration
    }

    /**
     * Error contains error-codes with name and description
     */
    @SuppressWarnings("all")
    public enum Error {

        /**
         * fillTypeAndError assigns this default when the message is null, when it has fewer than
         * three space-separated parts, or when its second part matches no code.
         */
        Unknown("000","Unknown"),

        //NON-MODIFIABLE REQUESTS
        NotAllowed("010","Not allowed"),

        //100 VALIDATION ERRORS
        NoAmountSpecified("100","No amount specified"),
        /**
         * Entries built with four arguments carry hppFields and hppKeys arrays and keep hasEntries
         * false, so fillTypeAndError never copies their trailing text.
         */
        InvalidCardNumber("101","Invalid card number", new String[]{"cardNumber"}, new String[]{"card.validation_cardNumber_invalid"}),
        UnableToDetermineVariant("102","Unable to determine variant", new String[]{"cardNumber"}, new String[]{"card.validation_cardNumber_invalid"}),
        CVCisNotTheRightLength("103","CVC is not the right length", new String[]{"cvcCode"}, new String[]{"card.validation_cvcCodeInvalid"}),
        InvalidLoyaltyAmountSpecified("104","Invalid loyalty amount specified"),
        InvalidPaRes3dSecure("105","Invalid paRes from issuer"),
        SessionAlreadyUsed("106","This session was already used previously"),
        RecurringNotEnabled("107","Recurring is not enabled"),
        /**
         * The field and key arrays are independent: here two field names share one key, so code
         * reading them must not pair them up by index.
         */
        InvalidBankAccountNumber("108","Invalid bankaccount number", new String[]{"bankAccountNumber","directdebit_NL.bankAccountNumber"}, new String[]{"directdebit_NL.validation_bankAccountNumber_invalid"}),
        InvalidVariant("109","Invalid variant"),
        InvalidBankDetailsMissing("110","BankDetails missing"),
        InvalidBankCountry("111","Invalid BankCountryCode specified", new String[]{"countryCode","sepadirectdebit.bankCountryCode"}, new String[]{"bankTransferStoreToken.countryInvalid", "sepadirectdebit.validation_bankCountryCode"}),
        BankCountryNotSupported("112","This bank country is not supported", new String[]{"countryCode","sepadirectdebit.bankCountryCode"}, new String[]{"bankTransferStoreToken.countryInvalid", "sepadirectdebit.validation_bankCountryCode"}),
        OpenInvoiceLinesMissing("113","No InvoiceLines provided"),
        OpenInvoiceLineInvalid("114","Received a incorrect InvoiceLine"),
        OpenInvoiceLinesInvalidTotalAmount("115","Total amount is not the same as the sum of the lines"),
        InvalidDateOfBirth("116","Invalid date of birth"),
        InvalidBillingAddress("117","Invalid billing addresss"),
        InvalidDeliveryAddress("118","Invalid delivery address"),
        InvalidShopperName("119","Invalid shopper name"),
        MissingShopperEmail("120","ShopperEmail is missing"),
        MissingShopperReference("121","ShopperReference is missing"),
        MissingPhoneNumber("122","PhoneNumber is missing"),
        MobilePhoneNumberOnly("123","The PhoneNumber should be mobile"),
        InvalidPhoneNumber("124","Invalid PhoneNumber"),
        RecurringInvalidContract("125","Invalid recurring contract specified"),
        BankAccountOrBankLocationIdNotValid("126","Bank Account or Bank Location Id not valid or missing"),
        AccountHolderMissing("127","Account holder missing"),
        CardHolderNameMissing("128", "Card Holder Missing"),
        InvalidExpiry("129", "Expiry Date Invalid"),
        MissingMerchantReference("130", "Reference Missing"),

        BillingAddressCityProblem("131", "Billing address problem (City)"),
        BillingAddressStreetProblem("132", "Billing address problem (Street)"),
        BillingAddressHouseNumberOrNameProblem("133", "Billing address problem (HouseNumberOrName)"),
        BillingAddressCountryProblem("134", "Billing address problem (Country)"),
        BillingAddressStateOrProvinceProblem("135", "Billing address problem (StateOrProvince)"),

        OpenInvoiceFailedToRetrieveDetails("136","Failed to retrieve OpenInvoiceLines"),
        InvalidAmount("137", "Invalid amount specified"),
        UnsupportedCurrency("138", "Unsupported currency specified"),
        RecurringRequiredFields("139","Recurring requires shopperEmail and shopperReference"),
        InvalidCardExpiryOnInPast("140","Invalid expiryMonth[1..12]/expiryYear[>2000], or before now",new String[]{"expiryMonth", "expiryYear"}, new String[]{"card.validation_expiry_in_past"}),
        InvalidCardExpiry("141","Invalid expiryMonth[1..12]/expiryYear[>2000]",new String[]{"expiryMonth", "expiryYear"}, new String[]{"card.validation_expiry_in_past"}),

        BankNameOrBankLocationIsNotValid("142","Bank Name or Bank Location not valid or missing"),

        /**
         * Passing true flags the entry, so a parsed message with this code keeps its trailing text
         * in errorMessage; parseErrorMessage fills {0} and {1} and leaves them literal if too few
         * args are given.
         */
        InvalidIdealMerchantReturnUrl("143","Submitted total iDeal merchantReturnUrl length is {0}, but max size is {1} for this request",true),
        InvalidCardStartDateInFuture("144","Invalid startMonth[1..12]/startYear[>2000], or in the future", new String[]{"startMonth","startYear"}, new String[]{"card.validation_startdate_in_future"}),
        InvalidIssuerCountryCode("145","Invalid issuer countrycode"),
        InvalidSocialSecurityNumber("146","Invalid social security number"),

        DeliveryAddressCityProblem("147", "Delivery address problem (City)"),
        DeliveryAddressStreetProblem("148", "Delivery address problem (Street)"),
        DeliveryAddressHouseNumberOrNameProblem("149", "Delivery address problem (HouseNumberOrName)"),
        DeliveryAddressCountryProblem("150", "Delivery address problem (Country)"),
        DeliveryAddressStateOrProvinceProblem("151", "Delivery address problem (StateOrProvince)"),

        InvalidInstallments("152","Invalid number of installments"),

        InvalidCVC("153","Invalid CVC",new String[]{"cvcCode"}, new String[]{"card.validation_cvcCodeInvalid"}),

        MissingAdditionalData("154","No additional data specified"),
        MissingAcquirer("155","No acquirer specified"),
        MissingAuthorisationMid("156","No authorisation mid specified"),
        MissingFields("157","No fields specified"),
        MissingRequiredField("158","Required field {0} not specified"),

        InvalidNumberOfRequests("159","Invalid number of requests"),
        PayoutStoreDetailNotAllowed("160","Not allowed to store Payout Details"),
        InvalidIBAN("161","Invalid iban", new String[]{"iban","sepadirectdebit.iban"}, new String[]{"bankTransferStoreToken.validation_iban_invalid", "sepadirectdebit.validation_iban_invalid"}),
        InconsistentIban("162","Inconsistent iban", new String[]{"iban","sepadirectdebit.iban"}, new String[]{"bankTransferStoreToken.validation_iban_inconsistent", "sepadirectdebit.validation_iban_invalid"}),
        InvalidBIC("163","Invalid bic", new String[]{"bic","sepadirectdebit.bic"}, new String[]{"bankTransferStoreToken.validation_bic_invalid", "sepadirectdebit.validation_bic_invalid"}),
        InvalidAutoCaptureDelay("164","Auto-capture delay invalid or out of range"),


        //170 ENCRYPTION ERRORS
        GenerationDateMissing("170","Generation Date required but missing"),
        GenerationDateParseError("171","Unable to parse Generation Date"),
        GenerationDateNotInRange("172","Encrypted data used outside of valid time period"),
        UnableToLoadPrivateKey("173","Unable to load Private Key for decryption"),
        UnableToDecryptData("174","Unable to decrypt data"),
        JSONParseError("175","Unable to parse JSON data"),

        //180-192 VALIDATION ERRORS V1
        InvalidShopperReference("180","Invalid shopperReference"),
        InvalidShopperEmail("181","Invalid shopperEmail"),
        InvalidSelectedBrand("182","Invalid selected brand"),
        InvalidRecurringContract("183","Invalid recurring contract"),
        InvalidRecurringDetailName("184","Invalid recurring detail name"),
        InvalidAdditionalData("185","Invalid additionalData"),
        MissingAdditionalDataField("186","Missing additionalData field {0}"),
        InvalidAdditionalDataField("187","Invalid additionalData field {0}"),
        InvalidPspEchoData("188","Invalid pspEchoData"),
        InvalidShopperStatement("189","Invalid shopperStatement"),
        InvalidShopperIP("190","Invalid shopper IP"),
        MissingParams("191","No params specified"),
        InvalidField("192","Invalid field {0}"),
        
        //600-611 INVOICE_SERVICE ERRORS
        Invoice_MissingInvoiceProject("600","No InvoiceProject provided"),
        Invoice_MissingInvoiceBatch("601","No InvoiceBatch provided"),
        Invoice_MissingCreditorAccount("602","No creditorAccount specified"),
        Invoice_MissingProjectCode("603","No projectCode specified"),
        Invoice_CreditorAccountNotFound("604","No creditorAccount found"),
        Invoice_ProjectNotFound("605","No project found"),        
        Invoice_InvoiceProjectCouldNotBeCreated("606","Unable to create InvoiceProject"),
        Invoice_InvoiceBatchAlreadyExists("607","InvoiceBatch already exists"),
        Invoice_InvoiceBatchCouldNotBeCreated("608","Unable to create InvoiceBatch"),
        Invoice_InvoiceBatchPeriodExceeded("609","InvoiceBatch validity period exceeded"),
        Invoice_DunningConfigurationNotFound("610","No dunning configuration found"),
        Invoice_DunningConfigurationInvalid("611","Invalid dunning configuration"),

        //1_600-1_642 INVOICE ERRORS
        InvoiceMissingInvoice("1_600","No invoice set"),
        InvoiceMissingCreditorAccountCode("1_601","No creditorAccountCode set"),
        InvoiceMissingInvoiceProjectAccountCode("1_602","No invoiceProjectAccountCode set"),
        DebtorMissingDebtorCode("1_603","No debtorCode set"),
        DebtorMissingFirstName("1_604","No debtorFirstName set"),
        DebtorMissingLastName("1_605","No debtorLastName set"),
        DebtorMissingStreetAddress("1_606","No debtorStreetAddress set"),
        InvoiceMissingDebtorPostalCode("1_607","No debtorPostalCode set"),
        DebtorMissingCity("1_608","No debtorCity set"),
        DebtorMissingCountryCode("1_609","No debtorCountryCode set"),
        DebtorMissingAddressCountryCode("1_610","No debtorAddressCountryCode set"),
        DebtorMissingEmailAddress("1_611","No debtorEmailAddress set"),
        DebtorMissingPhoneNumber("1_636","No debtorPhoneNumber set"),
        DebtorInvalidPhoneNumber("1_637","Invalid debtorPhoneNumber (use +[countrycode][number], e.g. +31612345678)"),
        InvoiceMissingDebtorPhoneNumber("1_612","No debtorPhoneNumber set"),
        InvoiceMissingInvoicePayment("1_613","No invoice payment set"),
        InvoiceMissingReference("1_614","No invoice reference set"),
        InvoiceInvalidCreditorAccount("1_615","Invalid creditorAccount: {0}",true),
        InvoiceInvalidInvoiceProject("1_616","Invalid invoiceProject: {0}",true),
        InvoiceInvalidDebtor("1_617","Invalid debtor: {0}",true),
        InvoiceInvalidPaymentAmount("1_618","Invalid payment amount: {0}",true),
        InvoiceInvalidPaymentCurrency("1_619","Invalid payment currency: {0}",true),
        InvoiceInvalidDebtorType("1_620","Not able to determine debtorType"),
        InvoiceDoesNotExists("1_621","Invoice with reference {0} does not exists",true),
        InvoiceDoesNotExistsForDebtor("1_622","Invoice with reference {0} is not for debtorCode {1}",true),
        InvoicePaymentAmountTooHigh("1_623","Payment amount is too high, still open amount is {0}",true),
        InvoiceAlreadyPaid("1_624","Invoice with reference {0} is already paid",true),
        DebtorMissingDebtor("1_625","No debtor set"),
        DebtorMissingAccountCode("1_626","No creditor account code set"),
        DebtorAlreadyExists("1_627","Debtor with debtor code {0} already exists",true),
        DebtorNotFound("1_628","Debtor with debtor code {0} was not found", true),
        CreditInvoiceWithNewDebtorNotAllowed("1_629","Creating credit invoice is not allowed along with a new debtor",true),
        DebtorAndInvoiceDebtorCodeMismatch("1_630","Debtor code mismatch between invoice and debtor. Debtor: {0}, Invoice: {1}",true),
        DebtorAndInvoiceProjectCodeMismatch("1_631","Project code mismatch between invoice and debtor. Debtor: {0}, Invoice: {1}",true),
        ExplicitInvoiceAlreadyExists("1_632","Invoice for project code {0} with merchant reference {1} already exists",true),
        InvoiceMandatoryField("1_633","Invoice is missing a value for field {0}",true),
        NoInvoicesFoundForPaymentReference("1_634","No invoices found for payment reference {0}",true),
        DebtorDunningConfigurationNotFound("1_635","No dunning configuration found for debtor {0}",true),
        InvoiceInvalidAmount("1_638","Invalid amount for invoice: {0}",true),
        InvoiceInvalidInvoiceRecord("1_639","Invalid invoice record: {0}",true),
        InvoiceInconsistentCurrencies("1_640","The invoice its total amount and the amount of all its invoice records need to be of the seem currency."),
        InvoiceInvalidTotalAmount("1_641","The invoice its total amount is not equal to the sum of the total amount (including VAT) of all its invoice records."),
        InvoiceInvalidInitialDunningStatus("1_642","The initial dunning status {0} of the invoice is not valid. Valid options are: {1}",true),

        
        
        //690-695 INVOICE_SERVICE LEGACY ERRORS
        InvoiceErrorStoreDebtor("690","Error while storing debtor {0}",true),
        InvoiceErrorStoreInvoice("691","Error while storing invoice {0}",true),
        InvoiceErrorCheckInvoiceReference("692","Error while checking if invoice {0} already exists for creditorAccount {1}",true),
        /**
         * An explicit false behaves the same as the two-argument constructor.
         */
        InvoiceErrorSearchInvoices("693","Error while searching invoices",false),
        InvoiceErrorNoInvoiceConfiguration("694","No Invoice Configuration configured for creditAccount {0}",true),
        InvoiceErrorInvalidInvoiceConfiguration("695","Invalid Invoice Configuration configured {0} for creditAccount {1}",true),

        //800 RECHARGE_SERVICE ERRORS
        RechargeContractNotFound("800","Contract not found"),
        RechargeTooManyPaymentDetails("801","Too many PaymentDetails defined"),
        RechargeInvalidContract("802","Invalid contract"),
        RechargeDetailNotFound("803","PaymentDetail not found"),
        RechargeFailedToDisable("804","Failed to disable"),
        RechargeDetailNotAvailableForContract("805","RecurringDetailReference not available for provided recurring-contract"),
        RechargeNoApplicableContractTypeLeft("806","No applicable contractTypes left for this payment-method"),

        //901 INTERNAL ERRORS
        InvalidMerchantAccount("901","Invalid Merchant Account"),
        RequestMissing("902","Shouldn't have gotten here without a request!"),
        InternalError("903","Internal error"),
        UnableToProcess("904","Unable To Process"),
        /**
         * A null hppFields alongside a non-null hppKeys occurs here, so callers of getHppFields
         * and getHppKeys must handle each being null on its own.
         */
        PaymentDetailsAreNotSupported("905","Payment details are not supported",null,new String[]{"paymentdetail.not_supported"}),
        OriginalPspReferenceInvalidForThisEnvironment("906","Invalid Request: Original pspReference is invalid for this environment!"),
        USPaymentDetailsAreNotSupported("907","US Payment details are not supported",null,new String[]{"paymentdetail.not_supported"}),

        //CONFIGURATION ERRORS
        InvalidAcquirerAccount("950","Invalid AcquirerAccount"),
        InvalidConfigurationAuthorisationMid("951","Configuration Error (acquirerIdentification)"),
        InvalidConfigurationAcquirerPassword("952","Configuration Error (acquirerPassword)"),
        InvalidConfigurationApiKey("953","Configuration Error (apiKey)"),
        InvalidConfigurationRedirectUrl("954","Configuration Error (redirectUrl)"),
        InvalidConfigurationAcquirerAccountData("955","Configuration Error (AcquirerAccountData)"),
        InvalidConfigurationCurrencyCode("956","Configuration Error (currencyCode)"),
        InvalidConfigurationAuthorisationTerminalId("957","Configuration Error (terminalId)"),
        InvalidConfigurationSerialNumber("958","Configuration Error (serialNumber)"),
        InvalidConfigurationPassword("959","Configuration Error (password)"),
        InvalidConfigurationProjectId("960","Configuration Error (projectId)"),
        InvalidConfigurationMerchantCategoryCode("961","Configuration Error (merchantCategoryCode)"),
        InvalidConfigurationMerchantName("962","Configuration Error (merchantName)"),
        InvalidConfigurationPrivateKeyAlias("966","Configuration Error (privateKeyAlias)"),
        InvalidConfigurationPublicKeyAlias("967","Configuration Error (publicKeyAlias)"),
        InvalidCompanyRegistrationNumber("963","Invalid company registration number"),
        InvalidCompanyName("964","Invalid company name"),
        MissingCompany("965","Missing company details"),

        //VIRTUAL CARD ERRORS
        CardNumberNotAllowed("1000","Card number cannot be specified for Incontrol virtual card requests"),
        RecurringNotAllowed("1001","Recurring not allowed for Incontrol virtual card requests");

        /**
         * Compared with String.equals against the second space-separated token of a parsed
         * message; a code that contained a space could never match, because the message is split
         * on spaces.
         */
        String errorCode;
        /**
         * Template text that may hold {n} placeholders, which parseErrorMessage fills by index.
         */
        String message;
        /**
         * Only the three-argument constructor sets this. When true, fillTypeAndError copies the
         * parsed text after the code into the exception's errorMessage. It does not track whether
         * the message holds {n} placeholders; MissingRequiredField has {0} but keeps false.
         */
        boolean hasEntries = false;

        /**
         * Both arrays are null for entries built with the two- or three-argument constructor.
         */
        String[] hppFields;
        String[] hppKeys;

        /**
         * Leaves hasEntries at its default false.
         */
        Error(String errorCode, String message, String[] hppFields, String[] hppKeys) {
            this.errorCode = errorCode;
            this.message = message;
            this.hppFields = hppFields;
            this.hppKeys = hppKeys;
        }

        /**
         * Delegates with hasEntries false, so the entry has no hpp arrays and its trailing text is
         * not copied when a message is parsed.
         */
        Error(String errorCode, String message){
            this(errorCode, message, false);
        }

        Error(String errorCode, String message, boolean hasEntries){
            this.errorCode = errorCode;
            this.message = message;
            this.hasEntries = hasEntries;
            hppFields = null;
            hppKeys = null;
        }

        /**
         * Returns the raw template, with any {n} placeholders left unfilled.
         */
        public String getMessage() {
            return message;
        }

        /**
         * For example, InvalidCVC gives "153 Invalid CVC". No type word is added, so parsing this
         * string alone yields type internal and error Unknown, because "153" is not a type and
         * "Invalid" is not a code.
         */
        public String toMessage() {
            return errorCode + " " + message;
        }

        /**
         * Fills the placeholders in the template before prefixing the code; for example,
         * MissingRequiredField with ["iban"] gives "158 Required field iban not specified".
         */
        public String toMessage(List<String> args) {
            return errorCode + " " + parseErrorMessage(message, args);
        }

        public String[] getHppFields(){
            return hppFields;
        }

        public String[] getHppKeys(){
            return hppKeys;
        }

        public String getErrorCode(){
            return errorCode;
        }
    }
    
    // Standard SOAP fault fields.
    private String faultCode;
    
    /**
     * The two-string constructor sets this to the same text as the exception message; every other
     * constructor leaves it null.
     */
    private String faultString;
    
    /**
     * Only setFaultActor sets this.
     */
    private String faultActor;
    
    /**
     * Only setFaultDetail sets this; it may hold any object.
     */
    private Object faultDetail;
    
    /**
     * Tries to read the type and the error code from a message of the form "type code text".
     */
	private void fillTypeAndError(String message) {
        // The defaults are written first so that every early exit below leaves type internal and
        // error Unknown rather than null.
        this.type = Type.internal;
        this.error = Error.Unknown;

        if (message == null) {
            return;
        }
		
		// The limit of 3 keeps everything after the second space, spaces included, in tokens[2];
		// "security 906 Invalid Request: ..." splits into "security", "906" and all the remaining
		// text.
		String[] tokens = message.split(" ", 3);
        // A single-token message is not read as a type, so "validation" on its own stays internal.
        if (tokens.length > 1) {
            // try to get the type
            try {
                // valueOf throws for any string that is not an exact constant name; the throw is
                // swallowed, so type stays internal.
                this.type = Type.valueOf(tokens[0]);
            } catch (Throwable t) {
                // do nothing
            }
        }

        // The code is looked up only when a third token exists, so "validation 100" with no text
        // gets type validation but error Unknown, even though 100 is a listed code.
        if (tokens.length > 2){
            // A linear scan over all entries; the first entry whose code equals tokens[1] is taken
            // and the loop breaks.
            for (Error _error : Error.values()){
                if (_error.errorCode.equals(tokens[1])){
                    this.error = _error;
                    // Only flagged entries store the trailing text; for all other entries
                    // errorMessage stays null.
                    if (_error.hasEntries){
                        StringBuilder errorMessage = new StringBuilder();
                        // Because of the split limit of 3, this loop runs once and errorMessage
                        // equals tokens[2]. For example, "validation 1_628 Debtor with debtor code
                        // D1 was not found" gives DebtorNotFound with errorMessage "Debtor with
                        // debtor code D1 was not found".
                        for (int i = 2; i < tokens.length; i++){
                            if (i != 2){
                                errorMessage.append(" ");
                            }
                            errorMessage.append(tokens[i]);
                        }
                        this.errorMessage = errorMessage.toString();
                    }
                    break;
                }
            }
        }
	}
	
	/**
	 * For SOAP faults
	 */
	public ServiceException(String code, String message) {
		// Parses the message first, then records the code and the same message as the SOAP fault
		// fields.
		this(message);
		
		this.faultCode = code;
		this.faultString = message;
	}
    
	/* 
	 * 'Normal' Exception use of ServiceException
	 */

	public ServiceException(String message) {
		super(message);
	
		// Type and error come only from parsing, so a message not in "type code text" form yields
		// internal and Unknown.
		fillTypeAndError(message);
	}
	
	/**
	 * t must be non-null, since its cause is read below.
	 */
	public ServiceException(Throwable t) {
		super(t);

        // When t has a cause, the cause's message is parsed instead of t's own, so text from the
        // innermost wrapped exception one level down decides type and error.
        if (t.getCause() != null)
            fillTypeAndError(t.getCause().getMessage());
        else
            fillTypeAndError(t.getMessage());
    }
	
	public ServiceException(String message, Throwable t) {
		super(message, t);

        // Parses only the given message; unlike the single-Throwable constructor, the cause's
        // message is not consulted.
        fillTypeAndError(message);
	}

    /**
     * Type-taking constructors do no parsing, so here and in the constructors below error and
     * errorMessage stay null, and getError returns null rather than Unknown.
     */
    public ServiceException(Type type, String message) {
        super(message);

        this.type = type;
    }

    public ServiceException(Type type, Throwable t) {
        super(t);

        this.type = type;
    }

    public ServiceException(Type type, String message, Throwable t) {
        super(message, t);

        this.type = type;
    }

    public ServiceException(Type type, Error error) {
        // The message is "code text" without the type word, for example "903 Internal error".
        super(error.toMessage());

        this.type = type;
    }

    public ServiceException(Type type, Error error, Throwable t) {
        super(error.toMessage(), t);

        this.type = type;
    }

    public ServiceException(Type type, Error error, List<String> args) {
        // Produces the same text as error.toMessage(args), since the code part has no
        // placeholders.
        super(parseErrorMessage(error.toMessage(), args));

        this.type = type;
    }

    public ServiceException(Type type, Error error, List<String> args, Throwable t) {
        super(parseErrorMessage(error.toMessage(), args), t);

        this.type = type;
    }

    /**
     * Set either by fillTypeAndError, which falls back to internal, or directly from the Type
     * passed to a constructor.
     */
    private Type type;
    /**
     * Unknown or the matched entry when built by a parsing constructor; null when built by a
     * Type-taking constructor.
     */
    private Error error;
    /**
     * The parsed text after the code, set by fillTypeAndError only for entries with hasEntries;
     * the shared Error keeps its message template.
     */
    private String errorMessage;

    public Type getType() {
        return type;
    }

    public Error getError(){
        return this.error;
    }

    /**
     * Null unless the exception was built from a parsed message whose code belongs to an entry
     * flagged hasEntries.
     */
    public String getErrorMessage(){
        return this.errorMessage;
    }

    /**
     * Replaces each {i} with args.get(i) for i from 0 to size-1. Placeholders beyond the list stay
     * literal, and a null list returns the message unchanged; for example, "Debtor: {0}, Invoice:
     * {1}" with ["A"] gives "Debtor: A, Invoice: {1}".
     */
    public static String parseErrorMessage(String originalMessage, List<String> args){
        if (args != null){
            for (int i = 0; i < args.size(); i++){
                // The braces are escaped because replaceAll treats its first argument as a regular
                // expression, where an unescaped { starts a repetition count.
                originalMessage = originalMessage.replaceAll("\\{" + i + "\\}", args.get(i));
            }
        }
        return originalMessage;
    }

    /**
     * Fault actor and detail have no constructor parameter, so this method and setFaultDetail are
     * the only ways to set them.
     */
    public void setFaultActor(String faultActor) {
        this.faultActor = faultActor;
    }

    public void setFaultDetail(Object faultDetail) {
        this.faultDetail = faultDetail;
    }

    /**
     * Null unless the two-string SOAP constructor was used.
     */
    public String getFaultCode() {
        return faultCode;
    }

    public String getFaultString() {
        return faultString;
    }

    public String getFaultActor() {
        return faultActor;
    }

    public Object getFaultDetail() {
        return faultDetail;
    }

}
