/*
 * Loads the clinic list into the Menu_Poli screen's recyclerView as a single column and attaches a
 * SearchView filter that narrows the list by name while the user types. Taps on a clinic go to a
 * PoliItemListener built around this callback. The screen's progressDialog is dismissed on every
 * outcome, and an unsuccessful reply or a network failure also shows a toast.
 */
package app.callback;

import android.widget.SearchView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import com.example.apprssg.Menu_Poli;

import app.adapter.PoliAdapter;
import app.model.DaftarPoli;

import app.util.UiHelpers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MenuPoliCallback implements Callback<List<DaftarPoli>> {
    public final Menu_Poli poli;

    public MenuPoliCallback(Menu_Poli poli) {
        this.poli = poli;
    }

    @Override
    public void onResponse(Call<List<DaftarPoli>> call, Response<List<DaftarPoli>> response) {
        if(response.isSuccessful()){
            List<DaftarPoli> listPoli = response.body();
            // Only a non-empty list installs the search listener.
            if(listPoli.size() > 0){
                poli.adapter = new PoliAdapter(poli,listPoli);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(poli, 1);
                poli.recyclerView.setLayoutManager(gridLayoutManager);
                poli.recyclerView.setHasFixedSize(true);
                UiHelpers.configureRecyclerView(poli.recyclerView);
                poli.recyclerView.setAdapter(poli.adapter);
                // The dialog is closed only once the adapter has been attached to the view.
                if (poli.progressDialog.isShowing()) {
                    poli.progressDialog.dismiss();
                }
                // PoliItemListener receives this callback, not the activity, and reaches the
                // screen through it.
                poli.adapter.listener = new PoliItemListener(this);
                poli.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String s) {
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String s) {
                        // filter recycler view when text is changed
                        String userInput = s.toLowerCase();
                        List<DaftarPoli> newList = new ArrayList<>();

                        // The loop always runs over the full listPoli from the response, so
                        // shortening the query brings back entries dropped earlier.
                        for (DaftarPoli name : listPoli) {
                            if (name.name.toLowerCase().contains(userInput)) {
                                newList.add(name);
                            }
                        }
                        poli.adapter.setItems(newList);
                        return true;
                    }
                });

            } else if (poli.progressDialog.isShowing()) {
                poli.progressDialog.dismiss();
            }

        } else {
            Toast.makeText(poli, "Terjadi Kesalahan", Toast.LENGTH_SHORT).show();
            if (poli.progressDialog.isShowing()) {
                poli.progressDialog.dismiss();
            }
        }
    }

    @Override
    public void onFailure(Call<List<DaftarPoli>> call, Throwable t) {
        if (poli.progressDialog.isShowing()) {
            poli.progressDialog.dismiss();
        }
        Toast.makeText(poli, "Cek koneksi anda", Toast.LENGTH_SHORT).show();
    }
}
