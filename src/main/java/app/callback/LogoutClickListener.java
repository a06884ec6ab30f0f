/*
 * Dialog button listener that hides the Loginmenu progress indicator, which it reaches through the
 * delete listener's holder; the button index is ignored.
 */
package app.callback;

import android.content.DialogInterface;

import com.example.apprssg.Loginmenu;
import com.example.apprssg.Loginmenu.MemberHandler.DeleteListener;

public class LogoutClickListener implements DialogInterface.OnClickListener {
    public final DeleteListener parent;

    public LogoutClickListener(DeleteListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Loginmenu.hideProgress(this.parent.holder.loginMenu);
    }
}
