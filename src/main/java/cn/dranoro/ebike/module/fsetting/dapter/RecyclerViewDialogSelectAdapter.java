/*
 * RecyclerView adapter for a single-choice list of Float values. Each row shows the number as text
 * with a checked or unchecked icon. Tapping a row moves the selection there and redraws the list.
 * The dialog reads the chosen value back through selection and getSelectionContent.
 */
package cn.dranoro.ebike.module.fsetting.dapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dranoro.ebike.R;

import java.util.List;

public class RecyclerViewDialogSelectAdapter extends RecyclerView.Adapter<RecyclerViewDialogSelectAdapter.SelectListViewHolder> {

    private List<Float> selectLists;

    /**
     * Index of the chosen row. -1 means none, and callers must check for it before
     * getSelectionContent, since get(-1) throws.
     */
    public int selection;

    public RecyclerViewDialogSelectAdapter(List<Float> selectLists, int position) {
        this.selection = position;
        this.selectLists = selectLists;
    }

    @Override
    public SelectListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectListViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recycler_dialoglist, parent, false));
    }

    @Override
    public void onBindViewHolder(SelectListViewHolder holder, final int position) {
        // String.valueOf on a Float always shows a decimal part, so 26 appears as 26.0.
        holder.tvPoleNumber.setText(String.valueOf(selectLists.get(position)));
        // Only the row whose position equals selection gets the yes icon. Every other row is set
        // back to the no icon, because recycled holders keep their previous image.
        if (position == selection) {
            holder.ivSelect.setImageResource(R.drawable.set_select_yes);
        } else {
            holder.ivSelect.setImageResource(R.drawable.set_select_no);
        }
    }

    @Override
    public int getItemCount() {
        return selectLists.size();
    }

    private void setSelection(int position) {
        this.selection = position;
        // A full refresh redraws both the old and the new selected row.
        notifyDataSetChanged();
    }

    public Float getSelectionContent() {
        return selectLists.get(selection);
    }

    class SelectListViewHolder extends RecyclerView.ViewHolder {
        ImageView ivSelect;
        TextView tvPoleNumber;

        SelectListViewHolder(View itemView) {
            super(itemView);
            ivSelect = itemView.findViewById(R.id.ivSelect);
            tvPoleNumber = itemView.findViewById(R.id.tvPoleNumber);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is the position as currently shown, so the tapped row
                    // becomes the selection.
                    setSelection(getLayoutPosition());
                }
            });
        }
    }
}
