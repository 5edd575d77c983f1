package com.galrono.photovideomakerwithmusic.Create_Video.service;

/**
 * Draws the selected 3D theme's transition frames, as ImgCreate_Service2D does for the 2D ones.
 */
public class ImgCreate_Service3D extends ImgCreate_Service2D {
    @Override
    protected int themeType() {
        return 1;
    }
}
