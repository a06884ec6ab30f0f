/*
 * Tap handler attached to each swab history row; on click it reads the adapter's rowListener and
 * does nothing else.
 */
package app.adapter;

import android.view.View;

public class RiwayatSwabRowClick implements View.OnClickListener {
    private final RiwayatSwabAdapter adapter;
    private final int position;

    public RiwayatSwabRowClick(RiwayatSwabAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        RiwayatSwabAdapter.RiwayatSwabRowListener rowListener = adapter.rowListener;
    }
}
