/*
 * Builds a drawable that tiles a source bitmap in a grid big enough to cover at least the
 * requested width and height, so the result can be larger than asked because only whole tiles are
 * drawn.
 */
package com.cyvito.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class BitmapHelper {
    public static Drawable createRepeater(int width, int height, Bitmap src) {
        // Ceiling division: a width of 250 with a 100-pixel tile gives (250 + 99) / 100 = 3
        // columns.
        int cols = (width + src.getWidth() - 1) / src.getWidth();
        int rows = (height + src.getHeight() - 1) / src.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(src.getWidth() * cols, src.getHeight() * rows, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (int col = 0; col < cols; col++) {
            for (int row = 0; row < rows; row++) {
                canvas.drawBitmap(src, src.getWidth() * col, src.getHeight() * row, null);
            }
        }
        return new BitmapDrawable(bitmap);
    }
}
