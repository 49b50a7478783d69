/*
 * Loads the samples-lib native library when the class is first used, and declares three native
 * methods that pass a long handle, rates and byte buffers.
 */
package com.garrario.shengyin.nativeUtils;

public class SamplesUtil {

    static {
        System.loadLibrary("samples-lib");
    }


    public native void freeHandle(long libHandle);

    public native long init(long fromRate, long toRate);

    public native long handle(long libHandle, long inRate, short bytesPerSample, long inLength, byte[] input, long outRate, short outChannels, byte[] output);


}
