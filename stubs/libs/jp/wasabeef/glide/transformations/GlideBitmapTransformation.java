// Part of the stand-in for jp.wasabeef.glide.transformations (glide-transformations): the common base
// of its bitmap transformations. It implements Glide's Transformation<Bitmap> for Glide 3 (getId,
// transform(resource, w, h)) and for Glide 4 (key, transform(context, resource, w, h)), so it works
// with whichever Glide the build puts on the class path.
package jp.wasabeef.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.nio.charset.Charset;
import java.security.MessageDigest;

abstract class GlideBitmapTransformation implements Transformation<Bitmap> {

    private final Context context;

    GlideBitmapTransformation(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    protected abstract Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight);

    /** What makes two transformations equal, and the cache key. */
    protected abstract String key();

    static Bitmap obtain(BitmapPool pool, int width, int height) {
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        bitmap.setHasAlpha(true);
        return bitmap;
    }

    // Glide 3
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        return transform(context, resource, outWidth, outHeight);
    }

    // Glide 4
    public Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int outWidth, int outHeight) {
        BitmapPool pool = Glide.get(context).getBitmapPool();
        Bitmap source = resource.get();
        Bitmap result = transform(pool, source, outWidth, outHeight);
        return result == source ? resource : BitmapResource.obtain(result, pool);
    }

    // Glide 3
    public String getId() {
        return key();
    }

    // Glide 4
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(key().getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideBitmapTransformation && ((GlideBitmapTransformation) o).key().equals(key());
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }
}
