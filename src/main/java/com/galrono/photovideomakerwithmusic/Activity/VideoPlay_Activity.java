/*
 * Plays one saved video file inside an activity with a custom play/pause button, a seek bar and
 * elapsed/total time labels, and offers buttons that share that file to a named app or through the
 * system chooser. onCreate reads the file path from the launching intent, wires the VideoView
 * callbacks, optionally requests a native ad when a network is connected, and may show a rating
 * dialog once per process. The playing flag is shared by onPause, onClick, onCompletion and
 * onPrepared to decide whether a freshly prepared player starts or stays paused. The
 * progressUpdater runnable keeps the seek bar and current-time label in step while playback runs.
 * The KEY extra chooses where the back action leads.
 */
package com.galrono.photovideomakerwithmusic.Activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.listeners.VideoPlayAdListener;
import app.ui.RatingDialog;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.galrono.photovideomakerwithmusic.R;

import java.io.File;
import java.util.Random;

/**
 * Acts as its own listener for clicks, player completion, preparation and errors, and seek bar
 * changes, so each callback below works on the same fields rather than on separate listener
 * objects.
 */
public class VideoPlay_Activity extends AppCompatActivity implements View.OnClickListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener, SeekBar.OnSeekBarChangeListener {

    public VideoView videoView;
    public ImageView returnButton;
    public ImageView playPauseButton;
    public TextView titleText;
    public TextView currentTimeText;
    public TextView totalTimeText;
    public SeekBar seekBar;
    /**
     * Length of the video in milliseconds, set in onPrepared and shown through formatTime.
     */
    public int duration = 0;
    public String videoPath;
    /**
     * Starts true so the first onPrepared starts playback at once; it is false while paused or
     * after completion.
     */
    public boolean playing = true;
    public File videoFile;
    /**
     * Read from the "position" intent extra, 0 when the extra is absent.
     */
    public int videoPosition;

    public RelativeLayout adBottomContainer;
    public FrameLayout tempBigAdLayout;
    public TextView flText;
    public FrameLayout adPlaceholder;
    public NativeAdLayout nativeAdContainer;

    /**
     * Static, so it outlives this activity and limits the rating dialog to one showing per
     * process.
     */
    public static boolean rateDialogShown;
    public NativeAd nativeAd;

    public LinearLayout bottomAdLayout;

