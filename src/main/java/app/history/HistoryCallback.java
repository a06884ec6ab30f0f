/*
 * Handles the point-history response for TabOneFragment. On a successful call with status
 * "Berhasil" and a non-empty list, it binds every entry to a HistoryPoinAdapter in a one-column
 * grid. It then shows either the list or the empty view, depending on whether any entry added at
 * least one point. An empty list shows the empty view, another status or an unsuccessful HTTP
 * response shows a short toast, and a transport failure only prints the stack trace.
 */
package app.history;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import app.model.PointHistory;
import app.adapter.HistoryPoinAdapter;
import app.util.UiHelpers;

import java.text.SimpleDateFormat;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HistoryCallback implements Callback<PointHistory> {
    public final TabOneFragment history;
    public HistoryCallback(TabOneFragment tabOneFragment) {
        this.history = tabOneFragment;
    }
    @Override
    public void onResponse(Call<PointHistory> call, Response<PointHistory> response) {
        // Both toasts take their context from history.view, so that view must be set on the
        // fragment before a response arrives.
        if (response.isSuccessful()) {
            if (response.body().status.equals("Berhasil")) {
                if (response.body().points.size() > 0) {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
                    // The adapter gets every entry, including those with pointsAdded below 1, and is
                    // attached before the count below.
                    history.adapter = new HistoryPoinAdapter(history.getContext(), response.body().points);
                    // A span count of 1 makes the grid lay items out as a single vertical column.
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(history.getContext(), 1);
                    history.recyclerView.setLayoutManager(gridLayoutManager);
                    history.recyclerView.setHasFixedSize(true);
                    UiHelpers.configureRecyclerView(history.recyclerView);
                    history.recyclerView.setAdapter(history.adapter);
                    // Counts entries with pointsAdded below 1. With values 0, 0, 1 the count is 2 of
                    // 3 and the list shows; with 0, 0, 0 it is 3 of 3 and only emptyView shows.
                    int emptyCounter = 0;
                    for (int i = 0; i < response.body().points.size(); i++) {
                        if (response.body().points.get(i).pointsAdded < 1) {
                            emptyCounter = emptyCounter + 1;
                        }
                    }

                    if (emptyCounter == response.body().points.size()) {
                        history.recyclerView.setVisibility(View.GONE);
                        history.emptyView.setVisibility(View.VISIBLE);
                    } else {
                        history.recyclerView.setVisibility(View.VISIBLE);
                        history.emptyView.setVisibility(View.GONE);
                    }
                } else {
                    // An empty list gets the same outcome as an all-zero list, but no adapter is
                    // created, so any earlier adapter stays on the hidden RecyclerView.
                    history.emptyView.setVisibility(View.VISIBLE);
                    history.recyclerView.setVisibility(View.GONE);

                }
            } else {
                Toast.makeText(history.view.getContext(), "Tidak menemukan history", Toast.LENGTH_SHORT).show();

            }
        } else {
            Toast.makeText(history.view.getContext(), "Terjadi Kesalahan", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onFailure(Call<PointHistory> call, Throwable t) {
        t.printStackTrace();
    }
}
