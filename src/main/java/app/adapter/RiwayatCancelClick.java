/*
 * Forwards a cancel tap on a visit history row to the adapter's cancel listener. The entry is
 * looked up in the adapter's items by the position stored at bind time.
 */
package app.adapter;

import android.view.View;

import app.model.VisitHistory;

/**
 * Handles the b_batal button of a visit history row. It passes the entry and its bind-time
 * position to the handler's onCancelClick.
 */
public class RiwayatCancelClick implements View.OnClickListener {
    private final RiwayatAdapter adapter;
    private final int position;

    public RiwayatCancelClick(RiwayatAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The listener is read at click time, so one set after binding is still used. If none is
        // set, the tap is ignored.
        RiwayatAdapter.RiwayatCancelClickListener detailListener = adapter.cancelClickListener;
        if(detailListener != null) {
            VisitHistory riwayatList = adapter.items.get(position);
            detailListener.onCancelClick(v, riwayatList, this.position);
        }
    }
}
