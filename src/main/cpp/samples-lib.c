/* samples-lib: streaming linear-interpolation resampler for 16-bit PCM (SamplesUtil). The input is project (.sav)
 * audio, stereo like every other reader of it (WorkDetailActivity, ExportActivity use channels 2); the output has
 * outChannels channels (1: L/R averaged, 2: kept). */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

typedef struct {
    double pos;        /* next output position, in input frames relative to this call's first frame */
    int have_prev;
    short prev[2];     /* last input frame of the previous call, already mixed to the output channels */
    unsigned char rest[4]; /* bytes of an incomplete frame carried to the next call */
    int rest_len;
} Resampler;

JNIEXPORT jlong JNICALL Java_com_garrario_shengyin_nativeUtils_SamplesUtil_init(JNIEnv *env, jobject obj, jlong fromRate, jlong toRate) {
    return (jlong) (intptr_t) calloc(1, sizeof(Resampler));
}

JNIEXPORT void JNICALL Java_com_garrario_shengyin_nativeUtils_SamplesUtil_freeHandle(JNIEnv *env, jobject obj, jlong h) {
    free((void *) (intptr_t) h);
}

#define IN_CH 2
#define MIX(x, i, c, ch) ((ch) == IN_CH ? (x)[(i) * IN_CH + (c)] : (short) (((x)[(i) * IN_CH] + (x)[(i) * IN_CH + 1]) / 2))

/* inRate, bytesPerSample (must be 2), inLen bytes of in[], outRate, output channels; returns bytes written to out[]. */
JNIEXPORT jlong JNICALL Java_com_garrario_shengyin_nativeUtils_SamplesUtil_handle(JNIEnv *env, jobject obj, jlong h, jlong inRate,
        jshort bytesPerSample, jlong inLen, jbyteArray in, jlong outRate, jshort channels, jbyteArray out) {
    Resampler *r = (Resampler *) (intptr_t) h;
    int ch = channels, fb = 2 * IN_CH;
    jsize inCap = (*env)->GetArrayLength(env, in), outCap = (*env)->GetArrayLength(env, out);
    if (!r || bytesPerSample != 2 || ch < 1 || ch > 2 || inRate <= 0 || outRate <= 0 || inLen < 0) return 0;
    if (inLen > inCap) inLen = inCap;
    int total = r->rest_len + (int) inLen, n = total / fb;
    short *x = malloc(total + 2), *y = malloc(outCap + 2);
    memcpy(x, r->rest, r->rest_len);
    (*env)->GetByteArrayRegion(env, in, 0, (jsize) inLen, (jbyte *) x + r->rest_len);
    double step = (double) inRate / outRate;
    int k = 0, maxOut = outCap / (2 * ch);
    if (!r->have_prev) r->pos = 0;
    while (n > 0 && r->pos < n - 1) { /* frames beyond out[]'s length are dropped */
        if (k == maxOut) { r->pos += step; continue; }
        int i = (int) (r->pos < 0 ? -1 : r->pos);
        double f = r->pos - i;
        for (int c = 0; c < ch; c++) {
            short a = i < 0 ? r->prev[c] : MIX(x, i, c, ch), b = MIX(x, i + 1, c, ch);
            y[k * ch + c] = (short) (a + (b - a) * f);
        }
        k++;
        r->pos += step;
    }
    if (n > 0) {
        for (int c = 0; c < ch; c++) r->prev[c] = MIX(x, n - 1, c, ch);
        r->have_prev = 1;
        r->pos -= n;
    }
    r->rest_len = total - n * fb;
    memcpy(r->rest, (char *) x + n * fb, r->rest_len);
    (*env)->SetByteArrayRegion(env, out, 0, k * 2 * ch, (jbyte *) y);
    free(x);
    free(y);
    return k * 2 * ch;
}
