package app.adapter;

import android.content.Intent;
import android.view.View;

import app.callback.SwabItemListener;
import app.model.SwabItem;
import com.example.apprssg.DokterSwab;
import com.example.apprssg.MenuSwab;

/**
 * Saves the tapped swab item as JSON under "swab", then opens DokterSwab.
 */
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
      // The listener is the swab screen's callback; its activity is used directly.
      SwabItemListener itemListener = (SwabItemListener) owner.listener;
      MenuSwab activity = itemListener.this$0.activity;
      activity.editor.putString("swab", activity.gson.toJson(m));
      itemListener.this$0.activity.editor.apply();
      Intent intent = new Intent(itemListener.this$0.activity, DokterSwab.class);
      // The code passed is the screen's current poli code, not one taken from the swab item.
      intent.putExtra("kodepoli", String.valueOf(itemListener.this$0.activity.poli.code));
      itemListener.this$0.activity.startActivity(intent);
    }
  }

}
