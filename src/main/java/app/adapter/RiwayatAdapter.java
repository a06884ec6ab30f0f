/*
 * RecyclerView adapter for visit history. Each VisitHistory fills nine text views and gets three
 * tap handlers, one each for the row, the next button and the cancel button, all holding this
 * adapter and the row's position. Rows without a registrationDate collapse. Both buttons are
 * tinted from the entry's getDateMatched and getMoreDate values, using colours loaded through the
 * stored context.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.apprssg.R;

import app.model.VisitHistory;

import java.util.ArrayList;
import java.util.List;

public class RiwayatAdapter extends RecyclerView.Adapter<RiwayatAdapter.RiwayatViewHolder> {
    public List<VisitHistory> items = new ArrayList<>();
    public RiwayatRowListener rowListener;
    public RiwayatItemClickListener itemClickListener;
    public RiwayatCancelClickListener cancelClickListener;
    /**
     * Used at bind time to load the button tint colours, so it must still be a live context
     * whenever rows bind.
     */
    public Context context;

    /**
     * RiwayatItemClick and RiwayatCancelClick pass a tapped row to these; RiwayatRJCallback sets
     * them.
     */
    public interface RiwayatItemClickListener {
        void onItemClick(View view, VisitHistory visitHistory, int position);
    }

    /**
     * Takes the same arguments as onItemClick, for the cancel button.
     */
    public interface RiwayatCancelClickListener {
        void onCancelClick(View view, VisitHistory visitHistory, int position);
    }

    public class RiwayatViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_nama, txt_kategori, txt_tglkunj, txt_poli, txt_dokter, txt_tglentry, txt_sesi, txt_jam, txt_noAntri;
        public LinearLayout l_riwayat;
        public Button b_next, b_batal;

        public RiwayatViewHolder(View itemView) {
            super(itemView);
            txt_nama = itemView.findViewById(R.id.txt_nama);
            txt_kategori = itemView.findViewById(R.id.txt_kategori);
            txt_tglkunj = itemView.findViewById(R.id.txt_tglkunj);
            txt_poli = itemView.findViewById(R.id.txt_poli);
            txt_dokter = itemView.findViewById(R.id.txt_dokter);
            txt_tglentry = itemView.findViewById(R.id.txt_tglentry);
            txt_jam = itemView.findViewById(R.id.txt_jam);
            txt_sesi = itemView.findViewById(R.id.txt_sesi);
            txt_noAntri = itemView.findViewById(R.id.txt_noantri);
            l_riwayat = itemView.findViewById(R.id.l_riwayat);
            b_next = itemView.findViewById(R.id.b_Next7);
            b_batal = itemView.findViewById(R.id.b_Batal);
            LinearLayout l_null = itemView.findViewById(R.id.l_null);

        }
    }

    /**
     * Keeps the context for colour lookups and the list by reference.
     */
    public RiwayatAdapter(Context context, List<VisitHistory> list) {
        this.context = context;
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
    public void onBindViewHolder(RiwayatViewHolder holder, final int position) {
        final VisitHistory riwayat = items.get(position);
        // A null registrationDate hides the whole row, but the entry still counts in getItemCount.
        // For example, three entries with one null date show two rows.
        if(riwayat.registrationDate != null) {
            holder.l_riwayat.setVisibility(View.VISIBLE);
        }
        else {
            holder.l_riwayat.setVisibility(View.GONE);
        }

        holder.txt_nama.setText(riwayat.name);
        holder.txt_kategori.setText(riwayat.type);
        holder.txt_tglkunj.setText(riwayat.registrationDate);
        holder.txt_poli.setText(riwayat.poli);
        holder.txt_dokter.setText(riwayat.doctor);
        holder.txt_tglentry.setText(riwayat.entryDate);
        // If these values are numeric, String.valueOf makes setText treat them as text instead of
        // as a resource id.
        holder.txt_sesi.setText(String.valueOf(riwayat.session));
        holder.txt_jam.setText(String.valueOf(riwayat.examTime));
        holder.txt_noAntri.setText(String.valueOf(riwayat.getCallNumber()));

        // Handlers are recreated on each bind so they carry the current position of a recycled
        // holder.
        holder.l_riwayat.setOnClickListener(new RiwayatRowClick(this, position));
        holder.b_next.setOnClickListener(new RiwayatItemClick(this, position));
        holder.b_batal.setOnClickListener(new RiwayatCancelClick(this, position));

        // The next button is shown only when there is a registrationDate. In that case,
        // getDateMatched picks followingBg when true and black_overlay otherwise.
        if(riwayat.registrationDate != null) {
            holder.b_next.setVisibility(View.VISIBLE);
            if(riwayat.getDateMatched()){
                holder.b_next.setBackgroundTintList((context.getResources().getColorStateList(R.color.followingBg)));
            }else{
                holder.b_next.setBackgroundTintList((context.getResources().getColorStateList(R.color.black_overlay)));
            }
        }
        else {
            holder.b_next.setVisibility(View.GONE);
        }

        // getMoreDate must not return null here. Only the exact string "1" gives the cancel button
        // colorAccent2; any other value gives black_overlay. Unlike the next button, the cancel
        // button's visibility is never changed.
        if(riwayat.getMoreDate().equals("1")){
            holder.b_batal.setBackgroundTintList((context.getResources().getColorStateList(R.color.colorAccent2)));
        }else{
            holder.b_batal.setBackgroundTintList((context.getResources().getColorStateList(R.color.black_overlay)));
        }
    }

    @Override
    public RiwayatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_riwayat, parent, false);
        return new RiwayatViewHolder(view);
    }

    public interface RiwayatRowListener {
    }
}
