/*
 * Builds the profile screen from the user's name and medical record number in the "data"
 * preferences. It sends three requests, for visit count, point total and patient data, and their
 * callbacks fill this fragment's public views. The loading dialog is created before the requests,
 * and both those callbacks and the logout confirmation show and hide it through the static
 * showLoading and hideLoading helpers. Logout removes the stored user keys and opens the login
 * screen.
 */
package app.history;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.example.apprssg.Loginmenu;
import com.mobile.apprssg.R;

import app.net.api.ApiClient;
import app.net.api.ApiService;

public class ProfileFragment extends Fragment {
    public View rootView;
    public Button logoutButton;
    public TextView pointText,totalText,nameText;
    public EditText nokaEdit,phoneEdit;
    public ProgressDialog loadingDialog;
    public SharedPreferences prefs;
    /**
     * Opened once in onCreateView and kept so that the logout confirmation can remove keys from
     * the same preferences file.
     */
    public SharedPreferences.Editor editor;
    public String medicalRecordNo,name;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_profile, container, false);
        Dialog dialog = new Dialog(getContext());
        phoneEdit = rootView.findViewById(R.id.et_notelp2);
        nokaEdit = rootView.findViewById(R.id.et_noka);
        ImageView userImage = rootView.findViewById(R.id.img_user);
        logoutButton = rootView.findViewById(R.id.b_Logout);
        pointText = rootView.findViewById(R.id.txt_point2);
        totalText = rootView.findViewById(R.id.txt_total);
        nameText = rootView.findViewById(R.id.tv_nama2);
        TextView txtA = rootView.findViewById(R.id.txt_aktif);
        // Built before the requests are enqueued, because all three callbacks show and hide it
        // through the static helpers.
        loadingDialog = new ProgressDialog(getContext());
        loadingDialog.setMessage("Harap menunggu...");
        loadingDialog.setCancelable(false);
        prefs = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);
        editor = prefs.edit();
        name = prefs.getString("nama", "");
        String nokaBaru = prefs.getString("noka_baru", "");
        String namaBaru = prefs.getString("nama_baru", "");
        String phoneBaru = prefs.getString("notelp_baru", "");
        // Unlike HomeFragment, this fragment sends the requests below even when the record number
        // is empty.
        medicalRecordNo = prefs.getString("norm","");
        nameText.setText(name);

        ApiClient.createService(ApiService.class)
                .getTotalVisits(medicalRecordNo)
                .enqueue(new ProfileTotalCallback(this));
        ApiClient.createService(ApiService.class)
                .getPatientPoints(medicalRecordNo)
                .enqueue(new ProfilePointCallback(this));
        // The device's ANDROID_ID is sent together with the record number for the patient-data
        // lookup.
        String deviceId = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
        ApiClient.createService(ApiService.class)
                .getUserData(deviceId, medicalRecordNo)
                .enqueue(new ProfileDataCallback(this));
        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shown before the confirmation appears. "Yes", "No" and Back each hide it.
                showLoading(ProfileFragment.this);
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage("Apakah anda yakin keluar dari akun anda sekarang?");
                DialogInterface.OnClickListener yesListener =
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Clears the new-patient keys together with the record number,
                                // name and patient type. A HomeFragment built afterwards then
                                // finds no record number and sets its counters to zero without
                                // requesting them.
                                editor.remove("noka_baru");
                                editor.remove("nama_baru");
                                editor.remove("alamat_baru");
                                editor.remove("notelp_baru");
                                editor.remove("tgllhr_baru");
                                editor.remove("nik_baru");
                                editor.remove("gender_baru");
                                editor.remove("tmpt_baru");
                                editor.remove("norm");
                                editor.remove("nama");
                                editor.remove("jenis_pasien");
                                // apply updates the in-memory preferences at once and writes to
                                // disk in the background, so the keys are already gone when the
                                // login screen starts.
                                editor.apply();
                                hideLoading(ProfileFragment.this);
                                Intent intent = new Intent(getContext(), Loginmenu.class);
                                startActivity(intent);
                            }
                        };
                builder.setPositiveButton("Yes", yesListener);
                DialogInterface.OnClickListener noListener =
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                hideLoading(ProfileFragment.this);
                            }
                        };
                builder.setNegativeButton("No", noListener);
                // Cancelling the dialog presses neither button, so without this listener the
                // non-cancelable loading dialog would stay on screen.
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        hideLoading(ProfileFragment.this);
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });
        return rootView;
    }

    /**
     * Both helpers check isShowing first, so repeated calls from overlapping callbacks neither
     * show the dialog twice nor dismiss a hidden one.
     */
    public static void hideLoading(ProfileFragment profile) {
        if (profile.loadingDialog.isShowing())
            profile.loadingDialog.dismiss();
    }

    /**
     * Called by each callback before it updates views, and by the logout button before the
     * confirmation appears.
     */
    public static void showLoading(ProfileFragment profile) {
        if (!profile.loadingDialog.isShowing())
            profile.loadingDialog.show();
    }

}
