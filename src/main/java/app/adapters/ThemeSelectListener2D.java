package app.adapters;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.galrono.photovideomakerwithmusic.Create_Video.service.ImgCreate_Service2D;
import com.galrono.photovideomakerwithmusic.MyApp;

public class ThemeSelectListener2D implements View.OnClickListener {
    public final ThemeAdapter2D adapter;
    public final int position;

    public ThemeSelectListener2D(ThemeAdapter2D themeAdapter2D, int i) {
        adapter = themeAdapter2D;
        position = i;
    }

    @Override
    public void onClick(View view) {
        // Type 2 is set even when the already-selected theme is clicked again.
        MyApp.themeType = 2;
        ThemeAdapter2D themeAdapter2D = adapter;
        // Re-selecting the current theme changes nothing else.
        if (themeAdapter2D.themes.get(position) != themeAdapter2D.app.selectedTheme2D) {
            // The old theme's name is taken before selectedTheme2D is overwritten below. Its
            // cleanup runs in the background.
            new ThemeCleanupThread(themeAdapter2D, adapter.app.selectedTheme2D.toString()).start();
            adapter.app.generatedFrames.clear();
             boolean z = adapter.app.isVideoReady;
            ThemeAdapter2D themeAdapter2D2 = adapter;
            themeAdapter2D2.app.selectedTheme2D = themeAdapter2D2.themes.get(position);
            MyApp myApp = adapter.app;
            String obj = myApp.selectedTheme2D.toString();
            // Uses the same "theme"/"current_theme" entry as the 3D adapter, so the last choice
            // from either wins. commit writes synchronously on the UI thread.
            SharedPreferences.Editor edit = myApp.getSharedPreferences("theme", 0).edit();
            edit.putString("current_theme", obj);
            edit.commit();
            adapter.activity.onThemeChanged();
            Intent intent = new Intent(adapter.app, ImgCreate_Service2D.class);
            // getSelectedTheme is read after the new theme is stored.
            intent.putExtra("selected_theme", adapter.app.getSelectedTheme());
            adapter.app.startService(intent);
            adapter.notifyDataSetChanged();
        }
    }
}
