/*
 * Loads a saved work in the background and hands its waveform points, lyrics, beat times and marks
 * to the UI when done. doInBackground takes three strings: the work path, a workInfo descriptor
 * and the target PCM path. An empty workInfo selects doNewHandle, which reads a line-based "base"
 * text file and an optional "pcm" file from the work directory. Any other workInfo selects
 * doHandle, which reads one binary work file whose section lengths come from workInfo. Both fill
 * the four string fields and write PCM audio to the target path, and a failure cancels the task so
 * onCancelled calls showToast instead of showViewHandle.
 */
package com.garrario.shengyin.ui.asyncTask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.garrario.shengyin.BuildConfig;
import com.garrario.shengyin.nativeUtils.SamplesUtil;
import com.garrario.shengyin.ui.widgets.dialog.loadingDialog.ChrDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;

public class InitWorkAsyncTask extends AsyncTask<String, Integer, Boolean> {
    private static final String TAG = "InitWorkAsyncTask";
    private Context context;
    private ChrDialog loadingDialog;

    /**
     * Written on the background thread and read in onPostExecute. A field stays null when
     * doNewHandle finds a zero or missing length, or when doHandle gets a markLen of 0; doHandle
     * always sets the other three, if only to an empty string.
     */
    private String waveValues;
    private String lrc;
    private String pointTimes;
    private String marks;

    private HandleEvent handleEvent;

