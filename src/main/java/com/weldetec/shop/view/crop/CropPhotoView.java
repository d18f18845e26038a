/*
 * Places the image by its image matrix under a square crop frame that is laid out from the view's
 * size. Setting a drawable or resizing the view re-fits the image to cover the frame and centres
 * it. Drags then shift the matrix, clamped so the image keeps covering the frame. crop() renders
 * the view into a bitmap with the overlay switched off and cuts out the frame rectangle.
 */
package com.weldetec.shop.view.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An ImageView with a centred square frame over it. The user drags the image under the frame;
 * crop() returns the pixels inside the frame.
 */
public class CropPhotoView extends ImageView {

    private final Paint mShadePaint = new Paint();
    private final Paint mFramePaint = new Paint();
    private final Rect mFrame = new Rect();
    /**
     * Cleared only while crop() draws into its own bitmap, so the shade and border stay out of the
     * result.
     */
    private boolean mDrawFrame = true;
    private float mLastX;
    private float mLastY;

    public CropPhotoView(Context context) {
        this(context, null);
    }

    public CropPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX is required for setImageMatrix in fitImage and moveImage to take effect.
        setScaleType(ScaleType.MATRIX);
        mShadePaint.setColor(0x99000000);
        mFramePaint.setColor(Color.WHITE);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // If the superclass constructor sets a drawable, this runs before the fields are
        // initialised, which is why fitImage checks mFrame for null.
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The side is the shorter view side minus 32dp, but never below half of it; e.g. 1080x1920
        // at density 3 gives 1080-96=984, so left 48, top 468, right 1032, bottom 1452.
        int side = Math.min(w, h) - (int) (32 * getResources().getDisplayMetrics().density);
        side = Math.max(side, Math.min(w, h) / 2);
        mFrame.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
        fitImage();
    }

    /** Scales the image so it just covers the frame, and centres it. */
    private void fitImage() {
        Drawable d = getDrawable();
        if (d == null || mFrame == null || mFrame.isEmpty() || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        // The larger ratio makes the image cover the frame both ways; e.g. frame 984 and image
        // 2000x1000 give max(0.492, 0.984)=0.984, so the image is drawn at 1968x984.
        float scale = Math.max((float) mFrame.width() / d.getIntrinsicWidth(), (float) mFrame.height() / d.getIntrinsicHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // Centred on the view rather than the frame; the two match because the frame is centred in
        // the view too.
        matrix.postTranslate((getWidth() - d.getIntrinsicWidth() * scale) / 2, (getHeight() - d.getIntrinsicHeight() * scale) / 2);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                moveImage(event.getX() - mLastX, event.getY() - mLastY);
                mLastX = event.getX();
                mLastY = event.getY();
                break;
        }
        return true;
    }

    /** Moves the image by dx, dy, but never so far that it leaves part of the frame empty. */
    private void moveImage(float dx, float dy) {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        Matrix matrix = new Matrix(getImageMatrix());
        RectF image = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(image);
        // dx may not exceed the gap between the left edges or go below the gap between the right
        // edges; e.g. image left 0 and right 1968 under a frame from 48 to 1032 allow dx from -936
        // to 48.
        dx = Math.max(Math.min(dx, mFrame.left - image.left), mFrame.right - image.right);
        dy = Math.max(Math.min(dy, mFrame.top - image.top), mFrame.bottom - image.bottom);
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mDrawFrame || mFrame.isEmpty()) {
            return;
        }
        canvas.drawRect(0, 0, getWidth(), mFrame.top, mShadePaint);
        canvas.drawRect(0, mFrame.bottom, getWidth(), getHeight(), mShadePaint);
        canvas.drawRect(0, mFrame.top, mFrame.left, mFrame.bottom, mShadePaint);
        canvas.drawRect(mFrame.right, mFrame.top, getWidth(), mFrame.bottom, mShadePaint);
        canvas.drawRect(mFrame, mFramePaint);
    }

    /** The part of the image inside the frame, as shown on screen. */
    public Bitmap crop() {
        if (mFrame.isEmpty()) {
            // With no frame laid out yet, this returns a 1x1 empty bitmap rather than null.
            return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }
        Bitmap whole = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        mDrawFrame = false;
        draw(new Canvas(whole));
        mDrawFrame = true;
        Bitmap cropped = Bitmap.createBitmap(whole, mFrame.left, mFrame.top, mFrame.width(), mFrame.height());
        // createBitmap may return the source bitmap itself, so whole is recycled only when a
        // separate bitmap was made.
        if (cropped != whole) {
            whole.recycle();
        }
        return cropped;
    }
}
