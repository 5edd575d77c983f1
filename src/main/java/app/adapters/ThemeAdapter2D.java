/*
 * Lists every ThemeStyle2D value as a thumbnail on the video preview screen. The theme equal to
 * app.selectedTheme2D gets a visible checked box. Taps go to ThemeSelectListener2D, which switches
 * the theme and calls notifyDataSetChanged so the mark moves. The list is fixed at construction in
 * the enum's declaration order.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galrono.photovideomakerwithmusic.Activity.VideoPreview_Activity;
import com.galrono.photovideomakerwithmusic.MyApp;
import com.galrono.photovideomakerwithmusic.R;

import app.music.theme.ThemeStyle2D;
import app.ui.SlideshowPrefs;

import java.util.ArrayList;
import java.util.Arrays;

public class ThemeAdapter2D extends RecyclerView.Adapter<ThemeAdapter2D.ThemeHolder2D> {
    public MyApp app = MyApp.instance;
    public VideoPreview_Activity activity;
    public ArrayList<ThemeStyle2D> themes;
    public LayoutInflater inflater;

    public ThemeAdapter2D(VideoPreview_Activity activity) {
        this.activity = activity;
        themes = new ArrayList<>(Arrays.asList(ThemeStyle2D.values()));
        inflater = LayoutInflater.from(activity);
        SlideshowPrefs.create(activity);
    }

    @Override
    public int getItemCount() {
        return themes.size();
    }

    @Override
    public void onBindViewHolder(ThemeHolder2D themeHolder2D, int i) {
        ThemeStyle2D themeStyle2D = themes.get(i);
        // Glide is bound to the application object rather than the activity, so these loads follow
        // the application's lifecycle.
        Glide.with(app).load(themeStyle2D.getThumbnail()).into(themeHolder2D.thumb);
        themeHolder2D.themeName.setSelected(true);
        themeHolder2D.themeName.setText(themeStyle2D.toString());
        // The name text is filled in, but the view is set GONE, so 2D items show only the
        // thumbnail plus the checkbox on the selected theme.
        themeHolder2D.themeName.setVisibility(View.GONE);
        // Unselected themes have their checkbox GONE, not merely unchecked. After a selection
        // change only the new theme shows one.
        themeHolder2D.checkBox.setChecked(themeStyle2D == app.selectedTheme2D);
        if (themeHolder2D.checkBox.isChecked()) {
            themeHolder2D.checkBox.setVisibility(View.VISIBLE);
        } else {
            themeHolder2D.checkBox.setVisibility(View.GONE);
        }
        themeHolder2D.clickableView.setOnClickListener(new ThemeSelectListener2D(this, i));
    }

    @Override
    public ThemeHolder2D onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ThemeHolder2D(inflater.inflate(R.layout.theme_2d_on, viewGroup, false));
    }

    public class ThemeHolder2D extends RecyclerView.ViewHolder {
        public CheckBox checkBox;
        public ImageView thumb;
        public TextView themeName;
        public View clickableView;

        public ThemeHolder2D(View view) {
            super(view);
            checkBox = view.findViewById(R.id.cbSelect);
            thumb = view.findViewById(R.id.ivThumb);
            themeName = view.findViewById(R.id.tvThemeName);
            clickableView = view.findViewById(R.id.clickableView);
        }
    }
}
