package app.listeners;

import com.galrono.photovideomakerwithmusic.Activity.My_actCreation_Activitry;

import app.model.image.MediaRecord;

import java.util.Comparator;

/**
 * Sorts MediaRecord items largest size first, because o's size is subtracted from o2's. Any other
 * element type throws ClassCastException.
 */
public class DescendingSizeComparator implements Comparator{public DescendingSizeComparator(My_actCreation_Activitry.LoadVideosTask loadVideosTask){}@Override
public int compare(Object o,Object o2){return(int)(((MediaRecord)o2).size-((MediaRecord)o).size);}}
