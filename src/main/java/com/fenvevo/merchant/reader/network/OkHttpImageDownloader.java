/*
 * Plugs an OkHttp client into Universal Image Loader by overriding its network fetch. Each image
 * URI becomes a synchronous GET. The response body's stream is returned wrapped with the body's
 * declared length.
 */
package com.fenvevo.merchant.reader.network;

import android.content.Context;

import com.nostra13.universalimageloader.core.assist.ContentLengthInputStream;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

public class OkHttpImageDownloader extends BaseImageDownloader {

    private OkHttpClient mClient;

    public OkHttpImageDownloader(Context context, OkHttpClient client) {
        super(context);
        mClient = client;
    }

    @Override
    public InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {

        // Use OkHttp as downloader
        Request request = new Request.Builder().url(imageUri).build();
        // The call runs on the loader's calling thread, and the body stays open until the returned
        // stream is closed.
        ResponseBody body = mClient.newCall(request).execute().body();
        InputStream stream = body.byteStream();
        // contentLength() is -1 when no length is given, and the int cast cuts down lengths past
        // int range.
        int contentLength = (int) body.contentLength();
        return new ContentLengthInputStream(stream, contentLength);
    }
}
