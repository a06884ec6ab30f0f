package app.adapter;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.callback.LoginDialogClickListener;
import app.callback.LogoutClickListener;
import app.model.MemberList;
import com.example.apprssg.Loginmenu.MemberHandler.DeleteListener;

/**
 * Asks for confirmation before a member is removed. LoginDialogClickListener handles "Yes" and
 * LogoutClickListener handles "No".
 */
public class MemberDeleteClickListener implements View.OnClickListener {

  private final MemberAdapter2 owner;
  private final int position;

  public MemberDeleteClickListener(MemberAdapter2 owner, int position) {
    this.owner = owner;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    if (owner.deleteListener != null) {
      MemberList m = owner.items.get(position);
      // The listener is the login menu's callback; a confirmation dialog is shown on its activity.
      DeleteListener dialogOwner = (DeleteListener) owner.deleteListener;
      AlertDialog.Builder builder = new AlertDialog.Builder(dialogOwner.holder.loginMenu);
      // The title, message and both buttons must all be set before create().
      builder.setTitle("Apakah data akan dihapus?");
      builder.setMessage("Data yang sudah terdaftar akan terhapus otomatis");
      // The member is captured now, so "Yes" acts on the row that was tapped even if the list
      // changes while the dialog is open.
      builder.setPositiveButton("Yes", new LoginDialogClickListener(dialogOwner, m));
      builder.setNegativeButton("No", new LogoutClickListener(dialogOwner));
      builder.create().show();
    }
  }
}
