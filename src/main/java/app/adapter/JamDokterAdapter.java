/*
 * RecyclerView adapter that lists a doctor's schedule hours, one DoctorSchedule per cell, showing
 * its hour and choosing a background from its status and quota. Each bind attaches an
 * AvailabilityClickListener built from the adapter, the schedule and its position. The public
 * listener field holds a JamItemClickListener whose onItemClick takes the view, the schedule and
 * the position.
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

import app.model.DoctorSchedule;

import java.util.ArrayList;
import java.util.List;

public class JamDokterAdapter extends RecyclerView.Adapter<JamDokterAdapter.JamViewHolder> {
    public List<DoctorSchedule> items = new ArrayList<>();
    /**
     * The adapter never assigns this itself; the caller sets it.
     */
    public JamItemClickListener listener;

    public class JamViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_jam;
        public LinearLayout l_jam;

        public JamViewHolder(View itemView) {
            super(itemView);
            txt_jam = itemView.findViewById(R.id.txt_jam);
            l_jam = itemView.findViewById(R.id.l_jam);
        }
    }

    /**
     * The context is not stored, and the list is used by reference.
     */
    public JamDokterAdapter(Context context, List<DoctorSchedule> list) {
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
    public void onBindViewHolder(JamViewHolder holder, final int position) {
        final DoctorSchedule jamDokter = items.get(position);
        holder.txt_jam.setText(jamDokter.hour);

        // A fresh listener on every bind keeps the captured schedule in step with the recycled
        // cell.
        holder.l_jam.setOnClickListener(new AvailabilityClickListener(this, jamDokter, position));

        // A cell is greyed out when either status or quota equals "1", and given its slot
        // background otherwise, as a reused cell may be greyed. getStatus and getQuota must not
        // return null here.
        if(jamDokter.getStatus().equals("1") || jamDokter.getQuota().equals("1"))
            holder.l_jam.setBackgroundResource(R.drawable.back_profile_disable);
        else
            holder.l_jam.setBackgroundResource(R.drawable.h7_slot);
    }

    @Override
    public JamViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_jam_dokter, parent, false);
        return new JamViewHolder(view);
    }

    /**
     * Receives the tapped view, its DoctorSchedule and the adapter position.
     */
    public interface JamItemClickListener {
        void onItemClick(View view, DoctorSchedule jamDokter, int position);
    }
}
