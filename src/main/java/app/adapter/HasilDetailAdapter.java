/*
 * RecyclerView adapter that shows lab result rows, one per DatariwayatItem, filling four text
 * views per row from the item's fields. Each bind attaches a HasilDetailClick to the row layout,
 * and that handler acts through the public listener field, so rows do nothing on tap until the
 * field is set.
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

import app.model.DatariwayatItem;

import java.util.ArrayList;
import java.util.List;

public class HasilDetailAdapter extends RecyclerView.Adapter<HasilDetailAdapter.HasilDetailViewHolder> {
    /**
     * The constructor replaces this with the caller's list by reference, so the adapter reads that
     * list directly and sees later changes once it is notified of them.
     */
    public List<DatariwayatItem> items = new ArrayList<>();
    public HasilDetailListener listener;

    public class HasilDetailViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_nmTindakan, txt_nmMetode, txt_hasil, txt_rujukan;
        public LinearLayout l_listdetaillab;

        public HasilDetailViewHolder(View itemView) {
            super(itemView);
            txt_nmTindakan = itemView.findViewById(R.id.txt_nmTindakan);
            txt_nmMetode = itemView.findViewById(R.id.txt_nmMetode);
            txt_hasil = itemView.findViewById(R.id.txt_hasil);
            txt_rujukan = itemView.findViewById(R.id.txt_rujukan);
            l_listdetaillab = itemView.findViewById(R.id.l_listdetaillab);
        }
    }

    /**
     * The context argument is not kept.
     */
    public HasilDetailAdapter(Context context, List<DatariwayatItem> list) {
        items = list;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int i) {
        // Each id is the row's position.
        return i;
    }

    @Override
    public void onBindViewHolder(HasilDetailViewHolder holder, final int position) {
        final DatariwayatItem riwayat = items.get(position);
        holder.txt_nmTindakan.setText(riwayat.nmTindakan);
        holder.txt_nmMetode.setText(riwayat.nmMetode);
        holder.txt_hasil.setText(riwayat.hasil);
        // The reference column shows the hrgNormal field.
        holder.txt_rujukan.setText(riwayat.hrgNormal);

        // A new handler on every bind carries this row's position and replaces any handler left by
        // a recycled holder.
        holder.l_listdetaillab.setOnClickListener(new HasilDetailClick(this, position));
    }

    @Override
    public HasilDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_hasildetaillab, parent, false);
        return new HasilDetailViewHolder(view);
    }

    /**
     * HasilDetailClick casts it to HasilLabHandler.DetailListener to reach that listener's owner.
     */
    public interface HasilDetailListener {
    }
}
