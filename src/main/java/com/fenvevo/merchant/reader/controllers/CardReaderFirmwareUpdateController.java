package com.fenvevo.merchant.reader.controllers;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.VisibleForTesting;

import com.fenvevo.android.logging.Log;
import com.fenvevo.merchant.reader.ReaderModuleCoreState;
import com.fenvevo.merchant.reader.cardreader.ReaderCoreManager;
import com.fenvevo.merchant.reader.cardreader.events.CardReaderDeviceInfoEvent;
import com.fenvevo.merchant.reader.cardreader.events.CardReaderErrorEvent;
import com.fenvevo.merchant.reader.cardreader.events.CardReaderNotFoundEvent;
import com.fenvevo.merchant.reader.cardreader.events.CardReaderReadyEvent;
import com.fenvevo.merchant.reader.cardreader.events.LoadFileResultEvent;
import com.fenvevo.merchant.reader.cardreader.events.PrepareFileLoadResultEvent;
import com.fenvevo.merchant.reader.events.CardReaderFirmwareUpdateResultEvent;
import com.fenvevo.merchant.reader.events.CardReaderResultEvent;
import com.fenvevo.merchant.reader.helpers.CardReaderHelper;
import com.fenvevo.merchant.reader.helpers.ReaderQualityIndicatorEventHandler;
import com.fenvevo.merchant.reader.helpers.RpcEventProgressHelper;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.models.FirmwareBytes;
import com.fenvevo.merchant.reader.models.FirmwareInfo;
import com.fenvevo.merchant.reader.models.FirmwareUpdateInfoModel;
import com.fenvevo.merchant.reader.network.rpcActions.rpcActionGetFirmwareUpdateInfo;
import com.fenvevo.merchant.reader.network.rpcEvents.rpcEvent;
import com.fenvevo.merchant.reader.network.rpcEvents.rpcEventGetFirmwareUpdateInfo;
import com.fenvevo.merchant.reader.network.rpcReaderManager;
import com.fenvevo.merchant.reader.serverdriven.model.Directive;
import com.fenvevo.merchant.reader.util.NetworkUtils;
import com.fenvevo.reader.core.Devices.PinPlusReaderDevice;
import com.fenvevo.reader.core.model.CardReaderDeviceInfo;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * This class is used to implement the logic to upgrade the firmware
 * of a Card Reader.
 */
public class CardReaderFirmwareUpdateController implements CardReaderFirmwareFileLoadController.FirmwareFileLoadResultListener {

    private final CardReaderHelper mCardReaderHelper;
    private final ReaderCoreManager mReaderCoreManager;
    private final rpcReaderManager mRpcReaderManager;
    private final NetworkUtils mNetworkUtils;
    private final FirmwareDownloadController mFirmwareDownloadController;
    private final ReaderQualityIndicatorEventHandler mReaderQualityIndicatorEventHandler;
    private final ReaderPreferencesManager mReaderPreferencesManager;
    private final CardReaderFirmwareFileLoadController mCardReaderFirmwareFileLoadController;
    private final Handler mHandler;
    /**
     * 1000 * 60 = 60000 ms. After each successful file load, the rebooting flag is cleared after
     * this long, even if the reader never answers.
     */
    private static final long REBOOT_TIMEOUT_MS = 1000 * 60;   // timeout 1 minute
    @VisibleForTesting
    public boolean mIsFirmwareUpdateOnGoing;
    /**
     * Index of the firmware file being loaded. It is reset to 0 on each upload start and only
     * advanced after a file loads successfully, so a failed file is retried at the same index.
     */
    private int mCurrentFile;
    /**
     * While true, reader errors and not-found events are expected because the reader is
     * restarting. They lead to another poll instead of failing the update.
     */
    private boolean mIsRebooting;

