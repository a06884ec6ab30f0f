/*
 * RecyclerView adapter for MenuMcu packages in list_polimcu rows. Each row shows the package name,
 * the price formatted as Indonesian rupiah, and a book button. Only the button is wired: it runs
 * PackageClickListener, which uses the listener field to reach the PoliMCU screen. That screen
 * then loads the details of the chosen package.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.model.MenuMcu;
import app.util.UiHelpers;
import com.mobile.apprssg.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PackageAdapter extends RecyclerView.Adapter {
    public List<MenuMcu> items = new ArrayList<>();

    public interface PackageAdapterListener {

    }

    /**
     * When it is set, it must be a PackageListener, because PackageClickListener casts it. While
     * it is null, the book button does nothing.
     */
    public PackageAdapterListener listener;

    public PackageAdapter(Context context, List<MenuMcu> list) {
        items = list;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PackageViewHolder view = (PackageViewHolder)holder;
        MenuMcu p = items.get(position);

        // The language "in" and country "ID" select Indonesian currency formatting. A new
        // formatter is made on every bind.
        NumberFormat format = NumberFormat.getCurrencyInstance(new Locale("in","ID"));
        view.nameText.setText(p.name);

        // The price is widened to double before formatting, so a price of 150000 reaches the
        // formatter as 150000.0.
        Double pradharga = (double) p.price;
        final String harga = String.valueOf(pradharga);
        final String rp = format.format(pradharga);

        view.priceText.setText(rp);
        // Only the button, not the card or the layout, takes the tap for this row.
        view.bookButton.setOnClickListener(new PackageClickListener(this,position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = UiHelpers.inflate(parent, R.layout.list_polimcu, parent, false);
        return new PackageViewHolder(v);
    }


    public class PackageViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView priceText;
        public Button bookButton;

        public PackageViewHolder(View v) {
            super(v);
            nameText = v.findViewById(R.id.txt_paket);
            priceText = v.findViewById(R.id.txt_harga);
            LinearLayout layout = v.findViewById(R.id.l_menumcu);
            CardView card = v.findViewById(R.id.cv_menumcu);
            bookButton = v.findViewById(R.id.bpilih);
        }

    }


}
