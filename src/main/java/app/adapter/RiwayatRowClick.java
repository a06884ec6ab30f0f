/*
 * Tap handler attached to each visit history row; on click it reads the adapter's rowListener and
 * does nothing else.
 */
package app.adapter;

import android.view.View;

public class RiwayatRowClick implements View.OnClickListener {
    private final RiwayatAdapter adapter;
    private final int position;

    public RiwayatRowClick(RiwayatAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        RiwayatAdapter.RiwayatRowListener rowListener = adapter.rowListener;
    }
}
