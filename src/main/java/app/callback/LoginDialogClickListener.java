/*
 * Dialog button handler that deletes a saved member through the API. It takes the Loginmenu screen
 * from the DeleteListener's holder and collects the member's RM number, the device id and the
 * member's registration date. It shows progress and then enqueues deleteMember. The server's reply
 * goes to a LoginmenuDeleteCallback bound to the same screen.
 */
package app.callback;

import android.content.DialogInterface;

import app.model.MemberList;
import app.net.api.ApiClient;
import app.net.api.ApiService;
import com.example.apprssg.Loginmenu.MemberHandler.DeleteListener;
import com.example.apprssg.Loginmenu;

public class LoginDialogClickListener implements DialogInterface.OnClickListener {
    
    public final MemberList item;
    public final DeleteListener parent;

    public LoginDialogClickListener(DeleteListener parent, MemberList item) {
        this.parent = parent;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is never read, so any button this handler is attached to starts the
        // deletion.
        Loginmenu activity = parent.holder.loginMenu;
        String rmNumber = item.rmNumber;
        String imei = activity.getDeviceId(activity);
        String registrationDate = item.registerDate;

        // Progress is shown before the asynchronous request is queued, and the request runs off
        // the main thread.
        activity.showProgress();

        ApiClient.createService(ApiService.class)
                .deleteMember(rmNumber, imei, registrationDate)
                .enqueue(new LoginmenuDeleteCallback(activity));
    }
}
