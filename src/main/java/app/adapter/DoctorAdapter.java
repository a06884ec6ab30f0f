/*
 * RecyclerView adapter that lists DentistList entries in list_menu_doktergigi rows. Each row shows
 * the name and a photo that Glide loads from getPhoto. Every bind attaches a new
 * DoctorItemClickListener that holds this adapter and the row position. That listener reads the
 * listener field only at tap time, so setting it after binding still works.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.DentistList;
import app.util.UiHelpers;
import com.mobile.apprssg.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class DoctorAdapter extends RecyclerView.Adapter
{
    /**
     * The constructor replaces this with the caller's list object, so the empty list here is only
     * the starting value.
     */
    public List<DentistList> items = new ArrayList<>();

    public interface DoctorAdapterListener{}
    /**
     * Stays null unless assigned from outside, and DoctorItemClickListener ignores taps while it
     * is null. When it is set, that class casts it to DoctorSelectionListener.
     */
    public DoctorAdapterListener listener;

    public DoctorAdapter(Context context, List<DentistList> list)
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
        // The position is the id, so an item's id changes when rows before it are inserted or
        // removed.
        return position;
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // The cast matches because onCreateViewHolder only ever returns DoctorViewHolder.
        DoctorViewHolder view = (DoctorViewHolder)holder;
        DentistList p = items.get(position);
        view.nameText.setText(p.name);
        Glide.with(view.photoView).load(items.get(position).getPhoto()).into(view.photoView);
        // A new listener on each bind keeps the captured position in step when a recycled holder
        // shows a different row.
        view.layout.setOnClickListener(new DoctorItemClickListener(this,position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v = UiHelpers.inflate(parent, R.layout.list_menu_doktergigi, parent, false);
        return new DoctorViewHolder(v);
    }


    public class DoctorViewHolder extends RecyclerView.ViewHolder
    {
        public TextView nameText;
        public ImageView photoView;
        public LinearLayout layout;

        public DoctorViewHolder(View v)
        {
            super(v);
            nameText = v.findViewById(R.id.txt_nama);
            photoView = v.findViewById(R.id.fotoDokter);
            layout = v.findViewById(R.id.l_dokter);
        }

    }


}
