/*
 * Checks a card reader's firmware against the server and downloads firmware images.
 * getFirmwareUpdateInfo posts an RPC action through rpcReaderManager, and
 * FirmwareInfoResponseHandler turns the reply into one of the two OnFirmwareInfoResult callbacks.
 * startFirmwareDownload then runs DownloadFirmwareTask, which fetches every file's firmware bytes
 * and optional signature on a background thread and reports the whole list, or failure, through
 * OnFirmwareDownloadResult. The controller keeps only the most recently started task, which is the
 * one cancelFirmwareDownload cancels.
 */
package com.fenvevo.merchant.reader.controllers;

import android.os.AsyncTask;

import com.fenvevo.android.logging.Log;
import com.fenvevo.merchant.reader.helpers.RpcEventProgressHelper;
import com.fenvevo.merchant.reader.models.FirmwareBytes;
import com.fenvevo.merchant.reader.models.FirmwareFile;
import com.fenvevo.merchant.reader.models.FirmwareInfo;
import com.fenvevo.merchant.reader.network.rpcActions.rpcActionGetFirmwareUpdateInfo;
import com.fenvevo.merchant.reader.network.rpcEvents.rpcEvent;
import com.fenvevo.merchant.reader.network.rpcEvents.rpcEventGetFirmwareUpdateInfo;
import com.fenvevo.merchant.reader.network.rpcReaderManager;
import com.fenvevo.merchant.reader.serverdriven.model.Directive;
import com.fenvevo.merchant.reader.util.InputStreamUtil;
import com.fenvevo.merchant.reader.util.NetworkUtils;
import com.fenvevo.reader.core.model.CardReaderDeviceInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

public class FirmwareDownloadController {

	/**
	 * Holds only the latest task started; it is null until the first download starts, which is why
	 * cancel checks it.
	 */
	private DownloadFirmwareTask mDownloadFirmwareAsyncTask;
	private NetworkUtils mNetworkUtils;

	@Inject
	public FirmwareDownloadController(NetworkUtils networkUtils) {
		mNetworkUtils = networkUtils;
	}

	public void cancelFirmwareDownload() {
		if (mDownloadFirmwareAsyncTask != null) {
			// cancel(false) lets a running doInBackground finish rather than interrupting it;
			// AsyncTask then calls onCancelled instead of onPostExecute, so the callback receives
			// onFirmwareDownloadFailed and no data.
			mDownloadFirmwareAsyncTask.cancel(false);
		}
	}

	public void getFirmwareUpdateInfo(final OnFirmwareInfoResult callback,
	                                  CardReaderDeviceInfo deviceInfo,
	                                  rpcReaderManager rpcReaderManager,
	                                  NetworkUtils networkUtils) {
		rpcActionGetFirmwareUpdateInfo action = new rpcActionGetFirmwareUpdateInfo(deviceInfo);
		// The action's URLs are set for the TXGW_READER_FW API before posting, using the
		// NetworkUtils passed in rather than the injected field.
		networkUtils.setUrlsForRpcAction(action, Directive.Api.TXGW_READER_FW, null);

		rpcReaderManager.postAction(action, new FirmwareInfoResponseHandler(callback));
	}

	public void startFirmwareDownload(final OnFirmwareDownloadResult callback,
	                                  List<FirmwareFile> firmwareFiles) {
		mDownloadFirmwareAsyncTask = new DownloadFirmwareTask(callback, mNetworkUtils);
		mDownloadFirmwareAsyncTask.execute(firmwareFiles);
	}

	public static class FirmwareInfoResponseHandler extends RpcEventProgressHelper.ResponseProgressHandler {

		private final OnFirmwareInfoResult mCallback;

		public FirmwareInfoResponseHandler(OnFirmwareInfoResult callback) {
			mCallback = callback;
		}

		@Override
		public void onError(rpcEvent event) {
			// A failed lookup is reported the same way as an up-to-date reader, so callers cannot
			// tell the two apart.
			mCallback.onNoFirmwareUpdateFound();
		}

		@Override
		public void onSuccess(rpcEvent event) {
			// The cast expects an rpcEventGetFirmwareUpdateInfo for this action; any other event
			// type throws ClassCastException.
			rpcEventGetFirmwareUpdateInfo responseEvent = (rpcEventGetFirmwareUpdateInfo) event;

			if (!responseEvent.getFirmwareInfo().isUpToDate()) {
				FirmwareInfo firmwareInfo = responseEvent.getFirmwareInfo();
				mCallback.onFirmwareUpdateFound(firmwareInfo);
			} else {
				mCallback.onNoFirmwareUpdateFound();
			}
		}

		@Override
		public void showErrorMessage(rpcEvent event) {
			// handled in onError method with onNoFirmwareUpdateFound
		}
	}

	public static class DownloadFirmwareTask extends AsyncTask<List<FirmwareFile>, Void, List<FirmwareBytes>> {

		private OnFirmwareDownloadResult mCallback;
		private NetworkUtils mNetworkUtils;

		public DownloadFirmwareTask(OnFirmwareDownloadResult callback, NetworkUtils networkUtils) {
			mCallback = callback;
			mNetworkUtils = networkUtils;
		}

		@Override
		public void onCancelled() {
			mCallback.onFirmwareDownloadFailed();
		}

		@Override
		public List<FirmwareBytes> doInBackground(List<FirmwareFile>... params) {
			try {
				List<FirmwareBytes> downloadedFirmwareFiles = new ArrayList<>();
				List<FirmwareFile> firmwareFiles = params[0];

				for (FirmwareFile firmwareFile : firmwareFiles) {
					Objects.toString(firmwareFile);
					byte[] firmwareBytes = InputStreamUtil.getBytesFromInputStream(
							mNetworkUtils.downloadFile(firmwareFile.getFirmwareUrl()).body().byteStream());
					String signatureUrl = firmwareFile.getSignatureUrl();

					// A file without a signature URL still yields an entry, with null signature
					// bytes; FirmwareBytes takes the signature first and the firmware second.
					if (signatureUrl == null) {
						downloadedFirmwareFiles.add(new FirmwareBytes(null, firmwareBytes));
					} else {
						byte[] signatureBytes = InputStreamUtil.getBytesFromInputStream(
								mNetworkUtils.downloadFile(signatureUrl).body().byteStream());
						downloadedFirmwareFiles.add(new FirmwareBytes(signatureBytes, firmwareBytes));
					}
				}
				return downloadedFirmwareFiles;
			} catch (IOException e) {
				Log.e("Error downloading firmware: ", e);
				return null;
			}
		}

		@Override
		public void onPostExecute(List<FirmwareBytes> firmwareBytes) {
			Objects.toString(firmwareBytes);
			// Runs on the main thread; null here means doInBackground caught an IOException.
			if (firmwareBytes == null) {
				Log.e("Firmware download failed.");
				mCallback.onFirmwareDownloadFailed();
				return;
			}

			mCallback.onFirmwareDownloadSucceeded(firmwareBytes);
		}
	}

	public interface OnFirmwareInfoResult {

		void onFirmwareUpdateFound(FirmwareInfo firmwareInfo);

		void onNoFirmwareUpdateFound();
	}

	public interface OnFirmwareDownloadResult {

		void onFirmwareDownloadSucceeded(List<FirmwareBytes> firmwareData);

		void onFirmwareDownloadFailed();
	}
}
