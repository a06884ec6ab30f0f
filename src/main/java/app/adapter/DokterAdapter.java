/*
 * Shows doctor schedule entries in a RecyclerView, one row per ListJadwalDokter.
 * onCreateViewHolder inflates menu_dokter and caches its views in a DokterViewHolder.
 * onBindViewHolder then fills the day, name, time, session, photo and a status label for the row's
 * position, and attaches a DokterSelectClick built from this adapter and that position. The items
 * list is shared state: setItems swaps in a copy and redraws every row, while the constructor
 * keeps the caller's list itself, so changes to that list show only after a notify call.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.UiHelpers;
import app.model.ListJadwalDokter;
import com.bumptech.glide.Glide;
import com.mobile.apprssg.R;

import java.util.ArrayList;
import java.util.List;

public class DokterAdapter extends RecyclerView.Adapter {

  /**
   * Declares no methods, so the adapter itself never calls it.
   */
  public static interface DokterListener{

  }

  public List<ListJadwalDokter> items = new ArrayList<>();

  public DokterListener listener;

  /**
   * Copying means later changes to the caller's list do not reach the adapter; a null argument
   * throws from addAll before any redraw.
   */
  public void setItems(List<ListJadwalDokter> items) {
    this.items = new ArrayList<>();
    this.items.addAll(items);
    notifyDataSetChanged();
  }

  public class DokterViewHolder extends RecyclerView.ViewHolder {
    public TextView nameView;
    public TextView sessionView;
    public TextView timeView;
    public ImageView photoView;
    public TextView dayView;
    public TextView statusView;
    public LinearLayout layoutView;


    public DokterViewHolder(View v) {
      super(v);
      nameView = v.findViewById(R.id.txt_nama);
      sessionView = v.findViewById(R.id.txt_sesi);
      timeView = v.findViewById(R.id.txt_waktu);
      photoView = v.findViewById(R.id.fotoDokter);
      dayView = v.findViewById(R.id.txt_hari);
      statusView = v.findViewById(R.id.txt_status);
      layoutView = v.findViewById(R.id.l_dokter);
    }
  }

  public DokterAdapter(Context ctx, List<ListJadwalDokter> items) {
    this.items = items;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v = UiHelpers.inflate(parent, R.layout.menu_dokter, parent, false);
    return new DokterViewHolder(v);
  }

  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
      ListJadwalDokter dokterList = items.get(position);
      DokterViewHolder v = (DokterViewHolder) holder;
      v.dayView.setText(dokterList.day);
      v.nameView.setText(dokterList.getName());
      v.timeView.setText(dokterList.time);
      v.sessionView.setText(UiHelpers.newBuilder("Sesi : ").append(dokterList.session).toString());
      // Glide.with(View) ties the image load to that view's lifecycle and loads the photo
      // reference straight into the ImageView.
      Glide.with(v.photoView).load(items.get(position).photo).into(v.photoView);
      v.layoutView.setOnClickListener(new DokterSelectClick(this, position));

      // Maps status codes to labels: "0" and "H" both show "Praktek", "1" shows registration
      // closed and "2" shows not practising. Any other code leaves the label untouched. The status
      // must not be null, since equals is called on it.
      String str = dokterList.status;

      if(str.equals("1")){
        v.statusView.setText("Pendaftaran ditutup");
      }else if(str.equals("0")){
        v.statusView.setText("Praktek");
      }else if(str.equals("2")){
        v.statusView.setText("Tidak sedang praktek");
      }else if(str.equals("H")){
        v.statusView.setText("Praktek");
      }
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public long getItemId(int position) {
    // Ids equal positions, so an item that moves in the list gets a different id.
    return position;
  }

}
