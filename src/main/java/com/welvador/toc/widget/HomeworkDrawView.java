/*
 * Loads the page image with Glide into a CustomTarget and shows it at full view width, with an ink
 * bitmap of the same pixel size. drawNormalBmpPoint queues points until that ink bitmap exists,
 * then maps millimetres to bitmap pixels and draws dots or joined lines. onMeasure takes its
 * height from the page's aspect ratio. onDraw scales page and ink into one rectangle so they stay
 * aligned.
 */
package com.welvador.toc.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.dalrilor.bpen.model.PointData;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a paper page image scaled to the view width, with the pen's ink drawn on a bitmap of the
 * same size over it. Pen coordinates are millimetres on an A4 page (210 x 297 mm).
 */
public class HomeworkDrawView extends View {

    /**
     * Page size the pen coordinates map onto; x is divided by the width and y by the height.
     */
    private static final float PAPER_WIDTH_MM = 210f;
    private static final float PAPER_HEIGHT_MM = 297f;

    public interface OnImageLoadCompleteListener {
        void onImageLoadComplete();
    }

    private Bitmap mPageBitmap;
    private Bitmap mInkBitmap;
    private Canvas mInkCanvas;
    private Paint mInkPaint;
    private final Rect mDstRect = new Rect();
    /**
     * Previous point in ink-bitmap pixels, the start of the next joined line.
     */
    private float mLastX, mLastY;
    private boolean mHasLast;
    private OnImageLoadCompleteListener mListener;
    /**
     * Kept so a new load can cancel the previous one.
     */
    private CustomTarget<Bitmap> mTarget;
    /** Points that arrive while the page image is still loading, drawn once it is in. */
    private final List<Object[]> mPending = new ArrayList<>();

    public HomeworkDrawView(Context context) {
        super(context);
    }

    public HomeworkDrawView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Optional to call, since drawNormalBmpPoint creates the paint when it is still null.
     */
    public void initDraw() {
        mInkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mInkPaint.setStyle(Paint.Style.STROKE);
        mInkPaint.setStrokeCap(Paint.Cap.ROUND);
        mInkPaint.setStrokeJoin(Paint.Join.ROUND);
        mInkPaint.setColor(Color.BLACK);
    }

    public void setImageLoadCompleteListener(OnImageLoadCompleteListener listener) {
        mListener = listener;
    }

    /**
     * Loads the page image and clears all ink; the listener runs once the image is shown.
     */
    public void setImageUrl(String url) {
        // The old page image stays shown until onLoadCleared or the new result replaces it.
        mInkBitmap = null;
        mInkCanvas = null;
        mHasLast = false;
        mPending.clear();
        if (mTarget != null) {
            // Clearing the old request stops a late result from overwriting the new page, and it
            // triggers onLoadCleared.
            Glide.with(getContext()).clear(mTarget);
        }
        // Decoded no wider than the screen, keeping the page's aspect ratio.
        mTarget = new CustomTarget<Bitmap>(getResources().getDisplayMetrics().widthPixels, Target.SIZE_ORIGINAL) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                mPageBitmap = resource;
                // The same size as the page, so one destination rectangle scales both alike.
                mInkBitmap = Bitmap.createBitmap(resource.getWidth(), resource.getHeight(), Bitmap.Config.ARGB_8888);
                mInkCanvas = new Canvas(mInkBitmap);
                // Queued points are replayed in arrival order; each entry holds the point, colour,
                // type and width.
                for (Object[] p : mPending) {
                    drawNormalBmpPoint((PointData) p[0], (Integer) p[1], (Integer) p[2], (Float) p[3]);
                }
                mPending.clear();
                // The height depends on the new image's aspect ratio, so layout has to run again.
                requestLayout();
                invalidate();
                if (mListener != null) {
                    mListener.onImageLoadComplete();
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                mPageBitmap = null;
            }
        };
        Glide.with(getContext()).asBitmap().load(url).downsample(DownsampleStrategy.FIT_CENTER).into(mTarget);
    }

    /**
     * Draws one pen point: a stroke start (or the first point) begins a new line, later points
     * join the previous one. width is the line width in millimetres.
     */
    public void drawNormalBmpPoint(PointData point, int color, int type, float width) {
        if (mInkCanvas == null) {
            mPending.add(new Object[]{point, color, type, width});
            return;
        }
        if (mInkPaint == null) {
            initDraw();
        }
        // Pixels per millimetre. A 1080 x 1527 bitmap gives about 5.14 on each axis, so the point
        // (105, 148.5) lands at about (540, 763.5).
        float scaleX = mInkBitmap.getWidth() / PAPER_WIDTH_MM;
        float scaleY = mInkBitmap.getHeight() / PAPER_HEIGHT_MM;
        float x = point.get_x() * scaleX;
        float y = point.get_y() * scaleY;
        mInkPaint.setColor(color);
        // 0.2 mm at 5.14 px/mm is about 1.03 px; thinner lines are raised to 1 px.
        mInkPaint.setStrokeWidth(Math.max(1f, width * scaleX));
        // The first point after a new page has no previous point to join, so it is drawn as a dot.
        if (point.isStroke_start() || !mHasLast) {
            mInkCanvas.drawPoint(x, y, mInkPaint);
        } else {
            mInkCanvas.drawLine(mLastX, mLastY, x, y, mInkPaint);
        }
        mLastX = x;
        mLastY = y;
        mHasLast = true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height;
        if (mPageBitmap != null && mPageBitmap.getWidth() > 0) {
            // Uses the given width and ignores the height spec: width 1080 and a 1080 x 1527 page
            // give height 1527.
            height = Math.round((float) width * mPageBitmap.getHeight() / mPageBitmap.getWidth());
        } else {
            height = resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mPageBitmap == null) {
            return;
        }
        // Recomputes the measured height from the aspect ratio, so the page fills the view
        // exactly.
        mDstRect.set(0, 0, getWidth(), Math.round((float) getWidth() * mPageBitmap.getHeight() / mPageBitmap.getWidth()));
        canvas.drawBitmap(mPageBitmap, null, mDstRect, null);
        if (mInkBitmap != null) {
            canvas.drawBitmap(mInkBitmap, null, mDstRect, null);
        }
    }
}
