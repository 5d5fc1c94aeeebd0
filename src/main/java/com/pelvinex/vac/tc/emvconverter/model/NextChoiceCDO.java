/*
 * Wraps a single NextCVMCDO and creates it on construction, so that constructor's reads and writes
 * on the shared TagDataList store happen at this moment.
 */
package com.pelvinex.vac.tc.emvconverter.model;

public class NextChoiceCDO {

    NextCVMCDO NextCVMCDO;

    public NextChoiceCDO() {
        setNextCVMCDO(new NextCVMCDO());
    }

    public NextCVMCDO getNextCVMCDO() {
        return NextCVMCDO;
    }

    public void setNextCVMCDO(NextCVMCDO nextCVMCDO) {
        NextCVMCDO = nextCVMCDO;
    }
}
