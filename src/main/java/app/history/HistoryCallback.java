package app.history;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import app.model.PointHistory;
import app.adapter.HistoryPoinAdapter;
import helper.ToStringHelper;

import java.text.SimpleDateFormat;

/**
 * Fills TabOneFragment's point-history list.
 */
public class HistoryCallback implements m.d_2<PointHistory> {
    public final TabOneFragment history;
    public HistoryCallback(TabOneFragment tabOneFragment) {
        this.history = tabOneFragment;
    }
    @Override
    public void a(m.b<PointHistory> call, m.n<PointHistory> response) {
        if (response.a()) {
            if (response.b.status.equals("Berhasil")) {
                if (response.b.points.size() > 0) {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
                    // The adapter gets every entry, including those with status below 1, and is
                    // attached before the count below.
                    history.adapter = new HistoryPoinAdapter(history.l(), response.b.points);
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(history.l(), 1);
                    history.recyclerView.setLayoutManager(gridLayoutManager);
                    history.recyclerView.setHasFixedSize(true);
                    ToStringHelper.configureRecycler(history.recyclerView);
                    history.recyclerView.setAdapter(history.adapter);
                    // Counts entries with status below 1. With statuses 0, 0, 1 the count is 2 of
                    // 3 and the list shows; with 0, 0, 0 it is 3 of 3 and only emptyView shows.
                    int emptyCounter = 0;
                    for (int a = 0; a < response.b.points.size(); a++) {
                        if (response.b.points.get(a).status < 1) {
                            emptyCounter = emptyCounter + 1;
                        }
                    }

                    if (emptyCounter == response.b.points.size()) {
                        history.recyclerView.setVisibility(View.GONE);
                        history.emptyView.setVisibility(View.VISIBLE);
                    } else {
                        history.recyclerView.setVisibility(View.VISIBLE);
                        history.emptyView.setVisibility(View.GONE);
                    }
                } else {
                    // An empty list also shows emptyView.
                    history.emptyView.setVisibility(View.VISIBLE);
                    history.recyclerView.setVisibility(View.GONE);

                }
            } else {
                // The status is not "Berhasil": a toast appears and the list views keep their
                // current visibility.
                Toast.makeText(history.l(), "Tidak menemukan history", Toast.LENGTH_SHORT).show();

            }
        } else {
            Toast.makeText(history.l(), "Terjadi Kesalahan", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void a(m.b<PointHistory> call, Throwable t) {
        // A failed call is only printed to the log; no message is shown.
        t.printStackTrace();
    }
}
