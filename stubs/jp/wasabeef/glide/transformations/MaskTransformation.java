// Stand-in for glide-transformations' MaskTransformation (jp.wasabeef.glide.transformations), for
// Glide 4: keeps the picture only where the mask drawable paints, the mask drawn at the picture's
// size.
package jp.wasabeef.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.security.MessageDigest;

/**
 * Draws the mask drawable at the source bitmap's size onto a pooled ARGB_8888 bitmap, then draws
 * the source over it with SRC_IN. The result keeps the source's size, and outWidth and outHeight
 * are not used. Equality, hash and disk cache key depend only on maskId.
 */
public class MaskTransformation implements Transformation<Bitmap> {
    private static final String ID = "jp.wasabeef.glide.transformations.MaskTransformation";

    private final int maskId;

    public MaskTransformation(int maskId) {
        this.maskId = maskId;
    }

    @Override
    public Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        int width = source.getWidth();
        int height = source.getHeight();
        BitmapPool pool = Glide.get(context).getBitmapPool();
        Bitmap masked = pool.get(width, height, Bitmap.Config.ARGB_8888);
        masked.setHasAlpha(true);

        Canvas canvas = new Canvas(masked);
        Drawable mask = ContextCompat.getDrawable(context, maskId);
        mask.setBounds(0, 0, width, height);
        mask.draw(canvas);
        // SRC_IN keeps the picture's pixels with the mask's alpha.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, 0, 0, paint);
        return BitmapResource.obtain(masked, pool);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MaskTransformation && ((MaskTransformation) o).maskId == maskId;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + maskId;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update((ID + maskId).getBytes(Key.CHARSET));
    }
}
