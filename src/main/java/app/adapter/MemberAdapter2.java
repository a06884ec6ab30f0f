/*
 * Shows members in a RecyclerView using the list_member layout, with each row holding a name, an
 * rmNumber and a delete icon. Binding attaches two handlers per row, both built from this adapter
 * and the row position: a MemberSelectClickListener on the whole row and a
 * MemberDeleteClickListener on the icon. These handlers read the items list and the listener
 * fields back through the adapter. The list passed to the constructor is held as given, not
 * copied.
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
import app.model.MemberList;
import com.mobile.apprssg.R;

import java.util.ArrayList;
import java.util.List;

public class MemberAdapter2 extends RecyclerView.Adapter {

  /**
   * Declares no methods; the click handlers read the listener fields below and cast them to a
   * concrete type.
   */
  public static interface MemberSelectListener {

  }

  public static interface MemberDeleteListener{

  }

  public List<MemberList> items = new ArrayList<>();
  /**
   * The delete handler does nothing while deleteListener is null. Otherwise it casts it to the
   * login menu's DeleteListener to show a confirmation dialog.
   */
  public MemberSelectListener editListener;
  public MemberDeleteListener deleteListener;

  public class MemberViewHolder extends RecyclerView.ViewHolder {
    public TextView nameView, normView;
    public ImageView deleteView;
    public LinearLayout layoutView;
    public MemberViewHolder(View view) {
      super(view);
      nameView = view.findViewById(R.id.txt_nama);
      normView = view.findViewById(R.id.txt_norm);
      deleteView = view.findViewById(R.id.bdel);
      layoutView = view.findViewById(R.id.l_member);
    }
  }

  public MemberAdapter2(Context context, List<MemberList> items){
    this.items = items;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
    View item = UiHelpers.inflate(parent, R.layout.list_member, parent, false);
    return new MemberViewHolder(item);
  }

  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
      MemberList memberList = items.get(position);
      MemberViewHolder viewHolder = (MemberViewHolder) holder;
      viewHolder.nameView.setText(memberList.name);
      viewHolder.normView.setText(memberList.rmNumber);
      // Both handlers capture the position at bind time and look the item up only on click, so the
      // list and the bound rows must stay in step.
      viewHolder.layoutView.setOnClickListener(new MemberSelectClickListener(this, position));
      viewHolder.deleteView.setOnClickListener(new MemberDeleteClickListener(this, position));
  }

  @Override
  public int getItemCount(){
    return items.size();
  }

  @Override
  public long getItemId(int position){
    // Ids equal positions, not anything stored in the member.
    return position;
  }
}
