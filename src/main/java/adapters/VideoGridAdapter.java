/*
 * Feeds a RecyclerView from a list of folder maps, where a null entry marks an ad slot and any map
 * marks a folder. View type 0 inflates an ad slot and has the VideoList activity fill its
 * container at once. View type 1 inflates a folder card, which binding fills with the map's name,
 * info and a thumbnail that Glide loads from its path. Each card keeps the name it was last bound
 * to, so a tap opens VideosGridView for that folder, and the result goes back to the activity.
 */
package adapters;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import videoplayer2020.saxvideoplayer.sxvideoplayer.Activity.VideoList;
import videoplayer2020.saxvideoplayer.sxvideoplayer.Activity.VideosGridView;
import videoplayer2020.saxvideoplayer.sxvideoplayer.R;

/**
 * The folder list's grid: a card per folder map, and an ad slot for each null entry.
 */
public class VideoGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Supplies loadAd for ad slots, the context for Glide, and startActivityForResult for taps.
     */
    private final VideoList activity;
    /**
     * The constructor keeps the caller's list itself rather than a copy, so changes the activity
     * makes to it show here once the adapter is notified.
     */
    private final ArrayList<HashMap<String, String>> items;

    public VideoGridAdapter(VideoList activity, ArrayList<HashMap<String, String>> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // onCreateViewHolder and onBindViewHolder branch on this same null test.
        return items.get(position) == null ? 0 : 1;
    }

    /**
     * Each ad slot asks for its ad once, when its view is made.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 0) {
            View slot = inflater.inflate(R.layout.layout_ad_slot, parent, false);
            // The ad is requested when the view is made, not when it is bound, so a recycled ad
            // slot keeps its ad instead of loading a new one each time it scrolls into view.
            activity.loadAd((LinearLayout) slot.findViewById(R.id.ad_container));
            // An empty anonymous holder is enough, because binding does nothing for ad slots.
            return new RecyclerView.ViewHolder(slot) {
            };
        }
        return new FolderHolder(inflater.inflate(R.layout.layout_folder_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HashMap<String, String> folder = items.get(position);
        if (folder != null) {
            // The cast holds because a non-null entry always gets view type 1 and so a
            // FolderHolder.
            FolderHolder folderHolder = (FolderHolder) holder;
            // Stored on the holder so onClick sends the folder currently bound, not the one bound
            // when the holder was first made.
            folderHolder.name = folder.get("name");
            folderHolder.nameText.setText(folderHolder.name);
            folderHolder.infoText.setText(folder.get("info"));
            // Sizes the thumbnail to VideoList.itemWidth wide and three quarters of that high, a
            // 4:3 box; for example, a width of 200.0 gives 200 by 150.
            folderHolder.thumbnail.getLayoutParams().width = Math.round(VideoList.itemWidth);
            folderHolder.thumbnail.getLayoutParams().height = Math.round(VideoList.itemWidth * 3 / 4);
            // Glide draws the file at the map's "path" into the thumbnail after it has been
            // resized.
            Glide.with(activity).load(new File(folder.get("path"))).into(folderHolder.thumbnail);
        }
    }

    /**
     * A tap opens the folder; VideoList reloads when it returns with request code 200.
     */
    class FolderHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView thumbnail;
        final TextView nameText;
        final TextView infoText;
        String name;

        FolderHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.folder_thumb);
            nameText = view.findViewById(R.id.folder_name);
            infoText = view.findViewById(R.id.folder_info);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(activity, VideosGridView.class);
            intent.putExtra("name", name);
            activity.startActivityForResult(intent, 200);
        }
    }
}
