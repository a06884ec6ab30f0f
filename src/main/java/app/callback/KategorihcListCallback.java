/*
 * Loads the service list for a Kategorihc screen. A non-empty 2xx reply is stored, itemList is
 * rebuilt as Envelope rows with rupiah-formatted prices, and a one-column MnhcAdapter is attached
 * to the recycler view together with a name filter on the search box. The search listener captures
 * the response, so every filter pass runs over the full reply rather than over the rows the
 * adapter currently shows. An empty list, an error code and a transport failure each end in a
 * toast, and a failure also hides layananLayout.
 */
package app.callback;

import android.view.View;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import app.adapter.MnhcAdapter;
import app.model.Envelope;
import app.model.MenuHc;
import app.util.UiHelpers;

import com.example.apprssg.Kategorihc;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KategorihcListCallback implements Callback<List<MenuHc>> {
    public final Kategorihc kategorihc;

    public KategorihcListCallback(Kategorihc kategorihc) {
        this.kategorihc = kategorihc;
    }

    @Override
    public void onResponse(Call<List<MenuHc>> call, Response<List<MenuHc>> response) {
        // hideProgress runs before any branch, so progress is cleared for success, empty and error
        // replies alike. The later calls only repeat it.
        Kategorihc.hideProgress(kategorihc);
        if (response.isSuccessful()) {
            Kategorihc.hideProgress(kategorihc);
            kategorihc.layananLayout.setVisibility(View.VISIBLE);
            if(response.body().size() > 0) {
                kategorihc.layananSpinner.setVisibility(View.VISIBLE);
                kategorihc.layananList = response.body();
                // The "in"/"ID" locale gives Indonesian currency formatting. count is widened to
                // double first, so a count of 150000 is formatted as a rupiah amount with dot
                // thousand separators.
                Locale indonesianLocale = new Locale("in", "ID");
                NumberFormat formatter = NumberFormat.getCurrencyInstance(indonesianLocale);
                // Each service becomes an unselected Envelope that holds its formatted price and
                // keeps the source MenuHc in item. itemList is the spinner's own list, so it is
                // emptied first and a second response replaces the first.
                kategorihc.itemList.clear();
                for (int i = 0; i < kategorihc.layananList.size(); i++) {
                    Envelope item = new Envelope();
                    item.id = kategorihc.layananList.get(i).id;
                    item.name = kategorihc.layananList.get(i).name;
                    item.price = formatter.format((double) kategorihc.layananList.get(i).count);
                    item.selected = false;
                    item.item = kategorihc.layananList.get(i);
                    kategorihc.itemList.add(item);
                }
                // The adapter gets response.body() directly, not itemList. The recycler rows and
                // the spinner rows come from the same reply but are held in separate lists.
                kategorihc.adapter = new MnhcAdapter(kategorihc, response.body());
                // A span count of 1 makes the grid a single-column list.
                GridLayoutManager layoutManager = new GridLayoutManager(kategorihc, 1);
                kategorihc.recyclerView.setLayoutManager(layoutManager);
                kategorihc.recyclerView.setHasFixedSize(true);
                UiHelpers.configureRecyclerView(kategorihc.recyclerView);
                kategorihc.recyclerView.setAdapter(kategorihc.adapter);
                Kategorihc.hideProgress(kategorihc);

                kategorihc.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String s) {
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        // Matching is a case-insensitive substring test, so typing "cek" keeps an
                        // item named "Cek Darah". An empty query matches every name and so
                        // restores the full list.
                        String userInput = newText.toLowerCase();
                        List<MenuHc> newList = new ArrayList<>();

                        for (MenuHc name : response.body()) {
                            if (name.name.toLowerCase().contains(userInput)) {
                                newList.add(name);
                            }
                        }
                        // setItems swaps in the filtered list, and returning true marks the text
                        // change as handled.
                        kategorihc.adapter.setItems(newList);
                        return true;
                    }
                });
                // The item listener is set after the adapter is attached. MnhcItemListener
                // receives this callback and, through it, kategorihc.
                kategorihc.adapter.listener = new MnhcItemListener(this);
            } else {
                Toast.makeText(kategorihc, "Tidak menemukan layanan", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(kategorihc, "Terjadi Kesalahan", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onFailure(Call<List<MenuHc>> call, Throwable t) {
        Kategorihc.hideProgress(kategorihc);
        // On a transport failure the services section is hidden. A non-2xx reply leaves its
        // visibility unchanged.
        kategorihc.layananLayout.setVisibility(View.GONE);
        Toast.makeText(kategorihc, "Terjadi Kesalahan Jaringan", Toast.LENGTH_SHORT).show();
    }

}
