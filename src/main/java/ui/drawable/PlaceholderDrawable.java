/*
 * Drawable that paints nothing and ignores alpha and colour filters, for places that need a
 * Drawable where nothing should appear.
 */
package ui.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import graphics.DrawableMarker;

public class PlaceholderDrawable extends Drawable implements DrawableMarker {
    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }
}
