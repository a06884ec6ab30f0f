/*
 * Shows the doctor-schedule list on the Menu_Dokter screen in a one-column grid and wires its
 * SearchView to filter that list by name as the user types. Item taps go to a SelectListener that
 * holds this callback as its owner. An empty list, an unsuccessful HTTP code and a network failure
 * all leave the screen unchanged.
 */
package app.callback;

import android.widget.SearchView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.example.apprssg.Menu_Dokter;

import app.adapter.DokterAdapter;
import app.model.ListJadwalDokter;

import app.util.UiHelpers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MenuDokterCallback implements Callback<List<ListJadwalDokter>> {
    public final Menu_Dokter dokter;

    public MenuDokterCallback(Menu_Dokter dokter) {
        this.dokter = dokter;
    }

    @Override
    public void onResponse(Call<List<ListJadwalDokter>> call, Response<List<ListJadwalDokter>> response) {
        if(response.isSuccessful()){
            List<ListJadwalDokter> listDokter = response.body();
            // With an empty list neither the adapter nor the search listener is set, and no
            // message is shown.
            if(listDokter.size() > 0){
                dokter.adapter = new DokterAdapter(dokter, listDokter);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(dokter, 1);
                dokter.recyclerView.setLayoutManager(gridLayoutManager);
                dokter.recyclerView.setHasFixedSize(true);
                UiHelpers.configureRecyclerView(dokter.recyclerView);
                dokter.recyclerView.setAdapter(dokter.adapter);
                // The listener gets this callback, so it can reach the screen through
                // owner.dokter.
                dokter.adapter.listener = new SelectListener(this);

                dokter.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String s) {
                        // Returning false lets the SearchView carry out its default submit action;
                        // filtering happens only as the text changes.
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String s) {
                        // filter recycler view when text is changed
                        String userInput = s.toLowerCase();
                        List<ListJadwalDokter> newList = new ArrayList<>();

                        // Each keystroke filters the original response list, not the previous
                        // result, so deleting characters widens the results again.
                        for (ListJadwalDokter name : listDokter) {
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
    public void onFailure(Call<List<ListJadwalDokter>> call, Throwable t) {

    }

    /**
     * The doctor list's listener; DokterSelectClick saves the tapped doctor through its owner.
     */
    public static class SelectListener implements DokterAdapter.DokterListener {
        /**
         * Set once at construction; the listener reaches the screen and its data only through this
         * owner.
         */
        public final MenuDokterCallback owner;

        public SelectListener(MenuDokterCallback owner) {
            this.owner = owner;
        }
    }
}
