/*
 * RecyclerView adapter over point history entries that shows only additions. Every PointEntry is
 * bound, but a row stays visible only when its pointsAdded is above zero. Visible rows show the
 * date, poli, doctor and the added amount with a plus sign.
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

public class HistoryPoinAdapter extends RecyclerView.Adapter<HistoryPoinAdapter.HistoryPoinViewHolder> {
    public List<PointEntry> items = new ArrayList<>();

    public class HistoryPoinViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_tgl, txt_poli1, txt_dokter1, txt_point2;
        public LinearLayout l_history;

        public HistoryPoinViewHolder(View itemView) {
            super(itemView);
            LinearLayout l_null = itemView.findViewById(R.id.l_null);
            txt_tgl = itemView.findViewById(R.id.txt_tgl);
            txt_poli1 = itemView.findViewById(R.id.txt_poli1);
            txt_dokter1 = itemView.findViewById(R.id.txt_dokter1);
            txt_point2 = itemView.findViewById(R.id.txt_point2);
            l_history = itemView.findViewById(R.id.l_history);
        }
    }

    /**
     * Holds the caller's list by reference; the context is unused.
     */
    public HistoryPoinAdapter(Context context, List<PointEntry> list) {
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
    public void onBindViewHolder(HistoryPoinViewHolder holder, final int position) {
        final PointEntry poin = items.get(position);
        // Hidden entries still count in getItemCount, so positions match list indices; an entry
        // with pointsAdded 0 gets a row that takes no space.
        if(poin.pointsAdded > 0) {
            holder.l_history.setVisibility(View.VISIBLE);
        }
        else {
            // Setting GONE explicitly undoes a VISIBLE left behind by a recycled holder's previous
            // entry.
            holder.l_history.setVisibility(View.GONE);
        }

        holder.txt_tgl.setText(poin.getDate());
        holder.txt_poli1.setText(poin.getPoli());
        holder.txt_dokter1.setText(poin.getDoctor());
        // String concatenation gives "+5" for 5 points added.
        holder.txt_point2.setText("+"+poin.pointsAdded);
    }

    @Override
    public HistoryPoinViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_historypoin, parent, false);
        return new HistoryPoinViewHolder(view);
    }
}
