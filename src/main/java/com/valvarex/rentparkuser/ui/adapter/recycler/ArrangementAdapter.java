/*
 * Shows a list of ArrangementItem objects in a RecyclerView, in one of two row styles. The
 * constructor's flag picks the style once for every row, not per position. With the flag set, rows
 * use the bordered layout and show picture, title and note. Otherwise they use the plain layout
 * and show only picture and title. Pictures load through Glide into each holder's image view, and
 * the row count follows the list's size.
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
import com.valvarex.rentparkuser.model.ArrangementItem;

import java.util.ArrayList;

public class ArrangementAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list is stored by reference. getItemCount and every bind read it directly, so
     * bound positions stay within its current size.
     */
    private ArrayList<ArrangementItem> arrangements;
    /**
     * Fixed at construction, so all rows get the same holder class and layout.
     */
    private boolean isArrangementView;
    private Context context;
    private LayoutInflater inflater;

    public ArrangementAdapter(Context context, ArrayList<ArrangementItem> arrangements, boolean isArrangementView){
        this.arrangements = arrangements;
        this.context = context;
        this.isArrangementView = isArrangementView;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i){
        if(isArrangementView){
            View view = inflater.inflate(R.layout.item_arrangement_border, viewGroup, false);
            return new ArrangementViewHolder(view);
        }else{
            View view = inflater.inflate(R.layout.item_arrangement, viewGroup, false);
            return new HighlightViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i){
        // The holder's class tells which row style was created. With the flag true every holder is
        // an ArrangementViewHolder, so the highlight branch runs only when the flag is false.
        if (viewHolder instanceof ArrangementViewHolder){
            ArrangementViewHolder holder = ((ArrangementViewHolder) viewHolder);
            ArrangementItem arrangement = arrangements.get(i);
            Glide.with(context).load(arrangement.getPicture()).into(holder.arrangementImage);
            holder.arrangementName.setText(arrangement.getTitle());
            holder.arrangementNote.setText(arrangement.getNote());
        }else if (viewHolder instanceof HighlightViewHolder){
            HighlightViewHolder holder = ((HighlightViewHolder) viewHolder);
            ArrangementItem highlight = arrangements.get(i);
            Glide.with(context).load(highlight.getPicture()).into(holder.arrangementImage);
            holder.arrangementName.setText(highlight.getTitle());
        }
    }

    @Override
    public int getItemCount(){
        return arrangements.size();
    }

    /**
     * Views of the bordered row, filled by ButterKnife.bind when the holder is built.
     */
    static class ArrangementViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.arrangementName)
        TextView arrangementName;
        @BindView(R.id.arrangementNote)
        TextView arrangementNote;
        @BindView(R.id.arrangementImage)
        ImageView arrangementImage;
        @BindView(R.id.root)
        View root;

        ArrangementViewHolder(@NonNull View itemView){
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Like ArrangementViewHolder but with no note field, since the plain row layout shows only
     * picture and title.
     */
    static class HighlightViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.arrangementName)
        TextView arrangementName;
        @BindView(R.id.arrangementImage)
        ImageView arrangementImage;
        @BindView(R.id.root)
        View root;

        HighlightViewHolder(@NonNull View itemView){
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
