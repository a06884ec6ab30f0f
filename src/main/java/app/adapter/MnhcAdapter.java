/*
 * Shows MenuHc entries in a RecyclerView with a name, a price formatted as Indonesian currency and
 * a photo loaded by Glide. Each bound row gets an MnhcClickListener holding this adapter, the
 * bound item and its position. That handler acts only for items whose status is "Berhasil" and
 * only when the listener is set, then passes the chosen item on to the next screen. setItems
 * replaces the list with a copy and redraws it, while the constructor keeps the caller's list.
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
import app.model.MenuHc;
import com.bumptech.glide.Glide;
import com.mobile.apprssg.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MnhcAdapter extends RecyclerView.Adapter {

  public interface MnhcListener{

  }

  public List<MenuHc> items = new ArrayList<>();
  public MnhcListener listener;


  public void setItems(List<MenuHc> items){
    this.items = new ArrayList<>();
    this.items.addAll(items);
    notifyDataSetChanged();
  }

  public class MnhcViewHolder extends RecyclerView.ViewHolder{
    public TextView nameView;
    public TextView priceView;
    public ImageView photoView;
    public LinearLayout layoutView;
    public MnhcViewHolder(View view){
      super(view);
      nameView = view.findViewById(R.id.txt_mn);
      priceView = view.findViewById(R.id.txt_price);
      photoView = view.findViewById(R.id.bimg);
      layoutView = view.findViewById(R.id.l_mnhc);

    }
  }

  public MnhcAdapter(Context context, List<MenuHc> items){
    this.items = items;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder (ViewGroup parent, int viewType){
    View view = UiHelpers.inflate(parent, R.layout.list_mnhc, parent, false);
    return new MnhcViewHolder(view);
  }

  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder holder,final int position){
      final MenuHc menuHc = items.get(position);
      MnhcViewHolder viewHolder = (MnhcViewHolder)holder;
      // Language code "in" with country "ID" selects Indonesian currency formatting for the price.
      NumberFormat format = NumberFormat.getCurrencyInstance(new Locale("in", "ID"));
      viewHolder.nameView.setText(menuHc.name);
      // getCount() is widened to double before formatting; for example, a count of 150000 becomes
      // 150000.0 and is printed with the locale's currency symbol and separators.
      viewHolder.priceView.setText(format.format((double) menuHc.getCount()));

      Glide.with(viewHolder.photoView).load(items.get(position).photo).into(viewHolder.photoView);
      // The item is passed alongside the position because the handler checks that item's status,
      // while the item it saves is read again from items at the position.
      viewHolder.layoutView.setOnClickListener(new MnhcClickListener(this,menuHc,position));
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
