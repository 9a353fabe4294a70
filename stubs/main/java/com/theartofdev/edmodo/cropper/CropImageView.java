// Stand-in for com.theartofdev.edmodo.cropper.CropImageView of Android Image Cropper
// (com.theartofdev.edmodo:android-image-cropper, which no registry serves): the view of the crop
// screen, with the Guidelines setting the app passes.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a picture whole, fitted to the view, with a square crop window over it: a drag inside the
 * window moves it, a drag at its lower right corner resizes it (never below the minimum sizes).
 * The part outside the window is dimmed; the guidelines split the window in thirds.
 */
public class CropImageView extends View {

    /**
     * When the guidelines show: never, while the window is touched, or always.
     */
    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }

    private static final int MODE_NONE = 0;
    private static final int MODE_MOVE = 1;
    private static final int MODE_RESIZE = 2;
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint dimPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF imageRect = new RectF();
    private final RectF window = new RectF();
    private final float density;
    private Bitmap bitmap;
    private float scale;
    private Guidelines guidelines = Guidelines.ON_TOUCH;
    private int minWindowSize;
    private int minResultSize;
    private int mode = MODE_NONE;
    private float lastX;
    private float lastY;

    CropImageView(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        dimPaint.setColor(0x99000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        guidePaint.setColor(0xAAFFFFFF);
        guidePaint.setStrokeWidth(density);
    }

    void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        layoutImage();
        invalidate();
    }

    void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    /**
     * The smallest window in screen pixels and the smallest result in picture pixels.
     */
    void setMinSizes(int minWindowSize, int minResultSize) {
        this.minWindowSize = minWindowSize;
        this.minResultSize = minResultSize;
        layoutImage();
        invalidate();
    }

    /**
     * Mirrors the picture left to right; the window keeps its place over the same part of it.
     */
    void flipHorizontally() {
        if (bitmap == null) {
            return;
        }
        Matrix mirror = new Matrix();
        mirror.setScale(-1, 1);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mirror, true);
        float left = imageRect.right - (window.right - imageRect.left);
        window.offsetTo(left, window.top);
        invalidate();
    }

    /**
     * The part of the picture under the window, enlarged to the minimum result size when the
     * picture is smaller than that.
     */
    Bitmap getCroppedImage() {
        int side = Math.round(window.width() / scale);
        int left = Math.round((window.left - imageRect.left) / scale);
        int top = Math.round((window.top - imageRect.top) / scale);
        side = Math.min(side, Math.min(bitmap.getWidth(), bitmap.getHeight()));
        left = Math.max(0, Math.min(left, bitmap.getWidth() - side));
        top = Math.max(0, Math.min(top, bitmap.getHeight() - side));
        Bitmap cropped = Bitmap.createBitmap(bitmap, left, top, side, side);
        if (side < minResultSize) {
            cropped = Bitmap.createScaledBitmap(cropped, minResultSize, minResultSize, true);
        }
        return cropped;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutImage();
    }

    /**
     * Fits the picture in the view and puts the largest square window in its middle.
     */
    private void layoutImage() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        float width = bitmap.getWidth() * scale;
        float height = bitmap.getHeight() * scale;
        imageRect.set((getWidth() - width) / 2, (getHeight() - height) / 2, (getWidth() + width) / 2, (getHeight() + height) / 2);
        float side = Math.min(width, height);
        window.set(imageRect.centerX() - side / 2, imageRect.centerY() - side / 2, imageRect.centerX() + side / 2, imageRect.centerY() + side / 2);
    }

    private float getMinSide() {
        float min = Math.max(minWindowSize, minResultSize * scale);
        return Math.min(min, Math.min(imageRect.width(), imageRect.height()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, null, imageRect, bitmapPaint);
        canvas.drawRect(0, 0, getWidth(), window.top, dimPaint);
        canvas.drawRect(0, window.bottom, getWidth(), getHeight(), dimPaint);
        canvas.drawRect(0, window.top, window.left, window.bottom, dimPaint);
        canvas.drawRect(window.right, window.top, getWidth(), window.bottom, dimPaint);
        canvas.drawRect(window, borderPaint);
        if (guidelines == Guidelines.ON || (guidelines == Guidelines.ON_TOUCH && mode != MODE_NONE)) {
            for (int i = 1; i < 3; i++) {
                float x = window.left + window.width() * i / 3;
                float y = window.top + window.height() * i / 3;
                canvas.drawLine(x, window.top, x, window.bottom, guidePaint);
                canvas.drawLine(window.left, y, window.right, y, guidePaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float corner = 24 * density;
                if (Math.abs(x - window.right) < corner && Math.abs(y - window.bottom) < corner) {
                    mode = MODE_RESIZE;
                } else if (window.contains(x, y)) {
                    mode = MODE_MOVE;
                } else {
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_MOVE) {
                    float dx = Math.max(imageRect.left - window.left, Math.min(x - lastX, imageRect.right - window.right));
                    float dy = Math.max(imageRect.top - window.top, Math.min(y - lastY, imageRect.bottom - window.bottom));
                    window.offset(dx, dy);
                } else if (mode == MODE_RESIZE) {
                    float side = Math.max(x - window.left, y - window.top);
                    side = Math.min(side, Math.min(imageRect.right - window.left, imageRect.bottom - window.top));
                    side = Math.max(side, getMinSide());
                    window.right = window.left + side;
                    window.bottom = window.top + side;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = MODE_NONE;
                break;
            default:
                break;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }
}
