/*
 * Fills the PoliSwab screen's swabList with the lab clinics from a List<LabPoli> reply and handles
 * taps on them. Only a clinic whose code is "9241" reacts: it is saved as JSON under the "poli"
 * preference, and MenuSwab opens with the code as the "kodepoli" extra. Taps on other codes do
 * nothing. An empty list shows a toast and dismisses the dialog, a non-2xx reply only shows a
 * toast, and a transport failure does nothing.
 */
package app.callback;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import app.adapter.PoliOptionAdapter;
import app.model.LabPoli;
import app.util.UiHelpers;

import com.example.apprssg.MenuSwab;
import com.example.apprssg.PoliSwab;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PoliSwabCallback implements Callback<List<LabPoli>> {
    public final PoliSwab poliSwab;

    public PoliSwabCallback(PoliSwab poliSwab) {
        this.poliSwab = poliSwab;
    }

    @Override
    public void onResponse(Call<List<LabPoli>> call, Response<List<LabPoli>> response) {
        if (response.isSuccessful()) {
            // Progress is shown before the size check. It is dismissed, if still showing, in both
            // the filled and the empty branch.
            PoliSwab.showProgress(poliSwab);
            List<LabPoli> polySwab = response.body();
            if(polySwab.size() > 0) {
                poliSwab.swabAdapter = new PoliOptionAdapter(poliSwab, polySwab);
                GridLayoutManager layoutManager = new GridLayoutManager(poliSwab, 1);
                poliSwab.swabList.setLayoutManager(layoutManager);
                poliSwab.swabList.setHasFixedSize(true);
                UiHelpers.configureRecyclerView(poliSwab.swabList);
                poliSwab.swabList.setAdapter(poliSwab.swabAdapter);
                if (poliSwab.progressDialog.isShowing()) poliSwab.progressDialog.dismiss();
                poliSwab.swabAdapter.listener = new PoliOptionAdapter.PoliOptionAdapterListener() {
                    @Override
                    public void onItemClick(View v, LabPoli labPoli, int position) {
                        // equals makes the match exact, so "9241" matches but "09241" or " 9241"
                        // do not.
                        if (labPoli.code.equals("9241")) {
                            // apply() puts the preference in place before startActivity opens
                            // MenuSwab.
                            poliSwab.editor.putString("poli",poliSwab.gson.toJson(labPoli) );
                            poliSwab.editor.apply();
                            Intent intent = new Intent(poliSwab, MenuSwab.class);
                            intent.putExtra("kodepoli", labPoli.code);
                            poliSwab.startActivity(intent);
                        }
                    }
                };
            } else {
                Toast.makeText(poliSwab, "Tidak menemukan poli", Toast.LENGTH_SHORT).show();
                if (poliSwab.progressDialog.isShowing()) poliSwab.progressDialog.dismiss();
            }
        } else {
            Toast.makeText(poliSwab, "Terjadi Kesalahan", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<List<LabPoli>> call, Throwable t) {
    }
}
