/*
 * Forwards a tap on a history row's button to the adapter's RiwayatItemListener with the view, the
 * item at the captured position and that position, and does nothing when no listener is set.
 */
package app.adapter;

import android.view.View;

import app.model.OfflineHistory;

public class RiwayatClickListener implements View.OnClickListener {

  private final RiwayatAdapter2 owner;
  private final int position;

  public RiwayatClickListener(RiwayatAdapter2 owner, int position) {
    this.owner = owner;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    if (owner.listener != null) {
      OfflineHistory m = owner.items.get(position);
      owner.listener.onItemClick(v, m, position);
    }
  }
}
