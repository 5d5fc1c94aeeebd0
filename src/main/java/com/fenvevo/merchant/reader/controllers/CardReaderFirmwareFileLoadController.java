/*
 * Sends firmware files to a Pin+ reader block by block and reports progress and the outcome. The
 * caller first supplies the file list and the device. For a given file index, uploadSignature (or
 * uploadNextFile) sends the signature and uploadBinary sends the first block. Each later block
 * goes out from onFileBlockLoaded, one block per call. That method also posts a progress event on
 * the bus. All block reads share one input stream, and the listener receives SUCCESS once a call
 * arrives after the last block, or FAILURE on a read error.
 */
package com.fenvevo.merchant.reader.controllers;

import com.fenvevo.android.logging.Log;
import com.fenvevo.merchant.reader.ReaderModuleCoreState;
import com.fenvevo.merchant.reader.events.CardReaderResultEvent;
import com.fenvevo.merchant.reader.events.FirmwareFileLoadUpdateEvent;
import com.fenvevo.merchant.reader.models.FirmwareBytes;
import com.fenvevo.merchant.reader.util.InputStreamUtil;
import com.fenvevo.reader.core.Devices.PinPlusReaderDevice;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Objects;

public class CardReaderFirmwareFileLoadController {

    // Use setLoadFileBlockSize method to override.
    private static final int DEFAULT_LOAD_FILE_BLOCK_SIZE_IN_BYTES = 512;

    private PinPlusReaderDevice mPinPlusReaderDevice;
    private InputStream mBinaryFileInputStream;
    /**
     * Holds the index of the last block of the current file, not the block count: (length - 1) /
     * block size.
     */
    private int mBlockCount;
    private List<FirmwareBytes> mFirmwareBytes;
    private long mFileLoadStartTimeMs;
    private int mCurrentBlockIndex;
    /**
     * Grows by one whole block per call across all files and is zeroed only by resetProgress.
     * mTotalByteSize sums every file, so progress covers the whole set.
     */
    private int mNumOfBytesLoaded;
    private int mTotalByteSize;

    private int mLoadFileBlockSizeInBytes = DEFAULT_LOAD_FILE_BLOCK_SIZE_IN_BYTES;

    private FirmwareFileLoadResultListener mFirmwareFileLoadResultListener;

    public interface FirmwareFileLoadResultListener {
        void onFileLoadResult(CardReaderResultEvent.Result result);
    }

    public CardReaderFirmwareFileLoadController(FirmwareFileLoadResultListener listener) {
        mFirmwareFileLoadResultListener = listener;
    }

    private void closeFirmwareFileInputStream() {
        if (mBinaryFileInputStream == null) {
            return;
        }
        try {
            mBinaryFileInputStream.close();
        } catch (IOException e) {
            Log.e("IOException during closing stream", e);
        }
    }

    public void cleanup() {
        closeFirmwareFileInputStream();
    }

    public boolean hasFirmwareBytes() {
        return mFirmwareBytes != null;
    }

