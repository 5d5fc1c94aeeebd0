/*
 * Names each kind of reader command; PinPlusReaderThread switches on these, and any value it has
 * no case for is reported there as a general error.
 */
package com.fenvevo.reader.core.model;

public enum ReaderCommandType {
    EnterProtectedMode,
    ProcessMessage,
    StopReader,
    WaitForCard,
    GetCardInfo,
    CardStatus,
    DisplayTextInsertCard,
    DisplayTextPleaseWait,
    DeviceInfo,
    Tip,
    PrepareFileLoad,
    LoadFile,
    Echo,
    UpdateFirmware,
    SetComParams,
    InitTransaction,
    LeaveProtectedModeUnencrypted,
    Transfer
}
