/*
 * Draws a ring driven by the drawable level. Each draw turns the level into a fraction from 0 to
 * 1, which sets the ring's radius, stroke and transparency together. Every level change
 * invalidates the drawable, so stepping the level animates the ring. Alpha set from outside is
 * kept apart from the paint and scaled by that fraction.
 */
package com.elrenor.winback;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * The loader drawn over the logo: a ring that grows from the centre and fades out as the level
 * goes from 0 to 10000.
 */
class PulseDrawable extends Drawable {
    private static final float MAX_LEVEL = 10000f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The caller's alpha is held here, not in the paint, because draw overwrites the paint's alpha
     * every time.
     */
    private int alpha = 255;

    PulseDrawable() {
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Example: level 2500 gives fraction 0.25. In a 96 by 96 box, maxRadius is 48, the radius
        // 12, the stroke 6, and the alpha 255 times 0.75 truncated to 191.
        float fraction = getLevel() / MAX_LEVEL;
        float maxRadius = Math.min(bounds.width(), bounds.height()) / 2f;
        paint.setStrokeWidth(maxRadius / 8f);
        paint.setAlpha((int) (alpha * (1f - fraction)));
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), maxRadius * fraction, paint);
    }

    @Override
    protected boolean onLevelChange(int level) {
        invalidateSelf();
        // Returning true reports that the drawable's appearance changed with the level.
        return true;
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
