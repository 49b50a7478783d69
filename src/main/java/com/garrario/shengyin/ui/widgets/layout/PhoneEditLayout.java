/*
 * Wraps an inflated phone-number field. The field's content is kept as at most 11 digits, shown in
 * 3-4-4 groups separated by spaces, and progress is reported through OnSuccessListener. Every edit
 * passes through afterTextChanged. That callback toggles the clear button, moves or shows the
 * label, and reformats the text through onTextChanged344. It then calls onSuccess with the spaced
 * text or onInputing with the digits only. With showTopMessage set, onWindowFocusChanged first
 * places tv_to_message over tv_message. The first typed digit animates it back to its own position
 * and size, and clearing the field animates it over again. The arrays filled on focus hold zeros
 * until that capture runs.
 */
package com.garrario.shengyin.ui.widgets.layout;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrario.shengyin.R;
import com.garrario.shengyin.utils.Tools;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneEditLayout extends RelativeLayout {
    private final static String TAG = "PhoneEditLayout";

    /******公共变量******/
    private EditText et_phone;  //手机号输入框
    private RelativeLayout iv_phone_clear;  //手机清除按钮
    private OnSuccessListener onSuccessListener;    //输入监听回调
    private TextView tv_message;    //原始显示内容
    private TextView tv_to_message; //目标显示内容
    private int duration = 200;     //动画时间
    /**
     * 0 while the label sits over tv_message with the field empty, and 1 after it has moved away.
     * The flag keeps the forward animation from replaying on later edits.
     */
    private int tvPosition = 0;    //判断是否在默认状态
    /**
     * position1 holds tv_message's window location and position2 holds tv_to_message's, each as an
     * x,y pair. Their difference is the offset that overlays the label on tv_message.
     */
    private int[] position1 = new int[2];   //存放坐标
    private int[] position2 = new int[2];
    /**
     * fonts[0] is tv_message's text size and fonts[1] is tv_to_message's. Both are used as the sp
     * values that setTextSize(float) and the TextSize animator take.
     */
    private float[] fonts = new float[2];
    /**
     * Counts position captures. Once it is above zero, onWindowFocusChanged no longer measures
     * again.
     */
    private int sNum = 0;

    //属性值
    private boolean showTopMessage;     //是否显示上面message  whether show top message
    private String hint;
    private String topMessage;
    private Context context;


    public PhoneEditLayout(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    public PhoneEditLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Attributes are read before init so that initView can already see topMessage and hint.
        getAttrs(context, attrs);
        init(context);
    }

    /**
     * 初始化
     *
     * @param context
     */
    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.user_phone_edittext, this);
        View focusCtrlView = view.findViewById(R.id.rl_edit_box);
        focusCtrlView.setFocusable(true);
        focusCtrlView.setFocusableInTouchMode(true);
        initView(view);
        initEvent();
    }

    /**
     * 获取自定义属性
     *
     * @param context
     * @param attrs   自定义属性的集合
     */
    private void getAttrs(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PhoneEditLayout);
        // TypedArray indices are positions within R.styleable.PhoneEditLayout; the
        // R.styleable.PhoneEditLayout_* names give each attribute's position.
        showTopMessage = a.getBoolean(R.styleable.PhoneEditLayout_phone_showTopMessage, false);
        topMessage = a.getString(R.styleable.PhoneEditLayout_phone_topMessage);
        hint = a.getString(R.styleable.PhoneEditLayout_phone_hint);
        a.recycle();
    }

    /**
     * 初始化控件
     *
     * @param rootView
     */
    private void initView(View rootView) {
        et_phone = rootView.findViewById(R.id.et_phone);
        iv_phone_clear = rootView.findViewById(R.id.iv_phone_clear);
        tv_message = rootView.findViewById(R.id.tv_message);
        tv_to_message = rootView.findViewById(R.id.tv_to_message);
        // The hint is applied only when a topMessage attribute was given. Otherwise the label
        // keeps the text it already has.
        if (topMessage != null) {
            tv_to_message.setText(hint);
        }
    }

    /**
     * 初始化事件
     *
     */
    private void initEvent() {
        //点击清除
        iv_phone_clear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing goes through the TextWatcher, so the empty-field branch hides this
                // button and restores the label.
                et_phone.setText("");
            }
        });


        et_phone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String curStr = s.toString();

                //没有输入时隐藏清除按钮，并显示/隐藏提示
                if (curStr.length() == 0) {
                    iv_phone_clear.setVisibility(View.INVISIBLE);
                    if (!showTopMessage) {
                        tv_to_message.setVisibility(View.VISIBLE);
                    } else {
                        // Reverse move: the label goes from its own position (translation 0, size
                        // fonts[1]) back over tv_message (size fonts[0]), and the hint text
                        // returns.
                        tvPosition = 0;
                        float x = position1[0] - position2[0];
                        float y = position1[1] - position2[1];
                        startAnim(0, x, 0, y, fonts[1], fonts[0]);
                        tv_to_message.setText(hint);
                    }
                } else if (curStr.length() == 1 && tvPosition == 0) {   //只有在默认的状态下触发
                    iv_phone_clear.setVisibility(View.VISIBLE);
                    if (!showTopMessage) {
                        tv_to_message.setVisibility(View.INVISIBLE);
                    } else {
                        tvPosition = 1;
                        float x = position1[0] - position2[0];
                        float y = position1[1] - position2[1];
                        // With tv_message at (40, 300) and the label at (40, 200), Y runs from 100
                        // to 0 and X stays at 0, while the size grows from fonts[0] to fonts[1].
                        startAnim(x, 0, y, 0, fonts[0], fonts[1]);
                        tv_to_message.setText(topMessage);
                    }
                }
                /* 格式化phone edittext中的内容:3-4-4 */
                onTextChanged344(et_phone, s.toString());
                // 13 characters means 11 digits plus the two inserted spaces, so onSuccess
                // receives the spaced form such as "138 0013 8000". onInputing receives
                // getPhone()'s digit-only string.
                if (PhoneEditLayout.this.et_phone.getText().length() == 13 && PhoneEditLayout.this.onSuccessListener != null) {
                    PhoneEditLayout.this.onSuccessListener.onSuccess(PhoneEditLayout.this.et_phone.getText().toString());
                } else if (PhoneEditLayout.this.onSuccessListener != null) {
                    PhoneEditLayout.this.onSuccessListener.onInputing(getPhone());
                }
            }

        });


    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Positions are captured only while the field is empty, so the label is measured in its
        // default place before any animation has moved it.
        if (getPhone().isEmpty() && hasWindowFocus) {
            if (sNum > 0) {
                return;
            }
            //加载完成后获取控件的坐标
            tv_message.getLocationInWindow(position1);
            tv_to_message.getLocationInWindow(position2);
            fonts[0] = Tools.px2Sp(context, tv_message.getTextSize());
            fonts[1] = Tools.px2Sp(context, tv_to_message.getTextSize());

            // Starts the label looking like tv_message, with the same text size and shifted by the
            // position difference; afterTextChanged later animates this away.
            tv_to_message.setTextSize(fonts[0]);
            tv_to_message.setTranslationX(position1[0] - position2[0]);
            tv_to_message.setTranslationY(position1[1] - position2[1]);
            sNum++;
        }
    }

    private void startAnim(float tranX1, float tranX2, float tranY1, float tranY2, float textS1, float textS2) {
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(tv_to_message, "TranslationX", tranX1, tranX2);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(tv_to_message, "TranslationY", tranY1, tranY2);
        // The TextSize property drives TextView.setTextSize(float), so the values animate in sp,
        // matching what fonts holds.
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(tv_to_message, "TextSize", textS1, textS2);
        AnimatorSet as = new AnimatorSet();
        as.playTogether(animator1,animator2,animator3);
        as.setDuration(duration).start();
    }


    /**
     * 获取填写的手机号
     *
     * @return
     */
    public String getPhone() {
        return getPhoneNumber(et_phone);
    }

    /**
     * 获取输入框中的原始文本
     *
     * @return
     */
    public String getText() {
        return et_phone.getText().toString();
    }

    /**
     * 设置输入监听
     *
     * @param onSuccessListener
     */
    public void setOnSuccessListener(OnSuccessListener onSuccessListener) {
        this.onSuccessListener = onSuccessListener;
    }

    /**
     * onSuccess fires on each edit that leaves 13 characters in the field, and onInputing fires on
     * every other edit.
     */
    public interface OnSuccessListener {
        void onSuccess(String phone);

        void onInputing(String phone);
    }

    /**
     * 格式化手机号
     *
     * @param editText
     * @param curInput
     */
    public static void onTextChanged344(EditText editText, String curInput) {
        if (editText == null || curInput == null || curInput.length() == 0) {
            return;
        }
        //只允许输入数字，并不得超过11位
        StringBuilder formatPhone = new StringBuilder();
        // Keeps only digits, one character at a time, and stops once 11 have been collected, so
        // spaces, letters and extra digits are dropped.
        for (int i = 0; i < curInput.length() && formatPhone.length() < 11; i++) {
            String regEx = "^[0-9]*$";
            Pattern p = Pattern.compile(regEx);
            Matcher m = p.matcher(String.valueOf(curInput.charAt(i)));
            if (curInput.charAt(i) != ' ' && m.matches()) {
                formatPhone.append(curInput.charAt(i));
            }
        }
        //按照3-4-4的格式显示手机号
        if (formatPhone.length() > 3) {
            // The first space goes after the third digit. That insert shifts later indices by one,
            // so index 8 falls after the seventh digit: "13800138000" becomes "138 0013 8000".
            // With 5 digits, only the first space is added, giving "138 00".
            formatPhone.insert(3, ' ');
        }
        if (formatPhone.length() > 8) {
            formatPhone.insert(8, ' ');
        }
        //max length:13
        if (!formatPhone.toString().equals(curInput)) {
            editText.setText(formatPhone.toString());
            editText.setSelection(formatPhone.length());
        }
    }

    /**
     * 获取手机号
     *
     * @param editText
     */
    public static String getPhoneNumber(EditText editText) {
        // Returns "" when there is no field or no text. Otherwise it removes only spaces, so any
        // other characters pass through unchanged.
        if (editText == null || editText.getText() == null) {
            return "";
        }
        String mPhoneNumber = editText.getText().toString();
        StringBuilder phoneNumber = new StringBuilder();
        for (int i = 0; i < mPhoneNumber.length(); i++) {
            if (mPhoneNumber.charAt(i) != ' ') {
                phoneNumber.append(mPhoneNumber.charAt(i));
            }
        }
        return phoneNumber.toString();
    }
}
