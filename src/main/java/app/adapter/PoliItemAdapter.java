/*
 * RecyclerView adapter over PoliList entries, shown in list_poli rows that display only the name.
 * Every bind attaches a new PoliItemClickListener to the row layout. That listener reads the
 * listener field only when the row is pressed, so assigning it after binding still takes effect.
 * When it is set, the tap reports the view, the item and its position.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.model.PoliList;
import app.util.UiHelpers;
import com.mobile.apprssg.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows PoliList names. Taps go through PoliItemClickListener to the listener.
 */
public class PoliItemAdapter extends RecyclerView.Adapter
{
    public List<PoliList> items = new ArrayList<>();

    /**
     * Receives the tapped view, the PoliList read from items at that row, and the row position.
     */
    public interface PoliItemAdapterListener{
        void onItemClick(View v, PoliList poliList, int position);
    }
    /**
     * Null until the caller assigns it, and taps are dropped while it is null.
     */
    public PoliItemAdapterListener listener;

    public PoliItemAdapter(Context context, List<PoliList> list)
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
        // The row position is the id, so ids move when items are inserted or removed.
        return position;
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // The cast matches what onCreateViewHolder returns.
        PoliItemViewHolder view = (PoliItemViewHolder)holder;
        PoliList p = items.get(position);
        view.nameText.setText(p.name);
        // The position is captured at bind time, so after the list changes the rows must be bound
        // again for taps to report the right item.
        view.layout.setOnClickListener(new PoliItemClickListener(this,position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v = UiHelpers.inflate(parent, R.layout.list_poli, parent, false);
        return new PoliItemViewHolder(v);
    }


    public class PoliItemViewHolder extends RecyclerView.ViewHolder
    {
        public TextView nameText;
        public LinearLayout layout;

        public PoliItemViewHolder(View v)
        {
            super(v);
            nameText = v.findViewById(R.id.txt_poli);
            layout = v.findViewById(R.id.l_poli);
            CardView card = v.findViewById(R.id.cv_poli);
        }

    }


}
