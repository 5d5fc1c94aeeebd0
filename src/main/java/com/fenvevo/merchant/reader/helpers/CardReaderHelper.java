/*
 * Answers questions about which card reader is saved and how it connects. Most checks read the
 * saved reader type or the saved service UUID from the ReaderPreferencesManager passed into each
 * call, so the helper keeps no reader state of its own. UUID-family tests are delegated to the
 * core library's CardReaderHelper of the same name. The connection mode comes from the USB
 * identifier, and several checks combine that live mode with the saved reader, while serial-number
 * prefixes split some models further.
 */
package com.fenvevo.merchant.reader.helpers;

import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.models.Reader;
import com.fenvevo.merchant.reader.models.ReaderConfigurationModel;
import com.fenvevo.reader.core.model.ConnectionMode;
import com.fenvevo.reader.core.model.ReaderType;

import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
@SuppressWarnings({"WeakerAccess", "unused"})
public class CardReaderHelper {

    private final SoloUsbIdentifier mSoloUsbIdentifier;

    @Inject
    public CardReaderHelper(SoloUsbIdentifier soloUsbIdentifier) {
        mSoloUsbIdentifier = soloUsbIdentifier;
    }

    // Serial prefixes 108 and 109 mark this generation; for example, "1091234" matches through the
    // second test. The saved serial must be non-null.
    private boolean isAirV4SerialNumber(ReaderPreferencesManager readerPreferencesManager) {
        return readerPreferencesManager.getDeviceSerialNumber().startsWith("108") ||
            readerPreferencesManager.getDeviceSerialNumber().startsWith("109");
    }

    // Same test as the v4 check, but with the prefixes 110 and 111.
    private boolean isAirV5SerialNumber(ReaderPreferencesManager readerPreferencesManager) {
        return readerPreferencesManager.getDeviceSerialNumber().startsWith("110") ||
            readerPreferencesManager.getDeviceSerialNumber().startsWith("111");
    }

    // Cable wins whenever the USB identifier reports an eligible device, whichever reader is
    // saved.
    public ConnectionMode getConnectionMode() {

        mSoloUsbIdentifier.isEligibleToConnect();
        if (mSoloUsbIdentifier.isEligibleToConnect()) {
            return ConnectionMode.CABLE;
        } else {
            return ConnectionMode.BLUETOOTH_SMART;
        }
    }

    // The tests run in a fixed order, and the first UUID family that matches decides the name. For
    // the first two families, a serial starting with 108 or 109 upgrades the label to "air v4";
    // for example, an isAirV3 UUID with serial "1085..." returns "air v4" rather than "air v3". A
    // UUID that no test recognises gives "unknown".
    public String getReaderModelName(ReaderPreferencesManager readerPreferencesManager) {
        UUID uuid = readerPreferencesManager.getSavedReaderServiceUUID();
        if (com.fenvevo.reader.core.CardReaderHelper.isAir(uuid)) {
            if (isAirV4SerialNumber(readerPreferencesManager)) {
                return "air v4";
            }
            return "air";
        } else if (com.fenvevo.reader.core.CardReaderHelper.isAirV3(uuid)) {
            if (isAirV4SerialNumber(readerPreferencesManager)) {
                return "air v4";
            }
            return "air v3";
        } else if (com.fenvevo.reader.core.CardReaderHelper.isAirV4(uuid)) {
            return "air v4";
        } else if (com.fenvevo.reader.core.CardReaderHelper.isAirLite(uuid)) {
            return "air lite";
        } else if (com.fenvevo.reader.core.CardReaderHelper.isAirLiteV2(uuid)) {
            return "air lite v2";
        } else if (com.fenvevo.reader.core.CardReaderHelper.isThreeG(uuid)) {
            return "3g";
        } else if (com.fenvevo.reader.core.CardReaderHelper.isPinPlus(uuid)) {
            return "pin+";
        } else if (com.fenvevo.reader.core.CardReaderHelper.isPinPlusLite(uuid)) {
            return "pin+ lite";
        } else if (com.fenvevo.reader.core.CardReaderHelper.isPinPlusLiteV2(uuid)) {
            return "pin+ lite v2";
        } else if (com.fenvevo.reader.core.CardReaderHelper.isPinPlusCless(uuid)) {
            return "pin+ cless";
        } else if (com.fenvevo.reader.core.CardReaderHelper.isSolo(uuid)) {
            return "solo";
        } else if (com.fenvevo.reader.core.CardReaderHelper.isSoloUL(uuid)) {
            return "solo_ul";
        }

        return "unknown";
    }

    public String getSerialSuffix(String serial) {
        // Null and empty serials return null before they reach the core helper, so callers must
        // allow for a null suffix.
        return (serial == null || serial.isEmpty()) ? null : com.fenvevo.reader.core.CardReaderHelper.getSerialSuffix(serial);
    }

    public boolean isAirOrSoloOr3gFamilyReaderSaved(ReaderPreferencesManager readerPreferencesManager) {
        // Only the core air-family check on the saved service UUID is made; there is no separate
        // solo or 3G test here.
        return com.fenvevo.reader.core.CardReaderHelper.isAirFamilyReader(readerPreferencesManager.getSavedReaderServiceUUID());
    }

