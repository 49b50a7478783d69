/*
 * The constructor fixes the sample rate and channel count, setIOPath and optionally setEncodeType
 * set up the job, and start runs it synchronously on the calling thread. start feeds raw bytes
 * from the offset into the encoder's input buffers and drains its output in the same loop. Each
 * encoded frame gets a header from adtsHeader before it is written, and the callback receives the
 * percentage of input read.
 */
package com.garrario.shengyin.utils;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Log;

import com.garrario.shengyin.ui.act.ExportActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

/**
 * Encodes a work's 16-bit PCM (from a byte offset of its project file) with MediaCodec into an
 * AAC file with ADTS frame headers. A failed run leaves no output file.
 */
public class AudioEncode {
    private static final String TAG = "AudioEncode";
    /**
     * Sample rates in ADTS index order; adtsHeader looks up the position of samples in this array.
     */
    private static final int[] ADTS_RATES = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000};
    private final int samples;
    private final int channels;
    private String encodeType = MediaFormat.MIMETYPE_AUDIO_AAC;
    private String inputPath;
    private String outputPath;
    /**
     * Bytes of the input file before this position are skipped.
     */
    private long offset;

    public AudioEncode(int samples, int channels) {
        this.samples = samples;
        this.channels = channels;
    }

    public void setEncodeType(String encodeType) {
        this.encodeType = encodeType;
    }

    public void setIOPath(String inputPath, String outputPath, int offset) {
        this.inputPath = inputPath;
        this.outputPath = outputPath;
        this.offset = offset;
    }

    public void start(ExportActivity.ProcessCallback callback) {
        // Bit rate is fixed at 128 kbit/s and the profile at AAC LC, which the profile bits
        // written by adtsHeader match.
        MediaFormat format = MediaFormat.createAudioFormat(encodeType, samples, channels);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        format.setInteger(MediaFormat.KEY_BIT_RATE, 128000);
        MediaCodec codec = null;
        try (RandomAccessFile in = new RandomAccessFile(inputPath, "r");
             FileOutputStream out = new FileOutputStream(outputPath)) {
            // Created inside the try so that a failure to create or configure the codec also
            // deletes the output; the finally block releases the codec whenever it exists.
            codec = MediaCodec.createEncoderByType(encodeType);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
            // total is at least 1, so the progress division cannot divide by zero when no data
            // follows the offset.
            long total = Math.max(1, in.length() - offset), read = 0;
            // Two bytes per sample per channel; for example, 44100 Hz stereo gives 176400 bytes
            // per second.
            long bytesPerSecond = (long) samples * channels * 2;
            in.seek(offset);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            boolean inputDone = false;
            int lastProgress = -1;
            while (true) {
                // Once end of stream has been queued, no more input buffers are requested and the
                // loop only drains output; both waits are 10000 µs.
                int inIndex = inputDone ? -1 : codec.dequeueInputBuffer(10000);
                if (inIndex >= 0) {
                    ByteBuffer buffer = codec.getInputBuffer(inIndex);
                    byte[] chunk = new byte[buffer.remaining()];
                    int n = in.read(chunk);
                    // Presentation time is derived from the bytes read so far; for example, after
                    // 176400 bytes at 44100 Hz stereo it is 1000000 µs.
                    long timeUs = read * 1000000L / bytesPerSecond;
                    // At end of file, an empty buffer flagged end of stream makes the encoder
                    // flush its remaining frames.
                    if (n <= 0) {
                        codec.queueInputBuffer(inIndex, 0, 0, timeUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        inputDone = true;
                    } else {
                        buffer.put(chunk, 0, n);
                        codec.queueInputBuffer(inIndex, 0, n, timeUs, 0);
                        read += n;
                        // Progress counts bytes read, not bytes encoded, and is reported only when
                        // the whole percentage changes; for example, 50000 of 200000 bytes gives
                        // 25.
                        int progress = (int) (read * 100 / total);
                        if (progress != lastProgress) {
                            callback.OnCallProcess(progress);
                            lastProgress = progress;
                        }
                    }
                }
                int outIndex = codec.dequeueOutputBuffer(info, 10000);
                // Negative results cover timeouts and output format or buffer changes; the loop
                // simply tries again.
                if (outIndex < 0) {
                    continue;
                }
                // Codec config data is not written to the file; only real encoded frames get a
                // header.
                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0) {
                    ByteBuffer buffer = codec.getOutputBuffer(outIndex);
                    // The buffer holds the 7 header bytes followed by room for the payload, which
                    // is copied in after the header.
                    byte[] frame = adtsHeader(info.size + 7);
                    // Positions the buffer at info.offset so the copy starts at the encoded data.
                    buffer.position(info.offset);
                    buffer.get(frame, 7, info.size);
                    out.write(frame);
                }
                codec.releaseOutputBuffer(outIndex, false);
                // The buffer flagged end of stream ends the loop only after it has been written
                // and released.
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    break;
                }
            }
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "encode failed: " + e.getMessage());
            // Removes the partial file; try-with-resources has already closed both streams before
            // this block runs.
            new File(outputPath).delete();
        } finally {
            if (codec != null) {
                codec.release();
            }
        }
    }

    /**
     * A frame buffer of frameLen bytes whose first 7 hold the ADTS header (AAC LC, no CRC).
     */
    private byte[] adtsHeader(int frameLen) {
        // A rate missing from the table falls back to index 4, which is 44100 in ADTS_RATES.
        int rateIndex = 4;
        for (int i = 0; i < ADTS_RATES.length; i++) {
            if (ADTS_RATES[i] == samples) {
                rateIndex = i;
            }
        }
        byte[] frame = new byte[frameLen];
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xF1;
        // The profile minus one, the rate index and the top bit of the channel count share this
        // byte.
        frame[2] = (byte) (((MediaCodecInfo.CodecProfileLevel.AACObjectLC - 1) << 6) + (rateIndex << 2) + (channels >> 2));
        // The 13-bit frame length is split over three bytes; for example, frameLen 371 puts 0
        // here, 46 in the next byte and its low bits 3 at the top of the byte after.
        frame[3] = (byte) (((channels & 3) << 6) + (frameLen >> 11));
        frame[4] = (byte) ((frameLen & 0x7FF) >> 3);
        frame[5] = (byte) (((frameLen & 7) << 5) + 0x1F);
        frame[6] = (byte) 0xFC;
        return frame;
    }
}
