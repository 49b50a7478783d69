package com.garrario.shengyin.ui.widgets.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.core.content.ContextCompat;

import com.garrario.shengyin.R;
import com.garrario.shengyin.utils.Tools;

/**
 * Three slots (left, center, right) each hold a text view and an icon view, created on first use
 * and then reused. Later calls only update content and visibility, and showing one kind in a slot
 * sets the other to GONE.
 */
public class SyToolbar extends Toolbar {
    private static final String TAG = "SyToolbar";
    /**
     * Kept because the addMyView overloads use it. Every constructor sets it from the same Context
     * passed to super.
     */
    private Context context;
    public SyToolbar(Context context) {
        super(context);
        this.context = context;
    }

    public SyToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public SyToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    private TextView mLeftText;
    private ImageButton mLeftIcon;
    private ImageView mCenterIcon;
    private TextView mCenterTitle;
    private TextView mRightText;
    private ImageButton mRightIcon;

    /**
     * set left text resource
     *
     * @param resourceId
     */
    public void setLeftText(int resourceId) {
        setLeftText(getContext().getText(resourceId));
    }


    /**
     * set left text
     *
     * @param text
     */
    public SyToolbar setLeftText(CharSequence text) {
        Context context = getContext();
        if (mLeftText == null) {
            mLeftText = new TextView(context);
            mLeftText.setGravity(Gravity.CENTER_VERTICAL);
            mLeftText.setSingleLine();
            // This is a no-op until mLeftText is assigned, so it must stay after the assignment
            // above. The same applies to the appearance calls in the other setters.
            setLeftTextAppearance(getContext(),
                    R.style.TextAppearance_TitleBar_subTitle);
            int marginStartEnd = Tools.dp2px(context, 16);
            // Arguments are margins 0, 0, 16 dp end, 0 and a width of 48 dp. This overload fixes
            // the height at 20 dp.
            this.addMyView(mLeftText, Gravity.START
                    , 0, 0, marginStartEnd, 0, 48);
        } else if (mLeftText.getVisibility() != View.VISIBLE) {
            mLeftText.setVisibility(View.VISIBLE);
        }
        if (mLeftIcon != null && mLeftIcon.getVisibility() != View.GONE)
            mLeftIcon.setVisibility(View.GONE);
        // Only the text changes on repeat calls. Style, gravity and layout are set once, when the
        // view is created.
        mLeftText.setText(text);
        return this;
    }

    /**
     * set left text appearance
     *
     * @param context
     * @param resId
     */
    public void setLeftTextAppearance(Context context, int resId) {
        // Does nothing before setLeftText has created the view. The other appearance, color and
        // listener setters also need their view to exist first.
        if (mLeftText != null)
            mLeftText.setTextAppearance(context, resId);
    }

    /**
     * set left text color
     *
     * @param color the color
     */
    public void setLeftTextColor(int color) {
        if (mLeftText != null)
            mLeftText.setTextColor(color);
    }

    /**
     * set left icon resource
     *
     * @param resourceId
     * @param width
     * @param height
     */
    public SyToolbar setLeftIcon(int resourceId, int left, int top, int right, int bottom, int width, int height) {
        return setLeftIcon(ContextCompat
                .getDrawable(getContext(), resourceId), left, top, right, bottom, width, height);
    }

    /**
     * set left icon
     *
     * @param left
     */
    public SyToolbar setLeftIcon(Drawable icon, int left, int top, int right, int bottom, int width, int height) {
        Log.e(TAG, "left:" + left);
        Context context = getContext();
        if (mLeftIcon == null) {
            mLeftIcon = new ImageButton(context);
            mLeftIcon.setBackground(null);
            // The 8-argument addMyView ignores margins, so left..bottom only take effect here as
            // padding. Width and height are raw pixels.
            mLeftIcon.setPadding(left, top, right, bottom);
            mLeftIcon.setScaleType(ImageView.ScaleType.FIT_XY);
            addMyView(mLeftIcon, Gravity.START, left, top, right, bottom, width, height);
        } else if (mLeftIcon.getVisibility() != View.VISIBLE) {
            mLeftIcon.setVisibility(View.VISIBLE);
        }
        if (mLeftText != null && mLeftText.getVisibility() != View.GONE)
            mLeftText.setVisibility(View.GONE);

        mLeftIcon.setImageDrawable(icon);
        return this;
    }

