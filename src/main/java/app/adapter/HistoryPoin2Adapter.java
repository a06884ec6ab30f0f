/*
 * RecyclerView adapter over point history entries that shows only deductions. Every PointEntry is
 * bound, but rows whose pointsDeducted is not positive are collapsed. Each visible row shows the
 * date, poli, doctor and the deducted amount with a minus sign.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.apprssg.R;

import app.model.PointEntry;

import java.util.ArrayList;
import java.util.List;

public class HistoryPoin2Adapter extends RecyclerView.Adapter<HistoryPoin2Adapter.HistoryPoin2ViewHolder> {
    public List<PointEntry> items = new ArrayList<>();

    public class HistoryPoin2ViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_tgl2, txt_poli2, txt_dokter2, txt_point3;
        public LinearLayout l_history2;

        public HistoryPoin2ViewHolder(View itemView) {
            super(itemView);
            txt_tgl2 = itemView.findViewById(R.id.txt_tgl2);
            txt_poli2 = itemView.findViewById(R.id.txt_poli2);
            txt_dokter2 = itemView.findViewById(R.id.txt_dokter2);
            txt_point3 = itemView.findViewById(R.id.txt_point3);
            LinearLayout l_null = itemView.findViewById(R.id.l_null);
            l_history2 = itemView.findViewById(R.id.l_history2);
        }
    }

    /**
     * Keeps the given list by reference; the context is ignored.
     */
    public HistoryPoin2Adapter(Context context, List<PointEntry> list) {
        items = list;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public void onBindViewHolder(HistoryPoin2ViewHolder holder, final int position) {
        final PointEntry poin = items.get(position);
        // Collapsing instead of filtering keeps adapter positions equal to list indices. For
        // example, an entry with 0 deducted still counts in getItemCount but takes no space.
        if(poin.pointsDeducted > 0) {
            holder.l_history2.setVisibility(View.VISIBLE);
        }
        else {
            // Both branches are needed because a recycled holder keeps whatever visibility its
            // previous entry set.
            holder.l_history2.setVisibility(View.GONE);
        }

        holder.txt_tgl2.setText(poin.getDate());
        holder.txt_poli2.setText(poin.getPoli());
        holder.txt_dokter2.setText(poin.getDoctor());
        // Prefixes a minus to the raw count, so 3 becomes "-3"; any row that is shown has a
        // positive count here.
        holder.txt_point3.setText("-"+poin.pointsDeducted);
    }

    @Override
    public HistoryPoin2ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_historypoin2, parent, false);
        return new HistoryPoin2ViewHolder(view);
    }
}
