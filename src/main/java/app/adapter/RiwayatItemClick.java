/*
 * Tap handler for a visit history row's next button. It passes the view, the bound VisitHistory
 * and its position to the adapter's itemClickListener, and does nothing while that listener is
 * null.
 */
package app.adapter;

import android.view.View;

import app.model.VisitHistory;

public class RiwayatItemClick implements View.OnClickListener {
    private final RiwayatAdapter adapter;
    private final int position;

    public RiwayatItemClick(RiwayatAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        RiwayatAdapter.RiwayatItemClickListener itemListener = adapter.itemClickListener;
        if(itemListener != null) {
            VisitHistory riwayatList = adapter.items.get(position);
            itemListener.onItemClick(v, riwayatList, this.position);
        }
    }
}
