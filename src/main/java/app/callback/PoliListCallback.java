/*
 * Fills the Poli screen's recycler view with the clinics from a List<PoliList> reply and handles
 * taps on them. On a tap, the chosen clinic is stored as JSON under the "poli" preference. Its
 * code is sent as the "kodepoli" extra to the next screen: MenuSwab for code "9241" and Dokter for
 * every other code. An empty list gives a toast, a non-2xx reply shows a toast without touching
 * the dialog, and a transport failure does nothing.
 */
package app.callback;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import app.adapter.PoliItemAdapter;
import app.model.PoliList;
import app.util.UiHelpers;

import com.example.apprssg.Dokter;
import com.example.apprssg.MenuSwab;
import com.example.apprssg.Poli;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PoliListCallback implements Callback<List<PoliList>> {
    public final Poli poli;

    public PoliListCallback(Poli poli) {
        this.poli = poli;
    }

    @Override
    public void onResponse(Call<List<PoliList>> call, Response<List<PoliList>> response) {
        if (response.isSuccessful()) {
            // showProgress runs before the list is checked. The dialog is then dismissed, if still
            // showing, in both the filled and the empty branch.
            Poli.showProgress(poli);
            List<PoliList> poliList = response.body();
            if(poliList.size() > 0) {
                poli.adapter = new PoliItemAdapter(poli, poliList);
                GridLayoutManager layoutManager = new GridLayoutManager(poli, 1);
                poli.recyclerView.setLayoutManager(layoutManager);
                poli.recyclerView.setHasFixedSize(true);
                UiHelpers.configureRecyclerView(poli.recyclerView);
                poli.recyclerView.setAdapter(poli.adapter);
                if (poli.progressDialog.isShowing()) poli.progressDialog.dismiss();
                // The listener is assigned after setAdapter. Inside it, the parameter poliList is
                // the tapped item and shadows the local list of the same name.
                poli.adapter.listener = new PoliItemAdapter.PoliItemAdapterListener() {
                    @Override
                    public void onItemClick(View v, PoliList poliList, int position) {
                        Intent intent;
                        // Both branches write the same preference and differ only in the target
                        // screen. For example, code "9241" opens MenuSwab and "101" opens Dokter.
                        if (poliList.code.equals("9241")) {
                            poli.preferencesEditor.putString("poli",poli.converter.toJson(poliList) );
                            poli.preferencesEditor.apply();
                            intent = new Intent(poli, MenuSwab.class);
                        }
                        else {
                            poli.preferencesEditor.putString("poli",poli.converter.toJson(poliList) );
                            poli.preferencesEditor.apply();
                            intent = new Intent(poli, Dokter.class);
                        }
                        // The extra is added after the branch, so both target screens receive the
                        // clinic code.
                        intent.putExtra("kodepoli", poliList.code);
                        poli.startActivity(intent);
                    }

                };
            }
            else
            {
                Toast.makeText(poli, "Tidak menemukan poli", Toast.LENGTH_SHORT).show();
                if (poli.progressDialog.isShowing()) poli.progressDialog.dismiss();
            }
        }
        else
        {
            Toast.makeText(poli, "Terjadi Kesalahan", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<List<PoliList>> call, Throwable t) {
    }
}
