/*
 * Lists report reasons as single-choice rows: each shows its text and a green or light grey dot
 * chosen by the reason's selected flag. Tapping a dot sets the flag on each reason whose id
 * matches the tapped one and clears it on the rest. It then stores that reason's text in the
 * static ReportListingBottomSheet.selectedReason and redraws every row.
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

import com.valvarex.rentparkuser.R;
import com.valvarex.rentparkuser.model.ReportReason;
import com.valvarex.rentparkuser.ui.fragment.bottomsheet.ReportListingBottomSheet;

import java.util.ArrayList;

public class ReportReasonsAdapter extends RecyclerView.Adapter<ReportReasonsAdapter.ReportReasonViewHolder> {

    private LayoutInflater inflater;
    private ArrayList<ReportReason> reportReasons;

    public ReportReasonsAdapter(Context context, ArrayList<ReportReason> reportReasons) {
        this.reportReasons = reportReasons;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public ReportReasonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View reportView = inflater.inflate(R.layout.item_report,parent,false);
        return new ReportReasonViewHolder(reportView);
    }

    @Override
    public void onBindViewHolder(@NonNull ReportReasonViewHolder holder, int position) {
        ReportReason reason = reportReasons.get(position);
        holder.reportReason.setText(reason.getReportReason());
        holder.reportReasonSelected.setImageResource(reason.isReportSelected()?R.drawable.dot_green:R.drawable.dot_lightgrey);
        // The listener captures this bind's reason and is replaced on each bind, so a recycled row
        // never acts for the reason it showed before.
        holder.reportReasonSelected.setOnClickListener(v -> {
            for (int i=0;i < reportReasons.size(); i++){
                ReportReason item = reportReasons.get(i);
                // The loop clears every other flag, so with unique ids one row stays selected; for
                // example, tapping id 3 among ids 1, 2, 3 leaves only the third flag true. Reasons
                // sharing an id would be selected together.
                item.setReportSelected(item.getId() == reason.getId());
            }
            // The choice is handed over through a static field rather than a callback, so it keeps
            // its value until another tap overwrites it.
            ReportListingBottomSheet.selectedReason = reason.getReportReason();
            // A full refresh is needed because the previously selected row, wherever it is in the
            // list, must switch its dot back to grey.
            this.notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return reportReasons.size();
    }

    static class ReportReasonViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.reportReason) TextView reportReason;
        @BindView(R.id.reportReasonSelected) ImageView reportReasonSelected;

        ReportReasonViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
