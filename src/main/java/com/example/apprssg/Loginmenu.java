/*
 * Shows the screen where a device picks or adds a patient member before moving on. On creation it
 * reads this installation's Android ID, loads that device's members into a one-column list, and
 * asks the server for temporary members through MemberListCallback. Adding a member opens a dialog
 * in which a radio group picks one identifier (medical record number, NIK or insurance number)
 * that goes with a birth date. Submit checks the chosen fields and sends one of three API calls,
 * each answered by its own callback class that is given this activity. Every request shares one
 * progress dialog through showProgress and the static hideProgress. The "data" preferences hold
 * the patient identity keys, which the add and new-patient buttons clear before anything else
 * happens.
 */
package com.example.apprssg;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.apprssg.R;
import com.santalu.maskedittext.MaskEditText;

import app.adapter.MemberAdapter2;
import app.adapter.VerificationAdapter;
import app.callback.LoginCallback;
import app.callback.LoginmenuLoginCallback;
import app.callback.LoginmenuPatientCallback;
import app.callback.MemberListCallback;
import app.model.MemberList;
import app.net.api.ApiClient;
import app.net.api.ApiService;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Loginmenu extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    // Progress
    public ProgressDialog progressDialog;

    // UI Components
    public Button btnNewPatient,btnBack,btnSubmit, btnAddNew;
    /**
     * These dialog views are assigned only in showAddMemberDialog and stay null until it first
     * runs. Each later run rebinds them to the newly set content view.
     */
    public EditText etMedicalRecord, etNoka, etNik;
    public Dialog dialog;
    /**
     * Two-digit month of the last picked date, written only by the date-set listener, while the
     * day stays local there.
     */
    public String birthMonth;
    /**
     * Replaced on every successful member load; its edit and delete listeners are attached right
     * after it is created.
     */
    public MemberAdapter2 adapter;
    public ImageView ivCalendar;
    public RecyclerView rvMember;
    public RecyclerView rvMemberTemp;
    public VerificationAdapter memberadapter;

    public TextView txtNik, txtNorm;
    public MaskEditText etBirthDate;
    public RadioGroup rgCategory;
    public RadioButton rbNorm, rbKtp;
    public LinearLayout llNik, llNoka, llTgl;
    public LinearLayout llDokter, llNorm;
    // Provider
    public SharedPreferences prefs;
    /**
     * Editor over prefs; showAddMemberDialog replaces both prefs and editor with fresh handles on
     * the same "data" file.
     */
    public SharedPreferences.Editor editor;

    /**
     * Static so that callback classes holding the activity can close the shared dialog. The
     * isShowing check makes a second call do nothing. progressDialog must already exist, so this
     * only works after onCreate has built it.
     */
    public static void hideProgress(Loginmenu activity) {
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loginmenu);

        // Button id etc.
        dialog = new Dialog(this);

        llDokter = findViewById(R.id.l_dokter);
        rvMember = findViewById(R.id.rv_member1);
        rvMemberTemp = findViewById(R.id.rv_member_sementara);
        btnAddNew = findViewById(R.id.bAdd1);
        btnNewPatient = findViewById(R.id.bBaru);


        // The same private "data" file that MainActivity reads nama and norm from.
        prefs = getSharedPreferences("data", MODE_PRIVATE);
        editor = prefs.edit();

        String currentDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());

        // Every request on this screen passes this ID: the member list, the temporary list and all
        // three add-member lookups.
        String deviceID = getDeviceId(this);


        // Progress
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Harap menunggu...");
        // Not cancelable, so back or an outside tap cannot close it while a request runs; it stays
        // until hideProgress dismisses it.
        progressDialog.setCancelable(false);

        btnAddNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the identity of a previously chosen or newly registered patient so the
                // lookup starts without stale values; jenis_pasien is left as it is here.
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
                editor.apply();

                showAddMemberDialog();
            }

        });

        btnNewPatient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks the session as a new patient ("1") and clears the identity keys.
                // MainActivity then finds nama and norm empty, so it shows the new-patient
                // greeting and zero points without sending the points requests.
                editor.putString("jenis_pasien", "1");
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
                // apply updates the in-memory values at once and writes to disk later, so
                // MainActivity, started right after, already reads the cleared keys.
                editor.apply();

                Intent intent = new Intent(Loginmenu.this, MainActivity.class);
                startActivity(intent);
            }
        });

        llDokter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Loginmenu.this, Menu_Poli.class);
                startActivity(intent);
            }
        });

        // loadMembers shows the dialog itself. The next showProgress finds it already showing and
        // does nothing, so both list requests share the one dialog.
        loadMembers(deviceID);
        showProgress();
        ApiClient.createService(ApiService.class).getTempMembers(deviceID).enqueue(new MemberListCallback(this));

    }

    /**
     * Reuses the single Dialog made in onCreate. setContentView replaces the previous layout, so
     * each call rebinds every dialog field and listener. The radio listener reacts only to
     * changes, so until the first tap the layout's initial state decides which rows are visible,
     * while submit's branch follows whichever button is checked.
     */
    public void showAddMemberDialog() {
        // Builds a default dialog builder; it is not used
        new AlertDialog.Builder(this);
        dialog.setContentView(R.layout.addmember);

        // Button id
        btnSubmit = dialog.findViewById(R.id.bAdd2);
        ivCalendar = dialog.findViewById(R.id.bcal5);
        btnBack = dialog.findViewById(R.id.bBack5);

        // Edit Text id
        etMedicalRecord = dialog.findViewById(R.id.etrekam2);
        etNik = dialog.findViewById(R.id.et_nik);
        etNoka = dialog.findViewById(R.id.et_noka);

        // Text View id
        txtNik = dialog.findViewById(R.id.txt_nik);
        txtNorm = dialog.findViewById(R.id.txt_norm);
        TextView txtNoka = dialog.findViewById(R.id.txt_noka);

        etBirthDate = dialog.findViewById(R.id.ettanggallahir2);

        // Radio Button
        rgCategory = dialog.findViewById(R.id.list_kategori);
        rbNorm = dialog.findViewById(R.id.rb_norm);
        rbKtp = dialog.findViewById(R.id.rb_ktp);
        RadioButton rbNoka = dialog.findViewById(R.id.rb_noka);

        // Linear Layout id
        llNorm = dialog.findViewById(R.id.ll_norm);
        llNik = dialog.findViewById(R.id.ll_nik);
        llNoka = dialog.findViewById(R.id.ll_noka);
        llTgl = dialog.findViewById(R.id.ll_tgl);
        // Each option shows its own identifier row and hides the other two. The birth-date row
        // stays visible in all three cases because every lookup sends a birth date.
        rgCategory.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_norm:
                        llNorm.setVisibility(View.VISIBLE);
                        llNik.setVisibility(View.GONE);
                        llNoka.setVisibility(View.GONE);
                        llTgl.setVisibility(View.VISIBLE);
                        break;
                    case R.id.rb_ktp:
                        llNorm.setVisibility(View.GONE);
                        llNik.setVisibility(View.VISIBLE);
                        llNoka.setVisibility(View.GONE);
                        llTgl.setVisibility(View.VISIBLE);
                        break;
                    case R.id.rb_noka:
                        llNorm.setVisibility(View.GONE);
                        llNik.setVisibility(View.GONE);
                        llNoka.setVisibility(View.VISIBLE);
                        llTgl.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

        // Fresh handles on the same file replace the ones made in onCreate; the editor fields are
        // not used again in this method.
        prefs = getSharedPreferences("data", MODE_PRIVATE);
        editor = prefs.edit();

        dialog.setCancelable(true);

        ivCalendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on today's date. The listener below receives the month
                // zero-based.
                Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int dayOfMonth = c.get(Calendar.DAY_OF_MONTH);


                DatePickerDialog datePickerDialog = new DatePickerDialog(Loginmenu.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                                // The zero-based month becomes 1 to 12, and month and day are
                                // padded to two digits. For example, year 1990, monthOfYear 2 and
                                // day 5 give "1990-03-05", the yyyy-MM-dd text later sent as
                                // birth.
                                int months = monthOfYear + 1;
                                
                                if (months < 10) {
                                    birthMonth = "0" + months;
                                } else {
                                    birthMonth = "" + months;
                                };
                                
                                String birthDay;
                                if (dayOfMonth < 10) {
                                    birthDay = "0" + dayOfMonth;
                                } else {
                                    birthDay = "" + dayOfMonth;
                                }

                                etBirthDate.setText(year + "-" + birthMonth + "-" + birthDay);

                            }
                        }, year, month, dayOfMonth);
                datePickerDialog.show();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checked button picks both the fields to check and the endpoint: a medical
                // record number goes to addMember and a NIK to checkNik. The last branch, with
                // checkInsuranceNumber, runs whenever neither of the first two is checked. Each
                // branch stops at the first empty field, marks it with setError and sends nothing.
                if (rbNorm.isChecked()) {
                    if (etMedicalRecord.getText().toString().length() == 0) {
                        etMedicalRecord.setError("No RM masih kosong!");
                        return;
                    }

                    if (etBirthDate.getText().toString().length() == 0) {
                        etBirthDate.setError("Mohon isi tanggal lahir pasien!");
                        return;
                    }


                    String medicalRecordId = etMedicalRecord.getText().toString();
                    String birth = etBirthDate.getText().toString();
                    String deviceID = getDeviceId(Loginmenu.this).toString();

                    // The dialog is shown before the call goes out; nothing in this method
                    // dismisses it afterwards.
                    showProgress();
                    ApiClient.createService(ApiService.class)
                            .addMember(medicalRecordId, birth, deviceID)
                            .enqueue(new LoginmenuLoginCallback(Loginmenu.this));
                } else if (rbKtp.isChecked()) {

                    if (etNik.getText().toString().length() == 0) {
                        etNik.setError("No NIK masih kosong!");
                        return;
                    }

                    if (etBirthDate.getText().toString().length() == 0) {
                        etBirthDate.setError("Mohon isi tanggal lahir pasien!");
                        return;
                    }

                    String deviceID = getDeviceId(Loginmenu.this).toString();
                    String nik = etNik.getText().toString();
                    String birth = etBirthDate.getText().toString();

                    showProgress();
                    // checkNik takes the device ID first, unlike addMember, which
                    // takes it last.
                    ApiClient.createService(ApiService.class)
                            .checkNik(deviceID, nik, birth)
                            .enqueue(new LoginmenuPatientCallback(Loginmenu.this));

                } else {

                    if (etNoka.getText().toString().length() == 0) {
                        etNoka.setError("No NIK masih kosong!");
                        return;
                    }

                    if (etBirthDate.getText().toString().length() == 0) {
                        etBirthDate.setError("Mohon isi tanggal lahir pasien!");
                        return;
                    }

                    String deviceID = getDeviceId(Loginmenu.this).toString();
                    String noka = etNoka.getText().toString();
                    String birth = etBirthDate.getText().toString();

                    showProgress();
                    ApiClient.createService(ApiService.class)
                            .checkInsuranceNumber(deviceID, noka, birth)
                            .enqueue(new LoginCallback(Loginmenu.this));
                }
            }

        });

        // Back only dismisses the dialog. Typed values stay in the views until the next
        // showAddMemberDialog replaces the layout.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });

        // Transparent dialog background
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }


    /**
     * Reads Settings.Secure.ANDROID_ID through the given activity's content resolver. The
     * annotation only silences the lint warning about hardware identifiers.
     */
    public String getDeviceId(Activity activity) {
        @SuppressLint("HardwareIds") String deviceId = Settings.Secure.getString(activity.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return deviceId;
    }


    /**
     * Shows the progress dialog, then fetches the members for this device. A successful HTTP
     * response builds a new MemberAdapter2 over the body and installs it with both listeners. A
     * non-2xx response only hides the dialog, with no message. A network or conversion failure
     * hides the dialog and shows a toast.
     */
    public final void loadMembers(String deviceId) {
        showProgress();
        ApiClient.createService(ApiService.class).getMembers(deviceId).enqueue(new Callback<List<MemberList>>() {
            @Override
            public void onResponse(Call<List<MemberList>> call, Response<List<MemberList>> response) {
                if (response.isSuccessful()) {
                    adapter = new MemberAdapter2(Loginmenu.this, response.body());
                    // A span count of 1 makes the grid a single vertical column.
                    GridLayoutManager layoutManager = new GridLayoutManager(Loginmenu.this, 1);

                    rvMember.setLayoutManager(layoutManager);
                    // Tells RecyclerView that adapter changes never change its own size, so it can
                    // skip remeasuring itself.
                    rvMember.setHasFixedSize(true);
                    rvMember.setItemAnimator(new DefaultItemAnimator());
                    rvMember.setAdapter(adapter);
                    hideProgress(Loginmenu.this);

                    // One handler is shared by both listeners and holds only this activity; a new
                    // one is made on every successful load.
                    MemberHandler holder = new MemberHandler(Loginmenu.this);
                    // ==================== Edit Listener ====================
                    adapter.editListener = new MemberHandler.SelectListener(holder);

                    // ==================== Delete Listener ====================
                    adapter.deleteListener = new MemberHandler.DeleteListener(holder);
                } else {
                    hideProgress(Loginmenu.this);
                }
            }

            @Override
            public void onFailure(Call<List<MemberList>> call, Throwable t) {
                hideProgress(Loginmenu.this);
                Toast.makeText(getApplicationContext(), "Daftar Member Gagal", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Back closes this screen with finish() and never shows the add-member dialog again.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Position 0 shows the medical-record field and label and hides the NIK pair; position 1 does
     * the reverse; any other position changes nothing. INVISIBLE keeps the hidden views' space in
     * the layout. The fields are assigned only in showAddMemberDialog, so that dialog must have
     * been built before this runs.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        switch (i) {
            case 0:
                etNik.setVisibility(View.INVISIBLE);
                txtNik.setVisibility(View.INVISIBLE);

                txtNorm.setVisibility(View.VISIBLE);
                etMedicalRecord.setVisibility(View.VISIBLE);
                break;

            case 1:
                etMedicalRecord.setVisibility(View.INVISIBLE);
                txtNorm.setVisibility(View.INVISIBLE);

                etNik.setVisibility(View.VISIBLE);
                txtNik.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        Toast.makeText(getApplicationContext(), "Mohon pilih salah satu kategori login", Toast.LENGTH_SHORT).show();
    }

    // ========================================================================================================

    public final void showProgress() {
        // Shows the shared dialog only when it is hidden, so overlapping requests never stack
        // dialogs. A single hideProgress call then closes it for all of them.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * The member list request as the adapter's listeners hold it: a row tap and a delete tap
     * reach this screen through it.
     */
    public static class MemberHandler {
        /**
         * Screen that the edit and delete listeners act on through holder.loginMenu.
         */
        public final Loginmenu loginMenu;

        public MemberHandler(Loginmenu loginMenu) {
            this.loginMenu = loginMenu;
        }

        /** The row-tap listener; MemberSelectClickListener opens the member from it. */
        public static class SelectListener implements MemberAdapter2.MemberSelectListener {
            /**
             * The handler shared with DeleteListener for the same load.
             */
            public final MemberHandler holder;

            public SelectListener(MemberHandler holder) {
                this.holder = holder;
            }
        }

        /** The delete-icon listener; MemberDeleteClickListener asks and deletes from it. */
        public static class DeleteListener implements MemberAdapter2.MemberDeleteListener {
            /**
             * The handler shared with SelectListener for the same load.
             */
            public final MemberHandler holder;

            public DeleteListener(MemberHandler holder) {
                this.holder = holder;
            }
        }
    }
}
