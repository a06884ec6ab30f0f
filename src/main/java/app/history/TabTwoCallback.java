/*
 * Handles the point-history response for TabTwoFragment and fills or hides that fragment's list. A
 * successful HTTP response whose status equals "Berhasil" and that has at least one point gets a
 * HistoryPoin2Adapter and a one-column grid. The list or the empty view is then shown depending on
 * the pointsDeducted values. Other statuses and HTTP errors show a short toast instead.
 */
package app.history;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import app.adapter.HistoryPoin2Adapter;
import app.model.PointHistory;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TabTwoCallback implements Callback<PointHistory> {
    /**
     * The callback reads recyclerView, emptyView and view from this fragment and writes its
     * adapter field, so these views must be set before the request is queued.
     */
    public final TabTwoFragment fragment;

    public TabTwoCallback(TabTwoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<PointHistory> call, Response<PointHistory> response) {
        // A non-2xx HTTP code skips the body checks and shows the "Terjadi Kesalahan" toast.
        if (response.isSuccessful()) {
            // The match is exact and case-sensitive, so any other status text leads to the "Tidak
            // menemukan history" toast.
            if (response.body().status.equals("Berhasil")) {
                if (response.body().points.size() > 0) {
                    fragment.adapter = new HistoryPoin2Adapter(fragment.getContext(), response.body().points);
                    // A span count of 1 lays the items out in a single column.
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(fragment.getContext(), 1);

                    fragment.recyclerView.setLayoutManager(gridLayoutManager);
                    fragment.recyclerView.setHasFixedSize(true);
                    fragment.recyclerView.setNestedScrollingEnabled(true);
                    fragment.recyclerView.setAdapter(fragment.adapter);

                    // Counts the entries whose pointsDeducted is below 1, that is zero or negative.
                    int emptyCounter = 0;
                    for (int i = 0; i < response.body().points.size(); i++) {
                        if (response.body().points.get(i).pointsDeducted < 1) {
                            emptyCounter = emptyCounter + 1;
                        }
                    }
                    // The adapter is attached before this check, so it holds every entry even when
                    // the list is hidden. For example, deductions 0, -2, 0 give a counter of 3,
                    // which equals the size 3, so the empty view is shown. Deductions 0, 5, 0 give
                    // 2, so the list is shown.
                    if (emptyCounter == response.body().points.size()) {
                        fragment.recyclerView.setVisibility(View.GONE);
                        fragment.emptyView.setVisibility(View.VISIBLE);
                    } else {
                        fragment.recyclerView.setVisibility(View.VISIBLE);
                        fragment.emptyView.setVisibility(View.GONE);
                    }
                } else {
                    // An empty points list never attaches an adapter and only swaps the
                    // visibility.
                    fragment.emptyView.setVisibility(View.VISIBLE);
                    fragment.recyclerView.setVisibility(View.GONE);
                }

            } else
                Toast.makeText(fragment.view.getContext(), "Tidak menemukan history", Toast.LENGTH_SHORT).show();
        } else
            Toast.makeText(fragment.view.getContext(), "Terjadi Kesalahan", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(Call<PointHistory> call, Throwable t) {
        // On a network or parsing failure, only the stack trace is printed and both views keep
        // their current visibility.
        t.printStackTrace();
    }
}
