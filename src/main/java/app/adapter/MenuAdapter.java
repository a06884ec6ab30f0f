/*
 * RecyclerView adapter that lists SwabItem entries in menuswab rows. Each row shows the item's
 * name and puts its quantity field into the text view named for price. Each bind sets a new
 * SwabClickListener built from this adapter and the row position. MenuClickListener declares no
 * methods, so it serves only as the type of the listener field.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.SwabItem;
import app.util.UiHelpers;
import com.mobile.apprssg.R;

import java.util.ArrayList;
import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter
{
    public List<SwabItem> items = new ArrayList<>();

    public interface MenuClickListener{}
    /**
     * Null unless the caller assigns it. Any handling of taps goes through SwabClickListener,
     * which receives this adapter.
     */
    public MenuClickListener listener;

    public MenuAdapter(Context context, List<SwabItem> list)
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
        // The id is the row position, so it follows list order rather than the item.
        return position;
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        MenuViewHolder view = (MenuViewHolder)holder;
        SwabItem p = items.get(position);
        view.nameText.setText(p.name);
        // The quantity field, not a price, is what fills priceText.
        view.priceText.setText(p.quantity);
        // The listener is built again on every bind so its position matches the row now shown.
        view.layout.setOnClickListener(new SwabClickListener(this,position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v = UiHelpers.inflate(parent, R.layout.menuswab, parent, false);
        return new MenuViewHolder(v);
    }


    public class MenuViewHolder extends RecyclerView.ViewHolder
    {
        public TextView nameText;
        public TextView priceText;
        public LinearLayout layout;

        public MenuViewHolder(View v)
        {
            super(v);
            nameText = v.findViewById(R.id.txt_mn);
            priceText = v.findViewById(R.id.txt_price);
            layout = v.findViewById(R.id.l_menu);
        }

    }
}
