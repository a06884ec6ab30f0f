/*
 * A dialog button handler that deletes a member entry on the server. It takes the entry's record
 * number and registration date plus the device's Android id, makes sure the progress dialog is
 * showing, and enqueues the delete request. The reply goes to a DeleteCallback that holds the
 * Member activity.
 */
package app.callback;

import android.content.DialogInterface;

import com.example.apprssg.Member;

import app.model.MemberList;
import app.net.api.ApiClient;
import app.net.api.ApiService;

public class MemberSubmitListener implements DialogInterface.OnClickListener {

    public final Member.MemberHandler.DeleteListener owner;
    public final MemberList entry;

    public MemberSubmitListener(Member.MemberHandler.DeleteListener owner, MemberList entry) {
        this.owner = owner;
        this.entry = entry;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        Member member = owner.holder.activity;
        String rm = entry.rmNumber;
        String token = member.getAndroidId(member);
        String registerDate = entry.registerDate;
        // Guarded so show() is not called again on a dialog that is already visible.
        if (!member.progressDialog.isShowing()) {
            member.progressDialog.show();
        }
        ApiClient.createService(ApiService.class)
                .deleteMember(rm, token, registerDate)
                .enqueue(new DeleteCallback(member));
    }
}
