/*
 * Shows labels from a list with one checked row and reports taps to an OnLanguageSelectListener.
 * Each bind sets the row's icon by comparing its position with selection. A tap redraws the whole
 * list and then tells the listener without passing the row, so the listener reads the new choice
 * from the public selection field.
 */
package cn.dranoro.ebike.module.setting.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dranoro.ebike.R;

import java.util.List;

/**
 * Single-choice list of labels. The row at index "selection" shows the checked icon; a tap checks
 * that row and tells the listener.
 */
public class RecyclerViewSelectAdapter extends RecyclerView.Adapter<RecyclerViewSelectAdapter.SelectViewHolder> {

    /**
     * Kept as given; the adapter reads rows from this list on each bind and count.
     */
    private List<String> selectLists;
    private OnLanguageSelectListener listener;

    /**
     * Callers read this to learn the chosen row. Writing it directly changes no icon until the
     * rows are bound again.
     */
    public int selection;

    /**
     * position is the row that starts checked; a value outside 0..size-1 leaves every row
     * unchecked.
     */
    public RecyclerViewSelectAdapter(List<String> selectLists, int position, OnLanguageSelectListener listener) {
        this.selectLists = selectLists;
        this.selection = position;
        this.listener = listener;
    }

    @Override
    public SelectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recycler_language, parent, false));
    }

    @Override
    public void onBindViewHolder(SelectViewHolder holder, int position) {
        holder.tvLanguage.setText(selectLists.get(position));
        holder.ivSelect.setImageResource(position == selection ? R.drawable.set_select_yes : R.drawable.set_select_no);
    }

    @Override
    public int getItemCount() {
        return selectLists.size();
    }

    /**
     * A full refresh redraws the previously checked row unchecked.
     */
    private void setSelection(int position) {
        this.selection = position;
        notifyDataSetChanged();
    }

    class SelectViewHolder extends RecyclerView.ViewHolder {
        ImageView ivSelect;
        TextView tvLanguage;

        SelectViewHolder(View itemView) {
            super(itemView);
            ivSelect = itemView.findViewById(R.id.ivLanguageSelect);
            tvLanguage = itemView.findViewById(R.id.tvLanguage);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection is updated before the listener runs, so the listener already
                    // sees the tapped index.
                    setSelection(getLayoutPosition());
                    listener.onLanguageSelect();
                }
            });
        }
    }
}
