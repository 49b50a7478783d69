/*
 * Draws a button whose icon, the record drawable, is decoded once at construction and scaled to 22
 * by 20 dp. The icon is painted left of centre before the button's own text is drawn over the same
 * canvas.
 */
package com.garrario.shengyin.ui.widgets.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.garrario.shengyin.R;
import com.garrario.shengyin.utils.Tools;

public class ImageTextButton extends androidx.appcompat.widget.AppCompatButton {


    private static final String TAG = "ImageTextButton";
    private Bitmap bitmap;
    private int resourceId = 0;

    public ImageTextButton(Context context) {
        this(context, null);

    }

    public ImageTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        resourceId = R.drawable.record;
        bitmap = changeBitmapSize(resourceId);
    }

    /**
     * 改变位图的尺寸
     *
     * @param resourceId
     */
    public Bitmap changeBitmapSize(int resourceId) {
        // 1 什么是要改变尺寸的位图
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resourceId);
        // 2 获取原图的宽和高
        int source_w = bitmap.getWidth();
        int source_h = bitmap.getHeight();

        // 4 创建矩阵对象
        Matrix matrix = new Matrix();
        int destWidth = Tools.dpToPx(22);
        int destHeight = Tools.dpToPx(20);
        // Each axis gets its own factor, so the aspect ratio is not kept. A 132 x 120 px source
        // scaled to 66 x 60 px gets 0.5 on both axes.
        matrix.postScale(destWidth / (source_w * 1f), destHeight / (source_h * 1f));

        // 5 使用矩阵产生一张新的位图
        //     1 居然位图
        //     2 开始切割的x
        //     3 开始切割的y
        //     4 切割多大
        Bitmap scaled = Bitmap.createBitmap(
                bitmap, 0, 0,
                source_w, source_h,
                matrix, true);


        return scaled;
    }


    @Override
    public void onDraw(Canvas canvas) {
        //   画一张图
        int iconX = (getMeasuredWidth() - bitmap.getWidth()) / 2 - (int) (getTextSize() * 2.5);//初始的坐标为button左上角
        int iconY = (getMeasuredHeight() - bitmap.getHeight()) / 2;
        // The icon is drawn before super.onDraw, so the text is painted on top of it.
        canvas.drawBitmap(bitmap, iconX, iconY, null);
        //   画文字
        super.onDraw(canvas);
    }
}
