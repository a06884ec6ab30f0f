/*
 * Passes a tap on a LabPoli row to the adapter's PoliOptionAdapterListener. It sends the view, the
 * item read from the adapter at the stored position, and that position. It does nothing while the
 * listener is null.
 */
package app.adapter;

import android.view.View;

public class PoliOptionClickListener implements View.OnClickListener {
    public final PoliOptionAdapter adapter;
    public final int position;

    public PoliOptionClickListener(PoliOptionAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        PoliOptionAdapter.PoliOptionAdapterListener listener = adapter.listener;
        if(listener != null) {
            listener.onItemClick(view,adapter.items.get(position),position);
        }
    }
}
