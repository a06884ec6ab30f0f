/*
 * RecyclerView adapter for DoctorList schedule entries in list_menu_dokter rows. Each row shows
 * the name, the time, a session label, a photo loaded by Glide and a status text chosen from the
 * status code. Every bind attaches a ScheduleClickListener that carries the item itself. That
 * listener checks the item's status before it calls the listener field, so only some rows react to
 * taps.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.DoctorList;
import app.util.UiHelpers;
import com.mobile.apprssg.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class DoctorScheduleAdapter extends RecyclerView.Adapter
{
    public List<DoctorList> items = new ArrayList<>();

    /**
     * Receives the tapped view, the item at that position and the position. It is called only for
     * rows whose status ScheduleClickListener accepts.
     */
    public interface DoctorScheduleListener
    {
        void onItemClick(View view,DoctorList item,int position);
    }

    /**
     * Null until assigned, and taps do nothing while it is null.
     */
    public DoctorScheduleListener listener;

    public DoctorScheduleAdapter(Context context, List<DoctorList> list)
    {
        items = list;
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        DoctorScheduleViewHolder view = (DoctorScheduleViewHolder)holder;
        DoctorList p = items.get(position);
        view.nameText.setText(p.name);
        view.timeText.setText(p.time);
        // For a session value of 2 the text becomes "Sesi : 2".
        view.sessionText.setText(UiHelpers.newBuilder("Sesi : ").append(p.session).toString());
        Glide.with(view.photoView).load(items.get(position).photo).into(view.photoView);
        // Passing p as well as the position lets the click handler test p.status without looking
        // the item up again.
        view.layout.setOnClickListener(new ScheduleClickListener(this,p,position));

        // Only the codes "0" to "3" set a label. Any other code sets nothing, so the view keeps
        // whatever text it held before, including text from a recycled row.
        if(p.status.equals("1")){
            view.statusText.setText("Pendaftaran ditutup");
        }else if(p.status.equals("0")){
            view.statusText.setText("Praktek");
        }
        else if(p.status.equals("2")){
            view.statusText.setText("Tidak sedang praktek");
        }
        else if(p.status.equals("3")){
            // Code "3" also lets taps through in ScheduleClickListener, the same as "0".
            view.statusText.setText("Dokter Pengganti");
        }



    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v = UiHelpers.inflate(parent, R.layout.list_menu_dokter, parent, false);
        return new DoctorScheduleViewHolder(v);
    }


    public class DoctorScheduleViewHolder extends RecyclerView.ViewHolder
    {
        public TextView nameText;
        public TextView sessionText;
        public TextView timeText;
        public ImageView photoView;
        public TextView statusText;
        public LinearLayout layout;

        public DoctorScheduleViewHolder(View v)
        {
            super(v);
            nameText = v.findViewById(R.id.txt_nama);
            sessionText = v.findViewById(R.id.txt_sesi);
            timeText = v.findViewById(R.id.txt_waktu);
            photoView = v.findViewById(R.id.fotoDokter);
            statusText = v.findViewById(R.id.txt_status);
            layout = v.findViewById(R.id.l_dokter);
        }

    }


}
