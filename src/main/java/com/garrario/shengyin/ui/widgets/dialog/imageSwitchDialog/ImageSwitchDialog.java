/*
 * Shows a full-width pager of guide images with a row of page dots and a close button. The Builder
 * constructor inflates the layout and sizes the pager from the screen width. create wires the
 * close handler, configures the window, and loads eight asset images as pages with one dot each.
 * It then attaches the adapter and a listener that moves the highlight between dots. Tapping a
 * page advances to the next one, and tapping the last page dismisses the dialog and rewinds to
 * page 0.
 */
package com.garrario.shengyin.ui.widgets.dialog.imageSwitchDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.garrario.shengyin.R;
import com.garrario.shengyin.plugins.xutil.display.ScreenUtils;
import com.garrario.shengyin.ui.abstracts.OnClickLimitListener;
import com.garrario.shengyin.ui.adapter.ImageSwitchDialogAdapter;
import com.garrario.shengyin.utils.Tools;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 自定义对话框
 */
public class ImageSwitchDialog extends Dialog {
    private static final String TAG = "MyDialog";
    private Context          context;
    private ImageSwitchDialog mDialog;

    public ImageSwitchDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private TextView mNoticeText;
        private String   msg;

        private ViewPager mViewPager;
        private LinearLayout adDot;
        private ImageView mClose;
        private View.OnClickListener mCloseButClickListener;
        private View                 mLayout;
        private ImageSwitchDialog                mDialog;
        private Context context;

        public Builder(Context context) {
            mDialog = new ImageSwitchDialog(context, R.style.Theme_AppCompat_Dialog);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mLayout = inflater.inflate(R.layout.image_switch_dialog_layout, null);
            mViewPager = mLayout.findViewById(R.id.viewpager);
            adDot = mLayout.findViewById(R.id.adDot);
            mClose = mLayout.findViewById(R.id.close_viewpager);

            // The pager fills the screen width, and its height keeps a 750:1624 aspect. For a
            // width of 1080, 1080 * 1624 / 750 = 2338 after integer division; multiplying first
            // keeps that precision.
            ConstraintLayout.LayoutParams vpLayoutParams = (ConstraintLayout.LayoutParams) mViewPager.getLayoutParams();
            int screenWidth = ScreenUtils.getScreenWidth();
            ScreenUtils.getScreenHeight();

            vpLayoutParams.width = screenWidth;
            vpLayoutParams.height = screenWidth * 1624 / 750;
            mViewPager.setLayoutParams(vpLayoutParams);
            // The values are read as floats so that the logged height/width ratio is not truncated
            // by integer division.
            float screenHeight = ScreenUtils.getScreenHeight();
            float screenWidthF = ScreenUtils.getScreenWidth();
            Log.e(TAG, "比例:" + screenHeight / screenWidthF);

            this.context = context;
        }

        public Builder setClose(View.OnClickListener listener) {
            mCloseButClickListener = listener;
            return this;
        }

        public ImageSwitchDialog create() {
            mDialog.setContentView(mLayout);
            // The close handler goes through OnClickLimitListener with 1000. onTriggerClick
            // forwards to the listener, dismisses, and resets the pager to page 0, so the next
            // show starts at the first image. Clicks routed to onFrequently do nothing.
            mClose.setOnClickListener(new OnClickLimitListener(1000l) {
                @Override
                public void onTriggerClick(View v) {
                    if(mCloseButClickListener != null){
                        mCloseButClickListener.onClick(v);
                    }
                    mDialog.dismiss();
                    mViewPager.setCurrentItem(0);
                }

                @Override
                public void onFrequently(View v) {

                }
            });

            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(false);
            // The window spans the full width and wraps its height. Its translucent dark
            // background is set just below.
            Window window = mDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            /**
             * 设置透明度，范围0~255
             */
            window.setBackgroundDrawable(new ColorDrawable(Color.argb(0xE5, 0, 0, 0)));

            List<View> views = new ArrayList<>();

            // The count of eight drives both the asset names guide_img/0.png to guide_img/7.png
            // and the number of dots, so pages and dots share indexes.
            int indexSize = 8;
            // Clearing first stops a second create call from appending a second row of dots.
            adDot.removeAllViews();
            for(int i=0;i<indexSize;i++){
                ImageView imageView = new ImageView(context);
                imageView.setTag(i);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                imageView.setAdjustViewBounds(true);
                // If the asset cannot be opened, bitmap stays null and the page is added as an
                // empty ImageView. The page and dot counts therefore stay at eight.
                Bitmap bitmap = null;
                try {
                    InputStream is = context.getAssets().open("guide_img/" + i + ".png");
                    BitmapDrawable drawable = (BitmapDrawable) Drawable.createFromStream(is, null);
                    bitmap = drawable.getBitmap();
                    is.close();
                } catch (IOException e) {

                }
                imageView.setImageBitmap(bitmap);
                views.add(imageView);

                View dot = new View(context);
                // 设置点的背景选择器（选中和没选中）
                dot.setBackgroundResource(R.drawable.index_ad_dot_background);
                dot.setEnabled(false); // 灰色

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Tools.dpToPx(6), Tools.dpToPx(6));// 点的宽和高
                // Only dots after the first get a 6dp left margin, so the gaps sit between dots
                // and the row has no leading gap.
                if (i != 0) {
                    params.leftMargin = Tools.dpToPx(6); // 多个点，点对应的左间距
                }

                adDot.addView(dot, params); // 将点添加给线性布局

            }

            // picSize counts every page added above, including empty ones, which makes it 8 here.
            int picSize = views.size();
            ImageSwitchDialogAdapter guideAdapter = new ImageSwitchDialogAdapter(views);
            guideAdapter.setEventHandle(new ImageSwitchDialogAdapter.EventHandle() {
                @Override
                public void clickItem(int position) {
                    // With 8 pages, a tap on position 7 meets 7 >= 7, so it dismisses and rewinds
                    // to page 0. A tap on position 3 moves to position 4.
                    if (position >= picSize - 1) {
                        mDialog.dismiss();
                        mViewPager.setCurrentItem(0);

                    } else {
                        mViewPager.setCurrentItem(position + 1);
                    }
                }
            });

            // The adapter and page listener are attached only when at least one dot exists. The
            // first dot is highlighted to match the initial page 0.
            if (adDot.getChildAt(0) != null) {
                adDot.getChildAt(0).setEnabled(true); // 高亮
                mViewPager.setAdapter(guideAdapter);

                mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    // mNum holds the index of the dot currently highlighted. It starts at 0 to
                    // match the dot enabled just above.
                    private int mNum = 0;

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


                    }

                    @Override
                    public void onPageSelected(int position) {
                        // The previous dot is greyed before the new one is lit, so exactly one dot
                        // stays enabled. This relies on dot indexes matching page positions.
                        adDot.getChildAt(mNum).setEnabled(false); // 灰色
                        adDot.getChildAt(position).setEnabled(true); // 高亮
                        mNum = position;
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                // The adapter is notified so that the pager picks up its page list.
                guideAdapter.notifyDataSetChanged();
            }
            return mDialog;
        }
    }
}
