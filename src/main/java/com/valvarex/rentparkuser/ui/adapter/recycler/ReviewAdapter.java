/*
 * Lists host reviews, filling each row with the reviewer's name, date, text and picture, and can
 * ask a registered listener for more reviews. showLoading passes the current list size to
 * ReviewInterface.onLoadMoreReviews as the offset, so a caller holding 10 reviews is asked for
 * those from offset 10 onward.
 */
package com.valvarex.rentparkuser.ui.adapter.recycler;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.valvarex.rentparkuser.R;
import com.valvarex.rentparkuser.model.ReviewForHost;

import java.util.ArrayList;

public class ReviewAdapter extends RecyclerView.Adapter<ReviewAdapter.ReviewViewHolder> {

    private ArrayList<ReviewForHost> reviews;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Stays null until setReviewListener is called, and while it is null showLoading does nothing.
     */
    private ReviewInterface reviewScreen;
    /**
     * Set once per adapter, so either every row shows its divider or every row hides it.
     */
    private boolean withDivider;

    public ReviewAdapter(Context context, ArrayList<ReviewForHost> reviews, boolean withDivider) {
        this.reviews = reviews;
        this.context = context;
        this.withDivider = withDivider;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public void onBindViewHolder(@NonNull ReviewViewHolder holder, int position) {
        ReviewForHost review = reviews.get(position);
        holder.reviewerName.setText(review.getUserName());
        holder.reviewedDate.setText(review.getCreatedAt());
        holder.reviewText.setText(review.getReview());
        // Glide loads the picture asynchronously, and binding the holder again replaces the
        // earlier request on the same ImageView.
        Glide.with(context)
                .load(review.getUserPicture())
                .into(holder.reviewerImage);
        holder.divider.setVisibility(withDivider?View.VISIBLE:View.GONE);
    }

    @Override
    public int getItemCount() {
        return reviews.size();
    }

    @NonNull
    @Override
    public ReviewViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_review,parent,false);
        return new ReviewViewHolder(view);
    }

    class ReviewViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.reviewerImage) ImageView reviewerImage;
        @BindView(R.id.reviewerName) TextView reviewerName;
        @BindView(R.id.reviewText) TextView reviewText;
        @BindView(R.id.reviewedDate) TextView reviewedDate;
        @BindView(R.id.divider) View divider;

        ReviewViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * For example, with 20 reviews loaded the listener receives offset 20; with an empty list it
     * receives 0.
     */
    public void showLoading() {
        if(reviewScreen != null)
            reviewScreen.onLoadMoreReviews(reviews.size());
    }

    public void setReviewListener(ReviewInterface reviewScreen) {
        this.reviewScreen = reviewScreen;
    }

    /**
     * Implemented by whoever fetches further reviews; offset is the number of reviews already in
     * the list.
     */
    public interface ReviewInterface {
        public void onLoadMoreReviews(int offset);
    }
}
