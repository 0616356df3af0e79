/*
 * Tests RoundedCornersTransform as a Glide transformation. Running it on images must leave its
 * equality, hashCode and disk-cache key unchanged, which shows the radius is not altered by use. A
 * portrait bitmap aimed at a square target comes out as a square the width of the source.
 * Different corner flags must give unequal transforms and different cache keys. apply wraps a
 * blank ARGB_8888 bitmap in a BitmapResource from Glide's pool; key hashes what updateDiskCacheKey
 * writes.
 */
package com.calraren.network.common.base.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.security.MessageDigest;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RoundedCornersTransformTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Bitmap apply(RoundedCornersTransform transform, int width, int height, int outWidth, int outHeight) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Returns the transformed bitmap from the resource Glide hands back.
        return transform.transform(app, BitmapResource.obtain(bitmap, Glide.get(app).getBitmapPool()), outWidth, outHeight).get();
    }

    private static byte[] key(RoundedCornersTransform transform) throws Exception {
        // SHA-256 only turns what the transform writes into bytes that can be compared; equal keys
        // mean Glide would share cached results.
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        transform.updateDiskCacheKey(digest);
        return digest.digest();
    }

    @Test
    public void oneTransformKeepsItsRadiusAcrossImages() throws Exception {
        RoundedCornersTransform used = new RoundedCornersTransform(app, 10);
        // Run twice on the same 400x200 image, so any state changed during a run would show below.
        apply(used, 400, 200, 200, 100);
        apply(used, 400, 200, 200, 100);
        RoundedCornersTransform fresh = new RoundedCornersTransform(app, 10);
        // Must still match a new transform of radius 10, because Glide compares transforms and
        // cache keys by these values.
        assertEquals(fresh, used);
        assertEquals(fresh.hashCode(), used.hashCode());
        assertArrayEquals(key(fresh), key(used));
    }

    @Test
    public void portraitBitmapIntoASquareIsCroppedToItsWidth() {
        // The 50x50 target is 1:1 and the source is 100x200, so the width of 100 limits the crop:
        // the output is 100x100, cropped rather than scaled down to 50.
        Bitmap out = apply(new RoundedCornersTransform(app, 10), 100, 200, 50, 50);
        assertEquals(100, out.getWidth());
        assertEquals(100, out.getHeight());
    }

    @Test
    public void cornerFlagsTellTransformsApart() throws Exception {
        RoundedCornersTransform top = new RoundedCornersTransform(app, 10);
        // Only the first two flags set, against all four below.
        top.setNeedCorner(true, true, false, false);
        RoundedCornersTransform all = new RoundedCornersTransform(app, 10);
        all.setNeedCorner(true, true, true, true);
        assertNotEquals(top, all);
        assertFalse(Arrays.equals(key(top), key(all)));
    }
}
