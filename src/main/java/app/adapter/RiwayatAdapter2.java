/*
 * Shows OfflineHistory entries in a RecyclerView using list_riwayat, with name, type, registration
 * and entry dates, poli, doctor, session and call number. A row whose registrationDate is null has
 * both its layout and its button hidden. Otherwise both are shown and the button is tinted by
 * getDateMatched(). Each row has two click paths: the layout goes to RiwayatOfflineRowClick, and
 * the button goes to RiwayatClickListener, which passes the item to listener.onItemClick. The
 * context given to the constructor is kept for resolving tint colours.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.UiHelpers;
import app.model.OfflineHistory;
import com.mobile.apprssg.R;

import java.util.ArrayList;
import java.util.List;

public class RiwayatAdapter2 extends RecyclerView.Adapter {

  /**
   * The only callback here that declares a method; RiwayatClickListener calls it with the tapped
   * button, the item at the bound position and that position.
   */
  public interface RiwayatItemListener{
    void onItemClick(View view, OfflineHistory data, int position);
  }

  /**
   * Declares no methods.
   */
  public interface  RiwayatRowListener{

  }

  public List<OfflineHistory> items = new ArrayList<>();
  public RiwayatItemListener listener;
  public RiwayatRowListener rowListener;

  /**
   * Used during binding to look up colour resources, so it must be non-null before any row with a
   * registrationDate is bound.
   */
  public Context context;

  public class RiwayatViewHolder extends RecyclerView.ViewHolder{
    public TextView nameView, categoryView, visitDateView, entryDateView, poliView, doctorView,sessionView, queueNumberView, queueView;
    public LinearLayout layoutView;
    public Button button;
    public RiwayatViewHolder (View view) {
      super(view);

      nameView = view.findViewById(R.id.txt_nama);
      categoryView = view.findViewById(R.id.txt_kategori);
      visitDateView = view.findViewById(R.id.txt_tglkunj);
      poliView = view.findViewById(R.id.txt_poli);
      doctorView = view.findViewById(R.id.txt_dokter);
      entryDateView = view.findViewById(R.id.txt_tglentry);
      sessionView = view.findViewById(R.id.txt_sesi);
      queueNumberView= view.findViewById(R.id.txt_noantri);
      queueView = view.findViewById(R.id.txt_noantri);
      layoutView = view.findViewById(R.id.l_riwayat);
      button = view.findViewById(R.id.b_Next7);
      LinearLayout linearLayout = view.findViewById(R.id.l_null);

    }
  }

  public RiwayatAdapter2 (Context context, List<OfflineHistory> list){
    this.context = context;
    items = list;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder (ViewGroup parent, int viewType){
    View item = UiHelpers.inflate(parent, R.layout.list_riwayat, parent, false);
    return new RiwayatViewHolder(item);
  }

  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position){

      OfflineHistory offlineHistory = items.get(position);
      RiwayatViewHolder viewHolder = (RiwayatViewHolder) holder;
      // Visibility is set in both branches because rows are recycled; setting it only for the
      // visible case would leave a reused row hidden.
      if (offlineHistory.registrationDate != null){
        viewHolder.layoutView.setVisibility(View.VISIBLE);

      }else {
        viewHolder.layoutView.setVisibility(View.GONE);
      }

      viewHolder.nameView.setText(offlineHistory.name);
      viewHolder.categoryView.setText(offlineHistory.type);
      viewHolder.visitDateView.setText(offlineHistory.registrationDate);
      viewHolder.poliView.setText(offlineHistory.poli);
      viewHolder.doctorView.setText(offlineHistory.doctor);
      // String.valueOf turns the values into text; setText given an int would instead treat it as
      // a string resource id.
      viewHolder.sessionView.setText(String.valueOf(offlineHistory.getSession()));

      viewHolder.queueView.setText(String.valueOf(offlineHistory.getCallNumber()));
      viewHolder.queueNumberView.setText(String.valueOf(offlineHistory.getCallNumber()));
      viewHolder.entryDateView.setText(offlineHistory.entryDate);
      viewHolder.layoutView.setOnClickListener(new RiwayatOfflineRowClick(this, position));

      // For example, a row with a registrationDate and getDateMatched() true gets the followingBg
      // tint, while false gives black_overlay. A null registrationDate hides the button, but the
      // click handler below is still attached.
      if (offlineHistory.registrationDate != null){
        viewHolder.button.setVisibility(View.VISIBLE);
        if (offlineHistory.getDateMatched()) {
          viewHolder.button.setBackgroundTintList(context.getResources().getColorStateList(R.color.followingBg));
        } else {
          viewHolder.button.setBackgroundTintList(context.getResources().getColorStateList(R.color.black_overlay));
        }
      }else {
        viewHolder.button.setVisibility(View.GONE);
      }


      // Attached on every bind, replacing the handler left from the row's previous item.
      viewHolder.button.setOnClickListener(new RiwayatClickListener(this,position));
  }

  @Override
  public int getItemCount(){
    return items.size();
  }
  @Override
  public long getItemId(int position){
    // Ids equal positions.
    return position;
  }
}
