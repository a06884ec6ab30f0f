/*
 * Activity for registering a new patient. It collects NIK, name, birthplace, birth date, address,
 * phone and gender. Once every checked field is filled and the user confirms, it sends NIK and
 * birth date to checkNewNik and hands the reply to AddPasienBaruCallback along with this activity.
 * A non-cancelable progressDialog stays up while the request runs. The popup methods reuse one
 * Dialog to show a record number and close the spinner when dismissed. onCreate must run before
 * any other method, because it creates dialog, progressDialog and prefsEditor.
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

import app.callback.AddPasienBaruCallback;
import app.net.api.ApiClient;
import app.net.api.ApiService;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AddPasienBaru extends AppCompatActivity {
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
	 * Order matters: the spinner listener maps position 0 to gender "1" and position 1 to "2", so
	 * reordering these labels changes the code stored.
	 */
	public String[] genderOptions = {"Pria", "Perempuan"};
	public ArrayAdapter<String> genderAdapter;
	/**
	 * Built in onCreate as non-cancelable, so only dismissProgressDialog or an explicit dismiss
	 * closes it.
	 */
	public ProgressDialog progressDialog;
	public TextView infoText;
	public Button tryAgainButton;
	/**
	 * One Dialog instance shared by both popup methods; each call replaces its content view and
	 * listeners, so the last call wins.
	 */
	public Dialog dialog;
	/**
	 * Last zero-padded month chosen in the date picker, e.g. "03"; null until a date is set.
	 */
	public String month;
	public ImageView tglLahirIcon;
	/**
	 * Null until the spinner reports a selection, then "1" or "2".
	 */
	public String gender;

	public SharedPreferences prefs;
	/**
	 * Single editor created in onCreate; the back confirmation queues removals on it and commits
	 * with apply.
	 */
	public SharedPreferences.Editor prefsEditor;

	public Button nextButton;
	public Button backButton;


	/**
	 * Needs onCreate to have run, since dialog is null before that. The views are looked up again
	 * after setContentView because the content is replaced on every call.
	 */
	public void showExistingPatient(String norm) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Cancelable, so the back key or an outside tap cancels the popup and fires the cancel
		// listener below, which also closes the spinner.
		dialog.setCancelable(true);
		dialog.setContentView(R.layout.popupnik);
		infoText = dialog.findViewById(R.id.txt_info);
		tryAgainButton = dialog.findViewById(R.id.bcobalagi2);
		infoText.setText("Anda sudah terdaftar di sistem kami,  No Rekam Medis Anda "+norm+" , Silahkan Login sebagai Pasien Lama. ");
		tryAgainButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// The request spinner cannot be cancelled by the user, so closing this popup must
				// close it too.
				dismissProgressDialog(AddPasienBaru.this);
			}
		});
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialogInterface) {
				dismissProgressDialog(AddPasienBaru.this);
			}
		});
		// A transparent window background leaves only the popupnik layout visible, without the
		// default dialog frame.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.show();
	}

	/**
	 * Same mechanics as showExistingPatient, with a message telling the user to verify at the
	 * registration counter.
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
				dismissProgressDialog(AddPasienBaru.this);
			}
		});
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialogInterface) {
				dismissProgressDialog(AddPasienBaru.this);
			}
		});
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.show();
	}

	/**
	 * Static helper that takes the activity explicitly. The isShowing check makes repeated calls,
	 * or calls when no request is running, do nothing. It requires progressDialog to be non-null,
	 * so it must run after onCreate.
	 */
	public static void dismissProgressDialog(AddPasienBaru activity) {
		if(activity.progressDialog.isShowing()){
			activity.progressDialog.dismiss();
		}
	}

	/**
	 * Reads the device's ANDROID_ID secure setting as a string.
	 */
	public String getAndroidId(Activity act){
		return Settings.Secure.getString(act.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * Empty override, so the system back key does nothing and leaving goes only through the back
	 * button's confirmation.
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

		// Private preferences file "data", which holds the *_baru and session keys that the back
		// confirmation clears.
		prefs = getSharedPreferences("data", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		Date currentDate = new Date();
		String currentDateAndTime = formatDate.format(currentDate);

		String android_id = getAndroidId(AddPasienBaru.this);

		genderAdapter = new ArrayAdapter<String>(AddPasienBaru.this, android.R.layout.simple_list_item_1, genderOptions);
		genderSpinner.setAdapter(genderAdapter);
		genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				// Positions other than 0 and 1 leave gender unchanged.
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

		// Non-cancelable, so the user cannot dismiss the wait indicator while checkNewNik is
		// pending.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Harap menunggu...");
		progressDialog.setCancelable(false);

		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(AddPasienBaru.this);
				builder.setTitle("Apakah anda yakin untuk kembali ke home?").setMessage("Data yang sudah dipilih akan hilang");
				builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Clears the new-patient form keys and also norm, nama and jenis_pasien
						// before leaving. apply writes asynchronously.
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
						// Starts Loginmenu without calling finish on this activity.
						Intent toLoginMenu = new Intent(AddPasienBaru.this, Loginmenu.class);
						startActivity(toLoginMenu);
					}
				});
				builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// "No" only closes the alert; the spinner is normally not showing here, so
						// this call has no effect.
						dismissProgressDialog(AddPasienBaru.this);
					}
				});
				builder.show();
			}
		});

		tglLahirIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picker opens on today's date.
				final Calendar c = Calendar.getInstance();
				int year = c.get(Calendar.YEAR);
				int month = c.get(Calendar.MONTH);
				int day = c.get(Calendar.DAY_OF_MONTH);

				DatePickerDialog datePickerDialog = new DatePickerDialog(AddPasienBaru.this, new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
						// DatePicker months are 0-based, so the month is incremented and then both
						// parts are zero-padded. For example, 5 March 2001 arrives as month 2,
						// becomes 3, then "03" with day "05", giving "2001-03-05".
						month++;
						if (month < 10) {
							AddPasienBaru.this.month = "0"+month;
						} else {
							AddPasienBaru.this.month = ""+month;
						}
						String day;
						if (dayOfMonth < 10) {
							day = "0"+dayOfMonth;
						} else {
							day = ""+dayOfMonth;
						}
						tglLahir.setText(year+"-"+AddPasienBaru.this.month+"-"+day);
					}
				}, year, month, day);
				datePickerDialog.show();
			}
		});

		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Fields are checked in order and only the first empty one gets an error. noka and
				// gender are not checked, and whitespace-only text counts as filled.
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
					// A confirmation step runs before any request is sent.
					AlertDialog.Builder builder = new AlertDialog.Builder(AddPasienBaru.this);
					builder.setTitle("Apakah data yang Anda isi sudah benar?")
							.setMessage("Pastikan data yang anda isikan sesuai dengan kartu identitas anda");
					builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							// NIK and birth date are read again at confirm time, so edits made
							// while the alert was open are used.
							String NIK = nik.getText().toString();
							String tgllahir = tglLahir.getText().toString();
							// The isShowing guard avoids calling show on an already visible
							// dialog.
							if(!progressDialog.isShowing()){
								progressDialog.show();
							}
							// enqueue runs the call asynchronously; the callback gets this
							// activity so it can update its UI with the result.
							ApiService service = ApiClient.createService(ApiService.class);
							service.checkNewNik(NIK, tgllahir).enqueue(new AddPasienBaruCallback(AddPasienBaru.this));
						}
					});
					builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							// Declining only closes the confirmation; no request has been sent, so
							// the spinner is not showing.
							dismissProgressDialog(AddPasienBaru.this);
						}
					});
					builder.show();

				}
			}
		});
	}
}
