/*
 * Feeds the thumbnail strip: it binds each story's thumbnail into a network image view through the
 * host's image helper. A tap on a row reports the holder's position to the listener, which the
 * gallery fragment uses to move its pager.
 */
package com.gardania.starnews.hin.tablet.ui.photo;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.toolbox.NetworkImageView;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.common.ui.BaseFragment;
import com.gardania.starnews.hin.common.utils.UrlUtility;
import com.gardania.starnews.hin.storyfeeds.model.SectionStory;

import java.util.List;

public class PhotoListAdapter extends RecyclerView.Adapter<PhotoListAdapter.PhotoViewHolder>
{

    private LayoutInflater mInflator;

    /**
     * Does the actual image loading; it is passed in from the fragment.
     */
    private BaseFragment.UtilInterface mSetImageInterface;

    /**
     * The same list object the fragment gives its pager, so positions match; it must not be null,
     * because getItemCount reads its size.
     */
    private List<SectionStory> mPhotoList;

    private ListItemClickListener mItemClickListener;

    public interface ListItemClickListener
    {
        public void onItemClick(int position, View view);
    }

    public PhotoListAdapter(Context context, List<SectionStory> photosList, BaseFragment.UtilInterface setImageInterface, ListItemClickListener listener)
    {
        mInflator = LayoutInflater.from(context);
        mSetImageInterface = setImageInterface;
        mPhotoList = photosList;
        mItemClickListener = listener;
    }

    @Override
    public int getItemCount()
    {
        return mPhotoList.size();
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = mInflator.inflate(R.layout.photo_detail_list_item_tab, parent, false);
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position)
    {
        final SectionStory item = mPhotoList.get(position);
        // The placeholder is set on every bind, so a recycled view shows it until the new
        // thumbnail loads.
        holder.imageView.setDefaultImageResId(R.drawable.ph_home_list);
        String imageUrl = item.thumbnail;
        imageUrl = UrlUtility.getFormattedUrl(imageUrl);
        mSetImageInterface.setImage(holder.imageView, imageUrl);

    }

    /**
     * Inner, not static, so clicks can reach the adapter's listener.
     */
    public class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        private NetworkImageView imageView;

        public PhotoViewHolder(View itemView)
        {
            super(itemView);
            imageView = (NetworkImageView) itemView.findViewById(R.id.photo_detail_imageview);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v)
        {
            // The holder's current position is sent so the listener can move the pager to the same
            // index.
            mItemClickListener.onItemClick(getPosition(), v);
        }
    }

}
