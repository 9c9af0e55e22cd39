/*
 * Shows a changeable array of manufacturer names, with one row checked. The checked index starts
 * at 0, so the first row is checked before any tap. A tap moves the check and redraws every row.
 * No listener is told, so the screen asks getSelection when it needs the choice. setManufacturer
 * swaps the array and moves the check back to row 0.
 */
package cn.dranoro.ebike.module.welcome.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dranoro.ebike.R;

/**
 * Single-choice list of manufacturers. The row at index "selection" shows the checked icon.
 */
public class ManufacturerRecyclerViewAdapter extends RecyclerView.Adapter<ManufacturerRecyclerViewAdapter.ManufacturerViewHolder> {

    private String[] manufacturers;

    /**
     * Index of the checked row; int's default 0 checks the first row.
     */
    private int selection;

    public ManufacturerRecyclerViewAdapter(String[] manufacturers) {
        this.manufacturers = manufacturers;
    }

    @Override
    public ManufacturerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ManufacturerViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recycler_manufacturer, parent, false));
    }

    @Override
    public void onBindViewHolder(ManufacturerViewHolder holder, int position) {
        holder.tvManufacturer.setText(manufacturers[position]);
        holder.ivSelect.setImageResource(position == selection ? R.drawable.set_select_yes : R.drawable.set_select_no);
    }

    @Override
    public int getItemCount() {
        return manufacturers.length;
    }

    public int getSelection() {
        // With an empty array this still returns 0, though no row exists.
        return selection;
    }

    /**
     * Shows a new list with its first row checked.
     */
    public void setManufacturer(String[] manufacturers) {
        this.manufacturers = manufacturers;
        // Reset because the old index may be past the end of the new array, for example 4 when the
        // new array has two names.
        selection = 0;
        notifyDataSetChanged();
    }

    class ManufacturerViewHolder extends RecyclerView.ViewHolder {
        TextView tvManufacturer;
        ImageView ivSelect;

        ManufacturerViewHolder(View itemView) {
            super(itemView);
            tvManufacturer = itemView.findViewById(R.id.tvManufacturer);
            ivSelect = itemView.findViewById(R.id.ivSelect);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is the tapped row's place in the list; the full refresh
                    // redraws the row that was checked before without its check.
                    selection = getLayoutPosition();
                    notifyDataSetChanged();
                }
            });
        }
    }
}
