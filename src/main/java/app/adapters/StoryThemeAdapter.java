/*
 * Lists theme thumbnails, given as drawable ids, for a story's opening or closing frame. Each
 * thumbnail is loaded through Glide, the selected one is highlighted with the app theme colour,
 * and each item gets a ThemeItemClickListener. Position 1 is special: when MyApp.isStartFirst is
 * set, it shows the user's own first or last selected photo instead of its drawable.
 */
package app.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.galrono.photovideomakerwithmusic.MyApp;
import com.galrono.photovideomakerwithmusic.R;

import java.util.ArrayList;

/**
 * Shows theme thumbnails for either the start or the end slot of a story. startMode picks the slot
 * and decides whether app.startFrameId or app.endFrameId marks the checked item.
 */
public class StoryThemeAdapter extends RecyclerView.Adapter<StoryThemeAdapter.StoryThemeHolder> {
    public boolean startMode = false;
    public MyApp app;
    public Context context;
    public Fragment fragment;
    public RequestManager requestManager;
    /**
     * Drawable resource ids. Each one is compared with the stored start or end frame id to decide
     * which item is checked.
     */
    public ArrayList<Integer> ids;

    public StoryThemeAdapter(ArrayList<Integer> ids, Fragment fragment, boolean startMode) {
        this.ids = ids;
        // Taken from the fragment's activity, so the fragment must be attached when the adapter is
        // built. Glide and inflation both use this context.
        context = fragment.getActivity();
        this.startMode = startMode;
        this.fragment = fragment;
        app = MyApp.instance;
        requestManager = Glide.with(context);
    }

    @Override
    public int getItemCount() {
        return ids.size();
    }

    @Override
    public void onBindViewHolder(StoryThemeHolder viewHolder, int i) {
        // In start mode position 1 shows app.selectedImages.get(0), and in end mode it shows the
        // last entry. For example, with 5 selected images end mode shows index 4. Without
        // isStartFirst, position 1 loads its drawable like every other position.
        if (i==1){

            if (startMode){
                if (MyApp.isStartFirst) {
                    // Bypasses Glide and sets the path directly on the view. It needs
                    // selectedImages to be non-empty.
                    viewHolder.thumb.setImageURI(Uri.parse(app.selectedImages.get(0).imagePath));
                } else {
                    requestManager.load(ids.get(i)).into(viewHolder.thumb);
                }
            } else{
                if (MyApp.isStartFirst) {
                    viewHolder.thumb.setImageURI(Uri.parse(app.selectedImages.get(app.selectedImages.size()-1).imagePath));
                } else {
                    requestManager.load(ids.get(i)).into(viewHolder.thumb);
                }
            }
        }else{
            requestManager.load(ids.get(i)).into(viewHolder.thumb);
        }
        // INVISIBLE, so the name stays hidden but keeps its space in the layout.
        viewHolder.themeName.setVisibility(View.INVISIBLE);
        if (startMode) {
            viewHolder.checkBox.setChecked(ids.get(i) == app.startFrameId);
        } else {
            viewHolder.checkBox.setChecked(ids.get(i) == app.endFrameId);
        }
        // The checkbox is set on every bind and then chooses the background, so a recycled holder
        // never keeps an old highlight.
        if (viewHolder.checkBox.isChecked()) {
            viewHolder.itemParent.setBackgroundColor(context.getResources().getColor(R.color.app_theme_color));
        } else {
            viewHolder.itemParent.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        }
        viewHolder.clickableView.setOnClickListener(new ThemeItemClickListener(this, i));
    }

    @Override
    public StoryThemeHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new StoryThemeHolder(LayoutInflater.from(context).inflate(R.layout.layout_story_theme_item, viewGroup, false));
    }

    /**
     * Looks up the five views of layout_story_theme_item once per inflation.
     */
    public class StoryThemeHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;
        public ImageView thumb;
        public TextView themeName;
        public View clickableView;
        public RelativeLayout itemParent;
        public StoryThemeHolder(View view) {
            super(view);
            checkBox = view.findViewById(R.id.cbSelect);
            thumb = view.findViewById(R.id.ivThumb);
            themeName = view.findViewById(R.id.tvThemeName);
            clickableView = view.findViewById(R.id.clickableView);
            itemParent = view.findViewById(R.id.rlItemParent);
        }
    }
}
