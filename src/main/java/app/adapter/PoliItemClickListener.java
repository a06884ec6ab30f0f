package app.adapter;

import android.view.View;

import app.callback.PoliItemListener;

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
        // The listener must be a PoliItemListener, or the cast below throws ClassCastException.
        if(listener != null) {
            ((PoliItemListener) listener).onItemClick(view,adapter.items.get(position),position);
        }
    }
}
