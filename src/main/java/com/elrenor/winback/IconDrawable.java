/*
 * Decodes a PNG from class-loader resources once, in the constructor, and draws it stretched to
 * whatever bounds it is given. Alpha and colour filter are kept on the one Paint, and each change
 * invalidates the drawable so that it is redrawn.
 */
package com.elrenor.winback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Draws one of the {@link IconResources} images scaled to its bounds; its intrinsic size is the
 * image's.
 */
class IconDrawable extends Drawable {
    private final Bitmap bitmap;
    /**
     * FILTER_BITMAP_FLAG smooths the bitmap when the bounds differ from its pixel size.
     */
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    IconDrawable(String resource) {
        // A relative name resolves against this class's package, so IconResources.LOGO is looked
        // up beside IconDrawable.
        bitmap = BitmapFactory.decodeStream(IconDrawable.class.getResourceAsStream(resource));
    }

    @Override
    public void draw(Canvas canvas) {
        // A null source rect takes the whole bitmap and scales it into the current bounds.
        canvas.drawBitmap(bitmap, null, getBounds(), paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // TRANSLUCENT because the image can have transparent pixels and the alpha can be lowered.
        return PixelFormat.TRANSLUCENT;
    }
}
