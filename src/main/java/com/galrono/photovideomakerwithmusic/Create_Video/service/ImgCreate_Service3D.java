package com.galrono.photovideomakerwithmusic.Create_Video.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.galrono.photovideomakerwithmusic.MyApp;

/**
 * (Body: issues 8 and 9.)
 */
public class ImgCreate_Service3D extends Service {
    public MyApp listenerHolder = MyApp.instance;
    public int frameCount;
    public int total;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
