package com.garrario.shengyin;

/**
 * Written by hand: no Gradle build makes it here. The version agrees with AndroidManifest.xml.
 * The server addresses are settings: a system property of the same name overrides each default.
 */
public final class BuildConfig {
    public static final boolean DEBUG = true;
    public static final String APPLICATION_ID = "com.garrario.shengyin";
    public static final int VERSION_CODE = 203;
    public static final String VERSION_NAME = "2.0.3";
    public static final boolean IS_PRO = false;
    public static final boolean IS_BUGLY = true;
    public static final boolean IS_UMENG = true;
    // Recording format: 16 kHz mono, the format the speech server takes.
    public static final Integer SAMPLES = 16000;
    public static final Integer CHANNELS = 1;
    // REST server base address (system property sy.api.url).
    public static final String API_URL = "http://127.0.0.1:8090/";
    // Speech-recognition WebSocket server (system property sy.asr.url).
    public static final String ASR_URL = "ws://127.0.0.1:8091/";
    // The one WeChat app id (PublicActivity, ProgramDetailActivity, WorkDetailActivity, WXEntryActivity).
    public static final String WX_APP_ID = "wx0000000000000000";
    // SMTP server and account for exports by e-mail (system properties sy.smtp.host, .port, .user, .password).
    public static final String SMTP_HOST = "127.0.0.1";
    public static final String SMTP_PORT = "3025";
    public static final String SMTP_USER = "noreply@sender.example";
    public static final String SMTP_PASSWORD = "";
}
