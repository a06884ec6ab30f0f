/*
 * Handles a tap on a swab history row's result button. It shows a short toast on the owner's
 * riwayatLabActivity, then calls that activity's getAndroidId with the activity itself as the
 * argument. It returns at once while the adapter's hasilListener is null.
 */
package app.adapter;

import android.view.View;
import android.widget.Toast;

import com.example.apprssg.RiwayatLab;

import app.RiwayatSwabHandler;
import app.model.SwabHistory;

public class RiwayatSwabHasilClick implements View.OnClickListener {
    private final RiwayatSwabAdapter adapter;
    private final int position;

    public RiwayatSwabHasilClick(RiwayatSwabAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        RiwayatSwabAdapter.RiwayatSwabHasilListener hasilListener = adapter.hasilListener;
        if(hasilListener == null)
            return;

        SwabHistory riwayat = adapter.items.get(position);
        // RiwayatLabCallback sets a RiwayatSwabHandler.HasilListener, whose owner is that callback.
        RiwayatSwabHandler.HasilListener hasilClick = (RiwayatSwabHandler.HasilListener) hasilListener;

        Toast.makeText(hasilClick.owner.riwayatLabActivity, "Fitur ini sedang dalam pengembangan!", Toast.LENGTH_SHORT).show();

        hasilClick.owner.riwayatLabActivity.getAndroidId(hasilClick.owner.riwayatLabActivity);
    }
}
