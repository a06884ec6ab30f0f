/*
 * Click handler that closes the home fragment's promotion popup; PopupCallback attaches it to the
 * popup's close text.
 */
package app.history;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    public final HomeFragment home;
    public DismissClickListener(HomeFragment home) {
        this.home = home;
    }

    @Override
    public void onClick(View view) {
        home.popupDialog.dismiss();
    }
}
