/*
 * Glide transformation that center-crops a bitmap to the output's aspect ratio and paints it with
 * rounded corners, leaving unselected corners square. transform sizes the crop, scales the radius
 * into crop pixels, draws through a translated BitmapShader onto a pooled ARGB_8888 bitmap and
 * hands that back for pooling. The corner flags start false, so without setNeedCorner every corner
 * comes out square. updateDiskCacheKey, equals and hashCode each depend on the radius and the four
 * flags, keeping cached results tied to the configuration.
 */
package com.calraren.network.common.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class RoundedCornersTransform implements Transformation<Bitmap> {
    /**
     * Fed into the disk cache key together with the radius and the corner flags.
     */
    private final String ID = "com.bumptech.glide.transformations.FillSpace";
    private final byte[] ID_BYTES = ID.getBytes(Key.CHARSET);
    /**
     * Fetched from Glide at construction; gives the target bitmap and takes it back through
     * BitmapResource.
     */
    private BitmapPool mBitmapPool;
    private float radius;
    private boolean isLeftTop, isRightTop, isLeftBottom, isRightBotoom;

    public RoundedCornersTransform(Context context, float radius) {
        mBitmapPool = Glide.get(context).getBitmapPool();
        this.radius = radius;
    }

    /**
     * A true flag keeps that corner rounded. The flags feed the cache key and equals, so set them
     * before Glide uses the transform.
     */
    public void setNeedCorner(boolean isLeftTop, boolean isRightTop, boolean isLeftBottom, boolean isRightBotoom) {
        this.isLeftTop = isLeftTop;
        this.isRightTop = isRightTop;
        this.isLeftBottom = isLeftBottom;
        this.isRightBotoom = isRightBotoom;
    }

    @Override
    public Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap bitmap = resource.get();
        int width;
        int height;
        // Landscape output fits the full bitmap width; a 1000x800 bitmap with 400x200 output gives
        // a 1000x500 crop.
        if (outWidth > outHeight) {
            width = bitmap.getWidth();
            height = (int) (bitmap.getWidth() * ((float) outHeight / outWidth));
            // If the derived height overflows the bitmap, the height is fitted instead, so the
            // crop stays inside the bitmap.
            if (height > bitmap.getHeight()) {
                height = bitmap.getHeight();
                width = (int) (bitmap.getHeight() * ((float) outWidth / outHeight));
            }
        } else if (outWidth < outHeight) {
            height = bitmap.getHeight();
            width = (int) (bitmap.getHeight() * ((float) outWidth / outHeight));
            if (width > bitmap.getWidth()) {
                width = bitmap.getWidth();
                height = (int) (bitmap.getWidth() * ((float) outHeight / outWidth));
            }
        } else {
            // A square output uses the shorter bitmap side as the side.
            width = Math.min(bitmap.getWidth(), bitmap.getHeight());
            height = width;
        }
        // Converts the radius from output pixels to crop pixels. With a crop height of 500 and
        // outHeight 200, a radius of 10 becomes 25. The field keeps the output-pixel radius.
        float radius = this.radius * ((float) height / outHeight);
        // Reuses a pooled bitmap of the crop size; the null check falls back to a fresh
        // allocation.
        Bitmap target = mBitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
        if (target == null) {
            target = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(target);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Centering offsets: a 1000-wide bitmap with an 800-wide crop gives dx 100, and
        // translating by -dx maps crop x 0 to bitmap x 100.
        int dx = (bitmap.getWidth() - width) / 2;
        int dy = (bitmap.getHeight() - height) / 2;
        if (dx != 0 || dy != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-dx, -dy);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);

        RectF rectF = new RectF(0f, 0f, canvas.getWidth(), canvas.getHeight());
        // The corner squares below are radius-sized and use the same shader, so they refill a
        // corner with the bitmap's own pixels.
        canvas.drawRoundRect(rectF, radius, radius, paint);
        // cover corners that should stay square
        if (!isLeftTop)
            canvas.drawRect(0, 0, radius, radius, paint);
        if (!isRightTop)
            canvas.drawRect(canvas.getWidth() - radius, 0, canvas.getWidth(), radius, paint);
        if (!isLeftBottom)
            canvas.drawRect(0, canvas.getHeight() - radius, radius, canvas.getHeight(), paint);
        if (!isRightBotoom)
            canvas.drawRect(canvas.getWidth() - radius, canvas.getHeight() - radius, canvas.getWidth(), canvas.getHeight(), paint);
        // Wrapping with the pool lets Glide recycle target when the resource is released.
        return BitmapResource.obtain(target, mBitmapPool);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The radius is truncated to int and written as 4 big-endian bytes.
        messageDigest.update(ByteBuffer.allocate(4).putInt((int) radius).array());
        // One byte per flag, 1 for rounded, in left-top, right-top, left-bottom, right-bottom
        // order.
        messageDigest.update(new byte[]{(byte) (isLeftTop ? 1 : 0), (byte) (isRightTop ? 1 : 0),
                (byte) (isLeftBottom ? 1 : 0), (byte) (isRightBotoom ? 1 : 0)});
    }

    @Override
    public boolean equals(Object o) {
        // Equality and the hash depend on the radius and the corner flags.
        if (!(o instanceof RoundedCornersTransform)) {
            return false;
        }
        RoundedCornersTransform other = (RoundedCornersTransform) o;
        return radius == other.radius && isLeftTop == other.isLeftTop && isRightTop == other.isRightTop
                && isLeftBottom == other.isLeftBottom && isRightBotoom == other.isRightBotoom;
    }

    @Override
    public int hashCode() {
        return Util.hashCode(isLeftTop, Util.hashCode(isRightTop, Util.hashCode(isLeftBottom,
                Util.hashCode(isRightBotoom, Util.hashCode(ID.hashCode(), Util.hashCode(radius))))));
    }
}
