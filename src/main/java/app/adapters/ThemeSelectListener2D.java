/*
 * Handles a tap on a 2D theme item by always setting MyApp.themeType to 2. Only when the tapped
 * theme differs from app.selectedTheme2D does it delete the old theme's files in the background
 * and clear generated frames. It then saves and announces the new theme, starts
 * ImgCreate_Service2D and rebinds the list.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.galrono.photovideomakerwithmusic.Create_Video.service.ImgCreate_Service2D;
import com.galrono.photovideomakerwithmusic.MyApp;

public class ThemeSelectListener2D implements View.OnClickListener {
    public final ThemeAdapter2D adapter;
    public final int position;

    public ThemeSelectListener2D(ThemeAdapter2D adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        MyApp.themeType = 2;
        if (adapter.themes.get(position) != adapter.app.selectedTheme2D) {
            // The old theme name is read before selectedTheme2D is overwritten two lines below.
            new ThemeCleanupThread(adapter, adapter.app.selectedTheme2D.toString()).start();
            adapter.app.generatedFrames.clear();
            adapter.app.selectedTheme2D = adapter.themes.get(position);
            SharedPreferences.Editor edit = adapter.app.getSharedPreferences("theme", Context.MODE_PRIVATE).edit();
            edit.putString("current_theme", adapter.app.selectedTheme2D.toString());
            // commit stores current_theme synchronously, before the activity is told and the
            // service starts.
            edit.commit();
            adapter.activity.onThemeChanged();
            Intent intent = new Intent(adapter.app, ImgCreate_Service2D.class);
            intent.putExtra("selected_theme", adapter.app.getSelectedTheme());
            adapter.app.startService(intent);
            adapter.notifyDataSetChanged();
        }
    }
}
