/*
 * Checks the bound McuDetail's status before acting. Only the exact string "Berhasil" lets the tap
 * reach the ServiceAdapter listener. The listener receives the item read again from the adapter at
 * the stored position.
 */
package app.adapter;

import android.view.View;

import app.model.McuDetail;

public class ServiceItemClickListener implements View.OnClickListener {
    public final ServiceAdapter adapter;
    public final McuDetail item;
    public final int position;

    public ServiceItemClickListener(ServiceAdapter adapter, McuDetail item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The comparison is case-sensitive: "berhasil" or any other value stops the tap here.
        if(item.status.equals("Berhasil")) {
            ServiceAdapter.ServiceClickListener listener = adapter.listener;
            if(listener != null) {
                listener.onItemClick(view,adapter.items.get(position),position);
            }
        }
    }
}
