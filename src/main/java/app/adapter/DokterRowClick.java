package app.adapter;

import android.view.View;

/**
 * Click handler for RiwayatAdapter2 rows. It keeps the adapter and the position from bind time.
 */
public class DokterRowClick implements View.OnClickListener {
    private final RiwayatAdapter2 adapter;
    private final int position;

    public DokterRowClick(RiwayatAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        RiwayatAdapter2.RiwayatButtonListener itemListener = adapter.itemListener;
    }
}
