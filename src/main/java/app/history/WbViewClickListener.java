/*
 * Click handler for the promotion popup's check button; it starts the wb_view activity from the
 * home fragment.
 */
package app.history;

import android.content.Intent;
import android.view.View;

import com.example.apprssg.wb_view;

public class WbViewClickListener implements View.OnClickListener {
    public final HomeFragment home;
    public WbViewClickListener(HomeFragment home) {
        this.home = home;
    }
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(home.getContext(), wb_view.class);
        home.startActivity(intent);
    }
}
