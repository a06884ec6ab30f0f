/*
 * Passes a tap on a poli row to the adapter's PoliItemAdapterListener. It sends the view, the
 * PoliList read from the adapter at the stored position, and that position. It does nothing while
 * the listener is null.
 */
package app.adapter;

import android.view.View;

public class PoliItemClickListener implements View.OnClickListener {
    public final PoliItemAdapter adapter;
    public final int position;

    public PoliItemClickListener(PoliItemAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        PoliItemAdapter.PoliItemAdapterListener listener = adapter.listener;
        if(listener != null) {
            listener.onItemClick(view,adapter.items.get(position),position);
        }
    }
}
