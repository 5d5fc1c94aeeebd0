/*
 * Builds a message envelope whose ParameterContainer holds point-of-interaction transaction
 * values, plus To, From and EncryptedParameter strings, for Gson to turn into JSON. Constructing
 * Restart_Selection creates the inner ParameterContainer. Its constructor fetches each value from
 * TagDataList.getSecGenData by key, and most setters pass the value through
 * Utils.setDataOrQualifier. Whatever TagDataList holds at that moment is what gets captured, and
 * later changes there are not seen by an existing instance. EncryptedParameter is not set by the
 * constructor and stays null until setEncryptedParameter is called.
 */
package com.pelvinex.vac.tc.emvconverter.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.pelvinex.vac.tc.emvconverter.TagDataList;
import com.pelvinex.vac.tc.emvconverter.Utils;

import java.util.ArrayList;

public class Restart_Selection {

    /**
     * Gson writes this field under the key ParameterContainer. The three String fields below carry
     * no annotation, so their JSON keys are the field names as written: To, From and
     * EncryptedParameter.
     */
    @SerializedName("ParameterContainer")

    ParameterContainer parameterContainer;
    String To;
    String From;
    String EncryptedParameter;

    /**
     * The first argument is stored as To and the second as From. The container is built before
     * them, so its TagDataList lookups happen first.
     */
    public Restart_Selection(String creq ,String pk){
        setParameterContainer(new ParameterContainer());
        setTo(creq);
        setFrom(pk);
    }

    /**
     * This is a non-static inner class, so each instance belongs to an enclosing
     * Restart_Selection. Its JSON keys are the dotted names given in each SerializedName.
     */
    public class ParameterContainer{

        @SerializedName("emv.poi.Amount")
        private Object emv_poi_Amount;
        @SerializedName("emv.poi.CountryCode")
        private Object emv_poi_CountryCode;
        @SerializedName("emv.poi.CurrencyCode")
        private Object emv_poi_CurrencyCode;
        @SerializedName("emv.poi.Date")
        private Object emv_poi_Date;
        @SerializedName("emv.poi.FinalTransactionDataIndicator")
        private Object emv_poi_FinalTransactionDataIndicator;
        @SerializedName("emv.poi.MerchantIndicatedHighRiskTransaction")
        private boolean emv_poi_MerchantIndicatedHighRiskTransaction;
        @SerializedName("emv.poi.PAServiceStatusList")
        private EmvPoiPAServiceStatusList emv_poi_PAServiceStatusList;
        @SerializedName("emv.poi.POID")
        private Object emv_poi_POID;
        @SerializedName("emv.poi.POIDIL")
        private ArrayList<String> emv_poi_POIDIL;
        @SerializedName("emv.poi.RiskRulesAmount")
        Object emv_poi_RiskRulesAmount;
        @SerializedName("emv.poi.Time")
        private Object emv_poi_Time;
        @SerializedName("emv.poi.TransactionType")
        private Object emv_poi_TransactionType;

        /**
         * Each value is fetched with the same dotted key it is serialized under. Adding a field
         * therefore means adding the annotation, a getSecGenData call with that key and a setter
         * call here. FinalTransactionDataIndicator and MerchantIndicatedHighRiskTransaction are
         * fixed to "Final" and false instead of being looked up, and PAServiceStatusList gets a
         * newly built object.
         */
        public ParameterContainer() {

            this.setEmv_poi_Amount(TagDataList.getSecGenData("emv.poi.Amount"));
            this.setEmv_poi_CountryCode(TagDataList.getSecGenData("emv.poi.CountryCode"));
            this.setEmv_poi_CurrencyCode(TagDataList.getSecGenData("emv.poi.CurrencyCode"));
            this.setEmv_poi_Date(TagDataList.getSecGenData("emv.poi.Date"));
            this.setEmv_poi_FinalTransactionDataIndicator("Final");
            this.setEmv_poi_MerchantIndicatedHighRiskTransaction(false);
            this.setEmv_poi_POID(TagDataList.getSecGenData("emv.poi.POID"));
            // POIDIL goes through its own list-building setter rather than setDataOrQualifier.
            this.setEmv_poi_POIDIL(TagDataList.getSecGenData("emv.poi.POIDIL"));
            this.setEmv_poi_Time(TagDataList.getSecGenData("emv.poi.Time"));
            this.setEmv_poi_TransactionType(TagDataList.getSecGenData("emv.poi.TransactionType"));
            this.setEmv_poi_PAServiceStatusList(new EmvPoiPAServiceStatusList());
            this.setEmv_poi_RiskRulesAmount(TagDataList.getSecGenData("emv.poi.RiskRulesAmount"));
        }

        public Object getEmv_poi_CurrencyCode() {

            return emv_poi_CurrencyCode;
        }

        public void setEmv_poi_CurrencyCode(Object emv_poi_CurrencyCode) {

            this.emv_poi_CurrencyCode = Utils.setDataOrQualifier(emv_poi_CurrencyCode);
        }

        public Object getEmv_poi_Amount() {

            return emv_poi_Amount;
        }

        public void setEmv_poi_Amount(Object emv_poi_Amount) {

            this.emv_poi_Amount = Utils.setDataOrQualifier(emv_poi_Amount);
        }

        public Object getEmv_poi_CountryCode() {

            return emv_poi_CountryCode;
        }

