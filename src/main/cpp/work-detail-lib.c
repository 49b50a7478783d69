/* work-detail-lib: plays a work's 16-bit PCM from a byte offset in real time on its own thread (WorkDetailActivity).
 * Positions ("len") are absolute byte offsets in the file. An audio device is a device: the paced bytes go to sink(). */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

static JavaVM *vm;
static pthread_t thread;
static int started, stopping;
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static pthread_cond_t wake;
static char path[4096];
static long pos;
static int rate, channels;
static jobject callback;
static jmethodID curPlayLen;

static void sink(const void *data, size_t len) { (void) data; (void) len; }

static void *run(void *arg) {
    JNIEnv *env;
    (*vm)->AttachCurrentThread(vm, (void **) &env, NULL);
    long perSec = (long) rate * channels * 2, chunk = (rate / 20 > 0 ? rate / 20 : 1) * channels * 2, played = 0; /* 50 ms */
    char *buf = malloc(chunk);
    FILE *f = fopen(path, "rb");
    struct timespec t0, t;
    clock_gettime(CLOCK_MONOTONIC, &t0);
    size_t n = 0;
    int stop = 0, ok = f && !fseek(f, pos, SEEK_SET);
    while (ok && !stop && (n = fread(buf, 1, chunk, f)) > 0) {
        sink(buf, n);
        played += n;
        long ns = t0.tv_nsec + played % perSec * 1000000000LL / perSec;
        t.tv_sec = t0.tv_sec + played / perSec + ns / 1000000000L;
        t.tv_nsec = ns % 1000000000L;
        pthread_mutex_lock(&lock);
        while (!stopping && pthread_cond_timedwait(&wake, &lock, &t) == 0) {}
        stop = stopping;
        pthread_mutex_unlock(&lock);
        if (!stop) {
            pos += n;
            (*env)->CallVoidMethod(env, callback, curPlayLen, (jlong) pos, JNI_TRUE);
        }
    }
    if (!stop) (*env)->CallVoidMethod(env, callback, curPlayLen, (jlong) pos, JNI_FALSE); /* end of data or unreadable file */
    if (f) fclose(f);
    free(buf);
    (*vm)->DetachCurrentThread(vm);
    return NULL;
}

static void halt(void) {
    if (!started) return;
    pthread_mutex_lock(&lock);
    stopping = 1;
    pthread_cond_signal(&wake);
    pthread_mutex_unlock(&lock);
    pthread_join(thread, NULL);
    started = 0;
}

static void start(void) {
    if (!callback || rate <= 0 || channels <= 0) return;
    stopping = 0;
    started = !pthread_create(&thread, NULL, run, NULL);
}

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *jvm, void *reserved) {
    pthread_condattr_t a;
    pthread_condattr_init(&a);
    pthread_condattr_setclock(&a, CLOCK_MONOTONIC);
    pthread_cond_init(&wake, &a);
    vm = jvm;
    return JNI_VERSION_1_6;
}

JNIEXPORT void JNICALL Java_com_garrario_shengyin_ui_act_WorkDetailActivity_pcmPlay(JNIEnv *env, jobject obj, jstring jPath, jlong curLen,
        jint samples, jint ch, jobject cb) {
    halt();
    if (callback) (*env)->DeleteGlobalRef(env, callback);
    callback = (*env)->NewGlobalRef(env, cb);
    curPlayLen = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, cb), "CurPlayLen", "(JZ)V");
    const char *p = (*env)->GetStringUTFChars(env, jPath, NULL);
    snprintf(path, sizeof path, "%s", p);
    (*env)->ReleaseStringUTFChars(env, jPath, p);
    pos = curLen;
    rate = samples;
    channels = ch;
    start();
}

JNIEXPORT void JNICALL Java_com_garrario_shengyin_ui_act_WorkDetailActivity_pcmResume(JNIEnv *env, jobject obj, jlong startLen) {
    halt();
    pos = startLen;
    start();
}

JNIEXPORT jlong JNICALL Java_com_garrario_shengyin_ui_act_WorkDetailActivity_pcmPause(JNIEnv *env, jobject obj) {
    halt();
    return pos;
}

JNIEXPORT void JNICALL Java_com_garrario_shengyin_ui_act_WorkDetailActivity_pcmStop(JNIEnv *env, jobject obj, jobject cb) {
    halt();
    pos = 0;
    (*env)->CallVoidMethod(env, cb, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, cb), "stopSuccess", "()V"));
}

JNIEXPORT void JNICALL Java_com_garrario_shengyin_ui_act_WorkDetailActivity_destroySource(JNIEnv *env, jclass cls) {
    halt();
    if (callback) (*env)->DeleteGlobalRef(env, callback);
    callback = NULL;
}
