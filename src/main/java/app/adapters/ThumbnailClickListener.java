package app.adapters;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import app.ui.UiUtils;

import app.storage.FileStorage;
import com.galrono.photovideomakerwithmusic.MyApp;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Sets a frame overlay when its thumbnail is tapped, and writes it out as a PNG file.
 */
public class ThumbnailClickListener implements View.OnClickListener {
    public final FrameAdapter adapter;
    public final int frameId;

    public ThumbnailClickListener(FrameAdapter adapter, int frameId) {
        this.adapter = adapter;
        this.frameId = frameId;
    }

    @Override
    public void onClick(View v) {
        // Tapping the current frame, or a -1 entry, does nothing.
        if (frameId != adapter.activity.application.frameId && frameId != -1) {
            adapter.activity.setFrame(frameId);
            // The old frame file is reset before the new bitmap is written to the same path.
            FileStorage.resetFile(FileStorage.frameFilePath);
            try {
                // The decoded resource is scaled to the app's video width and height
                // before it is saved.
                Bitmap bitmap = UiUtils.scaleToVideoSize(BitmapFactory.decodeResource(adapter.context.getResources(), frameId), MyApp.videoWidth, MyApp.videoHeight);
                // The stream is closed however the write ends.
                try (FileOutputStream out = new FileOutputStream(FileStorage.frameFilePath)) {
                    if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                        throw new IOException("frame not written");
                    }
                    out.flush();
                }
                bitmap.recycle();
                System.gc();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                // Without its file the video would get no overlay, so none stays chosen.
                adapter.activity.setFrame(-1);
            } catch (FileNotFoundException e2) {
                e2.printStackTrace();
                adapter.activity.setFrame(-1);
            } catch (IOException e3) {
                e3.printStackTrace();
                adapter.activity.setFrame(-1);
            }
            adapter.notifyDataSetChanged();
        }
    }
}