    @Inject public CardReaderFirmwareUpdateController(ReaderQualityIndicatorEventHandler readerQualityIndicatorEventHandler,
                                                      ReaderPreferencesManager readerPreferencesManager,
                                                      CardReaderHelper cardReaderHelper,
                                                      ReaderCoreManager readerCoreManager,
                                                      rpcReaderManager rpcReaderManager,
                                                      NetworkUtils networkUtils,
                                                      FirmwareDownloadController firmwareDownloadController) {
        mReaderQualityIndicatorEventHandler = readerQualityIndicatorEventHandler;
        mReaderPreferencesManager = readerPreferencesManager;
        mCardReaderHelper = cardReaderHelper;
        mReaderCoreManager = readerCoreManager;
        mFirmwareDownloadController = firmwareDownloadController;
        mCardReaderFirmwareFileLoadController = new CardReaderFirmwareFileLoadController(this);
        // The handler runs on the main looper, so delayed steps run on the same thread as the
        // MAIN-mode bus subscribers below.
        mHandler = new Handler(Looper.getMainLooper());
        mRpcReaderManager = rpcReaderManager;
        mNetworkUtils = networkUtils;
    }

    public interface OnFirmwareInfoResult {

        /**
         * New version of the firmware found.
         * The user will be informed and will be asked if she wants to
         * update the Card Reader.
         */
        void onFirmwareUpdateFound();

        /**
         * Same version of the firmware found.
         * This means that the Card Reader will not perform a firmware upgrade.
         */
        void onNoFirmwareUpdateFound();
    }

    public interface OnFirmwareDownloadResult {

        /**
         * The download completes succesfully.
         * The Card Reader is ready to perform the firmware upgrade.
         */
        void onFirmwareDownloadSucceeded();

        /**
         * The download has failed due to an error.
         * The Card Reader won't perform a firmware upgrade.
         */
        void onFirmwareDownloadFailed();

    }

    /**
     * This goes through onFileLoadResult, so for a saved Air v4/v5 reader a failure is retried
     * after 10 s instead of ending the update.
     */
    private void abortFirmwareUpdate() {
        mReaderCoreManager.disconnect();
        onFileLoadResult(CardReaderResultEvent.Result.FAILURE);
    }

    private void goToNextFile() {
        // Files are loaded in order. With 3 files the indexes are 0, 1 and 2, and once
        // mCurrentFile reaches 3 the update is reported as a success.
        if (mCurrentFile < getFirmwareInfo().getFirmwareFiles().size()) {
            uploadNextFile();
        } else {
            handleResult(CardReaderResultEvent.Result.SUCCESS);
        }
    }

    private void handleCardReaderError() {

        // Losing the reader while it reboots is expected, so only errors outside a reboot count as
        // a failed file load.
        if (mIsRebooting) {

            // An Air v4/5 reader is forgotten while rebooting so that it gets paired again

            if (mCardReaderHelper.isAirV4OrV5ReaderSaved(mReaderPreferencesManager)) {
                mReaderCoreManager.forgetDevice();
                // With the flag cleared, the next error is handled as a failed file load rather
                // than as part of the reboot.
                mIsRebooting = false;
            }

            pollDeviceInfo();

        } else {
            onFileLoadResult(CardReaderResultEvent.Result.FAILURE);
        }
    }

    private void handleResult(CardReaderResultEvent.Result result) {

        if (result == CardReaderResultEvent.Result.SUCCESS) {

            // reset the FirmwareUpdateInfo, after succesful update
            FirmwareUpdateInfoModel.reset();
            mReaderQualityIndicatorEventHandler.finishAndSend(
                    "pinplus#firmware_update#success");

        } else {

            // In case of failure, power off the pinplus device
            mReaderCoreManager.powerOffPinPlusDevice();
            mReaderQualityIndicatorEventHandler.finishAndSend(
                    "pinplus#firmware_update#failure");
        }

        // Unregistering and cleanup happen before the result is posted. Late reader events and
        // pending delayed polls cannot continue the flow, and listeners already see the update as
        // not ongoing.
        unregister();
        cleanup();

        ReaderModuleCoreState.getBus().post(new CardReaderFirmwareUpdateResultEvent(result));
    }

