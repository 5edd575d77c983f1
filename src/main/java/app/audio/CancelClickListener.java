package app.audio;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {
    public final OfflineFragment fragment;

    public CancelClickListener(OfflineFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {
        // Releases the preview player and clears isMusicSelected so no track counts as chosen.
        if (OfflineFragment.mediaPlayer != null) {
            OfflineFragment.mediaPlayer.pause();
            OfflineFragment.mediaPlayer.release();
            OfflineFragment.mediaPlayer = null;
        }
        fragment.app.isMusicSelected = false;
        fragment.playDialog.dismiss();
    }
}
