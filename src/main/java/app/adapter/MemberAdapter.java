/*
 * RecyclerView adapter for the member list, showing each member's name and rmNumber. Each row gets
 * two handlers: a tap on the row goes to MemberSelectClick and a tap on the delete icon goes to
 * MemberDeleteClick. Both hold this adapter and the row's position, and each acts only when its
 * matching public listener field is set.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.apprssg.R;

import app.model.MemberList;

import java.util.ArrayList;
import java.util.List;

public class MemberAdapter extends RecyclerView.Adapter<MemberAdapter.MemberViewHolder> {
    public List<MemberList> items = new ArrayList<>();
    /**
     * Both listener interfaces are empty; the click handlers cast them to the member screen's own
     * types to reach its activity.
     */
    public MemberClickListener clickListener;
    public MemberDeleteListener deleteListener;

    public class MemberViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_nama, txt_norm;
        public LinearLayout l_member;
        public ImageView bdel;

        public MemberViewHolder(View itemView) {
            super(itemView);
            txt_nama = itemView.findViewById(R.id.txt_nama);
            txt_norm = itemView.findViewById(R.id.txt_norm);
            l_member = itemView.findViewById(R.id.l_member);
            bdel = itemView.findViewById(R.id.bdel);
        }
    }

    /**
     * Uses the caller's list by reference; the context is dropped.
     */
    public MemberAdapter(Context context, List<MemberList> list) {
        items = list;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public void onBindViewHolder(MemberViewHolder holder, final int position) {
        final MemberList memberList = items.get(position);
        holder.txt_nama.setText(memberList.name);
        holder.txt_norm.setText(memberList.rmNumber);

        holder.l_member.setOnClickListener(new MemberSelectClick(this, position));
        // bdel is the delete icon, and its handler opens a Yes/No dialog before anything else
        // happens.
        holder.bdel.setOnClickListener(new MemberDeleteClick(this, position));
    }

    @Override
    public MemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_member, parent, false);
        return new MemberViewHolder(view);
    }

    public interface MemberClickListener {
    }

    public interface MemberDeleteListener {
    }
}
