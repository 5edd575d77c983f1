package app.audio;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {
    public final OfflineFragment editor;

    public CancelClickListener(OfflineFragment editor) {
        this.editor=editor;
    }

    @Override
    public void onClick(View v) {
        // Releases the preview player and clears isMusicSelected so no track counts as chosen.
        if (OfflineFragment.mediaPlayer != null) {
            OfflineFragment.mediaPlayer.pause();
            OfflineFragment.mediaPlayer.release();
            OfflineFragment.mediaPlayer = null;
        }
        editor.app.isMusicSelected = false;
        editor.playDialog.dismiss();
    }
}
