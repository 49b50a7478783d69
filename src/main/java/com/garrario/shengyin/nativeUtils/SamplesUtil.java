package com.garrario.shengyin.nativeUtils;

public class SamplesUtil {

    static {
        // Runs once when the class loads. The native methods cannot be called unless this library
        // loads.
        System.loadLibrary("samples-lib");
    }


    public native void freeHandle(long libHandle);

    public native long init(long sampleRate, long channelCount);

    public native long handle(long libHandle, long duration, short volume, long inSample, byte[] samples, long outSample, short outFrame, byte[] outSamples);


}