    /**
     * Default icon slot: a 20 × 20 dp box with a 16 dp end margin.
     */
    private void addMyView(View view, int gravity) {
        addMyView(view, gravity, 0, 0, Tools.dp2px(context, 16), 0);
    }

    private void addMyView(View view, int gravity, int left, int top, int right, int bottom) {
        LayoutParams lp = new
                LayoutParams(Tools.dp2px(context, 20)
                , Tools.dp2px(context, 20), gravity);
        lp.setMargins(left, top, right, bottom);
        addView(view, lp);
    }

    // width is in dp, the height is 20 dp
    private void addMyView(View view, int gravity, int left, int top, int right, int bottom,int width) {
        LayoutParams lp = new
                LayoutParams(Tools.dp2px(context, width)
                , Tools.dp2px(context, 20), gravity);
        lp.setMargins(left, top, right, bottom);
        addView(view, lp);
    }

    // margins are not applied here
    private void addMyView(View view, int gravity, int left, int top, int right, int bottom,int width,int height) {
        LayoutParams lp = new
                LayoutParams(width
                , height, gravity);
        addView(view, lp);
    }

    /**
     * set center title resource
     *
     * @param resourceId
     */
    public SyToolbar setCenterTitle(int resourceId, boolean isCustom, int size) {
        // Same Context as getContext(), because every constructor stores the one passed to super.
        return setCenterTitle(context.getText(resourceId), isCustom, size);
    }

    /**
     * set center title
     *
     * @param title
     */
    public SyToolbar setCenterTitle(CharSequence title, boolean isCustom, int size) {
        if (mCenterTitle == null) {
            mCenterTitle = new TextView(context);
            mCenterTitle.setGravity(Gravity.CENTER);
            mCenterTitle.setSingleLine();
            mCenterTitle.setEllipsize(TextUtils.TruncateAt.END);
            setCenterTextAppearance(context, R.style.TextAppearance_TitleBar_Title);
            addSimpleView(mCenterTitle, Gravity.CENTER);
        } else if (mCenterTitle.getVisibility() != View.VISIBLE) {
            mCenterTitle.setVisibility(View.VISIBLE);
        }

        if (mCenterIcon != null && mCenterIcon.getVisibility() != View.GONE) {
            mCenterIcon.setVisibility(View.GONE);
        }
        // When isCustom is false, the text goes to the Toolbar's built-in title and size is
        // ignored. mCenterTitle is still created and added, but its text is left unchanged.
        if (!isCustom) {
            setTitle(title);
            setTitleTextColor(getResources().getColor(R.color.black));
        } else {
            mCenterTitle.setText(title);
            // Black overrides any earlier setCenterTextColor on every call.
            mCenterTitle.setTextColor(getResources().getColor(R.color.black));
            // TextView.setTextSize(float) reads the value as sp.
            mCenterTitle.setTextSize(size);
        }
        return this;
    }

    /**
     * set center text appearance
     *
     * @param context
     * @param resId
     */
    public void setCenterTextAppearance(Context context, int resId) {
        if (mCenterTitle != null)
            mCenterTitle.setTextAppearance(context, resId);
    }

    /**
     * set center text color
     *
     * @param color the color
     */
    public void setCenterTextColor(int color) {
        if (mCenterTitle != null)
            mCenterTitle.setTextColor(color);
    }


    /**
     * set center icon resource
     *
     * @param resourceId
     */
    public void setCenterIcon(int resourceId) {
        setCenterIcon(ContextCompat.getDrawable(getContext(), resourceId));
    }

