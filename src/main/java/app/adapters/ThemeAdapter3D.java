/*
 * Lists every ThemeStyle3D value with its thumbnail and display name on the video preview screen,
 * and switches the app to a tapped theme. A tap on a different theme starts a thread that deletes
 * the old theme's files and clears app.generatedFrames. It then stores the new name under
 * current_theme, notifies the activity, starts ImgCreate_Service3D and rebinds so the check moves.
 * All checkboxes stay visible; only their checked state changes.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galrono.photovideomakerwithmusic.Activity.VideoPreview_Activity;
import com.galrono.photovideomakerwithmusic.Create_Video.service.ImgCreate_Service3D;
import com.galrono.photovideomakerwithmusic.MyApp;
import com.galrono.photovideomakerwithmusic.R;

import app.music.theme.ThemeStyle3D;
import app.storage.FileStorage;

import java.util.ArrayList;
import java.util.Arrays;

public class ThemeAdapter3D extends RecyclerView.Adapter<ThemeAdapter3D.ThemeHolder3D> {
    public MyApp app = MyApp.instance;
    public VideoPreview_Activity activity;
    public ArrayList<ThemeStyle3D> themes;
    public LayoutInflater inflater;

    public ThemeAdapter3D(VideoPreview_Activity activity) {
        this.activity = activity;
       themes = new ArrayList<>(Arrays.asList(ThemeStyle3D.values()));
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getItemCount() {
        return themes.size();
    }

    @Override
    public void onBindViewHolder(ThemeHolder3D themeHolder3D, int i) {
        ThemeStyle3D themeStyle3D = themes.get(i);
        Glide.with(app).load(themeStyle3D.getThumbnail()).into(themeHolder3D.thumb);


        themeHolder3D.themeName.setText(themeStyle3D.displayName);
        themeHolder3D.themeName.setSelected(true);
        themeHolder3D.checkBox.setChecked(themeStyle3D == app.selectedTheme3D);
        themeHolder3D.clickableView.setOnClickListener(new ThemeSelectListener3D(i));
    }

    @Override
    public ThemeHolder3D onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ThemeHolder3D(inflater.inflate(R.layout.theme_3d, viewGroup, false));
    }

    /**
     * Deletes a theme's stored files off the UI thread. It holds only the theme name, so later
     * changes to the adapter do not affect it.
     */
    public class CleanupThread3D extends Thread {
        public final   String themeName;

         public CleanupThread3D(String themeName) {

            this.themeName = themeName;
        }

        @Override
        public void run() {
            FileStorage.deleteThemeFiles(themeName);
        }
    }

    public class ThemeSelectListener3D implements View.OnClickListener {
        public final int position;

        public ThemeSelectListener3D(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // Set on every tap, including a tap on the theme already selected, where nothing else
            // happens.
            MyApp.themeType = 1;
            if (themes.get(position) != app.selectedTheme3D) {
                // The old name is read before selectedTheme3D is replaced two lines below, so the
                // cleanup targets the previous theme.
                new CleanupThread3D(ThemeAdapter3D.this.app.selectedTheme3D.toString()).start();
                ThemeAdapter3D.this.app.generatedFrames.clear();
                app.selectedTheme3D = themes.get(position);
                SharedPreferences.Editor edit = app.getSharedPreferences("theme", Context.MODE_PRIVATE).edit();
                edit.putString("current_theme", app.selectedTheme3D.toString());
                // commit writes synchronously, so the new current_theme is stored before
                // onThemeChanged runs and the service starts.
                edit.commit();
                ThemeAdapter3D.this.activity.onThemeChanged();
                Intent intent = new Intent(ThemeAdapter3D.this.app, ImgCreate_Service3D.class);
                intent.putExtra("selected_theme", ThemeAdapter3D.this.app.getSelectedTheme());
                ThemeAdapter3D.this.app.startService(intent);
                // Each bind compares against app.selectedTheme3D, so rebinding moves the checkmark
                // to the new theme.
                ThemeAdapter3D.this.notifyDataSetChanged();
            }
        }
    }

    public class ThemeHolder3D extends RecyclerView.ViewHolder {
        public CheckBox checkBox;
        public ImageView thumb;
        public TextView themeName;
        public View clickableView;
        public View rootView;

        public ThemeHolder3D(View view) {
            super(view);
            checkBox = view.findViewById(R.id.checkbox_select);
            thumb = view.findViewById(R.id.imgV_thumb);
            themeName = view.findViewById(R.id.txtView_themeName);
            clickableView = view.findViewById(R.id.clickable_view);
            rootView = view;
        }
    }
}