    /**
     * A connected reader is asked for its device info, whose reply drives goToNextFile. Otherwise
     * detection runs and the ready event polls again. The cast requires the current device to be a
     * PinPlusReaderDevice.
     */
    private void pollDeviceInfo() {

        if (!mReaderCoreManager.isCardReaderConnected()) {
            mReaderCoreManager.detectCardReader(mCardReaderHelper.getConnectionMode());

        } else {
            PinPlusReaderDevice pinPlusReaderDevice = (PinPlusReaderDevice) mReaderCoreManager.getDevice();
            pinPlusReaderDevice.deviceInfo();
        }
    }

    private void setFirmwareInfo(CardReaderDeviceInfo deviceInfo, FirmwareInfo info) {
        FirmwareUpdateInfoModel.Instance().updateFirmwareInfo(deviceInfo, info);
    }

    private void setNoUpdateAvailable(CardReaderDeviceInfo deviceInfo) {
        // A null FirmwareInfo is how the model records that no update exists for this device.
        setFirmwareInfo(deviceInfo, null);
    }

    /**
     * Uploads the next file for the update of the firmware on the reader.
     */
    private void uploadNextFile() {

        if (mReaderCoreManager.isCardReaderConnected()) {
            mCardReaderFirmwareFileLoadController.uploadNextFile(mCurrentFile);
        } else {
            // The upload continues through onCardReaderReady once the reader is found again.
            mReaderCoreManager.detectCardReader(mCardReaderHelper.getConnectionMode());
        }
    }

    /**
     * Cancels the firmware update on reader.
     */
    public void cancelFirmwareUpdate() {
        // CANCELLED skips the Air v4/v5 retry and ends the update at once. Since it is not
        // SUCCESS, the reader is also powered off.
        mReaderCoreManager.disconnect();
        onFileLoadResult(CardReaderResultEvent.Result.CANCELLED);
    }

    /**
     * Checks if a firmware update is available.
     *
     * @param deviceInfo
     *      the device information of the card reader
     */
    public void checkForFirmwareUpdate(final OnFirmwareInfoResult callback,
                                       final CardReaderDeviceInfo deviceInfo) {

        mFirmwareDownloadController.getFirmwareUpdateInfo(new FirmwareDownloadController.OnFirmwareInfoResult() {
            @Override
            public void onFirmwareUpdateFound(FirmwareInfo info) {
                // The info is stored before the callback, so the callback can already read
                // getFirmwareInfo and isUpdateAvailable.
                setFirmwareInfo(deviceInfo, info);
                callback.onFirmwareUpdateFound();
            }

            @Override
            public void onNoFirmwareUpdateFound() {
                setNoUpdateAvailable(deviceInfo);
                callback.onNoFirmwareUpdateFound();
            }
        },
                deviceInfo,
                mRpcReaderManager, mNetworkUtils);
    }

    /**
     * Fetches the firmware update information for the given device,
     * if a check for updates is due.
     *
     * @param deviceInfo
     *      the device information of the card reader
     */
    public void checkForFirmwareUpdates(CardReaderDeviceInfo deviceInfo) {

        // This check has no callback: results land only in the model, and errors are only logged,
        // leaving the model unchanged.
        if (!FirmwareUpdateInfoModel.Instance().shouldCheckForUpdates(deviceInfo)) {

            if (FirmwareUpdateInfoModel.Instance().isMandatoryDeadlineSoon()) {
                // reactivate the notification when the mandatory deadline is soon
                FirmwareUpdateInfoModel.Instance().setUserWasNotified(false);
            }

            return;
        }
        // fetch the latest firmware update
        rpcActionGetFirmwareUpdateInfo rpcAction = new rpcActionGetFirmwareUpdateInfo(deviceInfo);
        mNetworkUtils.setUrlsForRpcAction(rpcAction, Directive.Api.TXGW_READER_FW, null);
        mRpcReaderManager.postAction(rpcAction, new RpcEventProgressHelper.ResponseProgressHandler<rpcEventGetFirmwareUpdateInfo>() {
            @Override
            public void showErrorMessage(rpcEvent rpcErrorEvent) {
            }

            @Override
            public void onError(rpcEvent rpcErrorEvent) {
                Log.e("Error accessing firmware update API", rpcErrorEvent.getTechnicalErrorMessage());
            }

            @Override
            public void onSuccess(rpcEventGetFirmwareUpdateInfo rpcSuccessEvent) {

                if (rpcSuccessEvent.getFirmwareInfo().isUpToDate()) {
                    setNoUpdateAvailable(deviceInfo);
                } else {
                    setFirmwareInfo(deviceInfo, rpcSuccessEvent.getFirmwareInfo());
                }
            }
        });
    }