    /**
     * set center icon
     *
     * @param icon
     */
    public void setCenterIcon(Drawable icon) {
        Context context = getContext();
        if (mCenterIcon == null) {
            mCenterIcon = new ImageView(context);
            mCenterIcon.setScaleType(ImageView.ScaleType.CENTER);
            addMyView(mCenterIcon, Gravity.CENTER);
        } else if (mCenterIcon.getVisibility() != View.VISIBLE) {
            mCenterIcon.setVisibility(View.VISIBLE);
        }
        if (mCenterTitle != null && mCenterTitle.getVisibility() != View.GONE)
            mCenterTitle.setVisibility(View.GONE);
        // Clears the built-in title that setCenterTitle may have set with isCustom false, so it
        // does not show beside the icon.
        setTitle("");
        mCenterIcon.setImageDrawable(icon);
    }


    /**
     * set right text resource
     *
     * @param resourceId
     */
    public void setRightText(int resourceId, int left, int top, int right, int bottom, int textSize) {
        setRightText(getContext().getText(resourceId), left, top, right, bottom, textSize);
    }

    /**
     * set right text
     *
     * @param text
     */
    public void setRightText(CharSequence text, int left, int top, int right, int bottom, int textSize) {
        if (mRightText == null) {
            mRightText = new TextView(context);
            mRightText.setGravity(Gravity.CENTER);
            mRightText.setSingleLine();
            mRightText.setEllipsize(TextUtils.TruncateAt.END);
            setRightTextAppearance(context,
                    R.style.TextAppearance_TitleBar_subTitle);
            context.getResources().getDimension(R.dimen.title_right_margin);
            // The caller's values are applied as raw pixels, and only when the view is first
            // created.
            mRightText.setPadding(left, top, right, bottom);
            addSimpleView(mRightText, Gravity.END);
        } else if (mRightText.getVisibility() != View.VISIBLE) {
            mRightText.setVisibility(View.VISIBLE);
        }
        if (mRightIcon != null && mRightIcon.getVisibility() != View.GONE)
            mRightIcon.setVisibility(View.GONE);
        mRightText.setText(text);
        // Size is in sp and overrides the appearance's size on every call. The accent color below
        // likewise replaces any earlier setRightTextColor.
        mRightText.setTextSize(textSize);
        mRightText.setTextColor(getResources().getColor(R.color.colorAccent));
    }

    /**
     * set right text appearance
     *
     * @param context
     * @param resId
     */
    public void setRightTextAppearance(Context context, int resId) {
        if (mRightText != null)
            mRightText.setTextAppearance(context, resId);
    }

    /**
     * set right text color
     *
     * @param color the color
     */
    public void setRightTextColor(int color) {
        if (mRightText != null)
            mRightText.setTextColor(color);
    }

    /**
     * set right icon resource
     *
     * @param resourceId
     */
    public SyToolbar setRightIcon(int resourceId) {
        return setRightIcon(ContextCompat.getDrawable(context, resourceId));
    }

    /**
     * set right icon
     *
     * @param icon
     */
    public SyToolbar setRightIcon(Drawable icon) {
        Context context = getContext();
        if (mRightIcon == null) {
            mRightIcon = new ImageButton(context);
            mRightIcon.setBackground(null);
            // getDimension returns pixels as a float; the cast truncates it.
            int margin = (int) getContext().getResources().getDimension(R.dimen.title_right_margin);
            mRightIcon.setPadding(margin, 0, margin, 0);
            mRightIcon.setScaleType(ImageView.ScaleType.CENTER);
            addMyView(mRightIcon, Gravity.END);
        } else if (mRightIcon.getVisibility() != View.VISIBLE) {
            mRightIcon.setVisibility(View.VISIBLE);
        }
        if (mRightText != null && mRightText.getVisibility() != View.GONE)
            mRightText.setVisibility(View.GONE);
        mRightIcon.setImageDrawable(icon);
        return this;
    }

    /**
     * Add simple view to the Toolbar with specified gravity. Default layout
     * params(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).
     *
     * @param view    the view
     * @param gravity the gravity of the view
     */
    private void addSimpleView(View view, int gravity) {
        addSimpleView(view, gravity, 0, 0, 0, 0);
    }