        public void setEmv_poi_CountryCode(Object emv_poi_CountryCode) {

            this.emv_poi_CountryCode = Utils.setDataOrQualifier(emv_poi_CountryCode);
        }

        public Object getEmv_poi_Date() {

            return emv_poi_Date;
        }

        public void setEmv_poi_Date(Object emv_poi_Date) {

            this.emv_poi_Date = Utils.setDataOrQualifier(emv_poi_Date);
        }

        public Object getEmv_poi_POID() {

            return emv_poi_POID;
        }

        public void setEmv_poi_POID(Object emv_poi_POID) {

            // Unlike most setters here, POID and RiskRulesAmount use the two-argument
            // setDataOrQualifier overload with false.
            this.emv_poi_POID = Utils.setDataOrQualifier(emv_poi_POID,false);
        }

        public ArrayList<String> getEmv_poi_POIDIL() {

            return emv_poi_POIDIL;
        }

        /**
         * Takes Object so it can accept either a String or a list. A null argument leaves the
         * current list untouched, so in the constructor a null lookup keeps the field null. As an
         * example, "A1" is stored as ["A1"].
         */
        public void setEmv_poi_POIDIL(Object emv_poi_POIDIL) {

            // A single string is wrapped into a list; an empty string gives an empty list
            if(emv_poi_POIDIL instanceof String){

                ArrayList<String> strArr = new ArrayList<String>();

                if(emv_poi_POIDIL != null && !emv_poi_POIDIL.equals("")){

                    strArr.add((String) emv_poi_POIDIL);
                }
                this.emv_poi_POIDIL = strArr;
                return;
            }
            if(emv_poi_POIDIL != null){

                // The cast checks only that the value is an ArrayList, not the type of its
                // elements. Any other non-null type throws ClassCastException here.
                this.emv_poi_POIDIL = (ArrayList<String>) emv_poi_POIDIL;
            }

        }

        public Object getEmv_poi_Time() {

            return emv_poi_Time;
        }

        public void setEmv_poi_Time(Object emv_poi_Time) {

            this.emv_poi_Time = Utils.setDataOrQualifier(emv_poi_Time);
        }

        public Object getEmv_poi_TransactionType() {

            return emv_poi_TransactionType;
        }

        public void setEmv_poi_TransactionType(Object emv_poi_TransactionType) {

            this.emv_poi_TransactionType = Utils.setDataOrQualifier(emv_poi_TransactionType);
        }

        public Object getEmv_poi_FinalTransactionDataIndicator() {

            return emv_poi_FinalTransactionDataIndicator;
        }

        public void setEmv_poi_FinalTransactionDataIndicator(Object emv_poi_FinalTransactionDataIndicator) {

            // The constant "Final" passed in by the constructor also goes through
            // setDataOrQualifier.
            this.emv_poi_FinalTransactionDataIndicator = Utils.setDataOrQualifier(emv_poi_FinalTransactionDataIndicator);
        }

        public boolean getEmv_poi_MerchantIndicatedHighRiskTransaction() {

            return emv_poi_MerchantIndicatedHighRiskTransaction;
        }

        public void setEmv_poi_MerchantIndicatedHighRiskTransaction(boolean emv_poi_MerchantIndicatedHighRiskTransaction) {

            this.emv_poi_MerchantIndicatedHighRiskTransaction = emv_poi_MerchantIndicatedHighRiskTransaction;
        }

        /**
         * Returns the same primitive as the get-prefixed getter. Being a boolean, it always
         * appears in the JSON, as false when unset.
         */
        public boolean isEmv_poi_MerchantIndicatedHighRiskTransaction() {

            return emv_poi_MerchantIndicatedHighRiskTransaction;
        }

        public Object getEmv_poi_RiskRulesAmount() {

            return emv_poi_RiskRulesAmount;
        }

        public void setEmv_poi_RiskRulesAmount(Object emv_poi_RiskRulesAmount) {

            this.emv_poi_RiskRulesAmount = Utils.setDataOrQualifier(emv_poi_RiskRulesAmount,false);
        }

        public EmvPoiPAServiceStatusList getEmv_poi_PAServiceStatusList() {

            return emv_poi_PAServiceStatusList;
        }

        public void setEmv_poi_PAServiceStatusList(EmvPoiPAServiceStatusList emv_poi_PAServiceStatusList) {

            // Stored as given, with no setDataOrQualifier step, unlike the scalar fields.
            this.emv_poi_PAServiceStatusList = emv_poi_PAServiceStatusList;
        }

        @Override
        public String toString() {
            // Creates a new default Gson on each call and renders this container's fields under
            // their dotted keys. Fields whose value is null are omitted.
            return new Gson().toJson(this);
        }
    }

    public ParameterContainer getParameterContainer() {

        return parameterContainer;
    }

    public void setParameterContainer(ParameterContainer parameterContainer) {

        this.parameterContainer = parameterContainer;
    }

    public String getTo() {

        return To;
    }

    public void setTo(String to) {

        To = to;
    }

    public String getFrom() {

        return From;
    }

    public void setFrom(String from) {

        From = from;
    }

    public String getEncryptedParameter() {

        return EncryptedParameter;
    }

    /**
     * The constructor does not call this. Until it is set, default Gson serialization leaves
     * EncryptedParameter out.
     */
    public void setEncryptedParameter(String encryptedParameter) {

        EncryptedParameter = encryptedParameter;
    }
}
