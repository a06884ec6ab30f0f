package app.adapter;

import android.view.View;

import app.callback.PoliOptionListener;

public class PoliOptionClickListener implements View.OnClickListener {
    public final PoliOptionAdapter adapter;
    public final int position;

    public PoliOptionClickListener(PoliOptionAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The listener must be a PoliOptionListener, or the cast below throws ClassCastException.
        PoliOptionAdapter.PoliAdapterListener listener = adapter.listener;
        if(listener != null) {
            ((PoliOptionListener) listener).onItemClick(view,adapter.items.get(position),position);
        }
    }
}
