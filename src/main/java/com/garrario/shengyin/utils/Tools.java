/*
 * Groups unrelated Android helpers: dp, sp and pixel conversion, popup placement, window dimming,
 * phone and email checks, image URL scraping from HTML, time splitting and formatting, storage
 * directories chosen by API level, character classification, and bitmap compositing and encoding.
 * The helpers share no mutable state, and each call builds its own patterns, formatters and
 * streams. A few compose: getImgSrcList runs resolveImgUrl once per URL form, assertValidRequest
 * relies on isDestroy, isPunctuation and isSymbol merge narrower CJK and ASCII predicates, and
 * changeColor blends each pixel through getMixtureWhite and getSingleMixtureWhite. The directory
 * helpers create the folder before returning its path.
 */
package com.garrario.shengyin.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.blankj.utilcode.util.StringUtils;
import com.garrario.shengyin.plugins.xutil.app.AppUtils;
import com.luck.picture.lib.tools.ScreenUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every helper is static except sp2Px, which needs a Tools instance to call.
 */
public class Tools {

    private static final String TAG = "Tools";
    private boolean isAndroidQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    private boolean isAndroid11 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;


    public static int getChannelValue() {
        // Reads the integer stored under the CHANNEL_VALUE key of the metadata object that
        // AppUtils.getMetaDatas() returns.
        int channelValue = AppUtils.getMetaDatas().getInt("CHANNEL_VALUE");
        return channelValue;
    }