    public InitWorkAsyncTask(Context context, ChrDialog loadingDialog) {
        this.context = context;
        this.loadingDialog = loadingDialog;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    protected Boolean doInBackground(String... params) {
        String workPath = params[0];
        String workInfo = params[1];
        String initPcmPath = params[2];

        boolean isNew = workInfo.isEmpty();
        boolean isOk;
        if (isNew) {
            isOk = doNewHandle(workPath, initPcmPath);
        } else {
            isOk = doHandle(workPath, workInfo, initPcmPath);
        }
        // Both handlers return false only after catching an I/O failure, and cancelling routes the
        // result to onCancelled rather than onPostExecute.
        if (!isOk) {
            cancel(true);
            return false;
        }
        return true;
    }

    /**
     * Parses "base" as a fixed sequence of "key:value" header lines and payload lines, chosen by
     * LineNumberReader's 1-based line number, so the lines must stay in this order: 1 samples, 2
     * channels, 3 wave length, 4 wave data, 5 lrc length, 6 lyrics, 7 time length, 8 beat times, 9
     * mark length, 10 marks, 11 pcm length.
     */
    private boolean doNewHandle(String workPath, String initPcmPath) {
        File pcmFile = new File(initPcmPath);
        try {
            FileInputStream fis = new FileInputStream(workPath + File.separator + "base");
            LineNumberReader reader = new LineNumberReader(new InputStreamReader(fis));
            FileOutputStream fos = new FileOutputStream(pcmFile, true);
            int waveLen = 0;
            int lrcLen = 0;
            int timeLen = 0;
            int markLen = 0;
            int pcmLen = 0;
            String tempString = null;
            while ((tempString = reader.readLine()) != null) {
                Log.e(TAG, "当前行号:" + reader.getLineNumber());
                Log.e(TAG, "读取的内容:" + tempString);
                if (reader.getLineNumber() == 1) {
                    String[] arrays = tempString.split(":");
                    if (arrays.length > 0) {
                        if (arrays[0].equals("samples")) {
                            Integer.parseInt(arrays[1]);
                        }
                    }
                } else if (reader.getLineNumber() == 2) {
                    String[] arrays = tempString.split(":");
                    if (arrays[0].equals("channels")) {
                        Integer.parseInt(arrays[1]);
                    }
                } else if (reader.getLineNumber() == 3) {
                    String[] arrays = tempString.split(":");
                    if (arrays[0].equals("wave")) {
                        waveLen = Integer.parseInt(arrays[1]);
                    }
                } else if (reader.getLineNumber() == 4) {
                    if (waveLen > 0) {
                        waveValues = tempString;
                    }
                } else if (reader.getLineNumber() == 5) {
                    String[] arrays = tempString.split(":");
                    if (arrays[0].equals("lrc")) {
                        lrcLen = Integer.parseInt(arrays[1]);
                    }
                } else if (reader.getLineNumber() == 6) {
                    if (lrcLen > 0) {
                        lrc = tempString;
                    }
                } else if (reader.getLineNumber() == 7) {
                    String[] arrays = tempString.split(":");
                    if (arrays[0].equals("time")) {
                        timeLen = Integer.parseInt(arrays[1]);
                    }
                } else if (reader.getLineNumber() == 8) {
                    if (timeLen > 0) {
                        pointTimes = tempString;
                    }
                } else if (reader.getLineNumber() == 9) {
                    String[] arrays = tempString.split(":");
                    if (arrays[0].equals("mark")) {
                        markLen = Integer.parseInt(arrays[1]);
                    }
                } else if (reader.getLineNumber() == 10) {
                    if (markLen > 0) {
                        marks = tempString;
                    }
                } else if (reader.getLineNumber() == 11) {
                    String[] arrays = tempString.split(":");
                    if (arrays[0].equals("pcm")) {
                        pcmLen = Integer.parseInt(arrays[1]);
                    }
                }
            }
            fos.close();
            fis.close();
            // The "pcm" file replaces whatever initPcmPath already holds, as in doHandle.
            if (pcmLen > 0) {
                byte[] buffer = new byte[1024];
                fos = new FileOutputStream(pcmFile, false);
                fis = new FileInputStream(workPath + File.separator + "pcm");
                int len;
                while ((len = fis.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }
                fos.flush();
                fos.close();
                fis.close();
            }
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Reads one binary work file at workPath in sequence: wave, lyrics and beat-time sections as
     * UTF-8 text, then a skipped section, then an optional marks section, and treats everything
     * after that as PCM. workInfo is split on "_", and fields 1 to 5 give the byte lengths of
     * those five sections; field 0 is not used. For example "a_10_20_8_0_4" reads 10, 20 and 8
     * bytes of text, skips nothing, reads 4 bytes of marks and copies the rest as audio.
     */
    private boolean doHandle(String workPath, String workInfo, String initPcmPath) {
        String[] arrays = workInfo.split("_");
        int waveLen = Integer.parseInt(arrays[1]);
        byte[] wave_len = new byte[waveLen];

        int lrcLen = Integer.parseInt(arrays[2]);
        byte[] lrc_len = new byte[lrcLen];

        int timeLen = Integer.parseInt(arrays[3]);
        byte[] time_len = new byte[timeLen];

        int skipLen = Integer.parseInt(arrays[4]);
        byte[] skip_buf = new byte[skipLen];

        int markLen = Integer.parseInt(arrays[5]);
        byte[] lyrics_buf = new byte[1024];
        byte[] convert_buf = new byte[1024];
        File pcmFile = new File(initPcmPath);
        SamplesUtil samplesUtil = new SamplesUtil();
        // The returned holder is passed back to every handle call below.
        long holder = samplesUtil.init(44100L, BuildConfig.SAMPLES);//后面的值用来重采样
        // Resampling is needed only when the build's rate differs from the 44100 that the stored
        // audio is read at.
        boolean isResample = 44100L != BuildConfig.SAMPLES.longValue();
        FileInputStream fis = null;
        FileOutputStream fos = null;
        int len = 0;
        try {
            // The target has to be emptied first because fos below opens in append mode; otherwise
            // audio from an earlier load would stay in front of the new data.
            if (pcmFile.exists()) {
                pcmFile.delete();//文件存在先删除
                pcmFile.createNewFile();//创建空文件
            }

            // The sections must be read in this exact order, because the stream is consumed from
            // front to back.
            fis = new FileInputStream(workPath);
            //波形点
            fis.read(wave_len, 0, waveLen);
            waveValues = new String(wave_len, "UTF-8");
            //歌词
            fis.read(lrc_len, 0, lrcLen);
            lrc = new String(lrc_len, "UTF-8");
            //节拍点时间点
            fis.read(time_len, 0, timeLen);
            pointTimes = new String(time_len, "UTF-8");
            //跳过不使用的数据段
            if (skipLen > 0) {
                fis.read(skip_buf, 0, skipLen);
            }
            //标记点
            if (markLen > 0) {
                byte[] mark_len = new byte[markLen];
                fis.read(mark_len, 0, markLen);
                marks = new String(mark_len, "UTF-8");
            }
            fos = new FileOutputStream(pcmFile, true);

            if (isResample) {
                Log.e(TAG, "执行重采样" + "fromSamples:" + 44100 + ",toSamples:" + BuildConfig.SAMPLES);
                short from_bytes = 2;
                int bytes = 0;

                // Each chunk of up to 1024 bytes is converted into convert_buf, and only the first
                // convert_len bytes are written out.
                while ((bytes = fis.read(lyrics_buf)) > 0) {
                    long convert_len = samplesUtil.handle(holder, 44100L, from_bytes, bytes, lyrics_buf, BuildConfig.SAMPLES, (short) BuildConfig.CHANNELS.intValue(), convert_buf);
                    byte[] new_convert_buf = new byte[Long.valueOf(convert_len).intValue()];
                    System.arraycopy(convert_buf, 0, new_convert_buf, 0, Long.valueOf(convert_len).intValue());
                    fos.write(new_convert_buf);
                }

            } else {
                while ((len = fis.read(lyrics_buf, 0, 1024)) > 0) {
                    fos.write(lyrics_buf, 0, len);
                }
            }


        } catch (IOException e) {
            Log.e(TAG, "e.getMessage()11：" + e.getMessage());
            e.printStackTrace();
            return false;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e(TAG, "e.getMessage()22：" + e.getMessage());
                    return false;
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e(TAG, "e.getMessage()33：" + e.getMessage());
                    return false;
                }
            }

        }
        return true;
    }


    @Override
    protected void onPostExecute(Boolean isOk) {
        super.onPostExecute(isOk);
        // Reached only when the task was not cancelled, so isOk needs no check here.
        handleEvent.showViewHandle(pointTimes, waveValues, lrc, marks);
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        handleEvent.showToast();
    }

    public void setHandleEvent(HandleEvent handleEvent) {
        this.handleEvent = handleEvent;
    }

    public interface HandleEvent {
        /***
         * 显示界面刷新事件
         * */
        void showViewHandle(String points, String wave, String lyrics, String marks);

        void showToast();
    }


}
