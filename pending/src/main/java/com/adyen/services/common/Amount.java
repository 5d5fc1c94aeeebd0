package com.adyen.services.common;

import com.adyen.util.Text;

import java.io.Serializable;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Currency;
import java.util.Locale;

/**
 * Contains a monetary amount and its
 * associated currency intended for internal use.
 * 
 * <p>Comparing amounts only makes sense when they
 * share the same currency; use the compareTo method
 * for ordering.</p>
 */
public class Amount
      implements Comparable<Amount>, Serializable
{
   /** Contains the amount in minor units, e.g. cents */
   private long value;
   /**
    * ISO 4217 alpha code. It may be null, in which case the exponent is 0 and valid() returns
    * false.
    */
   private String currency;

   public Amount()
   {
   }

   /**
    * Copies both fields. A null argument throws NullPointerException.
    */
   public Amount(Amount clone)
   {
      value = clone.getValue();
      currency = clone.getCurrency();
   }

   public Amount(long value, String currency)
   {
      this.value = value;
      this.currency = currency;
   }
   
   public Amount(long value, int decimals, String currency) {
      this.currency = currency;
      this.value = value;
      
      int dod = defaultExponent();
      
      int di = dod - decimals;
      while (di > 0) {
         di--;
         this.value *= 10;
      }
      while (di < 0) {
         di++;
         this.value /= 10;
      }
   }

   public String getCurrency()
   {
      return currency;
   }

   public void setCurrency(String currency)
   {
      this.currency = currency;
   }
   /**
    * Check if a currency code is set and, when it has three
    * characters, whether it is a known ISO 4217 currency.
    * @return true if it is a valid currency
    */
   public boolean valid() {
      // A null or blank currency is invalid.
      if (currency == null || currency.trim().length() == 0) {
         return false;
      }
      // Only three-character codes are checked against java.util.Currency. Any other non-blank
      // code is accepted as valid.
      if (currency.length() == 3) {
         try {
            Currency.getInstance(currency);
         }
         catch (IllegalArgumentException e) {
            return false;
         }
      }
      return true;  
   }

   /**
    * @return the amount value in minor units.
    */
   public long getValue()
   {
      return value;
   }

   public void setValue(long value)
   {
      this.value = value;
   }

   /**
    * @return a human readable amount including
    *         the currency as "<CURRENCY> <MAJOR>.<MINOR>"
    */
   @Override
   public String toString() {
      return format(true);
   }
   public String format(boolean withCurrency) {
      return format(withCurrency, false);
   }
   public String format(boolean withCurrency, boolean ignoreSign) {
      return format(withCurrency, ignoreSign, null);
   }
   public String format(boolean withCurrency, Locale locale) {
      return format(withCurrency, false, locale);
   }
   /**
    * An unknown or null currency gives exponent 0, so the whole value prints as an integer.
    */
   public String format(boolean withCurrency, boolean ignoreSign, Locale locale) {
      int exp = Amount.getExponent(currency);
      String str = format(ignoreSign?Math.abs(value):value, exp, locale);
      if (withCurrency) {
         // A null currency is printed as the text "null" before the amount.
         return currency + " " + str;
      }
      else {
         return str;
      }
   }

   public static String format(long amount, int exponent)
   {
      return format(amount, exponent, null);
   }

   /**
    * With exponent 2, 12345 gives "123.45" and -5 gives "-0.05". With a locale, the major part is
    * grouped and the locale's decimal separator is used, so 123456789 in Locale.GERMANY gives
    * "1.234.567,89". An exponent of 0 or less prints the value unscaled.
    */
   public static String format(long amount, int exponent, Locale locale)
   {
      // format the amount
      String formatted;
      if (exponent > 0)
      {
         // The sign is taken off first because amount / dec is 0 when the absolute value is below
         // one major unit, and the minus would otherwise be lost.
         String sign = amount < 0 ? "-" : "";
         amount = Math.abs(amount);
         long dec = 1;
         for (int i=0; i<exponent; i++)
            dec *= 10;
         if (locale != null) {
            DecimalFormatSymbols dfs = DecimalFormatSymbols.getInstance(locale);
            String mainStr = NumberFormat.getInstance(locale).format(amount / dec);
            // %0Nd pads the minor part to exponent digits: remainder 5 with exponent 2 prints as
            // "05".
            formatted = String.format("%s%s%s%0" + exponent + "d", sign, mainStr, dfs.getDecimalSeparator(), (amount % dec));
         }
         else {
            formatted = String.format("%s%d.%0" + exponent + "d", sign, amount / dec, (amount % dec));
         }
      }
      else
      {
         formatted = locale != null ? NumberFormat.getInstance(locale).format(amount) : String.valueOf(amount);
      }
      return formatted;
   }

   /**
    * Get the amount exponent required for the currency of this amount.
    * 
    * @return the amount exponent required for the 
    *         specified currency 
    */
   public int defaultExponent() {
      return Amount.getExponent(currency);
   }
   /**
    * This method provides the exponent for the specified
    * currency.
    *
    * @param currency the currency to get an exponent for
    * @return the exponent or 0 if no exponent could be found
    *
    */
   private static int getExponent(String currency) {
      // These overrides are checked before java.util.Currency and take precedence over its
      // fraction digits. A null currency fails every equals() check, then makes
      // Currency.getInstance throw; that exception is caught, so the result is 0.
      Currency cur = null;
      int exp = 0;
      
      // Manual retro settings:
      if ("ISK".equals(currency)) return 2;
      if ("CLP".equals(currency)) return 2;
      if ("MXP".equals(currency)) return 2;
      if ("IDR".equals(currency)) return 0;
      if ("VND".equals(currency)) return 0;
      
      try {
         cur = Currency.getInstance(currency);
      }
      catch (Exception e) {
         // ignore if we cannot find it
      }
      if (cur != null) {
         exp = cur.getDefaultFractionDigits();
         // Currency reports -1 for codes without minor units; this is treated as 0.
         if (exp == -1) {
            exp = 0;
         }
      }      
      return exp;
   }

   /**
    * Create an Amount set based on the given currency and amount string.
    * The string representation is parsed using the default exponent of
    * the specified currency.
    * 
    * @param currency      the currency to use
    * @param amountString  the amount string to parse.
    * @see #parseAmount(String, String, boolean) for lenient parsing.
    * @return the parsed amount
    * @throws ParseException when the amount string could not be parsed
    */
   public static Amount parseAmount(String currency, String amountString) 
         throws ParseException {
      return parseAmount(currency, amountString, false);
   }

   /**
    * Create an Amount set based on the given currency and amount string.
    * The string representation is parsed using the default exponent of
    * the specified currency.
    * 
    * @param currency      the currency to use
    * @param amountString  the amount string to parse.
    * @param lenient       whether the amount string is parsed leniently
    * @see #parseAmount(String, String) for non-lenient parsing. 
    * @return the parsed amount
    * @throws ParseException when the amount string could not be parsed
    */
   public static Amount parseAmount(String currency, String amountString, boolean lenient) throws ParseException {
      // The exponent comes from the same table as format(), so the parsed minor units match the
      // formatted digits.
      int exp = Amount.getExponent(currency);
      return new Amount(Text.parseCurrency(exp, amountString, lenient), currency);
   }
   /**
    * Parse a formatted amount as 'toString' prints it:
    * first currency alpha code, then amount number, separated with a space.
    * @param str the formatted amount
    * @return the parsed amount
    */
   public static Amount parseFormattedAmountIncludingCurrency(String str) throws ParseException {
      // Splits on a single space. "EUR 12.34" gives currency "EUR" and text "12.34". A double
      // space, a missing currency or extra words make the part count differ from 2 and throw.
      String[] parts = str.split(" ");
      if (parts.length != 2) {
         throw new ParseException("Expected 2 parts in formatted ammount instead of " + parts.length, 1);
      }
      return parseAmount(parts[0], parts[1]);
   }

   /**
    * Compares to amount objects.
    * Important: the object compared to should contain a
    * currency similar to this object's currency, since
    * comparing amounts of different currency cannot be
    * done.
    */
   @Override
   public int compareTo(Amount o) {
      // Two zero amounts compare as 0 whatever their currencies, while equals() still tells them
      // apart. Otherwise the value decides, and the currency only orders equal non-zero values. A
      // null currency there throws NullPointerException.
      int cmp;
      
      if (value == 0 && o.value == 0) {
         cmp = 0;
      }
      else if (value != o.value) {
         cmp = value < o.value ? -1 : 1;
      }
      else {
         cmp = currency.compareTo(o.currency);
      }
      
      return cmp;
   }

   @Override
   public boolean equals(Object obj) {
      if (this == obj)
         return true;
      if (obj == null)
         return false;
      if (getClass() != obj.getClass())
         return false;
      Amount other = (Amount) obj;
      if (value != other.value)
         return false;
      if (currency == null) {
         if (other.currency != null)
            return false;
      } else if (!currency.equals(other.currency))
         return false;
      return true;
   }

   @Override
   public int hashCode() {
      final int prime = 31;
      int result = 0;
      // Folds the high and low 32 bits of the long into an int, as Long.hashCode does.
      result = prime * result + (int) (value ^ (value >>> 32));
      result = prime * result
            + ((currency == null) ? 0 : currency.hashCode());
      return result;
   }   
}
