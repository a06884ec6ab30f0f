/*
 * Tap handler for a lab result row. Once the adapter's listener is set, it stores the row's
 * DatariwayatItem as JSON under the key "datahasil" through the editor of the owner's hasilLab.
 */
package app.adapter;

import android.view.View;

import app.HasilLabHandler;
import app.model.DatariwayatItem;

public class HasilDetailClick implements View.OnClickListener {
    private final HasilDetailAdapter adapter;
    private final int position;

    public HasilDetailClick(HasilDetailAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        HasilDetailAdapter.HasilDetailListener listener = adapter.listener;

        if(listener != null) {
            DatariwayatItem riwayat = adapter.items.get(position);
            // the listener set on this adapter is always the handler's implementation
            HasilLabHandler.DetailListener saveData = (HasilLabHandler.DetailListener) listener;

            saveData.owner.hasilLab.prefsEditor.putString("datahasil", saveData.owner.hasilLab.jsonParser.toJson(riwayat));
            saveData.owner.hasilLab.prefsEditor.apply();
        }
    }
}
