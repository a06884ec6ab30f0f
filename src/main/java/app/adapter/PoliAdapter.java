/*
 * Lists DaftarPoli entries by name in a RecyclerView using the menu_poli layout. Each bound row
 * gets a PoliClickListener with this adapter and the row position. On a tap, that handler looks up
 * the item again and, if listener is set, opens the doctor list for it. Items come either from the
 * constructor as given or from setItems as a copy, which also redraws all rows.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.util.UiHelpers;
import app.model.DaftarPoli;
import com.mobile.apprssg.R;

import java.util.ArrayList;
import java.util.List;

public class PoliAdapter extends RecyclerView.Adapter {

  /**
   * Declares no methods; PoliClickListener casts the listener to PoliItemListener to reach the
   * screen, and does nothing while it is null.
   */
  public static interface PoliListener{

  }

  public List<DaftarPoli> items = new ArrayList<>();

  public PoliListener listener;

  public void setItems(List<DaftarPoli> items) {
    this.items = new ArrayList<>();
    this.items.addAll(items);
    notifyDataSetChanged();
  }

  public  class PoliViewHolder extends RecyclerView.ViewHolder {
    public TextView nameView;
    public LinearLayout layoutView;

    public PoliViewHolder(View v) {
      super(v);
      nameView = v.findViewById(R.id.tx_poli1);
      layoutView = v.findViewById(R.id.lyt_poli1);
      CardView cardView = v.findViewById(R.id.cv_poli1);
    }
  }

  public PoliAdapter(Context ctx, List<DaftarPoli> items) {
    this.items = items;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v = UiHelpers.inflate(parent, R.layout.menu_poli, parent, false);
    return new PoliViewHolder(v);
  }

  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
      DaftarPoli daftarPoli = items.get(position);
      PoliViewHolder v = (PoliViewHolder) holder;
      v.nameView.setText(daftarPoli.name);

      v.layoutView.setOnClickListener(new PoliClickListener(this, position));
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public long getItemId(int position) {
    // Ids equal positions.
    return position;
  }

}
