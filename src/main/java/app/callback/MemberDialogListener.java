/*
 * A dialog button handler for the Member screen that only hides its progress indicator, reaching
 * the activity through the DeleteListener's holder.
 */
package app.callback;

import android.content.DialogInterface;

import com.example.apprssg.Member;

public class MemberDialogListener implements DialogInterface.OnClickListener {

    public final Member.MemberHandler.DeleteListener owner;

    public MemberDialogListener(Member.MemberHandler.DeleteListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Member.dismissProgress(owner.holder.activity);
    }
}
