/*
 * Collects the patient's identity details before the summary screen. The account name and record
 * number shown at the top come from the "nama" and "norm" preferences. Ticking userCheckBox asks
 * the server for details stored against this device and record number and fills the fields;
 * unticking clears them. Next requires name, ID number, phone and address to be non-blank, writes
 * all fields to the shared "data" preferences and opens Rekaphc.
 */
package com.example.apprssg;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mobile.apprssg.R;
import com.santalu.maskedittext.MaskEditText;

import app.net.api.ApiService;
import app.net.api.ApiClient;
import app.model.PatientData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Datapasien extends AppCompatActivity {
    public CheckBox userCheckBox;
    public EditText namaEdit, ktpEdit, alamatEdit, notelpEdit;
    public MaskEditText tglLahirEdit;
    public String patientName, patientNorm;
    public Button backButton, nextButton;
    public TextView nameText, tvNoRm;
    public ProgressDialog progressDialog;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    /**
     * Returns Settings.Secure.ANDROID_ID, a hex string that on Android 8.0 and later differs per
     * app signing key, user and device. The lint suppression covers reading this hardware-linked
     * id.
     */
    @SuppressLint("HardwareIds")
    public String getAndroidId(Activity activity) {
        return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The call is asynchronous: enqueue returns at once, and Retrofit delivers the callbacks on
     * the main thread, so they may touch the views directly. Fields are filled only when the
     * body's status is exactly "Berhasil"; any other status leaves whatever the fields already
     * held.
     */
    public final void fetchPatientData(String deviceId, String norm) {

        ApiService service = ApiClient.createService(ApiService.class);
        service.getUserData(deviceId,norm).enqueue(new Callback<PatientData>() {
            @Override
            public void onResponse(Call<PatientData> call, Response<PatientData> response) {
                if (response.isSuccessful()) {
                    PatientData data = response.body();
                    if(!progressDialog.isShowing()) {
                        progressDialog.show();
                    }
                    if (data.status.equals("Berhasil")) {
                        namaEdit.setText(data.name);
                        ktpEdit.setText(data.idCard);
                        notelpEdit.setText(data.phone);
                        tglLahirEdit.setText(data.birthDate);
                        alamatEdit.setText(data.address);
                    }
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } else {
                    // A non-2xx HTTP response only shows a toast; the checkbox stays ticked and
                    // nothing is filled.
                    Toast.makeText(Datapasien.this, "Terjadi Kesalahan", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PatientData> call, Throwable t) {
                // Reached on a network or conversion failure; as with an HTTP error, the checkbox
                // remains ticked.
                Toast.makeText(getApplicationContext(), "Cek koneksi anda", Toast.LENGTH_SHORT).show();

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.data_pasien);

        backButton = findViewById(R.id.bBack8);
        nextButton = findViewById(R.id.b_Next3);
        namaEdit = findViewById(R.id.et_nama2);
        ktpEdit = findViewById(R.id.et_ktp);
        tglLahirEdit = findViewById(R.id.et_tgllhrpas);
        notelpEdit = findViewById(R.id.et_notelp);
        alamatEdit = findViewById(R.id.et_alamat);
        nameText = findViewById(R.id.tNama4);
        tvNoRm = findViewById(R.id.tnoRM4);
        userCheckBox = findViewById(R.id.cb_user);

        progressDialog = new ProgressDialog(Datapasien.this);
        progressDialog.setMessage("Harap menunggu...");
        // The dialog is not cancelable, so Back cannot dismiss it; only code calling dismiss()
        // hides it.
        progressDialog.setCancelable(false);

        prefs = getSharedPreferences("data", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        // Both values are empty strings when an earlier screen has not stored them. patientNorm is
        // also the record number sent with the lookup.
        patientNorm = prefs.getString("norm","");
        patientName = prefs.getString("nama","");

        nameText.setText(patientName);
        tvNoRm.setText(patientNorm);

        userCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    fetchPatientData(getAndroidId(Datapasien.this),patientNorm);
                } else {
                    // Clears every fetched field, including the birth date, so unticking reverts
                    // to blank input.
                    namaEdit.setText("");
                    ktpEdit.setText("");
                    notelpEdit.setText("");
                    tglLahirEdit.setText("");
                    alamatEdit.setText("");
                }
            }
        });

        ktpEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Flags any non-empty length other than 16 as it is typed. For example, 15
                // characters gives the too-short message and 17 gives the too-long one, while an
                // empty field gets no error. This only warns; Next does not check the length.
                if (s.length() < 16 && s.length() != 0) {
                    ktpEdit.setError("No KTP kurang dari 16 digit");
                }
                else if (s.length() > 16 && s.length() != 0){
                    ktpEdit.setError("No KTP lebih dari 16 digit");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // A field holding only spaces counts as empty after trim(). The birth date is not
                // checked, so it may be saved blank.
                if(namaEdit.getText().toString().trim().length() == 0   ||
                        ktpEdit.getText().toString().trim().length() == 0||
                        notelpEdit.getText().toString().trim().length() == 0||
                        alamatEdit.getText().toString().trim().length() == 0) {
                    Toast.makeText(Datapasien.this, "Mohon lengkapi data anda", Toast.LENGTH_SHORT).show();
                } else {
                    // Values are saved untrimmed, as typed. nama and norm are written back from
                    // the header TextViews, which were loaded from those same keys.
                    prefsEditor.putString("namapas", namaEdit.getText().toString());
                    prefsEditor.putString("ktp", ktpEdit.getText().toString());
                    prefsEditor.putString("notelp", notelpEdit.getText().toString());
                    prefsEditor.putString("tgllhrpas", tglLahirEdit.getText().toString());
                    prefsEditor.putString("alamat", alamatEdit.getText().toString());
                    prefsEditor.putString("nama", nameText.getText().toString());
                    prefsEditor.putString("norm", tvNoRm.getText().toString());
                    prefsEditor.apply();

                    Intent goIntent = new Intent(Datapasien.this, Rekaphc.class);
                    startActivity(goIntent);
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens Kategorihc on top of this screen without saving any input.
                Intent goIntent = new Intent(Datapasien.this, Kategorihc.class);
                startActivity(goIntent);
            }
        });
    }
}
