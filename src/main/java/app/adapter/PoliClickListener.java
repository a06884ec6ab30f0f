/*
 * Handles a tap on a poli row by storing the chosen DaftarPoli as JSON under "poli" in the
 * screen's preferences, then starting Menu_Dokter with the poli code and name as extras.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import app.callback.PoliItemListener;
import app.model.DaftarPoli;
import com.example.apprssg.Menu_Dokter;
import com.example.apprssg.Menu_Poli;

public class PoliClickListener implements View.OnClickListener {

  private final PoliAdapter owner;
  private final int position;

  public PoliClickListener(PoliAdapter owner, int position) {
    this.owner = owner;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    // Without a listener the tap does nothing. A listener of any type other than PoliItemListener
    // makes the cast below throw ClassCastException.
    if (owner.listener != null) {
      DaftarPoli m = owner.items.get(position);
      // The listener is the poli screen's callback; its activity is used directly.
      PoliItemListener itemListener = (PoliItemListener) owner.listener;
      Menu_Poli activity = itemListener.owner.poli;
      activity.preferencesEditor.putString("poli", activity.converter.toJson(m));
      // apply() updates the in-memory preferences at once, so "poli" can be read back when
      // Menu_Dokter starts, even before the disk write finishes.
      activity.preferencesEditor.apply();
      Intent intent = new Intent(activity, Menu_Dokter.class);
      intent.putExtra("kodepoli", m.code);
      intent.putExtra("namapoli", m.name);
      activity.startActivity(intent);
    }
  }

}