    public void onFileBlockLoaded() {
        mCurrentBlockIndex++;

        // The full block size is added even for a shorter last block, which can push the ratio to
        // 1 or past it. The ratio is then held at 0.99, so the reported progress stops at 99.
        mNumOfBytesLoaded += mLoadFileBlockSizeInBytes;

        float completionRatio = (float) mNumOfBytesLoaded / mTotalByteSize;
        if (completionRatio >= 1.0f) {
            completionRatio = 0.99f;
        }

        long currentTimeMs = System.currentTimeMillis();
        long timeElapsedSinceStartMs = currentTimeMs - mFileLoadStartTimeMs;
        float remainingContentRatio = 1.0f - completionRatio;
        // Remaining time extrapolates the average rate so far. For example, 1000 ms elapsed at
        // ratio 0.25 gives 1000 / 0.25 * 0.75 = 3000 ms left and progress 25.
        long timeLeftMs = (long) (((float) timeElapsedSinceStartMs / completionRatio) * remainingContentRatio);
        int progress = (int) (completionRatio * 100.0f);

        ReaderModuleCoreState.getBus().post(new FirmwareFileLoadUpdateEvent(timeLeftMs, progress));

        try {
            // Example with 512-byte blocks and a 1025-byte file: mBlockCount is 2. Block 1 is sent
            // here as a fixed 512-byte read, and block 2 is flagged last and reads the one byte
            // that remains. The next call sees index 3 and reports SUCCESS.
            if (mCurrentBlockIndex <= mBlockCount) {
                byte[] btyesToSend;
                boolean isLastBlock = (mCurrentBlockIndex == mBlockCount);
                if (isLastBlock) {
                    btyesToSend = InputStreamUtil.getBytesFromInputStream(mBinaryFileInputStream);
                } else {
                    String.format("Sending block %s to reader", mCurrentBlockIndex);
                    btyesToSend = InputStreamUtil.getBytesFromInputStream(mBinaryFileInputStream,
                            mLoadFileBlockSizeInBytes);
                }
                mPinPlusReaderDevice.loadFile(btyesToSend, isLastBlock);

            } else {
                onResult(CardReaderResultEvent.Result.SUCCESS);
            }
        } catch (IOException e) {
            // An error occurred.
            Log.e("IOException during uploading bin file:", e);
            // A read failure goes straight to the listener as FAILURE, and no further block is
            // sent.
            mFirmwareFileLoadResultListener.onFileLoadResult(CardReaderResultEvent.Result.FAILURE);
        }
    }

    public void resetProgress() {
        mNumOfBytesLoaded = 0;
    }

    public void setFirmwareBytes(List<FirmwareBytes> firmwareBytes) {
        mFirmwareBytes = firmwareBytes;

        long totalByteSize = 0;
        for (FirmwareBytes binaryFile : mFirmwareBytes) {
            totalByteSize += binaryFile.getBinaryBytes().length;
        }
        mTotalByteSize = (int) totalByteSize;
    }

    /**
     * @param size the number of bytes sent to the reader in each file block.
     */
    public void setLoadFileBlockSize(int size) {
        // Takes effect for the block count and chunk reads from the next uploadBinary onward. It
        // must be positive, because uploadBinary divides by it.
        mLoadFileBlockSizeInBytes = size;
    }

    public void setPinPlusReaderDevice(PinPlusReaderDevice pinPlusReaderDevice) {
        mPinPlusReaderDevice = pinPlusReaderDevice;
    }

    public void uploadBinary(int mCurrentByteSize) {
        byte[] firmware;
        try {
            // The argument is an index into the firmware list, so setFirmwareBytes and
            // setPinPlusReaderDevice must have been called first.
            firmware = mFirmwareBytes.get(mCurrentByteSize).getBinaryBytes();
            mBlockCount = (firmware.length - 1) / mLoadFileBlockSizeInBytes;
            mBinaryFileInputStream = new ByteArrayInputStream(firmware);
            byte[] arr = InputStreamUtil.getBytesFromInputStream(mBinaryFileInputStream,
                    mLoadFileBlockSizeInBytes);
            mCurrentBlockIndex = 0;
            mFileLoadStartTimeMs = System.currentTimeMillis();
            // Resets the block index and the start time, then sends block 0. A file no longer than
            // one block has it flagged last at once.
            mPinPlusReaderDevice.loadFile(arr, mBlockCount == 0);
        } catch (IOException e) {
            Log.e("IOException during reading bin resource");
            mFirmwareFileLoadResultListener.onFileLoadResult(CardReaderResultEvent.Result.FAILURE);
        }
    }

    public void uploadNextFile(int mCurrentByteSize) {
        uploadSignature(mCurrentByteSize);
    }

    /**
     * Sends the signature of the file at the given index through prepareFileLoad; uploadNextFile
     * does only this.
     */
    public void uploadSignature(int mCurrentByteSize) {
        // Prepare file load before sending the actual binary file.
        mPinPlusReaderDevice.prepareFileLoad(mFirmwareBytes.get(mCurrentByteSize).getSignatureBytes());
    }

    private void onResult(CardReaderResultEvent.Result success) {
        Objects.toString(success);
        mFirmwareFileLoadResultListener.onFileLoadResult(success);
    }
}
