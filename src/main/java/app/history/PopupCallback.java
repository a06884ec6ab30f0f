package app.history;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import butterknife.ButterKnife;

import com.mobile.apprssg.R;

import java.util.List;

import helper.ToStringHelper;

/**
 * Shows only the first returned image in HomeFragment's popup dialog. An empty list or an
 * unsuccessful response shows nothing.
 */
public class PopupCallback implements m.d_2<List<String>> {
    public final HomeFragment home;
    public PopupCallback(HomeFragment home) {
        this.home = home;
    }
    @Override
    public void a(m.b<List<String>> call, m.n<List<String>> response) {
        if (response.a()
                && response.b.size() > 0) {
            String image = response.b.get(0);
            Context pContext = home.i();
            int theme = d.b.k.k_2.a(pContext, 0);
            Context dialogContext = new ContextThemeWrapper(pContext, d.b.k.k_2.a(pContext, theme));
            LayoutInflater dialogInflater = (LayoutInflater) dialogContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The content view has to be set before the three findViewById calls below, since they
            // search the dialog's content.
            home.popupDialog.setCancelable(true);
            home.popupDialog.setContentView(R.layout.popupwb);
            home.closeText = home.popupDialog.findViewById(R.id.txtclose3);
            home.popupImage = home.popupDialog.findViewById(R.id.nw);
            home.checkButton = home.popupDialog.findViewById(R.id.bcek);
            // Listeners are attached on every response, to the one dialog HomeFragment creates per
            // view.
            home.checkButton.setOnClickListener(new WbViewClickListener(home));
            home.closeText.setOnClickListener(new DismissClickListener(home));
            ButterKnife.bind(home.i());
            f.c.a.j_2 requestBuilder = f.c.a.c_2.d(home.l()).f();
            requestBuilder.G = image;
            requestBuilder.M = true;
            requestBuilder.a(home.popupImage);
            ToStringHelper.setWindowFlags(0, home.popupDialog.getWindow());
            home.popupDialog.show();
        }
    }

    /**
     * A failed call shows no popup and no message.
     */
    @Override
    public void a(m.b<List<String>> call, Throwable t) {
    }

}
