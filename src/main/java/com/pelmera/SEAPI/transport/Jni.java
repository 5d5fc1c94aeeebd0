/*
 * Loads native-lib once when the class initialises and exposes its mass-storage calls through the
 * single static instance lib, which all callers share.
 */
package com.pelmera.SEAPI.transport;

/**
 * a wrapper for JNI calls
 */

public class Jni {

    static Jni lib;

    static {
        System.loadLibrary("native-lib");
        lib = new Jni();
    }

    native int mscOpen(String name);

    native int mscClose();

    native int mscError();

    native int mscWrite(byte[] data, int length);

    native int mscRead(byte[] data, int datalen, int timeout, int delay);

    native int mscLength();

    native void mscSetSize(int size);

}
