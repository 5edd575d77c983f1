package app.listeners;

import com.galrono.photovideomakerwithmusic.Activity.My_actCreation_Activitry;

import app.model.image.MediaRecord;

import java.util.Comparator;

/**
 * Sorts MediaRecord items largest size (My Videos: last-modified time) first. Long.compare, since a
 * difference of times cast to int wraps past about 24 days.
 */
public class DescendingSizeComparator implements Comparator<MediaRecord> {
    public DescendingSizeComparator(My_actCreation_Activitry.LoadVideosTask loadVideosTask) {
    }

    @Override
    public int compare(MediaRecord o, MediaRecord o2) {
        return Long.compare(o2.size, o.size);
    }
}
