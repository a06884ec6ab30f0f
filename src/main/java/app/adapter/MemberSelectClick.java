/*
 * Handles a tap on a member row. It writes the member's name, rmNumber and birthDate into the
 * activity's preferences editor under "nama", "norm" and "tgllhr", applies them, then starts the
 * Kategori activity. It does nothing while the adapter's clickListener is null.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import com.example.apprssg.Kategori;
import com.example.apprssg.Member;

import app.model.MemberList;

public class MemberSelectClick implements View.OnClickListener {
    private final MemberAdapter adapter;
    private final int position;

    public MemberSelectClick(MemberAdapter holder, int position) {
        adapter = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        MemberAdapter.MemberClickListener clickListener = adapter.clickListener;

        if(clickListener != null) {
            MemberList memberList = adapter.items.get(position);
            // the listener set on this adapter is always the member screen's implementation
            Member.MemberHandler.SelectListener memberClick = (Member.MemberHandler.SelectListener) clickListener;

            memberClick.holder.activity.preferencesEditor.putString("nama", memberList.name);
            memberClick.holder.activity.preferencesEditor.putString("norm", memberList.rmNumber);
            memberClick.holder.activity.preferencesEditor.putString("tgllhr", memberList.birthDate);
            // All three values go through one apply call, so they are written together.
            memberClick.holder.activity.preferencesEditor.apply();

            // The intent carries no extras; the member's details reach Kategori only through the
            // stored values.
            Intent intent = new Intent(memberClick.holder.activity, Kategori.class);
            memberClick.holder.activity.startActivity(intent);
        }
    }
}
