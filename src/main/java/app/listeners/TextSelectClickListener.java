package app.listeners;

import android.view.View;
import android.widget.TextView;

import com.galrono.photovideomakerwithmusic.Activity.EditPhoto_Activity_cba;

public class TextSelectClickListener implements View.OnClickListener {
    public final EditPhoto_Activity_cba activity;

    public TextSelectClickListener(EditPhoto_Activity_cba editPhoto_Activity_cba) {
        this.activity = editPhoto_Activity_cba;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // selectedTextView is assigned before the panels switch and before updateTextControls runs.
        // The view must be a TextView.
        this.activity.selectedTextView = (TextView) view;
        this.activity.editPanel.setVisibility(0);
        // The edit and colour panels replace the main panel, which becomes GONE.
        this.activity.mainPanel.setVisibility(8);
        this.activity.colorPanel.setVisibility(0);
        this.activity.updateTextControls();
        this.activity.tabButton.setSelected(true);
    }
}
