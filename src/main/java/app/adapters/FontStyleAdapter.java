/*
 * Lists one row per font file named in FontAssets, with each row's label drawn in its own font
 * from the fonts asset folder. Each bind attaches a FontClickListener that holds this adapter and
 * the row position. That listener reads context and listener from here, so listener must be set
 * before a row is tapped when the context is AddStartEndbbb_Activity.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.FontAssets;
import com.galrono.photovideomakerwithmusic.R;

public class FontStyleAdapter extends RecyclerView.Adapter {
    public FontChangeListener listener;
    public Context context;

    public FontStyleAdapter(Context context) {
        this.context = context;
    }


    @Override
    public int getItemCount() {
        return FontAssets.fontFiles.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FontViewHolder viewHolder = (FontViewHolder) holder;
        viewHolder.fontName.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + FontAssets.fontFiles[position]));
        // A new click listener replaces the old one on every bind, so a recycled row always
        // reports its current position.
        viewHolder.itemView.setOnClickListener(new FontClickListener(this,position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FontViewHolder(LayoutInflater.from(context).inflate(R.layout.row_font_style_add, parent, false));
    }

    public class FontViewHolder extends RecyclerView.ViewHolder {
        public TextView fontName;

        public FontViewHolder(View itemView) {
            super(itemView);
            fontName = itemView.findViewById(R.id.tvFonts);

        }
    }
}
