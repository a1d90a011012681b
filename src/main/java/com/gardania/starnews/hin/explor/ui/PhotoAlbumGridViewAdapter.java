/*
 * Feeds a grid of story thumbnails. Each cell is sized to half the grid's width and half its
 * height and first shows a placeholder; the real image is loaded through the host's setImage
 * callback. Cells are recycled through a ViewHolder kept in the view tag.
 */
package com.gardania.starnews.hin.explor.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.android.volley.toolbox.NetworkImageView;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.common.ui.BaseFragment;
import com.gardania.starnews.hin.common.utils.UrlUtility;
import com.gardania.starnews.hin.storyfeeds.model.SectionStory;

import java.util.List;

public class  PhotoAlbumGridViewAdapter extends ArrayAdapter<SectionStory> {
    /**
     * Image loader from the host; clear sets it to null, after which cells keep only the
     * placeholder.
     */
    private BaseFragment.UtilInterface mSetImageInterface;


    public PhotoAlbumGridViewAdapter(Context context, List<SectionStory> photosList, BaseFragment.UtilInterface setImageInterface) {
        super(context, 0, photosList);
        mSetImageInterface = setImageInterface;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup row) {

        ViewHolder viewHolder;
        if (convertView == null) {
            // inflate custom layout called photo_album_item.xml
            LayoutInflater inflator = LayoutInflater.from(row.getContext());
            viewHolder = new ViewHolder();

            // If there's no view to re-use, inflate a brand new view for row
            convertView = inflator.inflate(
                    R.layout.photo_album_item, row, false);
            // Runs only for newly inflated cells, so recycled cells keep the size computed when
            // they were made. For example, a 720x1200 grid gives 360x600 cells. If the grid has
            // not been measured yet, both sizes are 0.
            setDynamcSize(convertView, row);
            viewHolder.networkImageView = (NetworkImageView) convertView
                    .findViewById(R.id.photo_album_thumbnail_img);
            convertView.setTag(viewHolder);
        } else {
            // View is being recycled, retrieve the viewHolder object from tag
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Set data to each item of the Grid
        setDataToItem(position, viewHolder);
        return convertView;

    }

    private void setDataToItem(int position, ViewHolder viewHolder) {
        // Setting the photo thumbnail to viewHolder
        SectionStory photoItem = getItem(position);
        viewHolder.networkImageView
                .setDefaultImageResId(R.drawable.placeholder);
        // Clearing the URL first stops a recycled cell from showing the previous story's image; a
        // story with an empty thumbnail then keeps just the placeholder.
        viewHolder.networkImageView.setImageUrl(null, null);
        String imageUrl = photoItem.thumbnail;
        if (!TextUtils.isEmpty(imageUrl)) {
            viewHolder.networkImageView.setVisibility(View.VISIBLE);
            imageUrl = com.gardania.starnews.hin.common.utils.UrlUtility
                    .getFormattedUrl(imageUrl);
            if (mSetImageInterface != null) {
                mSetImageInterface.setImage(viewHolder.networkImageView,
                        imageUrl);
            }
        }


    }

    private void setDynamcSize(View convertView, ViewGroup row) {
        int colWidth = row.getWidth() / 2;
        int rowHeight = row.getHeight() / 2;
        convertView.getLayoutParams().width = colWidth;
        convertView.getLayoutParams().height = rowHeight;
        // Setting the params again makes the view request a new layout with the changed width and
        // height.
        convertView.setLayoutParams(convertView.getLayoutParams());
    }

    private static class ViewHolder {
        NetworkImageView networkImageView;
    }

    @Override
    public void clear() {
        mSetImageInterface = null;
    }
}
