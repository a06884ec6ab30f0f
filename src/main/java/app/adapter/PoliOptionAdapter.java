/*
 * RecyclerView adapter over LabPoli entries, drawn in list_poliswab rows that show the value
 * returned by getName. Taps are handled by a PoliOptionClickListener created on each bind. That
 * listener reads the listener field only when the row is pressed, then passes on the view, the
 * item and its position.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.model.LabPoli;
import app.util.UiHelpers;
import com.mobile.apprssg.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows LabPoli names. Taps go through PoliOptionClickListener, which needs a
 * PoliOptionAdapterListener.
 */
public class PoliOptionAdapter extends RecyclerView.Adapter
{
    public List<LabPoli> items = new ArrayList<>();

    /**
     * Called with the tapped view, the LabPoli at that row, and the row's position.
     */
    public interface PoliOptionAdapterListener{
        void onItemClick(View v, LabPoli labPoli, int position);
    }
    /**
     * While this is left null, taps are dropped.
     */
    public PoliOptionAdapterListener listener;

    public PoliOptionAdapter(Context context, List<LabPoli> list)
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
        // Ids equal positions, so they follow list order rather than identifying an item.
        return position;
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // onCreateViewHolder only makes PoliOptionViewHolder, so this cast matches.
        PoliOptionViewHolder view = (PoliOptionViewHolder)holder;
        LabPoli p = items.get(position);
        view.nameText.setText(p.getName());
        // A new listener on each bind records the current position of a recycled holder.
        view.layout.setOnClickListener(new PoliOptionClickListener(this,position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v = UiHelpers.inflate(parent, R.layout.list_poliswab, parent, false);
        return new PoliOptionViewHolder(v);
    }


    public class PoliOptionViewHolder extends RecyclerView.ViewHolder
    {
        public TextView nameText;
        public LinearLayout layout;

        public PoliOptionViewHolder(View v)
        {
            super(v);
            // Looks up txt_poli and l_poli, the same ids the PoliItemAdapter row uses, but inside
            // the list_poliswab layout.
            nameText = v.findViewById(R.id.txt_poli);
            layout = v.findViewById(R.id.l_poli);
            CardView card = v.findViewById(R.id.cv_poli);
        }

    }


}