    public boolean isAirReaderSaved(ReaderPreferencesManager readerPreferencesManager) {
        return readerPreferencesManager.getSavedReaderType() == Reader.Type.AIR;
    }

    public boolean isAirV4OrV5ReaderSaved(ReaderPreferencesManager readerPreferencesManager) {
        // Both the saved type AIR and a serial starting with 108, 109, 110 or 111 are required.
        // Because && short-circuits, the serial is read only when the saved type is AIR.
        return isAirReaderSaved(readerPreferencesManager) &&
            (isAirV4SerialNumber(readerPreferencesManager) || isAirV5SerialNumber(readerPreferencesManager));
    }

    public boolean isBluetoothReaderSelected(ReaderPreferencesManager readerPreferencesManager) {
        // True if either the air-family or the pin-plus-family UUID check matches; the connection
        // mode is not consulted.
        return isAirOrSoloOr3gFamilyReaderSaved(readerPreferencesManager) ||
            isPinPlusBtSmartSelected(readerPreferencesManager);
    }

    public boolean isPinPlusBtSmartSelected(ReaderPreferencesManager readerPreferencesManager) {
        return isPinPlusFamilyReaderSaved(readerPreferencesManager);
    }

    public boolean isPinPlusClessReaderSaved(ReaderPreferencesManager readerPreferencesManager) {
        return readerPreferencesManager.getSavedReaderType() == Reader.Type.PIN_PLUS_CLESS;
    }

    public boolean isPinPlusFamilyReaderSaved(ReaderPreferencesManager readerPreferencesManager) {
        return com.fenvevo.reader.core.CardReaderHelper.isPinPlusFamilyReader(readerPreferencesManager.getSavedReaderServiceUUID());
    }

    public boolean isPinPlusLiteReaderSaved(ReaderPreferencesManager readerPreferencesManager) {
        return readerPreferencesManager.getSavedReaderType() == Reader.Type.PIN_PLUS_LITE;
    }

    public boolean isSoloFamilyReaderSaved(ReaderPreferencesManager readerPreferencesManager) {
        return readerPreferencesManager.getSavedReaderType() == Reader.Type.SOLO_UL ||
            readerPreferencesManager.getSavedReaderType() == Reader.Type.SOLO;
    }

    public boolean isSoloLiteReaderSaved(ReaderPreferencesManager readerPreferencesManager) {
        return readerPreferencesManager.getSavedReaderType() == Reader.Type.SOLO_UL;
    }

    public boolean isSoloReaderSaved(ReaderPreferencesManager readerPreferencesManager) {
        return readerPreferencesManager.getSavedReaderType() == Reader.Type.SOLO;
    }

    public boolean isSoloReaderSavedWithUsbSelected(ReaderPreferencesManager readerPreferencesManager) {
        // True only for the SOLO type, not SOLO_UL, and only while the USB identifier reports an
        // eligible device.
        return isSoloReaderSaved(readerPreferencesManager) && getConnectionMode() == ConnectionMode.CABLE;
    }

    public boolean isStoneReaderSelected(ReaderConfigurationModel readerConfigurationModel) {
        // Reads the selected type from the configuration model rather than from the saved
        // preferences; a null selection gives false.
        ReaderType selectedReader = readerConfigurationModel.getSelectedReaderType();

        if (selectedReader == null) {
            return false;
        }

        return selectedReader == ReaderType.PAX_STONE_READER;
    }

    public boolean isSumUpReaderSaved(ReaderPreferencesManager readerPreferencesManager) {
        // Any saved type counts, so this is true whenever the preferences hold a reader of any
        // model.
        return readerPreferencesManager.getSavedReaderType() != null;
    }

    public boolean isThreeGReaderSaved(ReaderPreferencesManager readerPreferencesManager) {
        return readerPreferencesManager.getSavedReaderType() == Reader.Type.THREE_G;
    }

    public boolean isWakeOnBtReader(ReaderPreferencesManager readerPreferencesManager) {
        // For air-family UUIDs the answer depends on the live connection mode, so the same saved
        // reader gives false once a USB device is eligible. Pin-plus-family readers use two saved
        // flags instead, and anything else gives false.
        if (isAirOrSoloOr3gFamilyReaderSaved(readerPreferencesManager)) {
            return getConnectionMode() == ConnectionMode.BLUETOOTH_SMART;
        } else if (isPinPlusFamilyReaderSaved(readerPreferencesManager)) {
            return readerPreferencesManager.isSavedReaderPinPlusWuble() || readerPreferencesManager.isSavedReaderPinPlusCSR();
        }

        return false;
    }

    public String getConnectionTypeForReporting(ConnectionMode connectionMode, Reader.Type readerType) {

        if (connectionMode == null) {
            return "null";
        }

        switch (connectionMode) {
            case BLUETOOTH_SMART:
                return "btle";

            case CABLE:
                if (readerType == Reader.Type.SOLO) {
                    return "usb";
                }
                break;
        }

        return "unknown-type";
    }
}
