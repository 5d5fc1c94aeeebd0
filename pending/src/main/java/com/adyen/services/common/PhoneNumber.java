/*
 * Holds a phone number as three independent parts (type, country code and number string) with
 * value-based equality over all three. The type can be set directly or looked up from a one-letter
 * code through the nested PhoneType enum, and an unknown code leaves the type null.
 * phoneNumberIsEmpty counts a null type as empty, so a failed code lookup still leaves the number
 * eligible to count as empty.
 */
package com.adyen.services.common;

import com.adyen.util.Text;

public class PhoneNumber {
   
   private PhoneType phoneType;
   private String phoneCountryCode;
   private String phoneNumber;
   
   /**
    * Empty only when no type is set and both strings are empty or null. Setting any PhoneType,
    * even with no digits, makes this false.
    */
   public boolean phoneNumberIsEmpty() {
      if ((phoneType == null) && (Text.isEmptyOrNull(phoneCountryCode)) && (Text.isEmptyOrNull(phoneNumber))) {
         return true;
      }
      else {
         return false;
      }
   }
   
   @Override
   public String toString() {
      return "PhoneNumber [phoneType=" + phoneType + ", phoneCountryCode=" + phoneCountryCode + ", phoneNumber=" + phoneNumber + "]";
   }
   
   /**
    * Country code is weighted by 31 cubed, number by 31 and type by 1. For example, country hash
    * 1, number hash 2 and a null type give 31 * (961 + 2) = 29853.
    */
   @Override
   public int hashCode() {
      final int prime = 31;
      int result = ((phoneCountryCode == null) ? 0 : phoneCountryCode.hashCode()) * prime * prime;
      result = prime * (result + ((phoneNumber == null) ? 0 : phoneNumber.hashCode()));
      result = result + ((phoneType == null) ? 0 : phoneType.hashCode());
      return result;
   }
   @Override
   public boolean equals(Object obj) {
      if (this == obj) {
         return true;
      }
      if (obj == null) {
         return false;
      }
      if (getClass() != obj.getClass()) {
         return false;
      }
      PhoneNumber other = (PhoneNumber) obj;
      if (phoneCountryCode == null) {
         if (other.phoneCountryCode != null) {
            return false;
         }
      }
      else if (!phoneCountryCode.equals(other.phoneCountryCode)) {
         return false;
      }
      if (phoneNumber == null) {
         if (other.phoneNumber != null) {
            return false;
         }
      }
      else if (!phoneNumber.equals(other.phoneNumber)) {
         return false;
      }
      // Identity comparison suffices for enum constants and also covers null on either side.
      if (phoneType != other.phoneType) {
         return false;
      }
      return true;
   }
   
   public PhoneType getPhoneType() {
      return phoneType;
   }

   public void setPhoneType(PhoneType phoneType) {
      this.phoneType = phoneType;
   }
   
   /**
    * converts from phoneTypeCode to phone type
    */
   public void setPhoneTypeCode(String phoneCode) {
      this.phoneType = PhoneType.getPhoneType(phoneCode);
   }

   public String getPhoneCountryCode() {
      return phoneCountryCode;
   }

   public void setPhoneCountryCode(String phoneCountryCode) {
      this.phoneCountryCode = phoneCountryCode;
   }

   public String getPhoneNumber() {
      return phoneNumber;
   }

   public void setPhoneNumber(String phoneNumber) {
      this.phoneNumber = phoneNumber;
   }

   //------------------------------------------------------------
   //-------------PHONE TYPE------------------------------------
   //------------------------------------------------------------
   public enum PhoneType {
      /**
       * Codes are single upper-case letters, and matching on them is case-sensitive.
       */
      Landline("L"),Mobile("M"),SIP("S"),Fax("F");
      private String phoneTypeCode;
      private PhoneType(String code){
         this.phoneTypeCode = code;
      }
      public String getPhoneTypeCode() {
         return phoneTypeCode;
      }
      /**
       * Linear scan over the four constants. It returns null when no code matches.
       */
      public static PhoneType getPhoneType(String phoneTypeCode){
         PhoneType[] chargeTypes = PhoneType.values();
         for (PhoneType phoneType : chargeTypes) {
           if(phoneType.getPhoneTypeCode().equals(phoneTypeCode)){
             return phoneType;
           }
         }
         return null;
      }
   }
}