    private void addSimpleView(View view, int gravity, int left, int top,
                               int right, int bottom) {
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, gravity);
        lp.setMargins(left, top, right, bottom);
        addView(view, lp);
    }

    /**
     * set center title with imageView
     *
     * @param title
     * @param centerIcon
     */
    public SyToolbar setCenterTitleWithImg(CharSequence title, Drawable centerIcon, boolean isCustom) {
        // The title is not added to the toolbar here. It is attached only inside the layout built
        // below, which is built while the icon is not yet in one: either there is no icon, or
        // setCenterIcon put it straight in the toolbar.
        if (mCenterTitle == null) {
            mCenterTitle = new TextView(context);
            mCenterTitle.setGravity(Gravity.CENTER);
            mCenterTitle.setSingleLine();
            mCenterTitle.setEllipsize(TextUtils.TruncateAt.END);
            setCenterTextAppearance(context, R.style.TextAppearance_TitleBar_Title);
        } else if (mCenterTitle.getVisibility() != View.VISIBLE) {
            mCenterTitle.setVisibility(View.VISIBLE);
        }
        if (mCenterIcon == null || mCenterIcon.getParent() == this) {
            if (mCenterIcon == null)
                mCenterIcon = new ImageView(context);
            mCenterIcon.setScaleType(ImageView.ScaleType.CENTER);
            // The third argument is the LinearLayout weight of the title.
            LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 17.0F);
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setGravity(Gravity.CENTER_VERTICAL);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            // Android's addView throws if the child already has a parent. A title or icon created
            // earlier by setCenterTitle or setCenterIcon is in the toolbar, so it leaves it first.
            removeView(mCenterTitle);
            linearLayout.addView(mCenterTitle, titleLayoutParams);
            LinearLayout.LayoutParams imgLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // 8 raw pixels between title and icon, not converted from dp.
            imgLayoutParams.setMargins(8, 0, 0, 0);
            removeView(mCenterIcon);
            linearLayout.addView(mCenterIcon, imgLayoutParams);
            addSimpleView(linearLayout, Gravity.CENTER);
        } else if (mCenterIcon.getVisibility() != View.VISIBLE) {
            mCenterIcon.setVisibility(View.VISIBLE);
        }


        // Read from an integer resource and applied as sp on every call. It replaces any size set
        // through setCenterTitle.
        int size = context.getResources().getInteger(R.integer.toolbar_center_text_size);
        mCenterTitle.setTextSize(size);
        mCenterTitle.setTextColor(getResources().getColor(R.color.black));
        mCenterTitle.setText(title);
        mCenterIcon.setImageDrawable(centerIcon);
        return this;
    }

    /**
     * set the title's left text click listener
     */
    public void setLeftTextOnClickListener(OnClickListener listener) {
        if (mLeftText != null)
            mLeftText.setOnClickListener(listener);
    }

    /**
     * set the title's left icon click listener
     */
    public void setLeftIconOnClickListener(OnClickListener listener) {
        if (mLeftIcon != null)
            mLeftIcon.setOnClickListener(listener);
    }

    /**
     * 设置左侧扭得可见性
     *
     * @param visibility
     */
    public void setLeftIconVisibility(int visibility) {
        if (mLeftIcon != null)
            mLeftIcon.setVisibility(visibility);
    }

    /**
     * set the title's center title and icon click listener
     */
    public void setCenterTitleWithImgOnClickListener(OnClickListener listener) {
        // The parent is the wrapping layout once setCenterTitleWithImg has run. After only
        // setCenterTitle, the parent is this toolbar, so the listener goes on the whole bar.
        if (mCenterTitle != null)
            ((View) mCenterTitle.getParent()).setOnClickListener(listener);
    }

    /**
     * set the title's center title click listener
     */
    public void setCenterTextOnClickListener(OnClickListener listener) {
        if (mCenterTitle != null)
            mCenterTitle.setOnClickListener(listener);
    }

    /**
     * set the title's right text click listener
     */
    public void setRightTextOnClickListener(OnClickListener listener) {
        if (mRightText != null)
            mRightText.setOnClickListener(listener);
    }

    /**
     * set the title's right icon click listener
     */
    public void setRightIconOnClickListener(OnClickListener listener) {
        if (mRightIcon != null)
            mRightIcon.setOnClickListener(listener);
    }
}
