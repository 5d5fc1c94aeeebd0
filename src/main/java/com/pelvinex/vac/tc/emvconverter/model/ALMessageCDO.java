/*
 * Holds an AL message as a header list, a KDIL list, a CDIL list and a parsed payload JSON object.
 * The constructor reads KDIL from TagDataList's shared secGenData store and clears it. It also
 * clears CDIL there, so a later instance finds both entries null.
 */
package com.pelvinex.vac.tc.emvconverter.model;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;
import com.pelvinex.vac.tc.emvconverter.TagDataList;

import java.util.ArrayList;

//AL Message CDO structure
public class ALMessageCDO {
    ArrayList<String> HeaderList;
    private JsonObject UnprotectedALPayloadContainer;
    /**
     * When Gson deserializes, CDIL may come from the key CDIL or from any of the listed
     * module-prefixed keys.
     */
    @SerializedName(alternate = {"emv.ngk.cvm.CDIL", "emv.ngk.iam.CDIL", "emv.ngk.pas.CDIL",
            "emv.ngk.prd.CDIL", "emv.ngk.sm.CDIL", "emv.ngk.tm.CDIL", "emv.ngk.trm.CDIL"}, value = "CDIL")
    ArrayList<String> CDIL;
    ArrayList<String> KDIL;

    public ALMessageCDO(){
        // Header names are fixed, in the order ALDIL then ALPayload.
        ArrayList<String>  headerList = new ArrayList<>();
        headerList.add("ALDIL");
        headerList.add("ALPayload");
        setHeaderList( headerList);
        // KDIL must be read before its store entry is nulled; a null read gives an empty list.
        setKDIL(TagDataList.getSecGenData("KDIL"));
        TagDataList.storeSecGenData("KDIL", null);
        UnprotectedALPayloadContainer ALPayloadContainer = new UnprotectedALPayloadContainer();
        // Turns nested objects held as quoted strings into real JSON. For example, "x":"{\"a\":1}"
        // loses its backslashes and the quotes around the braces, becoming "x":{"a":1}.
        setUnprotectedALPayloadContainer((new JsonParser()).parse(ALPayloadContainer.toString().replace("\\","").
                replace("\"{","{").replace("}\"","}").replace("\"\\", "")).getAsJsonObject());
        // CDIL is cleared only after the payload container has been built.
        TagDataList.storeSecGenData("CDIL", null);
    }

    public ArrayList<String> getHeaderList() {

        return HeaderList;
    }

    public void setHeaderList(ArrayList<String> HeaderList) {

        this.HeaderList = HeaderList;
    }

    public ArrayList<String> getCDIL() {

        return CDIL;
    }

    public void setCDIL(ArrayList<String> CDIL) {

        this.CDIL = CDIL;
    }

    public ArrayList<String> getKDIL() {

        return KDIL;
    }

    /**
     * Takes Object so a raw store value can be passed in. Null becomes an empty list, and a value
     * that is not an ArrayList throws ClassCastException.
     */
    public void setKDIL(Object KDIL) {

        if(KDIL != null)
            this.KDIL = (ArrayList<String>) KDIL;
        else
            this.KDIL = new ArrayList<>();
    }

    public JsonObject getUnprotectedALPayloadContainer() {

        return UnprotectedALPayloadContainer;
    }

    public void setUnprotectedALPayloadContainer(JsonObject unprotectedALPayloadContainer) {

        UnprotectedALPayloadContainer = unprotectedALPayloadContainer;
    }
}
