/*
 * RecyclerView adapter over McuDetail entries; each list_menumcu row shows the name. Each row gets
 * a ServiceItemClickListener that carries the item and its position. That listener forwards a tap
 * only when the item's status is "Berhasil". For other items the row shows but does not respond.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.McuDetail;
import app.util.UiHelpers;
import com.mobile.apprssg.R;

import java.util.ArrayList;
import java.util.List;

public class ServiceAdapter extends RecyclerView.Adapter {
    public List<McuDetail> items = new ArrayList<>();

    /**
     * Invoked with the view, the McuDetail at the tapped row, and its position.
     */
    public interface ServiceClickListener {
        void onItemClick(View view, McuDetail item, int position);
    }

    /**
     * While this is null, even a tap on an item whose status passes does nothing.
     */
    public ServiceClickListener listener;

    public ServiceAdapter(Context context, List<McuDetail> list) {
        items = list;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ServiceViewHolder view = (ServiceViewHolder)holder;
        McuDetail p = items.get(position);
        view.nameText.setText(p.name);
        // The item is passed in so the status check uses the object bound to this row.
        view.layout.setOnClickListener(new ServiceItemClickListener(this,p,position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = UiHelpers.inflate(parent, R.layout.list_menumcu, parent, false);
        return new ServiceViewHolder(v);
    }


    public class ServiceViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public LinearLayout layout;


        public ServiceViewHolder(View v) {
            super(v);
            nameText = v.findViewById(R.id.txt_menu);
            layout = v.findViewById(R.id.l_layanan);

        }

    }


}
