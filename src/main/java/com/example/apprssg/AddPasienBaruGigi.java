/*
 * Activity for registering a new dental-flow patient, with the same form as AddPasienBaru. After
 * every checked field is filled and the user confirms, NIK and birth date go to checkNewNik, and
 * the reply is handled by AddPasienBaruGigiCallback, which gets this activity. A non-cancelable
 * progressDialog shows during the request. The two popup methods reuse one Dialog to display a
 * record number and close the spinner when it is dismissed or cancelled. Fields used by the popups
 * and helpers are set in onCreate, which must run first.
 */
package com.example.apprssg;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.mobile.apprssg.R;

import app.callback.AddPasienBaruGigiCallback;
import app.net.api.ApiClient;
import app.net.api.ApiService;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AddPasienBaruGigi extends AppCompatActivity {
	/**
	 * NIK
	 */
	public EditText nik;
	public EditText noka;
	public EditText nama;
	public EditText tempatLahir;
	public EditText tglLahir;
	public EditText alamat;
	public EditText noTelp;

	public Spinner genderSpinner;
	/**
	 * Spinner labels by position: index 0 becomes gender "1" and index 1 becomes "2" in the
	 * listener, so changing the order changes the stored code.
	 */
	public String[] genderOptions = {"Pria", "Perempuan"};
	public ArrayAdapter<String> genderAdapter;
	/**
	 * Created in onCreate with cancel disabled; closed through dismissProgressDialog.
	 */
	public ProgressDialog progressDialog;
	public TextView infoText;
	public Button tryAgainButton;
	/**
	 * Single Dialog reused by both popups; each call overwrites its layout, text and listeners.
	 */
	public Dialog dialog;
	/**
	 * Zero-padded month from the last date-picker selection, e.g. "11"; null before any selection.
	 */
	public String month;
	public ImageView tglLahirIcon;
	/**
	 * Stays null until the spinner first reports a position.
	 */
	public String gender;

	public SharedPreferences prefs;
	/**
	 * Editor obtained once in onCreate; the back confirmation removes keys through it and commits
	 * them with apply.
	 */
	public SharedPreferences.Editor prefsEditor;

	public Button nextButton;
	public Button backButton;


	/**
	 * Depends on dialog from onCreate. Views are found again after each setContentView because the
	 * previous content is discarded.
	 */
	public void showExistingPatient(String norm) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Allowing cancel lets the back key or an outside tap close the popup, which triggers the
		// cancel listener that stops the spinner.
		dialog.setCancelable(true);
		dialog.setContentView(R.layout.popupnik);
		infoText = dialog.findViewById(R.id.txt_info);
		tryAgainButton = dialog.findViewById(R.id.bcobalagi2);
		infoText.setText("Anda sudah terdaftar di sistem kami,  No Rekam Medis Anda "+norm+" , Silahkan Login sebagai Pasien Lama. ");
		tryAgainButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// The spinner ignores user cancel, so dismissing the popup has to close it
				// explicitly.
				dismissProgressDialog(AddPasienBaruGigi.this);
			}
		});
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialogInterface) {
				dismissProgressDialog(AddPasienBaruGigi.this);
			}
		});
		// The transparent background removes the default dialog frame so only the popupnik layout
		// shows.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.show();
	}

	/**
	 * Same flow as showExistingPatient, only the message differs: it points the user to the
	 * registration counter for verification.
	 */
	public void showDuplicatePatient(String norm) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		dialog.setCancelable(true);
		dialog.setContentView(R.layout.popupnik);
		infoText = dialog.findViewById(R.id.txt_info);
		tryAgainButton = dialog.findViewById(R.id.bcobalagi2);
		infoText.setText("Maaf anda sudah pernah mendaftar sebagai pasien baru! No Rekam Medis anda " + norm + " Silahkan ke loket pendaftaran untuk verifikasi data lebih lanjut");
		tryAgainButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				dismissProgressDialog(AddPasienBaruGigi.this);
			}
		});
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialogInterface) {
				dismissProgressDialog(AddPasienBaruGigi.this);
			}
		});
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.show();
	}

	/**
	 * Static, taking the activity as a parameter. Checking isShowing first means calling it with
	 * no spinner visible has no effect. progressDialog must already exist, so call it only after
	 * onCreate.
	 */
	public static void dismissProgressDialog(AddPasienBaruGigi activity) {
		if(activity.progressDialog.isShowing()){
			activity.progressDialog.dismiss();
		}
	}

	/**
	 * Returns the ANDROID_ID secure setting of the device.
	 */
	public String getAndroidId(Activity act){
		return Settings.Secure.getString(act.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * Overridden with no body, so the hardware back key is ignored and navigation away uses the
	 * back button dialog.
	 */
	@Override
	public void onBackPressed() {
		// Back navigation is disabled on this screen.
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pasienbaru);

		dialog = new Dialog(this);
		nextButton = findViewById(R.id.b_Next2);
		backButton = findViewById(R.id.bBack6);
		nik = findViewById(R.id.et_nik);
		noka = findViewById(R.id.et_noka);
		nama = findViewById(R.id.et_nama);
		tempatLahir = findViewById(R.id.et_tmptlahir);
		tglLahir = findViewById(R.id.et_tgllhr);
		alamat = findViewById(R.id.et_alamat);
		noTelp = findViewById(R.id.et_notelp);
		tglLahirIcon = findViewById(R.id.img_tgllhr);
		genderSpinner = findViewById(R.id.spinner_gender);

		// Private preferences file "data"; the back confirmation deletes the form and session keys
		// stored there.
		prefs = getSharedPreferences("data", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		Date currentDate = new Date();
		String currentDateAndTime = formatDate.format(currentDate);

		String android_id = getAndroidId(AddPasienBaruGigi.this);

		genderAdapter = new ArrayAdapter<String>(AddPasienBaruGigi.this, android.R.layout.simple_list_item_1, genderOptions);
		genderSpinner.setAdapter(genderAdapter);
		genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				// Any position other than 0 or 1 keeps the previous gender.
				switch (i) {
					case 0:
						gender = "1";
						break;
					case 1:
						gender = "2";
						break;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});

		// User cancel is disabled, so the indicator stays until the request path dismisses it.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Harap menunggu...");
		progressDialog.setCancelable(false);

		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(AddPasienBaruGigi.this);
				builder.setTitle("Apakah anda yakin untuk kembali ke home?").setMessage("Data yang sudah dipilih akan hilang");
				builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Removes the new-patient form keys and also norm, nama and jenis_pasien,
						// committed with apply, which writes asynchronously.
						prefsEditor.remove("noka_baru");
						prefsEditor.remove("nama_baru");
						prefsEditor.remove("alamat_baru");
						prefsEditor.remove("notelp_baru");
						prefsEditor.remove("tgllhr_baru");
						prefsEditor.remove("nik_baru");
						prefsEditor.remove("gender_baru");
						prefsEditor.remove("tmpt_baru");
						prefsEditor.remove("norm");
						prefsEditor.remove("nama");
						prefsEditor.remove("jenis_pasien");
						prefsEditor.apply();
						// Opens Loginmenu; this activity is not finished here.
						Intent toLoginMenu = new Intent(AddPasienBaruGigi.this, Loginmenu.class);
						startActivity(toLoginMenu);
					}
				});
				builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Only closes the confirmation; the spinner is normally hidden at this
						// point, so the call does nothing.
						dismissProgressDialog(AddPasienBaruGigi.this);
					}
				});
				builder.show();
			}
		});

		tglLahirIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picker starts on the current date.
				final Calendar c = Calendar.getInstance();
				int year = c.get(Calendar.YEAR);
				int month = c.get(Calendar.MONTH);
				int day = c.get(Calendar.DAY_OF_MONTH);

				DatePickerDialog datePickerDialog = new DatePickerDialog(AddPasienBaruGigi.this, new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
						// Incoming month is 0-based, so it is incremented before both month and
						// day are padded to two digits. For example, year 1999, month 10, day 7
						// becomes 11 and "07", giving "1999-11-07".
						month++;
						if (month < 10) {
							AddPasienBaruGigi.this.month = "0"+month;
						} else {
							AddPasienBaruGigi.this.month = ""+month;
						}
						String day;
						if (dayOfMonth < 10) {
							day = "0"+dayOfMonth;
						} else {
							day = ""+dayOfMonth;
						}
						tglLahir.setText(year+"-"+AddPasienBaruGigi.this.month+"-"+day);
					}
				}, year, month, day);
				datePickerDialog.show();
			}
		});

		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the first empty field, in this order, gets an error. noka and gender are
				// not validated, and spaces alone count as filled.
				String str_nik = nik.getText().toString();
				String str_nama = nama.getText().toString();
				String str_tmpt = tempatLahir.getText().toString();
				String str_tgl = tglLahir.getText().toString();
				String str_alamat = alamat.getText().toString();
				String str_notelp = noTelp.getText().toString();
				if(str_nik.length()==0){
					nik.setError("NIK masih kosong!");
				}
				else if(str_nama.length()==0){
					nama.setError("Mohon isi nama anda!");
				}

				else if(str_tmpt.length()==0){
					tempatLahir.setError("Mohon isi tempat lahir anda!");
				}
				else if(str_tgl.length()==0){
					tglLahir.setError("Mohon isi tanggal lahir anda!");
				}
				else if(str_alamat.length()==0){
					alamat.setError("Mohon isi alamat anda!");
				}
				else if(str_notelp.length()==0){
					noTelp.setError("Mohon isi no telp anda!");
				}
				else {
					// The user must confirm the data before the request is made.
					AlertDialog.Builder builder = new AlertDialog.Builder(AddPasienBaruGigi.this);
					builder.setTitle("Apakah data yang Anda isi sudah benar?")
							.setMessage("Pastikan data yang anda isikan sesuai dengan kartu identitas anda");
					builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							// Values are re-read when Yes is tapped, picking up edits made while
							// the alert was open.
							String NIK = nik.getText().toString();
							String tgllahir = tglLahir.getText().toString();
							// The isShowing guard keeps show from being called on a dialog that is
							// already visible.
							if(!progressDialog.isShowing()){
								progressDialog.show();
							}
							// The call is enqueued asynchronously; AddPasienBaruGigiCallback
							// receives this activity to act on the result.
							ApiService service = ApiClient.createService(ApiService.class);
							service.checkNewNik(NIK, tgllahir).enqueue(new AddPasienBaruGigiCallback(AddPasienBaruGigi.this));
						}
					});
					builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							// Declining sends nothing, so the spinner is not up and this only
							// closes the alert.
							dismissProgressDialog(AddPasienBaruGigi.this);
						}
					});
					builder.show();

				}
			}
		});
	}
}