    /**
     * Clean up the handlers in order to clear and set to the default value
     * all the references on this class.
     */
    public void cleanup() {
        mFirmwareDownloadController.cancelFirmwareDownload();
        // A null token removes every pending runnable, including the delayed reboot poll and the
        // flag reset.
        mHandler.removeCallbacksAndMessages(null);
        mIsFirmwareUpdateOnGoing = false;
        mIsRebooting = false;
    }

    /**
     * @return
     *      the firmware information related to the Card Reader,
     *      held by the singleton firmware update model
     */
    public FirmwareInfo getFirmwareInfo() {
        return FirmwareUpdateInfoModel.Instance().getFirmwareInfo();
    }

    /**
     * A firmware update is performed in two different steps,
     * 1. Download the firmware binary files for the Card Reader.
     * 2. Update the firmware on reader.
     *
     * This method verifies that the firmware binaries are loaded in memory so that the
     * controller is ready to perform a firmware upgrade.
     *
     * @return
     *      true, if the firmware binaries have been correctly downloaded.
     */
    public boolean isReadyToUpload() {
        return mCardReaderFirmwareFileLoadController.hasFirmwareBytes();
    }


    /**
     * @return
     *      true, if an update is available for the given device
     */
    public boolean isUpdateAvailable() {
        return FirmwareUpdateInfoModel.Instance().isUpdateAvailable();
    }

