/*
 * Handles a tap on a member's delete icon by building a Yes/No AlertDialog on the member screen's
 * activity. The Yes button gets a MemberSubmitListener holding the listener and the tapped
 * MemberList, and the No button gets a MemberDialogListener. While the adapter's deleteListener is
 * null, no dialog is shown.
 */
package app.adapter;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.example.apprssg.Member;

import app.callback.MemberDialogListener;
import app.callback.MemberSubmitListener;
import app.model.MemberList;

public class MemberDeleteClick implements View.OnClickListener {
    private final MemberAdapter adapter;
    private final int position;

    public MemberDeleteClick(MemberAdapter holder, int position) {
        this.adapter = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        MemberAdapter.MemberDeleteListener deleteListener = adapter.deleteListener;

        if(deleteListener != null) {
            // The entry is read at tap time, so the Yes handler keeps this entry even if the list
            // changes while the dialog is open.
            MemberList memberList = adapter.items.get(position);
            // the listener set on this adapter is always the member screen's implementation
            Member.MemberHandler.DeleteListener memberDelete = (Member.MemberHandler.DeleteListener) deleteListener;

            // The dialog uses the activity reached through the listener's holder as its context.
            AlertDialog.Builder builder = new AlertDialog.Builder(memberDelete.holder.activity);
            builder.setTitle("Apakah data akan dihapus?");
            builder.setMessage("Data yang sudah terdaftar akan terhapus otomatis");
            builder.setPositiveButton("Yes", new MemberSubmitListener(memberDelete, memberList));
            builder.setNegativeButton("No", new MemberDialogListener(memberDelete));

            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }
}
