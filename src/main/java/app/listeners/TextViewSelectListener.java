package app.listeners;

import android.view.View;
import android.widget.TextView;

import com.galrono.photovideomakerwithmusic.Activity.Splash_Screen;

/**
 * The clicked view must be a TextView, because any other view type throws ClassCastException on
 * the cast.
 */
public class TextViewSelectListener implements View.OnClickListener {
    public final Splash_Screen.SplashFragment holder;

    public TextViewSelectListener(Splash_Screen.SplashFragment splashFragment) {
        this.holder = splashFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.holder.selectedTextView = (TextView) view;
        this.holder.toolPanel.setVisibility(0);
        this.holder.colorPanel.setVisibility(0);
        // The list becomes INVISIBLE, not GONE, so it keeps its layout space while the panels
        // show.
        this.holder.listView.setVisibility(4);
    }
}
