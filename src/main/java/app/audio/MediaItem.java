/*
 * Carries one media entry's metadata (folder and thumbnail paths, name, MIME type, album, uri,
 * added date, duration, length, kind and status bytes, selection flag, caption) between Android
 * components as a Parcelable. writeToParcel flattens the fields in one fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order.
 */
package app.audio;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaItem implements Parcelable {

    /**
     * Android uses this to rebuild instances from a Parcel; createFromParcel delegates to the
     * Parcel constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<MediaItem> CREATOR = new Parcelable.Creator<MediaItem>() {

        @Override
        public MediaItem createFromParcel(Parcel parcel) {
            return new MediaItem(parcel);
        }

        @Override
        public MediaItem[] newArray(int i) {
            return new MediaItem[i];
        }
    };

    /**
     * Defaults of 0 and an empty caption apply only to the no-arg constructor; the Parcel
     * constructor overwrites both with whatever was written.
     */
    public long length = 0L;

    public String caption = "";

    public String folderPath;

    public String name;

    public String thumbnailPath;

    public String mimeType;

    public String albumName;

    public String uri;

    public long dateAdded;

    public boolean selected;

    public long duration;

    public byte kind;

    public byte status;

    public MediaItem() {
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This order is the wire layout: moving, adding or dropping a write here without the same
        // change in the Parcel constructor shifts every later field.
        parcel.writeString(this.folderPath);
        parcel.writeString(this.name);
        parcel.writeString(this.thumbnailPath);
        parcel.writeString(this.mimeType);
        parcel.writeString(this.albumName);
        parcel.writeString(this.uri);
        parcel.writeLong(this.dateAdded);
        // The flag travels as one byte, 1 or 0, and the reader treats any nonzero byte as true.
        parcel.writeByte((byte) (this.selected ? 1 : 0));
        parcel.writeLong(this.duration);
        parcel.writeLong(this.length);
        parcel.writeByte(this.kind);
        parcel.writeByte(this.status);
        parcel.writeString(this.caption);
    }

    /**
     * Reads the fields in the same sequence as writeToParcel: six strings, dateAdded, the selected
     * byte, duration, length, the kind and status bytes, then caption.
     */
    public MediaItem(Parcel parcel) {
        this.folderPath = parcel.readString();
        this.name = parcel.readString();
        this.thumbnailPath = parcel.readString();
        this.mimeType = parcel.readString();
        this.albumName = parcel.readString();
        this.uri = parcel.readString();
        this.dateAdded = parcel.readLong();
        this.selected = parcel.readByte() != (byte) 0;
        this.duration = parcel.readLong();
        this.length = parcel.readLong();
        this.kind = parcel.readByte();
        this.status = parcel.readByte();
        this.caption = parcel.readString();
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
