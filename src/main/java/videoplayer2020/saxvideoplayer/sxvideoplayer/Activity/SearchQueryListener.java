/*
 * Refilters the grid on every query change. filterVideos filters unfilteredVideos, the result is
 * sorted with MapFieldComparator on "timestamp" with "dsc", and it becomes displayedVideos with a
 * fresh VideoAdapter. Submit returns false, which leaves the SearchView's default handling in
 * place.
 */
package videoplayer2020.saxvideoplayer.sxvideoplayer.Activity;

import androidx.appcompat.widget.SearchView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import util.MapFieldComparator;

class SearchQueryListener implements SearchView.OnQueryTextListener {
    final VideosGridView grid;

    SearchQueryListener(VideosGridView grid) {
        this.grid = grid;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    /**
     * Synchronized on this listener, so two query changes cannot interleave their list and adapter
     * swaps.
     */
    @Override
    public synchronized boolean onQueryTextChange(String newText) {
        ArrayList<HashMap<String, String>> filteredVideos =
                grid.filterVideos(grid.unfilteredVideos, newText);
        Collections.sort(filteredVideos, new MapFieldComparator("timestamp", "dsc"));
        grid.displayedVideos = filteredVideos;
        grid.adapter = grid.new VideoAdapter(grid, grid.displayedVideos);
        grid.recyclerView.setAdapter(grid.adapter);
        grid.adapter.notifyDataSetChanged();
        return true;
    }
}
