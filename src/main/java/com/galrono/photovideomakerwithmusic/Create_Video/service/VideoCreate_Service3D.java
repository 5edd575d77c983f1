package com.galrono.photovideomakerwithmusic.Create_Video.service;

import app.progress.task.VideoCompleteNotifier;
import app.progress.task.VideoProgressNotifier;

/**
 * Makes the 3D video, as Video_addCreate_Service2D makes the 2D one, with the 3D theme's
 * transitions and its own notifiers.
 */
public class VideoCreate_Service3D extends Video_addCreate_Service2D {
    @Override
    protected int themeType() {
        return 1;
    }

    @Override
    protected String themeName() {
        return application.selectedTheme3D.toString();
    }

    @Override
    protected void postProgress(int done) {
        mainHandler.post(new VideoProgressNotifier(this, done));
    }

    @Override
    protected void postComplete(String path) {
        mainHandler.post(new VideoCompleteNotifier(this, path));
    }
}
