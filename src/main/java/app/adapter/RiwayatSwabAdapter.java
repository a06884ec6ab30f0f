/*
 * RecyclerView adapter for swab test history. Each SwabHistory fills seven text views, including
 * the medical record number, and its row collapses when getRegistrationDate returns null. Each
 * bind attaches a RiwayatSwabRowClick to the row and a RiwayatSwabHasilClick to the result button,
 * both holding this adapter and the row's position. The two listener interfaces are empty, and the
 * handlers read them from the public fields.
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

import app.model.SwabHistory;

import java.util.ArrayList;
import java.util.List;

public class RiwayatSwabAdapter extends RecyclerView.Adapter<RiwayatSwabAdapter.RiwayatSwabViewHolder> {
    public List<SwabHistory> items = new ArrayList<>();
    public RiwayatSwabRowListener rowListener;
    /**
     * RiwayatSwabHasilClick casts this to RiwayatSwabHandler.HasilListener, so any other
     * implementation assigned here fails on tap.
     */
    public RiwayatSwabHasilListener hasilListener;

    public class RiwayatSwabViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_nama, txt_norm, txt_kategori, txt_tglkunj, txt_poli, txt_dokter, txt_tglentry;
        public LinearLayout l_riwayat;
        public Button b_hasil;

        public RiwayatSwabViewHolder(View itemView) {
            super(itemView);
            txt_nama = itemView.findViewById(R.id.txt_nama);
            txt_norm = itemView.findViewById(R.id.txt_norm);
            txt_kategori = itemView.findViewById(R.id.txt_kategori);
            txt_tglkunj = itemView.findViewById(R.id.txt_tglkunj);
            txt_poli = itemView.findViewById(R.id.txt_poli);
            txt_dokter = itemView.findViewById(R.id.txt_dokter);
            txt_tglentry = itemView.findViewById(R.id.txt_tglentry);
            TextView e_termasuk = itemView.findViewById(R.id.txt_sesi);
            l_riwayat = itemView.findViewById(R.id.l_riwayat);
            b_hasil = itemView.findViewById(R.id.b_hasil);
            LinearLayout l_null = itemView.findViewById(R.id.l_null);

        }
    }

    /**
     * The context is discarded and the list is kept by reference.
     */
    public RiwayatSwabAdapter(Context context, List<SwabHistory> list) {
        items = list;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Each id equals the row's position.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public void onBindViewHolder(RiwayatSwabViewHolder holder, final int position) {
        final SwabHistory riwayat = items.get(position);
        // Collapsed rows still count in getItemCount, so each position stays equal to its list
        // index.
        if(riwayat.getRegistrationDate() != null) {
            holder.l_riwayat.setVisibility(View.VISIBLE);
        }
        else {
            holder.l_riwayat.setVisibility(View.GONE);
        }

        holder.txt_nama.setText(riwayat.name);
        holder.txt_norm.setText(riwayat.medicalRecordNo);
        holder.txt_kategori.setText(riwayat.type);
        holder.txt_tglkunj.setText(riwayat.getRegistrationDate());
        holder.txt_poli.setText(riwayat.poli);
        holder.txt_dokter.setText(riwayat.doctor);
        holder.txt_tglentry.setText(riwayat.entryDate);

        holder.l_riwayat.setOnClickListener(new RiwayatSwabRowClick(this, position));
        // b_hasil gets a handler for every entry, and that handler returns early while
        // hasilListener is null.
        holder.b_hasil.setOnClickListener(new RiwayatSwabHasilClick(this, position));
    }

    @Override
    public RiwayatSwabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_riwayatswab, parent, false);
        return new RiwayatSwabViewHolder(view);
    }

    public interface RiwayatSwabRowListener {
    }

    public interface RiwayatSwabHasilListener {
    }
}
