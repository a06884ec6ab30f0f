package app.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.callback.MnhcItemListener;
import app.util.UiHelpers;
import app.model.MenuHc;

import com.example.apprssg.Kategorihc;
import com.example.apprssg.Keteranganhc;

public class MnhcClickListener implements View.OnClickListener {

  private final MnhcAdapter owner;
  private final MenuHc item;
  private final int position;

  public MnhcClickListener(MnhcAdapter owner, MenuHc item, int position) {
    this.owner = owner;
    this.item = item;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    // Only items with status "Berhasil" react, and taps on others do nothing. The status comes
    // from the item captured at bind, but the saved menu is re-read by position.
    if (item.status.equals("Berhasil")){
      if (owner.listener != null) {
        MenuHc m = owner.items.get(position);
        // The listener is the home care screen's callback; its activity is used directly.
        MnhcItemListener itemListener = (MnhcItemListener) owner.listener;
        // A visit date is required. When it is empty, a toast is shown and nothing is saved or
        // started.
        if (TextUtils.isEmpty(itemListener.owner.kategorihc.dateInput.getText().toString())) {
          Toast.makeText(itemListener.owner.kategorihc, "Tanggal Kunjungan Harap Diisi", Toast.LENGTH_SHORT).show();
        } else {
          Kategorihc activity = itemListener.owner.kategorihc;
          // The visit date and the menu JSON go into preferences before Keteranganhc starts, so
          // that screen can read them there; menuhc, the chosen list Rekaphc sends, holds this one.
          UiHelpers.putText(activity.dateInput, activity.editor, "tglKunjung");
          activity.editor.putString("menu", activity.converter.toJson(m));
          activity.editor.putString("menuhc", activity.converter.toJson(java.util.Collections.singletonList(m)));
          activity.editor.apply();
          Intent intent = new Intent(activity, Keteranganhc.class);
          intent.putExtra("kode", m.code);
          activity.startActivity(intent);
        }
      }
    }

  }

}
