/*
 * Binds the saved creations into rows with a thumbnail, a title and a label, and wires each row to
 * playback, rename and delete. The list lives in a static field that the constructor overwrites
 * and that DeleteConfirmListener and RenameClickListener change in place by position before
 * calling notifyDataSetChanged on this adapter. A tap on the row or the thumbnail goes through
 * openVideo, which checks the file's MIME type before starting the player. Rename opens a custom
 * dialog and delete opens a confirmation AlertDialog, and each hands the row's path and position
 * to a separate listener class.
 */
package app.adapters;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galrono.photovideomakerwithmusic.Activity.My_actCreation_Activitry;
import com.galrono.photovideomakerwithmusic.Activity.VideoPlay_Activity;
import com.galrono.photovideomakerwithmusic.R;

import app.model.image.MediaRecord;

import java.io.File;
import java.util.ArrayList;

public class MyCreationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Static, so the listener classes reach it without an adapter reference; a second adapter
     * would replace the list that the first one sees.
     */
    public static ArrayList<MediaRecord> creations;
    public My_actCreation_Activitry activity;

    /**
     * Keeps the caller's list itself, so removals and renames made through creations show in the
     * caller's list too.
     */
    public MyCreationAdapter(final My_actCreation_Activitry activity, ArrayList<MediaRecord> originalList) {
        this.activity = activity;
        creations = originalList;
    }

    @Override
    public int getItemCount() {
        return creations.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CreationViewHolder) {
            CreationViewHolder createHolder = (CreationViewHolder) holder;
            MediaRecord creation = creations.get(position);
            // Glide loads the thumbnail from the file path and shows ic_photo until the load
            // finishes.
            Glide.with(createHolder.itemView.getContext()).load(new File(creation.path)).placeholder(R.drawable.ic_photo).into(createHolder.thumbnail);
            // The title goes into the status view and the label into the file-size view.
            createHolder.status.setText(creation.title);
            createHolder.fileSize.setText(creation.label);
            // These listeners capture the position given to this bind and are rebuilt on every
            // bind, so after a removal a shifted row is correct only once notifyDataSetChanged
            // rebinds it.
            createHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openVideo(position);
                }
            });
            createHolder.thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openVideo(position);
                }
            });
            createHolder.renameButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Dialog dialog;
                    String filePath = creations.get(position).path;
                    // The path and position are read when the rename button is tapped, then fixed
                    // in the dialog's listener.
                    int pos = position;
                    try {
                        dialog = new Dialog(activity);
                        dialog.setContentView(R.layout.rename_file_abc);
                        // A transparent window, so only the custom layout is drawn.
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        // The dialog is not cancelable, so it closes only through its OK or cancel
                        // views.
                        dialog.setCancelable(false);
                        TextView negative = dialog.findViewById(R.id.btn_cancel1);
                        EditText nameInput = dialog.findViewById(R.id.inputpdfname);
                        ((TextView) dialog.findViewById(R.id.btn_ok1)).setOnClickListener(new RenameClickListener(MyCreationAdapter.this,dialog,nameInput,filePath,pos));
                        negative.setOnClickListener(new DialogDismissListener(MyCreationAdapter.this,dialog));
                        dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            createHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String filePath = creations.get(position).path;
                    String name = creations.get(position).title;
                    final int pos=position;
                    final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("Delete Video");
                    builder.setMessage("Selected videos will also be Deleted from Gallery. ");
                    // The confirm listener receives this row's path and position. Cancel gets a
                    // handler that does nothing, so that button just closes the dialog.
                    builder.setPositiveButton("Delete", new DeleteConfirmListener(MyCreationAdapter.this,filePath,pos));
                    builder.setNegativeButton("Cancel", new CancelListener(MyCreationAdapter.this));
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    // getButton is called after show because the dialog's buttons exist only once
                    // it is shown; both buttons get accent text on a transparent background.
                    Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    positiveButton.setTextColor(ContextCompat.getColor(activity, R.color.colorAccent));
                    positiveButton.setBackgroundColor(ContextCompat.getColor(activity, android.R.color.transparent));
                    Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                    negativeButton.setTextColor(ContextCompat.getColor(activity, R.color.colorAccent));
                    negativeButton.setBackgroundColor(ContextCompat.getColor(activity, android.R.color.transparent));
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CreationViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_mycretion, parent, false));
    }

    /**
     * Opens the creation at position in the player. It passes the path, the list size and the
     * position as extras, plus a KEY string that marks the album as the source.
     */
    public final void openVideo(int position) {
        File file = new File(creations.get(position).path);
        // The extension comes from the file URI. For a path ending in clip.mp4 it is mp4, which
        // maps to a MIME type; a name with no extension, or one MimeTypeMap does not know, gives
        // null and ends in the toast below.
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
        String mimetype = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (mimetype == null) {
            Toast.makeText(activity, "Video/picture badly formatted", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(activity, VideoPlay_Activity.class);
        intent.putExtra("KEY_PATH", creations.get(position).path);
        intent.putExtra("count", creations.size());
        intent.putExtra("position", position);
        intent.putExtra("KEY", "FromVideoAlbum");
        activity.startActivity(intent);
    }

    public class CreationViewHolder extends RecyclerView.ViewHolder {
        public TextView fileSize;
        public TextView status;
        public ImageView thumbnail;
        public ImageView deleteButton;
        public ImageView renameButton;

        public CreationViewHolder(View itemView) {
            super(itemView);
            fileSize = itemView.findViewById(R.id.tvFileSizeItem);
            status = itemView.findViewById(R.id.tvStatusTitleItemList);
            thumbnail = itemView.findViewById(R.id.imgStatusThumbItemList);
            deleteButton = itemView.findViewById(R.id.img_delete);
            renameButton = itemView.findViewById(R.id.img_rename);
        }
    }
}
