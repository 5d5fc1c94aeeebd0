package com.fenvevo.merchant.reader.util;

import android.content.Context;
import android.text.format.DateFormat;

import com.fenvevo.analyticskit.RemoteConfig;
import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.helpers.CardReaderHelper;
import com.fenvevo.merchant.reader.models.FirmwareInfo;

import java.util.Date;

import javax.inject.Inject;

/**
 * Texts about a reader's firmware update.
 */
public class FirmwareUpdateUtil {

    private final CardReaderHelper mCardReaderHelper;
    private final RemoteConfig mRemoteConfig;

    @Inject
    public FirmwareUpdateUtil(CardReaderHelper cardReaderHelper, RemoteConfig remoteConfig) {
        mCardReaderHelper = cardReaderHelper;
        mRemoteConfig = remoteConfig;
    }

    /**
     * The question whether to install the update now; with the date by which it is mandatory when
     * one of its files has one.
     */
    public static String getFirmwareUpdateMessage(FirmwareInfo firmwareInfo, Context context) {
        Date mandatoryBy = firmwareInfo.getMandatoryBy();
        if (mandatoryBy == null) {
            return context.getString(R.string.sumup_firmware_update_available);
        }
        return context.getString(R.string.sumup_firmware_update_mandatory_by,
                DateFormat.getDateFormat(context).format(mandatoryBy));
    }
}