    /**
     * 获取渠道名称
     * @return
     */
    public static String getChannelName() {
        // Returns a fixed literal and does not consult the value that getChannelValue reads.
        return "vivo";
    }



    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds non-negative results to the nearest pixel: at
        // density 2.75, 10dp gives 27.5 + 0.5 = 28.0, which is 28 px.
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * 计算弹窗显示位置
     *
     * @param context
     * @param anchor
     * @param contentView
     * @return
     */
    public static int[] calculatePopWindowPos(Context context, final View anchor, final View contentView) {
        final int windowPos[] = new int[2];
        final int anchorLoc[] = new int[2];
        // 获取锚点View在屏幕上的左上角坐标位置
        anchor.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchor.getHeight();
        // 获取屏幕的高宽
        final int screenHeight = ScreenUtils.getScreenHeight(context);
        final int screenWidth = ScreenUtils.getScreenWidth(context);
        // The view is measured with an unspecified spec so it reports its natural size before it
        // is shown; without this the measured width and height read below would not reflect its
        // content.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // 计算contentView的高宽
        final int windowHeight = contentView.getMeasuredHeight();
        final int windowWidth = contentView.getMeasuredWidth();
        // 判断需要向上弹出还是向下弹出显示
        final boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < windowHeight);
        if (isNeedShowUp) {
            // The horizontal position is the same in both branches: the window's right edge sits
            // on the screen's right edge.
            windowPos[0] = screenWidth - windowWidth;
            windowPos[1] = anchorLoc[1] - windowHeight;
        } else {
            windowPos[0] = screenWidth - windowWidth;
            windowPos[1] = anchorLoc[1] + anchorHeight;
        }
        return windowPos;
    }




    /**
     * 设置透明度
     *
     * @param bgAlpha
     * @param context
     */
    public static void setBackgroundAlpha(float bgAlpha, Context context) {
        // The context must be an Activity, or the cast throws ClassCastException.
        Activity activity = (Activity) context;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        // FLAG_DIM_BEHIND is added on every call and nothing here clears it, so it stays set when
        // alpha is later restored.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }


    /**
     * 判断电话号码是否正确
     *
     * @param phoneNO
     * @return
     */
    public static boolean checkPhone(String phoneNO) {
        if (StringUtils.isEmpty(phoneNO)) {
            return false;
        }
        // The length check and the pattern together accept exactly 11 digits whose first digit is
        // 1 and whose second digit is 1 to 9: "13812345678" matches, "10812345678" does not.
        if (phoneNO.length() != 11) {
            return false;
        } else {
            Pattern pattern = Pattern
                    .compile("^((11[0-9])|(12[0-9])|(13[0-9])|(14[0-9])|(15([0-9]))|(16[0-9])|(17[0-9])|(18[0-9])|(19[0-9]))\\d{8}$");
            Matcher matcher = pattern.matcher(phoneNO);
            if (matcher.matches()) {
                return true;
            } else {
                return false;
            }
        }
    }

    public static int dpToPx(int dps) {
        // Uses the system Resources, so no Context is needed, but the result follows the device's
        // display metrics rather than any per-app configuration.
        return (int) (Resources.getSystem().getDisplayMetrics().density * dps + 0.5f);
    }

    public static int dpToPxF(float dps) {
        return (int) (Resources.getSystem().getDisplayMetrics().density * dps + 0.5f);
    }

    public int sp2Px(Context context, final float spValue) {
        // scaledDensity includes the user's font-size setting, so the same sp value gives more
        // pixels when the system font is enlarged.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    public static int px2Sp(Context context, final float pxValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Inverse of sp2Px, rounded the same way: at scaledDensity 3.0, 40 px gives 13.33 + 0.5,
        // which is 13 sp.
        return (int) (pxValue / fontScale + 0.5f);
    }

    public static int spToPx(int sps) {
        return (int) (Resources.getSystem().getDisplayMetrics().scaledDensity * sps + 0.5f);
    }

    public static int pxToSp(int pxs) {
        return (int) (pxs / Resources.getSystem().getDisplayMetrics().scaledDensity + 0.5f);
    }


    /**
     * 从html中提取图片的真实URL
     *
     * @param html
     * @return
     */
    public static List<String> getImgSrcList(String html) {
        ArrayList<String> pics = new ArrayList<>();
        // The class ['|"] accepts a single quote, a pipe or a double quote before the URL. The
        // group captures everything after the scheme up to the next such character.
        String strByReg = "<img.*?src=['|\"]http://(.*?)['|\"]";
        resolveImgUrl(html, pics, strByReg);

        // The three passes run in order, so the list holds all http matches, then all https
        // matches, then all protocol-relative ones. Duplicates are kept.
        strByReg = "<img.*?src=['|\"]https://(.*?)['|\"]";
        resolveImgUrl(html, pics, strByReg);

        // The quote must come right before the two slashes, so URLs already found as http or https
        // are not matched again here.
        strByReg = "<img.*?src=['|\"]//(.*?)['|\"]";
        resolveImgUrl(html, pics, strByReg);
        return pics;
    }

    private static void resolveImgUrl(String html, List<String> pics, String strByReg) {
        Matcher matcher = Pattern.compile(strByReg, Pattern.CASE_INSENSITIVE)
                .matcher(html);
        String group;
        while (matcher.find()) {
            group = matcher.group(1);
            // Captures of 200 characters or more are dropped.
            if (group.length() < 200) {
                pics.add((strByReg.contains("https://") ? "https://" : "http://") + group);
            }
        }
    }


    /**
     * 判断邮箱是否合法
     *
     * @param email
     * @return
     */
    public static boolean isEmail(String email) {
        String str = "^[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$";
        if (TextUtils.isEmpty(str))
            return false;
        else
            return email.matches(str);
    }

    /**
     * 判断当前请求是否有效 例如activity 或者 activity fragment的请求
     * 当activity已经destroy的情况下 没必要进行加载图片
     *
     * @param context 上下文
     * @return true有效 false 无效
     */
    public static boolean assertValidRequest(Context context) {
        // The Activity check must come first because an Activity is also a ContextWrapper.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !isDestroy(activity);
        } else if (context instanceof ContextWrapper) {
            ContextWrapper wrapper = (ContextWrapper) context;
            if (wrapper.getBaseContext() instanceof Activity) {
                Activity activity = (Activity) wrapper.getBaseContext();
                return !isDestroy(activity);
            }
        }
        return true;
    }


    /**
     * 判断activity是否已经destroy
     *
     * @param activity 需要判断的activity
     * @return true  destroy false no destroy
     */
    private static boolean isDestroy(Activity activity) {
        if (activity == null) {
            // A null activity counts as destroyed, so assertValidRequest reports the request as
            // invalid.
            return true;
        }
        // A finishing activity is treated as destroyed as well, even before onDestroy runs.
        if (activity.isFinishing()) {
            return true;
        }
        return activity.isDestroyed();
    }


    /**
     * 格式化日期
     *
     * @param timeStamp
     * @param format
     * @return
     */
    public static String timeStamp2Date(long timeStamp, String format) {
        if (format == null || format.isEmpty())
            format = "yyyy-MM-dd HH:mm:ss";
        // The date is formatted in the device's default time zone. An empty or null pattern falls
        // back to "yyyy-MM-dd HH:mm:ss".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.CHINA);
        return simpleDateFormat.format(new Date(timeStamp));
    }


    /**
     * 时间拆分
     *
     * @param time
     * @param format
     * @return 转成 时、分、秒
     */
    public static String[] timeConversionCeil(int time, String format) {
        String[] reformattedStr = {"00", "00"};
        // Only "i:s" uses time, which is in milliseconds here. Any other format returns ["0",
        // "00", "00"] regardless of time, and a null format throws NullPointerException.
        if (format.equals("i:s")) {
            reformattedStr = new String[2];
            reformattedStr[0] = "00";
            reformattedStr[1] = "00";
            int i = 0;
            int s = 0;
            Integer ms = 0;
            // Whole minutes are taken first and the remainder is kept in ms; for example, 61500
            // gives i = 1 and ms = 1500.
            if (time >= 60 * 1000) {
                i = (int) (time / (60 * 1000));
                ms = (time - (i * 60 * 1000));
            } else {
                ms = time;
            }

            // Continuing the example, 1500 gives s = 1 and ms = 500. The leftover 500 then bumps s
            // to 2, so the result is ["01", "02"].
            if (ms > 1000) {
                s = (int) (ms / 1000);
                ms = ms - s * 1000;
            }
            if (ms > 0)
                s++;//尾数大于0时秒加1

            // Rounding up can reach 60 seconds: 59500 gives s = 59, then 60 after rounding, which
            // carries into a minute to give ["01", "00"].
            if (s >= 60) {
                i++;
                s = 0;
            }

            // Fields stay "00" unless positive. %02d pads but does not cap, so 100 minutes prints
            // as "100".
            if (i > 0)
                reformattedStr[0] = String.format("%02d", i);
            if (s > 0)
                reformattedStr[1] = String.format("%02d", s);
        } else {
            reformattedStr = new String[3];
            reformattedStr[0] = "0";
            reformattedStr[1] = "00";
            reformattedStr[2] = "00";
        }
        return reformattedStr;
    }


    /**
     * 时间拆分
     *
     * @param time
     * @param format
     * @return index==0 是时，1 是分，2 是秒, 3是毫秒
     */
    public static String[] timeConversion(int time, String format) {

        String[] reformattedStr = {"00", "00"};
        if (format.equals("i:s")) {
            reformattedStr = new String[2];
            reformattedStr[0] = "00";
            reformattedStr[1] = "00";
            // In the "i:s" branch time is in seconds: 125 gives second = 5 and minute = 2, so
            // ["02", "05"]. Minutes are never folded into hours.
            if (time >= 60) {

                int second = (int) (time % 60);
                int minute = (time - second) / 60;
                reformattedStr[0] = String.format("%02d", minute);
                reformattedStr[1] = String.format("%02d", second);
            } else {
                reformattedStr[1] = String.format("%02d", time);

            }
        } else {
            // Any other format treats time as milliseconds and returns [hours, minutes, seconds,
            // milliseconds], with hours unpadded.
            reformattedStr = new String[4];
            reformattedStr[0] = "0";
            reformattedStr[1] = "00";
            reformattedStr[2] = "00";
            reformattedStr[3] = "000";

            Integer ms = 0;
            Integer h = 0;
            Integer i = 0;
            Integer s = 0;
            // Each unit is peeled off the remainder in turn: 3723456 gives h = 1 (remainder
            // 123456), then i = 2 (3456), then s = 3 (456), so the result is ["1", "02", "03",
            // "456"].
            if (time >= 1000 * 60 * 60) {
                h = (int) (time / (1000 * 60 * 60));
                ms = (time - (h * 1000 * 60 * 60));
            } else {
                ms = time;
            }

            if (ms >= 60 * 1000) {
                i = (int) (ms / (60 * 1000));
                ms = (ms - (i * 60 * 1000));
            }
            if (ms >= 1000) {
                s = (int) (ms / 1000);
                ms = ms - s * 1000;
            }
            // A negative time skips every division above and is clamped here, so the defaults "0",
            // "00", "00", "000" are returned.
            if (ms <= 0)
                ms = 0;
            if (h > 0)
                reformattedStr[0] = "" + h;

            if (i > 0) {
                reformattedStr[1] = i < 10 ? ("0" + i) : (i + "");
            }

            if (s > 0) {
                reformattedStr[2] = s < 10 ? ("0" + s) : (s + "");
            }
            if (ms > 0) {

                reformattedStr[3] = String.format("%03d", ms);
            }

        }
        return reformattedStr;
    }


    /**
     * 字符串转时间戳
     */
    public static long strTimeToLong(String data) {
        // The pattern is fixed, and parsing uses the default locale and time zone, so the text
        // must match "yyyy-MM-dd HH:mm:ss" exactly.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = simpleDateFormat.parse(data);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The result is in seconds, not milliseconds. Text that does not parse gives 0.
        return date == null ? 0 : date.getTime() / 1000;

    }


    /**
     * 将时间戳转为格式字符串.
     *
     * @param timeStamp 时间戳，单位为毫秒
     * @param format    时间格式
     * @return 转换后的字符串
     */
    public static String timeStamp2Str(long timeStamp, String format) {
        // Zero and negative timestamps give an empty string rather than a formatted epoch date.
        if (timeStamp <= 0) {
            return "";
        }
        if (format == null || format.isEmpty()) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        Date date = new Date(timeStamp);
        // No locale is passed, so month and day names follow the device's default locale, unlike
        // timeStamp2Date, which uses Locale.CHINA.
        final SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }


    /**
     * 获取随机数
     *
     * @param length
     * @return
     */
    public static String getRandomString(int length) {
        String str = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            // nextInt(62) yields indexes 0 to 61, one per character of str, so each character is
            // equally likely. A length of zero or less gives "".
            int number = random.nextInt(62);
            sb.append(str.charAt(number));
        }
        return sb.toString();
    }


    /**
     * 获取语音的文件路径
     *
     * @param context
     * @param packageName
     * @return
     */
    public static String getWorkDir(Context context, String packageName) {
        String mPath;
        // API 30 and above uses the app-specific Documents directory. mkdirs also creates any
        // missing parent levels, and its result is not checked.
        if (Build.VERSION.SDK_INT > 29) {
            // packageName is used only on the older branch below. From API 30 the folder is the
            // app-specific Documents directory plus "/works".
            mPath = (context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/works");
        } else {
            mPath = Environment.getExternalStorageDirectory().getPath() + File.separator + packageName + File.separator + "files";
        }

        File file = new File(mPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return mPath;
    }


    /**
     * 文件缓存地址
     *
     * @param context
     * @param packageName
     * @return
     */
    public static String getPicCacheDir(Context context, String packageName) {
        String mPath;
        // From API 30 the returned path is the app-specific Documents directory itself, with no
        // "cache" subfolder, and packageName is ignored.
        if (Build.VERSION.SDK_INT > 29) {
            mPath = "" + context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        } else {
            mPath = Environment.getExternalStorageDirectory().getPath() + File.separator + packageName + File.separator + "cache";
        }
        File file = new File(mPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return mPath;
    }


    /**
     * 将单位为秒转化它时间字符串(分钟：秒钟)
     *
     * @param time 所需要转换的时间，单位为秒
     * @return 转换的时间，格式如：“00:20”，即00分钟20秒
     */
    public static String formatTimeHHmm(int time) {
        // Negative input is treated as zero, giving "00:00".
        if (time < 0) {
            time = 0;
        }
        // 125 seconds gives minuteVal = 2 and secondVal = 5, so "02:05". Minutes are not capped,
        // so 6000 seconds gives "100:00".
        int minuteVal = time / 60;
        StringBuilder sb = new StringBuilder();
        if (minuteVal < 10) {
            sb.append("0");
        }
        sb.append(minuteVal).append(":");

        int secondVal = time % 60;
        if (secondVal < 10) {
            sb.append("0");
        }
        sb.append(secondVal);
        return sb.toString();
    }


    /**
     * 已知长度转时间
     *
     * @param len
     * @param sampleRateInHz
     * @param channelCount
     * @return
     */
    public static int getLenToTime(long len, int sampleRateInHz, int channelCount) {
        // 录音文件是16位
        return (int) (len / (((sampleRateInHz * channelCount) * 2) / 1000));
    }


    /**
     * 已知时间换 长度
     *
     * @param time
     * @param sampleRateInHz
     * @param channelCount
     * @return
     */
    public static long getTimeToLen(int time, int sampleRateInHz, int channelCount) {
        // 录音文件是16位
        return (long) time * ((sampleRateInHz * channelCount) / 500);
    }


    /**
     * 去掉double后面编余的0
     *
     * @param s
     * @return double字符串
     */
    public static String subZeroAndDot(String s) {
        // Trailing zeros are stripped only when a dot appears after the first character: "12.500"
        // becomes "12.5", "3.000" becomes "3." and then "3", while "100" and ".50" are returned
        // unchanged. The anchored pattern removes the whole run of trailing zeros despite its lazy
        // quantifier.
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }

    /**
     * 判断是不是中文
     *
     * @param c
     * @return
     */
    public static boolean isChinese(char c) {
        // Beyond ideograph blocks, this also accepts punctuation, symbol and full-width form
        // blocks, so punctuation marks return true too. A single char cannot hold code points
        // above U+FFFF, so supplementary ideographs cannot be tested this way.
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        // 判断是否为汉字
        return ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS // 兼容汉字
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A // 扩展
                || ub == Character.UnicodeBlock.GENERAL_PUNCTUATION // 判断中文的符号
                || ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
    }

    /**
     * 判断是不是中文标点
     *
     * @param c
     * @return
     */
    public static boolean isChinesePunctuation(char c) {
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        // Three of these blocks also satisfy isChinese, so those characters pass both checks.
        return ub == Character.UnicodeBlock.GENERAL_PUNCTUATION
                || ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_FORMS
                || ub == Character.UnicodeBlock.VERTICAL_FORMS;
    }


    ///////////////////////////////////////////////////////////////////////////
///中英文标点符号
///////////////////////////////////////////////////////////////////////////
    public static boolean isPunctuation(char ch) {
        if (isCjkPunc(ch)) return true;
        if (isEnPunc(ch)) return true;
        // Accepts a contiguous range just between the two ranges that isSymbol claims, so neither
        // check covers the other's range here.
        if ((0x2018 <= ch) && (ch <= 0x201f)) return true;
        // These full-width code points are the ones that isSymbol's full-width ranges step around,
        // except 0xff65, which both methods accept.
        switch (ch) {
            case 0xff61:
            case 0xff1f:
            case 0xff1b:
            case 0xff1a:
            case 0xff0c:
            case 0xff02:
            case 0xff01:
            case 0xff0e:
            case 0xff07:
            case 0xff65:
                return true;
        }
        return false;
    }


///////////////////////////////////////////////////////////////////////////
// 中英文符号
///////////////////////////////////////////////////////////////////////////
    public static boolean isSymbol(char ch) {
        if (isCnSymbol(ch)) return true;
        if (isEnSymbol(ch)) return true;
        // The ranges here and in the full-width checks below are chosen around the code points
        // that isPunctuation accepts.
        if ((0x2010 <= ch) && (ch <= 0x2017)) return true;
        if ((0x2020 <= ch) && (ch <= 0x2027)) return true;
        if ((0x2b00 <= ch) && (ch <= 0x2bff)) return true;
        if ((ch >= 0xff03) && (ch <= 0xff06)) return true;
        if ((ch >= 0xff08) && (ch <= 0xff0b)) return true;
        if ((ch == 0xff0d) || (ch == 0xff0f)) return true;
        if ((0xff1c <= ch) && (ch <= 0xff1e)) return true;
        if ((ch == 0xff20) || (ch == 0xff65)) return true;
        if ((0xff3b <= ch) && (ch <= 0xff40)) return true;
        if ((0xff5b <= ch) && (ch <= 0xff60)) return true;
        // Both the ASCII space and 0x3000 count as symbols, so isSymbol(' ') is true even though
        // isEnSymbol(' ') is false.
        return ch == 0xff62 || ch == 0xff63 || ch == ' ' || ch == 0x3000;
    }


    ///////////////////////////////////////////////////////////////////////////
    // 综合类别
    ///////////////////////////////////////////////////////////////////////////

    // 中日韩文字常见的标点符号
    public static boolean isCjkPunc(char ch) {
        // Together with isCnSymbol, covers every code point from 0x3001 to 0x303f with no overlap:
        // this method takes 0x3001 to 0x3003 and 0x301d to 0x301f, and isCnSymbol takes the rest.
        if ((0x3001 <= ch) && (ch <= 0x3003)) return true;
        if ((0x301d <= ch) && (ch <= 0x301f)) return true;
        return false;
    }

    ///////////////////////////////////////////////////////////////////////////
    // 分类别符号
    ///////////////////////////////////////////////////////////////////////////

    // 中文符号
    public static boolean isCnSymbol(char ch) {
        if ((0x3004 <= ch) && (ch <= 0x301c)) return true;
        return (0x3020 <= ch) && (ch <= 0x303f);
    }

    ///////////////////////////////////////////////////////////////////////////
// 英文标点
///////////////////////////////////////////////////////////////////////////
    public static boolean isEnPunc(char ch) {
        // Together with isEnSymbol, splits every printable ASCII character that is not a letter,
        // digit or space (0x21 to 0x7e) into exactly one of the two groups.
        if ((0x21 <= ch) && (ch <= 0x22)) return true;
        switch (ch) {
            case 0x2e:
            case 0x2c:
            case 0x3f:
            case 0x3b:
            case 0x3a:
            case 0x27:
                return true;
        }
        return false;
    }

    // 英文符号
    public static boolean isEnSymbol(char ch) {
        // The ranges skip digits and letters: 0x3c to 0x3e and 0x40 sit between digits and
        // capitals, 0x5b to 0x60 between capitals and lowercase, and 0x7b to 0x7e after lowercase.
        if (ch == 0x40) return true;
        if ((ch == 0x2d) || (ch == 0x2f)) return true;
        if ((0x23 <= ch) && (ch <= 0x26)) return true;
        if ((0x28 <= ch) && (ch <= 0x2b)) return true;
        if ((0x3c <= ch) && (ch <= 0x3e)) return true;
        if ((0x5b <= ch) && (ch <= 0x60)) return true;
        return (0x7b <= ch) && (ch <= 0x7e);
    }

    public static String getFilePath(Context mContext, int resId) {
        // The resource is decoded into a Bitmap and then written out as a PNG, so the returned
        // file holds the decoded pixels rather than the resource's raw bytes.
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), resId);
        String dirPath;
        if (Build.VERSION.SDK_INT > 29) {
            dirPath = mContext.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + File.separator + "cache";
        } else {
            dirPath = Environment.getExternalStorageDirectory().getPath() + File.separator + mContext.getPackageName() + File.separator + "cache";
        }

        File dir = new File(dirPath);
        if (!dir.exists())
            dir.mkdirs();

        // 将在SD卡上创建一个文件，将文件路径返回
        File f = new File(dir, "big.png");
        // 将读取的内容写入到文件中
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(f);
            // PNG is lossless, and Android ignores the quality value for it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The path is returned even when writing failed, since the exceptions above are only
        // printed.
        return dir + File.separator + "big.png";
    }


    public static Bitmap changeColor(Bitmap oldBitmap) {
        if (oldBitmap == null) {
            return null;
        }
        int width = oldBitmap.getWidth();
        int height = oldBitmap.getHeight();
        // The pixels are filled row by row, so index k = i * width + j matches the row-major
        // layout that createBitmap expects.
        int[] pixels = new int[width * height];
        int pixel;
        int k = 0;
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                pixel = oldBitmap.getPixel(j, i);
                pixels[k++] = getMixtureWhite(pixel);
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        return bitmap;
    }

    private static int getMixtureWhite(int pixel) {
        int alpha, red, green, blue;
        alpha = Color.alpha(pixel);
        red = Color.red(pixel);
        green = Color.green(pixel);
        blue = Color.blue(pixel);
        red = getSingleMixtureWhite(red, alpha);
        green = getSingleMixtureWhite(green, alpha);
        blue = getSingleMixtureWhite(blue, alpha);
        // Color.rgb sets full alpha, so every output pixel is opaque with its transparency
        // flattened onto white.
        pixel = Color.rgb(red, green, blue);
        return pixel;
    }

    private static int getSingleMixtureWhite(int color, int alpha) {
        // Blends the channel over white by alpha: a channel of 100 at alpha 128 gives 100 * 128 /
        // 255 = 50, plus 255 - 128 = 127, which is 177. At alpha 0 the result is 255 (white), and
        // at 255 it is the channel unchanged.
        int newColor = color * alpha / 255 + 255 - alpha;
        newColor = newColor <= 255 ? newColor : 255;
        return newColor;
    }


    /**
     * 是否需要 Recycler bmp
     *
     * @param bmp
     * @param needRecycler
     * @return
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycler) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Compression has to happen before recycle, because a recycled bitmap can no longer be
        // drawn or compressed.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycler) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
