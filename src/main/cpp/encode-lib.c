/* encode-lib: encodes a work's 16-bit PCM (from a byte offset of the project file) to mp3 (libmp3lame) or wav (ExportActivity). */
#include <jni.h>
#include <stdio.h>
#include <string.h>
#include <lame/lame.h>

static volatile int stopped;

JNIEXPORT void JNICALL Java_com_garrario_shengyin_ui_act_ExportActivity_shutdown(JNIEnv *env, jclass cls) {
    stopped = 1;
}

static void put32(unsigned char *p, unsigned v) { p[0] = v; p[1] = v >> 8; p[2] = v >> 16; p[3] = v >> 24; }

static void wav_header(FILE *f, int rate, int ch, unsigned dataLen) {
    unsigned char h[44] = "RIFF....WAVEfmt \x10\0\0\0\x01\0";
    put32(h + 4, 36 + dataLen);
    h[22] = ch; h[23] = 0;
    put32(h + 24, rate);
    put32(h + 28, rate * ch * 2);
    h[32] = ch * 2; h[33] = 0; h[34] = 16; h[35] = 0;
    memcpy(h + 36, "data", 4);
    put32(h + 40, dataLen);
    fseek(f, 0, SEEK_SET);
    fwrite(h, 1, 44, f);
}

static int encode(JNIEnv *env, const char *inPath, const char *outPath, long offset, const char *fmt, int rate, int ch, jobject cb) {
    int mp3 = !strcmp(fmt, "mp3"), wav = !strcmp(fmt, "wav");
    if ((!mp3 && !wav) || rate <= 0 || ch < 1 || ch > 2) return 0;
    FILE *in = fopen(inPath, "rb");
    if (!in) return 0;
    fseek(in, 0, SEEK_END);
    long total = ftell(in) - offset;
    FILE *out = total > 0 && !fseek(in, offset, SEEK_SET) ? fopen(outPath, "w+b") : NULL;
    if (!out) { fclose(in); return 0; }
    lame_t l = NULL;
    if (mp3) {
        l = lame_init();
        lame_set_in_samplerate(l, rate);
        lame_set_num_channels(l, ch);
        lame_set_mode(l, ch == 1 ? MONO : JOINT_STEREO);
        lame_set_brate(l, 128);
        lame_set_quality(l, 5);
        if (lame_init_params(l) < 0) { lame_close(l); fclose(in); fclose(out); remove(outPath); return 0; }
    } else {
        wav_header(out, rate, ch, 0);
    }
    jmethodID progress = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, cb), "OnCallProcess", "(I)V");
    short pcm[8192];
    unsigned char buf[8192 * 5 / 4 + 7200];
    long done = 0;
    int lastPct = -1, ok = 1;
    size_t n;
    while (ok && (n = fread(pcm, 1, sizeof pcm, in)) > 0) {
        int frames = n / (2 * ch);
        if (mp3) {
            int m = ch == 2 ? lame_encode_buffer_interleaved(l, pcm, frames, buf, sizeof buf)
                            : lame_encode_buffer(l, pcm, NULL, frames, buf, sizeof buf);
            ok = m >= 0 && fwrite(buf, 1, m, out) == (size_t) m;
        } else {
            ok = fwrite(pcm, 1, frames * 2 * ch, out) == (size_t) frames * 2 * ch;
        }
        done += n;
        int pct = (int) (done * 100 / total);
        if (ok && pct != lastPct) {
            (*env)->CallVoidMethod(env, cb, progress, pct);
            lastPct = pct;
        }
        ok = ok && !stopped && !(*env)->ExceptionCheck(env);
    }
    if (mp3) {
        int m = lame_encode_flush(l, buf, sizeof buf);
        if (ok && m > 0) ok = fwrite(buf, 1, m, out) == (size_t) m;
        if (ok) lame_mp3_tags_fid(l, out);
        lame_close(l);
    } else if (ok) {
        wav_header(out, rate, ch, (unsigned) (ftell(out) - 44));
    }
    fclose(in);
    if (fclose(out) || !ok) { remove(outPath); return 0; }
    return 1;
}

/* pathType (3 from ExportWorkAsyncTask) selects nothing here: the input path is already resolved by the caller. */
JNIEXPORT jboolean JNICALL Java_com_garrario_shengyin_ui_act_ExportActivity_encodeHandle(JNIEnv *env, jobject obj, jstring jIn, jstring jOut,
        jint offset, jstring jFormat, jint pathType, jint samples, jint channel, jobject cb) {
    stopped = 0;
    const char *in = (*env)->GetStringUTFChars(env, jIn, NULL), *out = (*env)->GetStringUTFChars(env, jOut, NULL),
            *fmt = (*env)->GetStringUTFChars(env, jFormat, NULL);
    int ok = encode(env, in, out, offset, fmt, samples, channel, cb);
    (*env)->ReleaseStringUTFChars(env, jIn, in);
    (*env)->ReleaseStringUTFChars(env, jOut, out);
    (*env)->ReleaseStringUTFChars(env, jFormat, fmt);
    return ok ? JNI_TRUE : JNI_FALSE;
}

/* AudioActivity (saving a work): the same encoder over the screen's own 16-bit recording. */
JNIEXPORT jboolean JNICALL Java_com_garrario_shengyin_ui_act_AudioActivity_encodeHandle(JNIEnv *env, jobject obj, jstring jIn, jstring jOut,
        jint offset, jstring jFormat, jint pathType, jint samples, jint channel, jobject cb) {
    return Java_com_garrario_shengyin_ui_act_ExportActivity_encodeHandle(env, obj, jIn, jOut, offset, jFormat, pathType, samples, channel, cb);
}
