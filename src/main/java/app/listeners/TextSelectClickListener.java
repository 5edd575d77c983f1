package app.listeners;

import android.view.View;
import android.widget.TextView;

import com.galrono.photovideomakerwithmusic.Activity.EditPhoto_Activity_cba;

public class TextSelectClickListener implements View.OnClickListener {
    public final EditPhoto_Activity_cba activity;

    public TextSelectClickListener(EditPhoto_Activity_cba activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // selectedTextView is assigned before the panels switch and before updateTextControls runs.
        // The view must be a TextView.
        this.activity.selectedTextView = (TextView) view;
        this.activity.editPanel.setVisibility(View.VISIBLE);
        // The edit and colour panels replace the main panel, which becomes GONE.
        this.activity.mainPanel.setVisibility(View.GONE);
        this.activity.colorPanel.setVisibility(View.VISIBLE);
        this.activity.updateTextControls();
        this.activity.tabButton.setSelected(true);
    }
}
