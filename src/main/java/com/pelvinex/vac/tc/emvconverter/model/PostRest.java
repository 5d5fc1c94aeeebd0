/*
 * Post response that stamps itself at construction with the DtTm and TxID values from
 * TagDataList.getSecGenData, then carries an event list and a DvcIDCDO that callers set later.
 */
package com.pelvinex.vac.tc.emvconverter.model;

import com.pelvinex.vac.tc.emvconverter.TagDataList;

import java.util.ArrayList;

public class PostRest extends Response {
  private String DtTm;
  private String TxID;

  ArrayList<EvntLst> EvntLst;

  DvcIDCDO DvcIDCDO;
  public PostRest() {
    // The lookups are cast to String, so a non-String value under these keys throws
    // ClassCastException, while a missing one leaves the field null.
    this.setDtTm((String) TagDataList.getSecGenData("DtTm"));
    this.setTxID((String) TagDataList.getSecGenData("TxID"));
  }

  public DvcIDCDO getDvcIDCDO() {
    return DvcIDCDO;
  }

  public void setDvcIDCDO(DvcIDCDO DvcIDCDO) {
    this.DvcIDCDO = DvcIDCDO;
  }

  public String getTxID() {
    return TxID;
  }

  public void setTxID(String TxID) {
    this.TxID = TxID;
  }

  public String getDtTm() {
    return DtTm;
  }

  public void setDtTm(String DtTm) {
    this.DtTm = DtTm;
  }

  public ArrayList<EvntLst> getEvntLst() {
    return EvntLst;
  }

  public void setEvntLst(ArrayList<EvntLst> EvntLst) {
    this.EvntLst = EvntLst;
  }
}
