/*
 * Shows a bitmap cropped to a circle inside a thin white ring, in a square view whose side equals
 * the width it is given. A default avatar is decoded when the view is built, and setMBitmap swaps
 * in another image and asks for a redraw. Each onDraw scales the current bitmap so its shorter
 * side matches the view width. It then paints a white disc, a light gray disc and the image disc
 * on top of one another.
 */
package com.garrario.shengyin.ui.widgets.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.garrario.shengyin.R;

public class CirclePic extends View {

    private final static String TAG = "CirclePic";
    private Bitmap mBitmap;
    private BitmapShader mbitmapshader;
    private Paint mImagePaint;
    private Paint mBorderPaint;
    private Paint mBackgroundPaint;
    private int widthSize;
    private int heightSize;

    public CirclePic(Context context) {
        super(context);
        initView();
    }


    public CirclePic(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        mImagePaint = new Paint();
        mBorderPaint = new Paint();
        mBackgroundPaint = new Paint();
        mBorderPaint.setStyle(Paint.Style.FILL);
        mBackgroundPaint.setStyle(Paint.Style.FILL);
        mBorderPaint.setAntiAlias(true);
        mBackgroundPaint.setAntiAlias(true);

        mBorderPaint.setColor(getResources().getColor(R.color.white));
        mBackgroundPaint.setColor(getResources().getColor(R.color.lightGray3));
        mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_avatar);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure mode is ignored and height is forced to the width, so a 200 px width yields
        // a 200 x 200 view.
        widthSize = MeasureSpec.getSize(widthMeasureSpec);
        heightSize = widthSize;
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }


    public void setMBitmap(Bitmap mBitmap) {
        this.mBitmap = mBitmap;
        // postInvalidate lets this be called from a non-UI thread; onDraw rebuilds the scaled copy
        // from the new bitmap.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int bitmapwidth = mBitmap.getWidth();
        int bitmapheight = mBitmap.getHeight();
        // Scaling by the shorter side makes the image cover the whole width: a 400 x 300 bitmap in
        // a 150 px view gives 0.5, so the copy is 200 x 150. The shader is anchored at the view's
        // top-left, so that wider image shows its left portion.
        float screenscale = (float) widthSize / Math.min(bitmapheight, bitmapwidth);

        Matrix matrix = new Matrix();
        matrix.setScale(screenscale, screenscale);
        Bitmap bitmap2 = Bitmap.createBitmap(mBitmap, 0, 0, bitmapwidth, bitmapheight, matrix, true);
        mbitmapshader = new BitmapShader(bitmap2, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        mImagePaint.setShader(mbitmapshader);
        // The full-size white disc shows only as the outer 3% ring, for example 6 px wide in a 200
        // px view.
        canvas.drawCircle(widthSize * 0.5f, heightSize * 0.5f, heightSize * 0.5f, mBorderPaint);
        // The gray disc sits under the image and shows through any transparent pixels.
        canvas.drawCircle(widthSize * 0.5f, heightSize * 0.5f, heightSize * 0.47f, mBackgroundPaint);
        canvas.drawCircle(widthSize * 0.5F, heightSize * 0.5f, heightSize * 0.47F, mImagePaint);
        super.onDraw(canvas);
    }
}
