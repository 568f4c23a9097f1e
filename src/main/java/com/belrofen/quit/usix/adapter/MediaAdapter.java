/*
 * Shows media files in item_media cells and keeps the user's choice in an ordered selection list
 * capped at max. A cell click runs toggle, which adds or removes the file and redraws only that
 * cell; convert then reads the selection to show or hide the check mark. Matching goes through
 * MediaModel.equals, so a preselected model with the same path as a listed one counts as selected.
 */
package com.belrofen.quit.usix.adapter;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.belrofen.quit.usix.entity.MediaModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.weldelia.daka.smoking.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker grid: a cell per file, a tap selects or unselects it. Selecting one past max tells the
 * limit listener instead.
 */
public class MediaAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> {

    public interface OnSelectionLimitListener {
        void onLimitReached();
    }

    private final int max;
    private final ArrayList<MediaModel> selected = new ArrayList<>();
    private OnSelectionLimitListener limitListener;

    public MediaAdapter(List<MediaModel> list, int max) {
        super(R.layout.item_media, list);
        this.max = max;
        // Every cell click goes through toggle; set here so both constructors get it.
        setOnItemClickListener((adapter, view, position) -> toggle(position));
    }

    /** preselected: the files chosen before, selected from the start. */
    public MediaAdapter(List<MediaModel> list, int max, List<MediaModel> preselected) {
        this(list, max);
        // Added without the max check, so a preselected list longer than max stays above it, and
        // new picks go to the limit listener until enough are removed.
        selected.addAll(preselected);
    }

    public void setOnSelectionLimitListener(OnSelectionLimitListener listener) {
        this.limitListener = listener;
    }

    /** The selected files, in the order they were chosen. */
    public ArrayList<MediaModel> getSelected() {
        // Returns the live list, not a copy; changes made through it show in the cells on their
        // next bind.
        return selected;
    }

    private void toggle(int position) {
        MediaModel item = getItem(position);
        if (selected.contains(item)) {
            selected.remove(item);
        } else if (selected.size() >= max) {
            if (limitListener != null) {
                limitListener.onLimitReached();
            }
            return;
        } else {
            selected.add(item);
        }
        notifyItemChanged(position);
    }

    @Override
    protected void convert(BaseViewHolder holder, MediaModel item) {
        // A null MIME type counts as non-image: the cover is cleared and the name shown instead.
        boolean image = item.getMimeType() != null && item.getMimeType().startsWith("image");
        ImageView cover = holder.getView(R.id.iv_media);
        if (image) {
            cover.setImageURI(Uri.parse(item.getPath()));
        } else {
            // Clearing is needed because holders are recycled and would otherwise keep another
            // file's picture.
            cover.setImageDrawable(null);
        }
        holder.setText(R.id.tv_media_name, item.getName());
        holder.setGone(R.id.tv_media_name, image);
        holder.setGone(R.id.tv_media_check, !selected.contains(item));
    }
}
