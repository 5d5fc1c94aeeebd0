package com.adyen.services.payment;

import com.adyen.services.common.Address;
import com.adyen.util.NameValuePair;
import com.adyen.util.Text;

import java.util.ArrayList;
import java.util.List;

/**
 * A Card object which contains all the card details.
 */
public class Card implements PaymentDetailsSummary {

    private Address billingAddress;
    private String brand;
    
    private String cvc;
    private String expiryMonth;
    private String expiryYear;
    private String holderName;

    private String startMonth;
    private String startYear;
    
    private String issueNumber;

    /**
     * Holds the full card number. toString never prints it, and createSummary shows only its last
     * four digits.
     */
    private String number;

    public Card() {
    }

    /**
     * Constructs a new Card for the given details
     *
     * @param number     cardnumber
     * @param cvc code
     * @param expiryMonth  expiration month
     * @param expiryYear   expiration year
     * @param holderName    name of the card holder
     */
    public Card(String number, String cvc, String expiryMonth, String expiryYear, String holderName) {
        this.number = number;
        this.cvc = cvc;
        this.expiryMonth = expiryMonth;
        this.expiryYear = expiryYear;
        this.holderName = holderName;
    }

    /**
     * Returns the pan number.
     *
     * @return pan number
     */
    public String getNumber() {
        return this.number;
    }

    /**
     * Returns the security code.
     *
     * @return security code
     */
    public String getCvc() {
        return this.cvc;
    }

    /**
     * Returns the cardholder name.
     *
     * @return name cardholder
     */
    public String getHolderName() {
        return this.holderName;
    }

    /**
     * Returns the expiry month of the card.
     *
     * @return expiration month
     */
    public String getExpiryMonth() {
        return this.expiryMonth;
    }

    /**
     * Returns the expiry year.
     *
     * @return expiration year
     */
    public String getExpiryYear() {
        return this.expiryYear;
    }

    /**
     * Whether any of start year, start month or issue number is set.
     *
     * @return true when a start date part or issue number is present
     */
    public boolean switchType() {
        // Only a non-null value counts as set. validateAndNormalise clears an unparsable start
        // month or year to null, which can turn this false.
        return this.startYear != null || this.startMonth != null || this.issueNumber != null;
    }

    /**
     * Returns the issue number
     *
     * @return issue number
     */
    public String getIssueNumber() {
        return this.issueNumber;
    }

    /**
     * Returns the start year
     *
     * @return start year
     */
    public String getStartYear() {
        return this.startYear;
    }

    /**
     * Returns the start month
     *
     * @return start month
     */
    public String getStartMonth() {
        return this.startMonth;
    }

    /**
     * Sets the security code
     *
     * @param cvc security code
     */
    public void setCvc(String cvc) {
        this.cvc = cvc;
    }

    /**
     * Sets the expiry month
     *
     * @param expiryMonth expiry month
     */
    public void setExpiryMonth(String expiryMonth) {
        this.expiryMonth = expiryMonth;
    }

    /**
     * Sets the expiry year
     *
     * @param expiryYear expiry year
     */
    public void setExpiryYear(String expiryYear) {
        this.expiryYear = expiryYear;
    }

    /**
     * Sets the cardholdername
     *
     * @param holderName cardholder name
     */
    public void setHolderName(String holderName) {
        this.holderName = holderName;
    }

    /**
     * sets the issue number
     *
     * @param issueNumber issue number
     */
    public void setIssueNumber(String issueNumber) {
        this.issueNumber = issueNumber;
    }

    /**
     * Sets the cardnumber
     *
     * @param number cardnumber
     */
    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * sets the start month
     *
     * @param startMonth start month
     */
    public void setStartMonth(String startMonth) {
        this.startMonth = startMonth;
    }

    /**
     * Sets the start year
     *
     * @param startYear start year
     */
    public void setStartYear(String startYear) {
        this.startYear = startYear;
    }

    /**
     * Gets the billing address
     *
     * @return The address
     */
    public Address getBillingAddress() {
        return this.billingAddress;
    }

    /**
     * Sets the billing address
     *
     * @param billingAddress The address
     */
    public void setBillingAddress(Address billingAddress) {
        this.billingAddress = billingAddress;
    }

