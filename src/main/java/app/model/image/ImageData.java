package app.model.image;

import android.text.TextUtils;

public class ImageData {
    public String imagePath;
    public int imageCount = 0;

    public ImageData() {
        this.imageCount = 0;
    }

    @Override
    public String toString() {
        // A null or empty path falls back to the default Object.toString form.
        if (TextUtils.isEmpty(this.imagePath)) {
            return super.toString();
        }
        // The folder name is never stored, so it is always printed as null.
        return "ImageData { imagePath=" + this.imagePath + ",folderName=" + null + ",imageCount=" + this.imageCount + " }";
    }
}
