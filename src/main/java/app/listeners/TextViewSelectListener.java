/*
 * Makes the clicked view the fragment's text to edit and switches the panels. The tool and colour
 * panels appear, while the list is hidden with INVISIBLE and keeps its space. The view must be a
 * TextView, or the cast fails.
 */
package app.listeners;

import android.view.View;
import android.widget.TextView;

import com.galrono.photovideomakerwithmusic.Activity.Splash_Screen;

public class TextViewSelectListener implements View.OnClickListener {
    public final Splash_Screen.SplashFragment fragment;

    public TextViewSelectListener(Splash_Screen.SplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.fragment.selectedTextView = (TextView) view;
        this.fragment.toolPanel.setVisibility(View.VISIBLE);
        this.fragment.colorPanel.setVisibility(View.VISIBLE);
        this.fragment.listView.setVisibility(View.INVISIBLE);
    }
}