    public String getBrand() {
		return this.brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	/**
     * {@inheritDoc}
     */
    public List<NameValuePair> createSummary() {
        List<NameValuePair> toReturn = new ArrayList<NameValuePair>();

        String maskedPan = "";
        // Numbers of four characters or fewer get no card_number entry at all, not a masked one.
        if (this.number != null && this.number.length() > 4) {
            int numberOfNonLastDigits = this.number.length() - 4;

            StringBuilder stringbuilder = new StringBuilder(this.number.length() - 1);

            // A space follows every fourth X. A 15-digit number gives 11 X's as "XXXX XXXX XXX",
            // then a space and the last four digits.
            for (int i = 0; i < numberOfNonLastDigits; i++) {
                stringbuilder.append('X');
                if (i % 4 == 3)
                    stringbuilder.append(' ');
            }

            maskedPan = stringbuilder.toString() + " " + extractLastFourDigits();

            toReturn.add(new NameValuePair("card.card_number", maskedPan));
        }
        // Expiry date and holder name are always added, whether or not a card number entry was.
        toReturn.add(new NameValuePair("card.expiry_date", this.expiryMonth + "/" + this.expiryYear));
        toReturn.add(new NameValuePair("card.card_holder_name", this.holderName));

        return toReturn;
    }


    /**
     * Returns null for numbers of four characters or fewer. createSummary only calls it after the
     * same length check.
     */
    private String extractLastFourDigits(){
        String lastFour = null;
        if(this.number != null && this.number.length() > 4){
            lastFour = this.number.substring(this.number.length()-4, this.number.length());
        }
        return lastFour;
    }

    /**
     * Returns null when valid, otherwise the message of the first failing check. Fields normalised
     * before that failure keep their new values. The number is cut down to digits first.
     */
    public String validateAndNormalise() {
        this.number = Text.getDigitsOnly(this.number);
        return validateAndNormaliseWithoutDigitsOnly();
    }

    /**
     * Skips the digits-only step, so only spaces, newlines and tabs are removed from the number.
     */
    public String validateAndNormaliseWithoutDigitsOnly() {
        this.number = Text.removeChars(this.number, ' ', '\n', '\t');
        
        try {
            if (this.expiryMonth == null) {
                return "Expiry month not set";
            }
            int expiryMonthInt = Integer.parseInt(this.expiryMonth.trim());
            if (expiryMonthInt < 1 || expiryMonthInt > 12) {
                return "Expiry month should be between 1 and 12 inclusive";
            }
            // Stores the parsed value, so "05" or " 5 " becomes "5". The formatters must pad it
            // back to two digits.
            this.expiryMonth = String.valueOf(expiryMonthInt);
        } catch (NumberFormatException e) {
            return "Couldn't parse expiry month";
        }

        try {
            if (this.expiryYear == null) {
                return "Expiry year not set";
            }
            
            int expiryYearInt = Integer.parseInt(this.expiryYear.trim());

            // Years before 2000 are not accepted.
            if (expiryYearInt < 2000 || expiryYearInt > 9999) {
                return "Expiry year should be a 4 digit number greater than 2000";
            }

            // The range check leaves a four-digit year, which the formatters rely on when they cut
            // off the first two characters.
            this.expiryYear = String.valueOf(expiryYearInt);
        } catch (NumberFormatException e) {
            return "Couldn't parse expiry year";
        }

        // Start fields are optional. Empty ones are left alone and unparsable ones are cleared,
        // but a parsable out-of-range value fails validation.
        if (!Text.isEmptyOrNull(this.startMonth)) {
        	try {
        		int startMonthInt = Integer.parseInt(this.startMonth.trim());
        		if (startMonthInt < 1 || startMonthInt > 12) {
        			return "Start month should be between 1 and 12 inclusive";
        		}
        		this.startMonth = String.valueOf(startMonthInt);
        	} catch (NumberFormatException e) {
        		// Start month is optional - an unparsable value is dropped
        		this.startMonth = null;
        	}
        }

        if (!Text.isEmptyOrNull(this.startYear)) {
        	try {
        		int startYearInt = Integer.parseInt(this.startYear.trim());
        		//Years -before- 1970 are not accepted.
        		if (startYearInt < 1970 || startYearInt > 9999) {
        			return "Start year should be a 4 digit number greater than 1970";
        		}
        		this.startYear = String.valueOf(startYearInt);
        	} catch (NumberFormatException e) {
        		// Start year is optional - an unparsable value is dropped
        		this.startYear = null;
        	}
        }
        
        return null;
    }


    /**
     * @see Object#toString()
     */
    public String toString(){
        // Holds no card data, so logging a Card never shows the number or the CVC.
        return "Card details can not be printed due to regulations";
    }


    /**
     * substring(2) needs a year of at least two characters and throws on a shorter or null year.
     * For "2027" it keeps "27".
     */
    public String formatExpiryDateYYMM() {
        return 	Text.fixedLength(this.expiryYear.substring(2), 2, '0', true) +
                Text.fixedLength(this.expiryMonth, 2, '0', true);
    }
    
    /**
     * Handles the year as formatExpiryDateYYMM does, but puts the month first and trims it.
     */
    public String formatExpiryDateMMYY() {
        return 	Text.fixedLength(this.expiryMonth.trim(), 2, '0', true) +
        		Text.fixedLength(this.expiryYear.substring(2), 2, '0', true);
    }
    
    /**
     * The year is fitted to four characters and the month to two, padding with '0', which gives a
     * six-digit integer. Non-digit content throws NumberFormatException.
     */
    public int expiryYYYYMM(){
    	String expiryYearNoWhitespace = Text.removeChars(this.expiryYear, ' ');
    	String expiryMonthNoWhitespace = Text.removeChars(this.expiryMonth, ' ');
    	
        return Integer.parseInt(Text.fixedLength(expiryYearNoWhitespace, 4, '0', true) +
                				Text.fixedLength(expiryMonthNoWhitespace, 2, '0', true));
    }
    
}
