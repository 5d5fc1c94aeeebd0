/*
 * Builds a JSON object from the keys listed under "CDIL" in TagDataList's sec-gen data, all during
 * construction. Each listed key is mapped to a numeric case that picks how its value is made: a
 * model object serialized through Utils.setDataOrQualifier, a value copied from TagDataList, or a
 * qualifier-only placeholder. Some cases write back to TagDataList (resetting a flag, clearing a
 * list), so a second build can differ from the first. Any exception is printed and swallowed,
 * which leaves upl null or holding only the keys added before the failure; toString returns
 * whatever was built.
 */
package com.pelvinex.vac.tc.emvconverter.model;

import com.google.gson.Gson;
import com.pelvinex.vac.tc.emvconverter.TagDataList;
import com.pelvinex.vac.tc.emvconverter.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UnprotectedALPayloadContainer {
    /**
     * Stays null unless "CDIL" holds a non-empty ArrayList; toString and put both depend on this.
     */
    private JSONObject upl;
    
    public UnprotectedALPayloadContainer() {
        setUnprotectedALPayloadContainer();
    }

    private void setUnprotectedALPayloadContainer() {
        try
        {
            Object cdil = TagDataList.getSecGenData("CDIL");
            // A missing, non-list or empty "CDIL" value leaves upl null, so toString falls back to
            // Gson.
            if (cdil != null && (cdil instanceof ArrayList) && ((ArrayList) cdil).size() > 0) {
                upl = new JSONObject();
                // The element cast is unchecked; a non-String element throws here, and the catch
                // below keeps the keys already put.
                for (String key : (ArrayList<String>) cdil) {
                    int id = -1;
                    // Trimming is used only for matching; cases 1 and 5 and the default branch
                    // store under the key as given. Keys not listed keep id -1 and reach the
                    // default branch. The ids do not follow list order: DuplicateList is 4 and
                    // IssuerScriptResponseList is 5.
                    switch (key.trim()) {
                        case "emv.card.FirstGenDataCDO":
                            id = 0;
                            break;
                        case "emv.card.FinalFirstGenDataCDO":
                            id = 1;
                            break;
                        case "emv.card.AuthCDO":
                            id = 2;
                            break;
                        case "emv.ngse.SvIDList":
                            id = 3;
                            break;
                        case "emv.card.IssuerScriptResponseList":
                            id = 5;
                            break;
                        case "InterfaceIDList":
                            id = 6;
                            break;
                        case "emv.card.DuplicateList":
                            id = 4;
                            break;
                        default:
                            break;
                    }
                    switch (id) {
                        case 0:
                            // The flag must equal the string "True". The flag is reset to "False"
                            // right after, so only one build gets the qualifier form. The
                            // qualifier form is stored as a JSON string, not as a nested object.
                            if ("True".equals(TagDataList.getSecGenData("LV.SCRIPT_APPLIED_ERROR"))) {
                                String firstGenDataCDO = "{\"qualifier\":\""
                                        + JsonQualifier.getQualifier(key) + "\"}";
                                put("emv.card.FirstGenDataCDO", firstGenDataCDO);
                                TagDataList.storeSecGenData("LV.SCRIPT_APPLIED_ERROR", "False");
                            } else {
                                EmvCardFirstGenDataCDO emvCardFirstGenDataCDO = new EmvCardFirstGenDataCDO();
                                put("emv.card.FirstGenDataCDO", Utils.setDataOrQualifier(emvCardFirstGenDataCDO, null, false, false));
                            }
                            break;
                        case 1:
                            EmvCardFinalFirstGenDataCDO emvCardFinalFirstGenDataCDO = new EmvCardFinalFirstGenDataCDO();
                            put(key, Utils.setDataOrQualifier(emvCardFinalFirstGenDataCDO, null, false, false));
                            break;
                        case 2:
                            EmvCardAuthCDO emvCardAuthCDO = new EmvCardAuthCDO();
                            boolean isReadyForOnlineResponse = emvCardAuthCDO.ResponseRequirementCDO.ReadyForOnlineResponse != null;
                            // If any one of the three fields is non-null, the full object is
                            // serialized. Otherwise the fallback {"Status":"Undecided"} is stored.
                            if (isReadyForOnlineResponse || emvCardAuthCDO.Status != null
                                    || emvCardAuthCDO.CardBlob != null) {
                                put("emv.card.AuthCDO",
                                        Utils.setDataOrQualifier(emvCardAuthCDO.toString(), "emv.card.AuthCDO", true, false));
                            } else {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("Status", "Undecided");
                                put("emv.card.AuthCDO", jsonObject);
                            }
                            break;
                        case 3:
                            JSONArray svIDListJsonarray = new JSONArray();
                            SvIDList svIDList = new SvIDList();
                            // Always a one-element array holding the string form of a new
                            // SvIDList.
                            svIDListJsonarray.put(svIDList.toString());
                            put("emv.ngse.SvIDList", svIDListJsonarray);
                            break;
                        case 4:
                            Object issuerscriptResponse = TagDataList.getSecGenData("emv.card.DuplicateList");
                            JSONArray emvNgseSvIDListJsonArray = new JSONArray();
                            // A missing stored value still puts the key, with an empty array.
                            if (null != issuerscriptResponse) {
                                emvNgseSvIDListJsonArray.put(issuerscriptResponse);
                            }
                            put("emv.card.DuplicateList", emvNgseSvIDListJsonArray);
                            break;
                        case 5:
                            Object unprotectedIssuerScriptResponseList = TagDataList.getSecGenData(key);
                            if (unprotectedIssuerScriptResponseList instanceof ArrayList) {
                                JSONArray unprotectedIssuerScriptResponseListJsonArray = new JSONArray();
                                // Round-trips through Gson, so the stored list's toString output
                                // must parse as a JSON array of arrays. Each inner array is copied
                                // element by element into its own JSONArray.
                                ArrayList<ArrayList<String>> unprotectedIssuerScriptResponseList1 = new Gson().fromJson(unprotectedIssuerScriptResponseList.toString(), ArrayList.class);
                                for (ArrayList<String> arrayList : unprotectedIssuerScriptResponseList1) {
                                    JSONArray unprotectedIssuerScriptResponseJSONArray = new JSONArray();
                                    for (int index = 0; index < arrayList.size(); index++) {
                                        unprotectedIssuerScriptResponseJSONArray.put(arrayList.get(index));
                                    }
                                    unprotectedIssuerScriptResponseListJsonArray.put(unprotectedIssuerScriptResponseJSONArray);
                                }
                                put(key, unprotectedIssuerScriptResponseListJsonArray);
                                // Clearing the stored list means the next build finds null. That
                                // null fails the instanceof check, so the key is left out
                                // entirely.
                                TagDataList.storeSecGenData("emv.card.IssuerScriptResponseList", null);
                            }
                            break;
                        case 6:
                            Object interfaceIdList = TagDataList.getSecGenData("InterfaceIDList");
                            JSONArray unprotectedAlPayloadInterfaceIDList = new JSONArray();
                            // Only a String value is kept; a value of any other type yields an
                            // empty array under the key.
                            if (null != interfaceIdList && interfaceIdList instanceof String) {
                                unprotectedAlPayloadInterfaceIDList.put((String) interfaceIdList);
                            }
                            put("InterfaceIDList", unprotectedAlPayloadInterfaceIDList);
                            break;
                        default:
                            // An ArrayList is copied into a JSONArray. Null is replaced by a
                            // qualifier JSON string from Utils.getQualifier. Any other object is
                            // stored unchanged.
                            Object unprotectedPayLoadJsonArray = TagDataList.getSecGenData(key);
                            if (unprotectedPayLoadJsonArray instanceof ArrayList) {
                                JSONArray addUnprotectedPayloadContainerJSONArray = new JSONArray();
                                Object[] secDataArray = ((ArrayList) unprotectedPayLoadJsonArray).toArray();
                                for (Object object : secDataArray) {
                                    addUnprotectedPayloadContainerJSONArray.put(object);
                                }
                                put(key, addUnprotectedPayloadContainerJSONArray);
                            } else {
                                if (unprotectedPayLoadJsonArray == null) {
                                    unprotectedPayLoadJsonArray = "{\"qualifier\":\""
                                            + Utils.getQualifier(key) + "\"}";
                                }
                                put(key, unprotectedPayLoadJsonArray);
                            }
                            break;
                    }
                }
            }
        }
        catch (java.lang.Exception e)
        {
            // Failures are only printed, so callers cannot tell a partial build from a full one.
            e.printStackTrace();
        }

    }

    /**
     * Called only after upl is created, since every call sits inside the branch that assigns it.
     */
    private void put (String key, Object object) throws JSONException {
        upl.put(key, object);
    }

    @Override
    public String toString () {
        // Gson omits null fields by default, so an unbuilt container serializes as "{}".
        if (upl == null) {
            return new Gson().toJson(this);
        } else {
            return upl.toString();
        }
    }
}
