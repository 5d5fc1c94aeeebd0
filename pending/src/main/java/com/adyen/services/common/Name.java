/*
 * Holds a person's name parts (first name, infix, last name) together with a gender, with
 * value-based equality over all four fields. Gender can be set directly or parsed from text by two
 * routes that treat unmatched input differently: fillGenderCode yields null, while fillGender
 * falls back to UNKNOWN. nameIsEmpty treats a null gender and UNKNOWN alike, so either parsing
 * route can still leave a name counted as empty.
 */
package com.adyen.services.common;

import com.adyen.util.Text;

public class Name {
   private String firstName;
   private Gender gender;
   private String infix;
   private String lastName;
   
   public String getInfix() {
      return infix;
   }
   public void setInfix(String infix) {
      this.infix = infix;
   }
   public Gender getGender() {
      return gender;
   }
   public void setGender(Gender gender) {
      this.gender = gender;
   }
   /**
    * The code must be exactly "M", "F" or "U". Anything else, including null or a lower-case
    * letter, leaves gender null rather than UNKNOWN.
    */
   public void fillGenderCode(String genderCode){
      this.gender = Gender.getGender(genderCode);
   }
   /**
    * Tries the enum constant name first, so "MALE" matches, then the single letters "M" and "F".
    * Every other value falls to UNKNOWN; for example "U" fails valueOf, matches neither letter,
    * and still ends as UNKNOWN.
    */
   public void fillGender(String gstr) {
      if (gstr == null) {
         gender = Gender.UNKNOWN;
      }
      else {
         try {
            gender = Gender.valueOf(gstr);
         }
         catch (IllegalArgumentException e) {
            if (gstr.equals("M")) gender = Gender.MALE;
            else if (gstr.equals("F")) gender = Gender.FEMALE;
            else gender  = Gender.UNKNOWN;
         }
      }
   }
   public String getLastName() {
      return lastName;
   }
   public void setLastName(String lastName) {
      this.lastName = lastName;
   }
   public String getFirstName() {
      return firstName;
   }
   public void setFirstName(String firstName) {
      this.firstName = firstName;
   }
   /**
    * Only a name whose three text fields are all empty or null and whose gender is null or UNKNOWN
    * counts as empty. A lone gender of MALE is enough to make it non-empty.
    */
   public boolean nameIsEmpty(){
      if ((Text.isEmptyOrNull(firstName)) && (Text.isEmptyOrNull(lastName)) && (Text.isEmptyOrNull(infix)) && 
          (gender == null || gender == Gender.UNKNOWN)){
         return true;
      }
      else {
         return false;
      }
   }
   /**
    * Null text fields are printed as the literal word null.
    */
   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("[");
      builder.append("first name=");
      builder.append(firstName);
      builder.append(", infix=");
      builder.append(infix);
      builder.append(", last name=");
      builder.append(lastName);
      builder.append(", gender=");
      if (gender != null) {
         builder.append(gender.name());
      }
      else {
         builder.append("null");
      }
      builder.append("]");
      return builder.toString();
   }
   
   /**
    * Folds the same four fields that equals compares, so equal names always produce equal hashes.
    */
   @Override
   public int hashCode() {
      final int prime = 31;
      int result = 0;
      result = prime * result
            + ((firstName == null) ? 0 : firstName.hashCode());
      result = prime * result + ((gender == null) ? 0 : gender.hashCode());
      result = prime * result + ((infix == null) ? 0 : infix.hashCode());
      result = prime * result
            + ((lastName == null) ? 0 : lastName.hashCode());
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
      Name other = (Name) obj;
      if (firstName == null) {
         if (other.firstName != null) {
            return false;
         }
      }
      else if (!firstName.equals(other.firstName)) {
         return false;
      }
      // Enum constants are singletons, so identity comparison is enough here and also handles null
      // on either side.
      if (gender != other.gender) {
         return false;
      }
      if (infix == null) {
         if (other.infix != null) {
            return false;
         }
      }
      else if (!infix.equals(other.infix)) {
         return false;
      }
      if (lastName == null) {
         if (other.lastName != null) {
            return false;
         }
      }
      else if (!lastName.equals(other.lastName)) {
         return false;
      }
      return true;
   }
   //------------------------------------------------------------
   //-------------GENDER------------------------------------
   //------------------------------------------------------------
   public enum Gender {
      MALE("M"),FEMALE("F"),UNKNOWN("U");
      private String genderCode;
      private Gender(String code){
         genderCode = code;
      }
      public String valueOfGenderCode(){
         return this.genderCode;
      }
      /**
       * Linear scan over the three constants by their code. It returns null, not UNKNOWN, when
       * nothing matches.
       */
      public static Gender getGender(String code){
         Gender[] genders = Gender.values();
         for (Gender gender : genders) {
           if(gender.valueOfGenderCode().equals(code)){
             return gender;
           }
         }
         return null;
       }
   }
   
}
