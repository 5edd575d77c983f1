package app.music.theme;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.galrono.photovideomakerwithmusic.R;

/**
 * The 2D themes: each is a transition in the plane between two photos. Shine is a new project's
 * theme.
 */
public enum ThemeStyle2D {
    /** The new photo fades in through a flash of light that peaks halfway. */
    Shine(R.drawable.theme_shine) {
        @Override
        public void drawTransition(Canvas canvas, Bitmap from, Bitmap to, float t) {
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            canvas.drawBitmap(from, 0, 0, paint);
            paint.setAlpha((int) (255 * t));
            canvas.drawBitmap(to, 0, 0, paint);
            canvas.drawColor(Color.argb((int) (160 * Math.sin(Math.PI * t)), 255, 255, 255));
        }
    },
    /** The new photo pushes the old one out to the left. */
    Slide(R.drawable.theme_slide) {
        @Override
        public void drawTransition(Canvas canvas, Bitmap from, Bitmap to, float t) {
            float dx = canvas.getWidth() * t;
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            canvas.drawBitmap(from, -dx, 0, paint);
            canvas.drawBitmap(to, canvas.getWidth() - dx, 0, paint);
        }
    },
    /** The new photo grows from the centre over the old one. */
    Zoom(R.drawable.theme_zoom) {
        @Override
        public void drawTransition(Canvas canvas, Bitmap from, Bitmap to, float t) {
            float w = canvas.getWidth(), h = canvas.getHeight();
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            canvas.drawBitmap(from, 0, 0, paint);
            canvas.drawBitmap(to, null, new RectF(w * (1 - t) / 2, h * (1 - t) / 2, w * (1 + t) / 2, h * (1 + t) / 2), paint);
        }
    };

    public final int thumbnail;

    ThemeStyle2D(int thumbnail) {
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
}
