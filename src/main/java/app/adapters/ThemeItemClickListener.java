/*
 * Handles a tap on a start or end frame theme. It records the tapped position in
 * AddStartEndbbb_Activity.lastTabIndex, stores the chosen frame id on the host's app object,
 * updates the host fragment's preview and applies the frame. It then marks the frame as changed
 * and redraws the host list. host.startMode decides which path runs and which fragment type
 * host.fragment is cast to.
 */
package app.adapters;

import android.net.Uri;
import android.view.View;

import app.listeners.EndFrameFragment;
import app.model.image.ImageData;
import com.galrono.photovideomakerwithmusic.Activity.AddStartEndbbb_Activity;
import com.galrono.photovideomakerwithmusic.Activity.Splash_Screen;
import com.galrono.photovideomakerwithmusic.MyApp;

import java.util.ArrayList;

public class ThemeItemClickListener implements View.OnClickListener {
    public final StoryThemeAdapter host;
    public final int position;

    public ThemeItemClickListener(StoryThemeAdapter host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AddStartEndbbb_Activity.lastTabIndex = position;
        if (host.startMode) {
            // When images serve as frames, position 1 stands for the picture entry and sets the
            // frame id to 0; every other position takes its id from host.ids.
            if(MyApp.useImageAsFrame && position==1){
                host.app.startFrameId = 0;
            }else{
                host.app.startFrameId = host.ids.get(position);
            }
            Splash_Screen.SplashFragment fragment = (Splash_Screen.SplashFragment) host.fragment;
            // with an image frame, the second entry shows the first selected picture
            if (MyApp.useImageAsFrame && AddStartEndbbb_Activity.lastTabIndex == 1) {
                fragment.framePreview.setImageURI(Uri.parse(fragment.app.selectedImages.get(0).imagePath));
            } else {
                fragment.framePreview.setImageResource(fragment.frameIds.get(AddStartEndbbb_Activity.lastTabIndex));
            }
            fragment.applyStartFrame();
            AddStartEndbbb_Activity.frameChanged = true;
            // Only the start path refreshes the shared end-frame controller.
            EndFrameFragment.controller.refresh();
        } else {
            if(MyApp.useImageAsFrame && position==1){
                host.app.endFrameId = 0;
            }else{
                host.app.endFrameId = host.ids.get(position);
            }
            EndFrameFragment fragment = (EndFrameFragment) host.fragment;
            // with an image frame, the second entry shows the last selected picture
            if (MyApp.useImageAsFrame && AddStartEndbbb_Activity.lastTabIndex == 1) {
                ArrayList<ImageData> images = fragment.app.selectedImages;
                fragment.framePreview.setImageURI(Uri.parse(images.get(images.size() - 1).imagePath));
            } else {
                fragment.framePreview.setImageResource(fragment.frameIds.get(AddStartEndbbb_Activity.lastTabIndex));
            }
            fragment.applyEndFrame();
            AddStartEndbbb_Activity.frameChanged = true;
        }
        // Rebinds every row of the host list after the choice.
        host.notifyDataSetChanged();
    }
}
