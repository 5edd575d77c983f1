package com.galrono.photovideomakerwithmusic;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import app.audio.MediaItem;
import app.model.image.ImageData;
import app.studio.core.progress.listener.ProgressListener;
import app.music.theme.ThemeStyle2D;
import app.music.theme.ThemeStyle3D;

import java.util.ArrayList;

/**
 * The application. It holds the shared state of the video being made, from the picked photos to
 * the chosen theme, frame, speed and music, so that every screen and service reads the same
 * project.
 */
public class MyApp extends Application {
    /**
     * The running application, set in onCreate. A MyApp made with new never replaces it.
     */
    public static MyApp instance;
    public static int editPosition;
    /**
     * 1 = 3D, 2 = 2D. The theme lists set it and the save dialog picks the video service by it; a
     * new project is 2D.
     */
    public static int themeType = 2;
    public static boolean endFramesSaved, startFramesSaved, imagesChanged, isCancelled, isClearStory,
            isEditing, isLastRemoved, isStartCreated, isStartFirst, isStartRemoved, isStoryAdded,
            keepLastItem, useImageAsFrame;
    public static int videoWidth = 480, videoHeight = 848;

    public int activityFlag;
    public int startFrameId, endFrameId;
    /**
     * The frame overlay's drawable id; -1 while no frame is chosen.
     */
    public int frameId = -1;
    /**
     * Only ever lowered, to the first photo a removal touched.
     */
    public int firstChangedIndex = Integer.MAX_VALUE;
    public boolean isEditMode, isHomePressed, isMusicSelected, isVideoReady;
    public float speed = 2.0f;
    public MediaItem selectedMusic;
    public ThemeStyle2D selectedTheme2D = ThemeStyle2D.Shine;
    public ThemeStyle3D selectedTheme3D = ThemeStyle3D.Shine;
    public final ArrayList<ImageData> selectedImages = new ArrayList<>();
    /**
     * Paths of the transition frames the theme services made for the current theme.
     */
    public final ArrayList<String> generatedFrames = new ArrayList<>();
    public final ArrayList<ImageData> selectedItems = new ArrayList<>(), tempList = new ArrayList<>();
    public final ArrayList<MediaItem> mediaItems = new ArrayList<>();
    /**
     * The progress screen while it is showing; the video services report to it.
     */
    public ProgressListener listener;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The name of the selected theme of the type in force, as the frame services look it up.
     */
    public String getSelectedTheme() {
        return themeType == 1 ? selectedTheme3D.toString() : selectedTheme2D.toString();
    }

    public void removeImage(int position) {
        selectedImages.remove(position);
    }

    /**
     * Drops the picked photos, as when the picker is left without a choice.
     */
    public void resetData() {
        selectedImages.clear();
    }

    /**
     * Starts a new project: no photos, title frames, frame overlay or theme frames, and a 2D theme.
     */
    public void resetCreation() {
        resetData();
        generatedFrames.clear();
        themeType = 2;
        startFrameId = 0;
        endFrameId = 0;
        frameId = -1;
        isMusicSelected = false;
        isStoryAdded = false;
        isStartRemoved = false;
        isLastRemoved = false;
        keepLastItem = false;
    }
}
