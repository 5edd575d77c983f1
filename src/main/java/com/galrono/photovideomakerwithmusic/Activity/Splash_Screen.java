package com.galrono.photovideomakerwithmusic.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import android.view.View;

import com.galrono.photovideomakerwithmusic.MyApp;
import com.galrono.photovideomakerwithmusic.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher: shows the app's name for a moment, then opens the home screen.
 */
public class Splash_Screen extends AppCompatActivity {
    public static final int SPLASH_MILLIS = 1500;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(Splash_Screen.this, Home_Screen.class));
                finish();
            }
        }, SPLASH_MILLIS);
    }

    /**
     * The start page of the title screen: the first frame of the video. (Body: issue 6.)
     */
    public static class SplashFragment extends Fragment {
        public static SplashFragment editor, frameSaver;
        public static View editPanel;
        public static String framePath;
        public static boolean isExporting;

        public MyApp app = MyApp.instance;
        public RecyclerView.Adapter<?> adapter;
        public RecyclerView listView;
        public View colorPanel, toolPanel, inputField;
        public List<Integer> frameIds = new ArrayList<>();
        public ImageView framePreview;
        public TextView selectedTextView;

        public int getPanelVisibility() {
            return editPanel.getVisibility();
        }

        public void selectTool(int toolId) {
        }

        public void openCamera() {
        }

        public void openText() {
        }

        public void openSticker() {
        }

        public void applyStartFrame() {
        }

        public void saveFrames() {
        }
    }
}
