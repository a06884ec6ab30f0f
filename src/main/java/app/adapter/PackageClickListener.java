/*
 * Sends a book-button tap to PoliMCU.loadPackageDetails. It passes the PoliMCU screen held by the
 * PackageListener's owner and the MenuMcu at the position stored at bind time. Nothing happens
 * while the adapter's listener is null.
 */
package app.adapter;

import android.view.View;

import app.callback.PackageListener;
import com.example.apprssg.PoliMCU;

public class PackageClickListener implements View.OnClickListener {

    public final PackageAdapter adapter;
    public final int position;

    public PackageClickListener(PackageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        PackageAdapter.PackageAdapterListener listener = adapter.listener;
        if(listener != null) {
            // A listener of any type other than PackageListener throws ClassCastException at this
            // cast.
            PoliMCU.loadPackageDetails(((PackageListener) listener).owner.poliMcu,adapter.items.get(position));
        }
    }
}
