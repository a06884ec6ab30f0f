package app.callback;

import android.widget.SearchView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.example.apprssg.Menu_Dokter;

import app.adapter.DokterAdapter;
import app.model.ListJadwalDokter;

import app.util.common.helper.ToStringHelper;

import java.util.ArrayList;
import java.util.List;

import m.b;
import m.d_2;
import m.n;

/**
 * Fills the doctor schedule list and wires the search box to filter it by name.
 */
public class MenuDokterCallback implements d_2<List<ListJadwalDokter>> {
    public final Menu_Dokter dokter;

    public MenuDokterCallback(Menu_Dokter dokter) {
        this.dokter = dokter;
    }

    @Override
    public void a(b<List<ListJadwalDokter>> call, n<List<ListJadwalDokter>> response) {
        if(response.a()){
            List<ListJadwalDokter> listPoli = response.b;
            // An empty list or non-success response shows nothing and installs no search listener.
            if(listPoli.size() > 0){
                dokter.adapter = new DokterAdapter(dokter, listPoli);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(dokter, 1);
                dokter.recyclerView.setLayoutManager(gridLayoutManager);
                dokter.recyclerView.setHasFixedSize(true);
                ToStringHelper.configureRecyclerView(dokter.recyclerView);
                dokter.recyclerView.setAdapter(dokter.adapter);
                dokter.adapter.listener = new DokterAdapter.DokterListener() {
                };

                dokter.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String s) {
                        // false lets SearchView run its default submit handling; filtering happens
                        // on each text change instead.
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String s) {
                        // filter recycler view when text is changed
                        String userInput = s.toLowerCase();
                        List<ListJadwalDokter> newList = new ArrayList<>();

                        // Always filters the full list from this response, so deleting characters
                        // widens the results again; an empty query matches every entry.
                        for (ListJadwalDokter name : listPoli) {
                            if (name.name.toLowerCase().contains(userInput)) {
                                newList.add(name);
                            }
                        }
                        dokter.adapter.setItems(newList);
                        return true;
                    }
                });

            }

        }
    }

    @Override
    public void a(b<List<ListJadwalDokter>> call, Throwable t) {

    }
}
