package app.music.theme;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.galrono.photovideomakerwithmusic.R;

/**
 * The 3D themes: each turns one photo away and the next one in, in depth. Shine is a new project's
 * theme.
 */
public enum ThemeStyle3D {
    /** The old photo sinks back into the depth while the new one shines in over it. */
    Shine("Shine", R.drawable.theme_shine) {
        @Override
        public void drawTransition(Canvas canvas, Bitmap from, Bitmap to, float t) {
            canvas.drawColor(Color.BLACK);
            drawTurned(canvas, from, 0, canvas.getWidth() / 2f, 0, t * canvas.getWidth(), 255);
            drawTurned(canvas, to, 0, canvas.getWidth() / 2f, 0, 0, (int) (255 * t));
            canvas.drawColor(Color.argb((int) (160 * Math.sin(Math.PI * t)), 255, 255, 255));
        }
    },
    /** The photos are two faces of a cube that turns to the left. */
    Cube("Cube", R.drawable.theme_cube) {
        @Override
        public void drawTransition(Canvas canvas, Bitmap from, Bitmap to, float t) {
            float w = canvas.getWidth();
            canvas.drawColor(Color.BLACK);
            drawTurned(canvas, from, -90 * t, w, -w * t, 0, 255);
            drawTurned(canvas, to, 90 * (1 - t), 0, w * (1 - t), 0, 255);
        }
    },
    /** The old photo flips over about its middle and shows the new one on its back. */
    Flip("Flip", R.drawable.theme_flip) {
        @Override
        public void drawTransition(Canvas canvas, Bitmap from, Bitmap to, float t) {
            canvas.drawColor(Color.BLACK);
            if (t < 0.5f) {
                drawTurned(canvas, from, 180 * t, canvas.getWidth() / 2f, 0, 0, 255);
            } else {
                drawTurned(canvas, to, -180 * (1 - t), canvas.getWidth() / 2f, 0, 0, 255);
            }
        }
    };

    public final String displayName;
    public final int thumbnail;

    ThemeStyle3D(String displayName, int thumbnail) {
        this.displayName = displayName;
        this.thumbnail = thumbnail;
    }

    public int getThumbnail() {
        return thumbnail;
    }

    /**
     * Draws the step at fraction t (0..1) of the change from one photo to the next; both photos and
     * the canvas are the video size.
     */
    public abstract void drawTransition(Canvas canvas, Bitmap from, Bitmap to, float t);

    /**
     * Draws a photo turned by degrees about the vertical line at pivotX, moved right by dx and back
     * by depth pixels, in perspective from an eye two photo heights away (so the turn looks alike at
     * any size). The projection is worked out here and handed to a Matrix, as android.graphics.Camera
     * would do.
     */
    static void drawTurned(Canvas canvas, Bitmap photo, float degrees, float pivotX, float dx, float depth, int alpha) {
        float height = photo.getHeight(), eye = 2 * height;
        double angle = Math.toRadians(degrees);
        float[] corners = {0, 0, photo.getWidth(), 0, photo.getWidth(), height, 0, height};
        float[] projected = new float[8];
        for (int i = 0; i < 8; i += 2) {
            float x = corners[i] - pivotX;
            float scale = eye / (eye + depth + (float) (x * Math.sin(angle)));
            projected[i] = pivotX + dx + (float) (x * Math.cos(angle)) * scale;
            projected[i + 1] = height / 2 + (corners[i + 1] - height / 2) * scale;
        }
        Matrix matrix = new Matrix();
        // A photo seen edge-on has no area and is not drawn.
        if (matrix.setPolyToPoly(corners, 0, projected, 0, 4)) {
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
            paint.setAlpha(alpha);
            canvas.drawBitmap(photo, matrix, paint);
        }
    }
}
