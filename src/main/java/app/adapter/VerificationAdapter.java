/*
 * Lists flagged members in a RecyclerView using list_member2, showing the name, the rmNumber and a
 * verification label for each row. Rows get no click handlers. The list passed to the constructor
 * is held without copying.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.UiHelpers;
import app.model.MemberListFlagged;
import com.mobile.apprssg.R;

import java.util.ArrayList;
import java.util.List;

public class VerificationAdapter extends RecyclerView.Adapter {

  /**
   * Declares no methods.
   */
  public static interface VerificationListener{

  }

  public List<MemberListFlagged> items = new ArrayList<>();

  public class VerificationViewHolder extends RecyclerView.ViewHolder {
    public TextView nameView, normView, flagView;

    public VerificationViewHolder(View view) {
      super(view);
      nameView = view.findViewById(R.id.txt_nama);
      normView = view.findViewById(R.id.txt_norm);
      flagView = view.findViewById(R.id.txt_flag);
      LinearLayout layoutView = view.findViewById(R.id.l_member);
    }
  }

  public VerificationAdapter(Context context, List<MemberListFlagged> items){
    this.items = items;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
    View item = UiHelpers.inflate(parent, R.layout.list_member2, parent, false);
    return new VerificationViewHolder(item);
  }

  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
      MemberListFlagged memberList = items.get(position);
      final VerificationViewHolder viewHolder = (VerificationViewHolder) holder;
      viewHolder.nameView.setText(memberList.name);
      viewHolder.normView.setText(memberList.rmNumber);
      // Flag "0" shows the waiting-for-verification label and "1" the verified one; any other
      // value leaves the label untouched. getFlag() must not return null, since equals is called
      // on it.
      String flag = memberList.getFlag();
      if (flag.equals("0")){
        viewHolder.flagView.setText("Menunggu Verifikasi");
      }else if(flag.equals("1")){
        viewHolder.flagView.setText("Sudah di Verifikasi");
      }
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

  public void setListener(VerificationListener listener) {

  }

}
