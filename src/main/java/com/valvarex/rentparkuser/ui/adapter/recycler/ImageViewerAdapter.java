/*
 * Shows gallery pictures in a RecyclerView. Each row is a single ImageView, loaded through Glide
 * from the item's picture with the caption as its accessibility description. Row width is chosen
 * once per holder from isFullWidth: match parent for paged viewing, or wrap content for a strip.
 */
package com.valvarex.rentparkuser.ui.adapter.recycler;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valvarex.rentparkuser.R;
import com.valvarex.rentparkuser.model.GalleryItem;
import com.valvarex.rentparkuser.util.GlideApp;

import java.util.ArrayList;

/**
 * Gallery pages: one picture per item. With isFullWidth each page fills the list's width, so a
 * horizontal list with a PagerSnapHelper turns one picture at a time.
 */
public class ImageViewerAdapter extends RecyclerView.Adapter<ImageViewerAdapter.ImageViewHolder> {

    private Context context;
    private ArrayList<GalleryItem> galleryItems;
    /**
     * Fixed for the adapter's life, so setting the width once in onCreateViewHolder is enough.
     */
    private boolean isFullWidth;

    public ImageViewerAdapter(Context context, ArrayList<GalleryItem> galleryItems, boolean isFullWidth) {
        this.context = context;
        this.galleryItems = galleryItems;
        this.isFullWidth = isFullWidth;
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout's root must be an ImageView, or this cast fails.
        ImageView image = (ImageView) LayoutInflater.from(context).inflate(R.layout.item_image, parent, false);
        // Overrides only the inflated width; height stays as the layout declares it.
        image.getLayoutParams().width = isFullWidth ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        return new ImageViewHolder(image);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        GalleryItem item = galleryItems.get(position);
        // Screen readers announce the caption as the picture's description.
        holder.image.setContentDescription(item.getCaption());
        // Glide clears the earlier request on the same view, so a recycled row does not show the
        // previous picture once this one loads.
        GlideApp.with(context).load(item.getPicture()).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return galleryItems.size();
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        ImageViewHolder(ImageView image) {
            super(image);
            this.image = image;
        }
    }
}