    /******************************************************************/
    /* EVENT BUS
    /*****************************************************************/

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCardReaderDeviceInfo(CardReaderDeviceInfoEvent deviceInfoEvent) {
        // A device info reply means the reader is back, so any reboot is over.
        mIsRebooting = false;

        goToNextFile();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCardReaderError(CardReaderErrorEvent errorEvent) {
        handleCardReaderError();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCardReaderNotFound(CardReaderNotFoundEvent notFoundEvent) {
        handleCardReaderError();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCardReaderReady(CardReaderReadyEvent readyEvent) {
        // The device is fetched again on every ready event, so the loader uses the reader instance
        // of the current connection.
        mCardReaderFirmwareFileLoadController.setPinPlusReaderDevice((PinPlusReaderDevice) mReaderCoreManager.getDevice());
        pollDeviceInfo();
    }

    @Override
    public void onFileLoadResult(CardReaderResultEvent.Result result) {

        // The file loader's state is cleared first, whatever the result.
        mCardReaderFirmwareFileLoadController.cleanup();

        if (result == CardReaderResultEvent.Result.SUCCESS) {

            mCurrentFile++;

            // reset the rebooting flag after a timeout
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mIsRebooting = false;
                }
            }, REBOOT_TIMEOUT_MS);

            // The reader restarts after each file, so the paired device is forgotten and the
            // reboot window begins. Errors are tolerated until the delayed poll finds the reader.
            mReaderCoreManager.forgetDevice();
            mIsRebooting = true;

            // 12 seconds wait the reader to switch off and back on for pinplus CLESS and LITE
            // 8 seconds wait the reader to switch off and back on for other models
            int rebootTimeMs = (mCardReaderHelper.isPinPlusLiteReaderSaved(mReaderPreferencesManager)
                    || mCardReaderHelper.isPinPlusClessReaderSaved(mReaderPreferencesManager)) ? 12000 : 8000;

            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pollDeviceInfo();
                }
            }, rebootTimeMs);

        } else if (mCardReaderHelper.isAirV4OrV5ReaderSaved(mReaderPreferencesManager)
                && result != CardReaderResultEvent.Result.CANCELLED) {

            // For Air v4/v5, a failed file is treated as a reboot after 10 s: the reader is
            // forgotten and polled again. The same file is then reloaded, because mCurrentFile was
            // not advanced.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mIsRebooting = true;
                    handleCardReaderError();
                }
            }, 10000);

        // error or cancellation during the upload of the file
        } else {

            handleResult(result);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadFileResult(LoadFileResultEvent loadFileResultEvent) {
        // loaded the block, so request the next one
        mCardReaderFirmwareFileLoadController.onFileBlockLoaded();
    }

    /**
     * The prepare step answers for the file at mCurrentFile, so that file's binary is sent from
     * here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPrepareFileLoadResult(PrepareFileLoadResultEvent prepareFileLoadResultEvent) {
        // Request to load first block of data
        mCardReaderFirmwareFileLoadController.uploadBinary(mCurrentFile);
    }

    public void onViewPaused() {
        // The flag is also set by startFirmwareDownload, so pausing during the download aborts as
        // well.
        if (!mIsFirmwareUpdateOnGoing) {
            return;
        }

        abortFirmwareUpdate();
    }

    public void register() {
        // greenrobot EventBus throws if this object is already registered, so each register must
        // be matched by an unregister.
        ReaderModuleCoreState.getBus().register(this);
    }

    public void setLoadFileBlockSize(int loadFileBlockSize) {
        mCardReaderFirmwareFileLoadController.setLoadFileBlockSize(loadFileBlockSize);
    }

    /**
     * Starts the download of the firmware updates for the card reader.
     * 1. Downloads the relevant firmware files for the given card reader.
     * 2. Stores the correct firmware binaries in order to allow the controller to perform the
     * update on the Card Reader.
     *
     * @param callback
     *      triggered once the download is complete
     */
    public void startFirmwareDownload(final OnFirmwareDownloadResult callback) {
        mIsFirmwareUpdateOnGoing = true;

        // getFirmwareInfo must be non-null here, so an update check has to have found an update
        // first.
        mFirmwareDownloadController.startFirmwareDownload(new FirmwareDownloadController.OnFirmwareDownloadResult() {
            @Override
            public void onFirmwareDownloadFailed() {
                callback.onFirmwareDownloadFailed();
            }

            @Override
            public void onFirmwareDownloadSucceeded(List<FirmwareBytes> firmwareBytes) {
                // The bytes are handed over before the callback, so isReadyToUpload is already
                // true inside it.
                mCardReaderFirmwareFileLoadController.setFirmwareBytes(firmwareBytes);
                callback.onFirmwareDownloadSucceeded();
            }

        }, getFirmwareInfo().getFirmwareFiles());
    }

    /**
     * Start the firmware update on Card Reader.
     */
    public void startFirmwareUpload() {

        mIsFirmwareUpdateOnGoing = true;

        // Every upload starts again from the first file.
        mCurrentFile = 0;

        mReaderQualityIndicatorEventHandler.start();

        // The device and progress are set before the bus registration and the first upload, so the
        // first reader events find the loader ready.
        mCardReaderFirmwareFileLoadController.setPinPlusReaderDevice((PinPlusReaderDevice) mReaderCoreManager.getDevice());
        mCardReaderFirmwareFileLoadController.resetProgress();

        // register on the bus
        register();

        // upload the file
        uploadNextFile();
    }

    public void unregister() {
        ReaderModuleCoreState.getBus().unregister(this);
    }
}
