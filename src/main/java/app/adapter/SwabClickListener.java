/*
 * Handles a tap on a swab menu row by saving the chosen SwabItem as JSON under "swab" in the swab
 * screen's preferences, then starting DokterSwab. The listener must be a SwabItemListener, or the
 * cast throws ClassCastException; a null listener makes the tap do nothing.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import app.callback.SwabItemListener;
import app.model.SwabItem;
import com.example.apprssg.DokterSwab;
import com.example.apprssg.MenuSwab;

public class SwabClickListener implements View.OnClickListener {

  private final MenuAdapter owner;
  private final int position;

  public SwabClickListener(MenuAdapter owner, int position) {
    this.owner = owner;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    if (owner.listener != null) {
      SwabItem m = owner.items.get(position);
      // The listener holds the swab screen, whose prefs and poli are used directly.
      SwabItemListener itemListener = (SwabItemListener) owner.listener;
      MenuSwab activity = itemListener.activity;
      activity.preferencesEditor.putString("swab", activity.converter.toJson(m));
      activity.preferencesEditor.apply();
      Intent intent = new Intent(activity, DokterSwab.class);
      // The poli code comes from the screen's poliData, not from the tapped item, so every item on
      // one screen sends the same code; String.valueOf turns it into text whatever its type.
      intent.putExtra("kodepoli", String.valueOf(activity.poliData.code));
      activity.startActivity(intent);
    }
  }

}
