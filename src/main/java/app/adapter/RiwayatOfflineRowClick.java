/*
 * Captures the offline history adapter and the row's position when the row is bound, for use when
 * that row is tapped.
 */
package app.adapter;

import android.view.View;

/**
 * Click handler for RiwayatAdapter2 rows. It keeps the adapter and the position from bind time.
 */
public class RiwayatOfflineRowClick implements View.OnClickListener {
    /**
     * The adapter whose rowListener is read on each click.
     */
    private final RiwayatAdapter2 adapter;
    private final int position;

    public RiwayatOfflineRowClick(RiwayatAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        RiwayatAdapter2.RiwayatRowListener rowListener = adapter.rowListener;
    }
}
