/*
 * Shows the promotion popup on the home screen when the promotions request returns at least one
 * image URL. The first URL is loaded into the popup image, and the dialog HomeFragment created is
 * filled with its layout and shown. An empty list, an unsuccessful response or a failure shows
 * nothing.
 */
package app.history;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;

import com.mobile.apprssg.R;

import java.util.List;

import app.util.UiHelpers;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PopupCallback implements Callback<List<String>> {
    public final HomeFragment home;
    public PopupCallback(HomeFragment home) {
        this.home = home;
    }
    @Override
    public void onResponse(Call<List<String>> call, Response<List<String>> response) {
        if (response.isSuccessful()
                && response.body().size() > 0) {
            // Only the first URL is used; any further entries are not displayed.
            String image = response.body().get(0);
            Context pContext = home.getActivity();
            Context dialogContext = new AlertDialog.Builder(pContext).getContext();
            LayoutInflater dialogInflater = (LayoutInflater) dialogContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            home.popupDialog.setCancelable(true);
            // The layout must be set before the lookups below, because they search the dialog's
            // content view. The lookups also replace HomeFragment's closeText, popupImage and
            // checkButton fields with the popup's own views.
            home.popupDialog.setContentView(R.layout.popupwb);
            home.closeText = home.popupDialog.findViewById(R.id.txtclose3);
            home.popupImage = home.popupDialog.findViewById(R.id.nw);
            home.checkButton = home.popupDialog.findViewById(R.id.bcek);
            home.checkButton.setOnClickListener(new WbViewClickListener(home));
            home.closeText.setOnClickListener(new DismissClickListener(home));
            Glide.with(home.getContext()).load(image).into(home.popupImage);
            UiHelpers.setWindowBackground(0, home.popupDialog.getWindow());
            home.popupDialog.show();
        }
    }

    @Override
    public void onFailure(Call<List<String>> call, Throwable t) {
    }

}