    @Override
    public void onBackPressed() {
        // The KEY extra is read from the launching intent's extras: "FromVideoAlbum" just closes
        // this screen, "FromProgress" and "FromNotify" both bring up the creation list with
        // CLEAR_TOP and EXTRA_FROM_VIDEO set, and any other value falls back to the default back
        // behavior.
        if (getIntent().getExtras().get("KEY").equals("FromVideoAlbum")) {
            finish();
        } else if (getIntent().getExtras().get("KEY").equals("FromProgress")) {
            Intent i = new Intent(VideoPlay_Activity.this, My_actCreation_Activitry.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.putExtra("EXTRA_FROM_VIDEO", true);
            startActivity(i);
            finish();
        } else if (getIntent().getExtras().get("KEY").equals("FromNotify")) {
            Intent i = new Intent(VideoPlay_Activity.this, My_actCreation_Activitry.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.putExtra("EXTRA_FROM_VIDEO", true);
            startActivity(i);
            finish();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs stack trace entries 1 through 4, which show the calls that led into onCreate.
        StackTraceElement[] stacktrace = Thread.currentThread().getStackTrace();
        for (int i = 1; i < 5; i++) {
            Log.d(">>>>>>>..t..", i + " : " + stacktrace[i].toString());
        }
        setContentView(R.layout.activity_videoplay);
        Intent intent = getIntent();

        // KEY_PATH must hold the video's file path, since it feeds the File name shown in the
        // title, the player and every share action below.
        videoPath = intent.getStringExtra("KEY_PATH");
        videoPosition = intent.getIntExtra("position", 0);
        Log.e("llll....", "...............Item ::: " + videoPath);
        Log.e("llll....", "...............vp_pos ::: " + videoPosition);
        this.nativeAdContainer = findViewById(R.id.cd_fl_native_ad_container);
        this.adBottomContainer = findViewById(R.id.big_ad_bottom);
        this.tempBigAdLayout = findViewById(R.id.cd_fl_lytTempBig);

        this.flText = findViewById(R.id.fl_tv);
        this.adPlaceholder = findViewById(R.id.cd_fl_adplaceholder);

        // Only request an ad when a network connection is available
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, so both the null check and
        // isConnected must pass before the ad container is shown and an ad is requested; otherwise
        // the container is removed from layout with GONE.
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            adBottomContainer.setVisibility(View.VISIBLE);

            // Instantiate a NativeAd object.
            nativeAd = new NativeAd(this, "YOUR_PLACEMENT_ID");
            // The listener receives this activity so it can act on the views found above once the
            // ad loads.
            nativeAd.setAdListener(new VideoPlayAdListener(VideoPlay_Activity.this));

            // Load a new ad from the Audience Network.
            nativeAd.loadAd();
        } else {
            adBottomContainer.setVisibility(View.GONE);
        }

        this.videoView = findViewById(R.id.videoPlayer);
        this.returnButton = findViewById(R.id.iv_return11);
        this.titleText = findViewById(R.id.tv_title);
        this.videoFile = new File(videoPath);
        this.titleText.setText(this.videoFile.getName());
        this.currentTimeText = findViewById(R.id.tv_curr_time);
        this.totalTimeText = findViewById(R.id.tv_total_time);
        this.seekBar = findViewById(R.id.sb_seek_bar);
        this.playPauseButton = findViewById(R.id.iv_start_pause);
        this.returnButton.setOnClickListener(this);
        this.playPauseButton.setOnClickListener(this);
        // Setting the path starts asynchronous preparation; onPrepared fires later, so seek bar
        // limits and autostart are handled there rather than here.
        this.videoView.setVideoPath(videoPath);
        this.videoView.setOnCompletionListener(this);
        this.videoView.setOnPreparedListener(this);
        this.videoView.setOnErrorListener(this);
        this.seekBar.setOnSeekBarChangeListener(this);
        ImageView whatsappShare = findViewById(R.id.whatsappshare);
        ImageView facebookShare = findViewById(R.id.fbshare);
        ImageView instagramShare = findViewById(R.id.insta);
        ImageView moreShare = findViewById(R.id.moreshare);
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        Log.e("hhhh......", ".......act......rate.......ccccc..........openrate :: " + rateDialogShown);
        // The dialog appears only when it has not yet been shown this process, a random draw of 0
        // out of {0, 1} comes up (about half the time), and the stored "firsttime" preference,
        // read as 0 when missing, is below 2.
        if (!rateDialogShown) {
            Random r = new Random();
            int chance = r.nextInt(2);
            Log.e("hhhh......", ".......act......rate.......ccccc..........random :: " + chance);
            Log.e("hhhh......", ".......act......rate.......ccccc..........firsttime :: " + defaultSharedPreferences.getInt("firsttime", 0));
            if (chance == 0 && defaultSharedPreferences.getInt("firsttime", 0) < 2) {
                RatingDialog ratingDialog = new RatingDialog(VideoPlay_Activity.this);
                ratingDialog.show();
                rateDialogShown = true;
            }
        }

        // The three app-specific share buttons follow the same steps: check that the target
        // package is installed, scan the file so the media store supplies a content Uri, then send
        // the video to that package only; a missing package shows a long toast instead.
        instagramShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAppInstalled("com.instagram.android")) {
                    // scanFile hands the content Uri to onScanCompleted, and that Uri, not the raw
                    // path, becomes EXTRA_STREAM.
                    MediaScannerConnection.scanFile(VideoPlay_Activity.this, new String[]{videoPath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.putExtra(Intent.EXTRA_TEXT, VideoPlay_Activity.this.getResources().getString(R.string.share_msg) + "\n" + VideoPlay_Activity.this.getResources().getString(R.string.app_name) + "\n" + "https://play.google.com/store/apps/details?id=" + VideoPlay_Activity.this.getPackageName());
                            shareIntent.setType("text/plain");
                            shareIntent.setType("video/*");
                            shareIntent.setPackage("com.instagram.android");
                            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                            // FLAG_ACTIVITY_NEW_DOCUMENT opens the target app's share screen as
                            // its own task entry.
                            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                            try {
                                startActivity(shareIntent);
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(VideoPlay_Activity.this, "Instagram have not been installed.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    return;
                }
                Toast.makeText(getApplicationContext(), "Instagram is not currently installed on your phone", Toast.LENGTH_LONG).show();
            }
        });
        facebookShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAppInstalled("com.facebook.katana")) {
                    MediaScannerConnection.scanFile(VideoPlay_Activity.this, new String[]{videoPath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.putExtra(Intent.EXTRA_TEXT, VideoPlay_Activity.this.getResources().getString(R.string.share_msg) + "\n" + VideoPlay_Activity.this.getResources().getString(R.string.app_name) + "\n" + "https://play.google.com/store/apps/details?id=" + VideoPlay_Activity.this.getPackageName());
                            shareIntent.setType("text/plain");
                            shareIntent.setType("video/*");
                            shareIntent.setPackage("com.facebook.katana");
                            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                            try {
                                startActivity(shareIntent);
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(VideoPlay_Activity.this, "facebook have not been installed.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    return;
                }
                Toast.makeText(getApplicationContext(), "Facebook is not currently installed on your phone", Toast.LENGTH_LONG).show();
            }
        });
        whatsappShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAppInstalled("com.whatsapp")) {
                    MediaScannerConnection.scanFile(VideoPlay_Activity.this, new String[]{videoPath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.putExtra(Intent.EXTRA_TEXT, VideoPlay_Activity.this.getResources().getString(R.string.share_msg) + "\n" + VideoPlay_Activity.this.getResources().getString(R.string.app_name) + "\n" + "https://play.google.com/store/apps/details?id=" + VideoPlay_Activity.this.getPackageName());
                            shareIntent.setType("text/plain");
                            shareIntent.setType("video/*");
                            shareIntent.setPackage("com.whatsapp");
                            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                            try {
                                startActivity(shareIntent);
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(VideoPlay_Activity.this, "whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    return;
                }
                Toast.makeText(getApplicationContext(), "WhatsApp is not currently installed on your phone", Toast.LENGTH_LONG).show();
            }
        });
        moreShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Uri uri;
                File file = new File(videoPath);
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    uri = FileProvider.getUriForFile(VideoPlay_Activity.this, VideoPlay_Activity.this.getPackageName() + ".provider", file);
                } else {
                    uri = Uri.parse("file://" + videoPath);
                }
                Log.e("llll....", "......uri ::: " + uri);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, VideoPlay_Activity.this.getResources().getString(R.string.share_msg) + "\n" + VideoPlay_Activity.this.getResources().getString(R.string.app_name) + "\n" + "\n" + "https://play.google.com/store/apps/details?id=" + VideoPlay_Activity.this.getPackageName());
                shareIntent.setType("text/plain");
                shareIntent.setType("video/mp4");
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                // No package is set here, so the chooser lists every app that accepts video/mp4
                // sends.
                VideoPlay_Activity.this.startActivity(Intent.createChooser(shareIntent, "Share Video"));
            }
        });
    }

    /**
     * Queries the package manager for the given package name; the lookup throwing
     * NameNotFoundException is the only way this returns false.
     */
    public boolean isAppInstalled(String packageName) {
        try {
            getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing here, and clearing playing, means a player that is prepared again when the
        // screen returns stays paused until the user presses play.
        if (this.playing) {
            this.playPauseButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.song_play_but));
            this.videoView.pause();
            this.playing = false;
        }
    }

    @Override
    public void onClick(View v) {
        // Both buttons route here; the return button reuses onBackPressed so it follows the same
        // KEY-based navigation.
        switch (v.getId()) {
            case R.id.iv_return11:

                onBackPressed();
                return;
            case R.id.iv_start_pause:
                // Pause only swaps the icon and clears playing; the position is kept by the
                // VideoView so the resume branch can seek back to it.
                if (this.playing) {
                    this.playPauseButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.song_play_but));
                    this.videoView.pause();
                    this.playing = false;
                    return;
                }
                // resume is called before start so the player is ready again if it was stopped at
                // completion. It reopens the video, so the paused position (0 once stopped) is
                // sought again.
                int position = this.videoView.getCurrentPosition();
                this.videoView.resume();
                this.videoView.seekTo(position);
                this.playPauseButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.song_pause_but));
                this.videoView.start();
                this.playing = true;
                return;
            default:
                return;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Re-setting the path before stopPlayback keeps the file assigned to the view, so a later
        // play press can reopen it through resume.
        this.videoView.setVideoPath(this.videoPath);
        this.playing = false;
        this.playPauseButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.song_play_but));
        // After stopping, the progress runnable stops rescheduling because isPlaying turns false.
        this.videoView.stopPlayback();

    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Duration is in milliseconds; for example a 95000 ms clip shows as "01:35".
        this.duration = mp.getDuration();
        mp.setVolume(60.0f, 60.0f);
        // The seek bar's maximum equals the duration, so one progress unit is one millisecond and
        // progress values can be passed straight to seekTo.
        this.seekBar.setMax(mp.getDuration());
        // Each preparation, including the one after resume, restarts the progress loop after a
        // one-second delay.
        this.seekBar.postDelayed(this.progressUpdater, 1000);
        this.totalTimeText.setText(formatTime(this.duration));
        // A player prepared again while paused (the surface was remade on return) stays paused.
        if (this.playing) {
            this.videoView.start();
        }

    }

    /**
     * Returning false leaves the error unhandled by this activity, so the platform's default error
     * handling for the player runs.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags seek the player; progress set by progressUpdater also calls this method,
        // and skipping those keeps the updater from seeking the video to where it already is.
        if (fromUser) {
            this.videoView.seekTo(progress);
        }
    }

    /**
     * Copies the current playback position into the seek bar and time label, then reposts itself
     * every 100 ms while the video is playing; once playback pauses or stops it stops reposting
     * until onPrepared posts it again.
     */
    public Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (seekBar != null) {
                seekBar.setProgress(videoView.getCurrentPosition());
                currentTimeText.setText(formatTime(videoView.getCurrentPosition()));
            }
            if (videoView.isPlaying()) {
                seekBar.postDelayed(progressUpdater, 100);
            }
        }
    };

    /**
     * Drops whole hours and prints minutes and seconds as two digits each; for example 3725000 ms
     * gives 3725000 % 3600000 = 125000, then 125000 / 60000 = 2 minutes and (125000 % 60000) /
     * 1000 = 5 seconds, so "02:05".
     */
    public final String formatTime(long millis) {
        long millis2 = millis % 3600000;
        return String.format("%02d", millis2 / 60000) + ":" + String.format("%02d", (millis2 % 60000) / 1000);
    }
}
