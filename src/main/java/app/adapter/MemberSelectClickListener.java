/*
 * A per-row click listener built with the adapter and the row index. On a tap it reads the member
 * at that index from the adapter's items, saves the member through the login menu's preferences
 * editor and starts the next screen.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import app.model.MemberList;
import com.example.apprssg.Loginmenu.MemberHandler.SelectListener;
import com.example.apprssg.MainActivity2;

/**
 * Picking a member writes that member's name, record number and birth date into the login menu's
 * preferences, then opens MainActivity2.
 */
public class MemberSelectClickListener implements View.OnClickListener {

  private final MemberAdapter2 owner;
  private final int position;

  public MemberSelectClickListener(MemberAdapter2 owner, int position) {
    this.owner = owner;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    // If no listener has been set, the tap does nothing.
    if (owner.editListener != null) {
      // The position is fixed when the row is bound, but the item is read at tap time, so the
      // adapter's items must still hold that index.
      MemberList m = owner.items.get(position);
      // The listener is the login menu's callback; the member is stored in its preferences.
      SelectListener menuOwner = (SelectListener) owner.editListener;
      menuOwner.holder.loginMenu.editor.putString("nama", m.name);
      menuOwner.holder.loginMenu.editor.putString("norm", m.rmNumber);
      menuOwner.holder.loginMenu.editor.putString("tgllhr", m.birthDate);
      // jenis_pasien is always "0" on this path.
      menuOwner.holder.loginMenu.editor.putString("jenis_pasien", "0");
      // The values are applied before the activity starts, so MainActivity2 sees the chosen
      // member.
      menuOwner.holder.loginMenu.editor.apply();
      // The login menu activity is the context for both the intent and the start.
      Intent intent = new Intent(menuOwner.holder.loginMenu, MainActivity2.class);
      menuOwner.holder.loginMenu.startActivity(intent);
    }
  }
}
