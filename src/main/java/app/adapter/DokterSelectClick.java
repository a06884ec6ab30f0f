/*
 * Click handler for one row of a DokterAdapter. When the adapter has a listener, it converts that
 * row's ListJadwalDokter to JSON and stores it under the key "dokter" through the preferences
 * editor reached via the listener's owner. While the listener is null, a tap does nothing.
 */
package app.adapter;

import android.view.View;

import app.callback.MenuDokterCallback;
import app.model.ListJadwalDokter;

public class DokterSelectClick implements View.OnClickListener {
    private final DokterAdapter adapter;
    private final int position;

    public DokterSelectClick(DokterAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        DokterAdapter.DokterListener listener = adapter.listener;
        if(listener != null) {
            // The index was fixed when the row was bound, so items must still hold it when the tap
            // arrives.
            ListJadwalDokter dokter = adapter.items.get(position);
            // the listener set on this adapter is always the handler's implementation
            MenuDokterCallback.SelectListener saveDokter = (MenuDokterCallback.SelectListener) listener;

            saveDokter.owner.dokter.preferencesEditor.putString("dokter", saveDokter.owner.dokter.converter.toJson(dokter));
            saveDokter.owner.dokter.preferencesEditor.apply();
        }
    }
}
