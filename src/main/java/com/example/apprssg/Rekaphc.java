/*
 * Shows a home-care booking summary from the "data" preferences, confirms it and sends it to the
 * server. onCreate fills the views and joins the selected menu items into comma-separated names
 * and codes. It also shows or hides the special and wound sections and wires the buttons. After
 * the user confirms, registerPatient posts the displayed values, saves the reply into "data" and
 * opens Rekaphc_final. Tapping the photo opens a popup and fetches the home-care image through
 * getHomeCareDisplay. In that popup, pinch gestures go through onTouchEvent into scaleDetector and
 * ZoomListener, which change the image's scale.
 */
package com.example.apprssg;

import android.app.Activity;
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
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import app.callback.RekaphcCallback;
import app.net.api.ApiClient;
import app.net.api.ApiService;
import app.model.HealthCheckInsert;
import app.model.MenuHc;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mobile.apprssg.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Rekaphc extends AppCompatActivity {

	/**
	 * Parsed from the JSON list under "menuhc". It is null when the key is missing or empty.
	 */
	private List<MenuHc> menuItems;
	TextView rmView;
	TextView nameView;
	TextView visitDateView;
	TextView menuView;
	TextView notesView;
	ImageView photoImage;
	Button nextButton;
	Button backButton;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	String rmNumber;
	/**
	 * Both start empty and are appended to once in onCreate. menuCodes is then sent by both server
	 * requests.
	 */
	String menuNames = "";
	String menuCodes = "";
	String patientNameValue;
	String visitDateValue;
	String notesValue;
	String patientNameSaved;
	String idCardValue;
	String birthDateValue;
	String phoneValue;
	String addressValue;
	String special1Value;
	String special2Value;
	String special3Value;
	TextView patientNameView;
	TextView ktpView;
	TextView birthDateView;
	TextView phoneView;
	TextView addressView;
	TextView case1View;
	TextView case2View;
	TextView case3View;
	LinearLayout woundLayout;
	LinearLayout specialLayout;
	public ImageView zoomImage;
	TextView closeView;
	Dialog popupDialog;
	Gson gson = new Gson();
	public ProgressDialog progressDialog;
	// Deklarasi variabel untuk scale factor
	private float zoomScale = 1.0f;
	private ScaleGestureDetector scaleDetector;

	/**
	 * Each onScale step multiplies the running scale by the gesture's factor, so factors 2.0 then
	 * 1.5 give 3.0. The clamp turns 8.0 × 1.5 = 12.0 into 10.0 and keeps small values at 0.1 or
	 * above.
	 */
	private class ZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			// Update zoom scale berdasarkan perubahan skala dari gesture
			zoomScale *= detector.getScaleFactor();

			// Tetapkan batas minimum dan maksimum zoom jika diperlukan
			zoomScale = Math.max(0.1f, Math.min(zoomScale, 10.0f));

			// Update tampilan ImageView dengan zoom
			zoomImage.setScaleX(zoomScale);
			zoomImage.setScaleY(zoomScale);

			// Returning true marks the step as handled, so the next factor is measured from this
			// step. That is why multiplying the factors gives the total zoom.
			return true;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rekaphc);

		//Meminta izin
		String[] permissions = {
				android.Manifest.permission.SEND_SMS,
				android.Manifest.permission.READ_SMS
		};
		ActivityCompat.requestPermissions(this, permissions,0);

		// Replaced by a new Dialog each time showPhotoPopup runs.
		popupDialog = new Dialog(Rekaphc.this);
		backButton = findViewById(R.id.bBack7);
		nextButton = findViewById(R.id.b_Next8);
		nameView = findViewById(R.id.tNama6);
		rmView = findViewById(R.id.tnoRM3);
		visitDateView = findViewById(R.id.tglvisit);
		TextView serviceView = findViewById(R.id.tlayanan);
		menuView = findViewById(R.id.tmenu);
		notesView = findViewById(R.id.tmndll);
		photoImage = findViewById(R.id.tGambar);
		patientNameView = findViewById(R.id.tNama7);
		ktpView = findViewById(R.id.tktp);
		birthDateView = findViewById(R.id.ttgllhrp);
		phoneView = findViewById(R.id.ttelp);
		addressView = findViewById(R.id.talamat);
		case1View = findViewById(R.id.txt_case1);
		case2View = findViewById(R.id.txt_case2);
		case3View = findViewById(R.id.txt_case3);
		LinearLayout guardian = findViewById(R.id.Cargiver);
		woundLayout = findViewById(R.id.Luka);
		specialLayout = findViewById(R.id.l_khusus);
		ImageView image = findViewById(R.id.imghc);
		closeView = findViewById(R.id.txtclose3);
		zoomImage = findViewById(R.id.iv_gambar2);

		prefs = getSharedPreferences("data", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		rmNumber = prefs.getString("norm", "");
		patientNameValue = prefs.getString("nama", "");
		visitDateValue = prefs.getString("tglKunjung", "");
		String menuValue = prefs.getString("menu", "");
		String serviceValue = prefs.getString("layanan", "");
		notesValue = prefs.getString("catatan", "");
		patientNameSaved = prefs.getString("namapas", "");
		idCardValue = prefs.getString("ktp", "");
		birthDateValue = prefs.getString("tgllhrpas", "");
		phoneValue = prefs.getString("notelp", "");
		addressValue = prefs.getString("alamat", "");
		special1Value = prefs.getString("khusus1", "");
		special2Value = prefs.getString("khusus2", "");
		special3Value = prefs.getString("khusus3", "");
		// The TypeToken keeps the generic List<MenuHc> type that Gson needs to build a typed list.
		menuItems = gson.fromJson(prefs.getString("menuhc", ""), new TypeToken<List<MenuHc>>() {
		}.getType());

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Menampilkan gambar...");
		progressDialog.setCancelable(false);

		rmView.setText(rmNumber);
		nameView.setText(patientNameValue);
		visitDateView.setText(visitDateValue);
		if (menuItems != null && menuItems.size() > 0) {
			// The last item is added without a separator, so there is no trailing comma. Items A
			// with code 1 and B with code 2 give "A,B" and "1,2".
			for (int i = 0; i < menuItems.size(); i++) {
				if (i == menuItems.size() - 1) {
					menuNames += menuItems.get(i).name;
					menuCodes += menuItems.get(i).code;
				} else {
					menuNames += menuItems.get(i).name + ",";
					menuCodes += menuItems.get(i).code + ",";
				}
			}

			menuView.setText(menuNames);
		}
		patientNameView.setText(patientNameSaved);
		ktpView.setText(idCardValue);
		birthDateView.setText(birthDateValue);
		phoneView.setText(phoneValue);
		addressView.setText(addressValue);

		String androidId = getAndroidId(this);

		SimpleDateFormat sdff = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		String currentDate = sdff.format(new Date());

		// The section is hidden only when all three values are empty. If any one is set, all three
		// views are filled and shown.
		if (TextUtils.isEmpty(special1Value) && TextUtils.isEmpty(special2Value) && TextUtils.isEmpty(special3Value)) {
			specialLayout.setVisibility(View.GONE);
		} else {
			case1View.setText(special1Value);
			case2View.setText(special2Value);
			case3View.setText(special3Value);
			specialLayout.setVisibility(View.VISIBLE);
		}

		// The wound section and its text appear only when a note was saved.
		if (!TextUtils.isEmpty(notesValue)) {
			notesView.setText(notesValue);
			woundLayout.setVisibility(View.VISIBLE);
		} else {
			woundLayout.setVisibility(View.GONE);
		}


		photoImage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						showPhotoPopup();
					}
				}

		);
		nextButton.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// The progress dialog is shown before the confirmation. Both buttons and
						// Back dismiss it, and on Yes that happens as soon as enqueue returns, before
						// any response.
						if (!progressDialog.isShowing()) {
							progressDialog.show();
						}


						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Rekaphc.this)
								.setTitle("Apakah data yang Anda isi sudah benar?")
								.setMessage("Jika sudah benar, proses data anda")
								.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int i) {
										// Sends the text shown in the views, not the preference
										// fields. menuCodes goes in the second argument and the
										// note text in the ninth.
										registerPatient(visitDateView.getText().toString(), menuCodes, rmView.getText().toString(), nameView.getText().toString(), ktpView.getText().toString(), birthDateView.getText().toString(), phoneView.getText().toString(), addressView.getText().toString(), notesView.getText().toString(), case1View.getText().toString(), case2View.getText().toString(), case3View.getText().toString(), getAndroidId(Rekaphc.this).toString());
										dismissProgress();
									}
								}).setNegativeButton("No", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dismissProgress();
							}
						});
						alertDialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								dismissProgress();
							}
						});
						alertDialogBuilder.create().show();

					}
				}
		);
	}

	/**
	 * Checks isShowing first, so calls from Yes, No and cancel have no further effect once the
	 * dialog is gone.
	 */
	public void dismissProgress() {
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Builds a fresh dialog on each tap, wires touches on its image to the pinch detector and
	 * starts the image request. The request is asynchronous, so the popup appears before any image
	 * data arrives.
	 */
	public void showPhotoPopup() {
		new AlertDialog.Builder(this);
		popupDialog = new Dialog(this);
		popupDialog.setContentView(R.layout.popupfoto);
		zoomImage = popupDialog.findViewById(R.id.iv_gambar2);
		// The popup's own window gets the touches, so the image hands them to onTouchEvent.
		zoomImage.setOnTouchListener((v, event) -> onTouchEvent(event));
		closeView = popupDialog.findViewById(R.id.txtclose3);

		scaleDetector = new ScaleGestureDetector(this, new ZoomListener());

		popupDialog.setCancelable(true);

		String rm = rmNumber;
		String date = visitDateValue;
		String homecare = menuCodes;

		// Asks for the display using the medical-record number, the visit date and the joined menu
		// codes. RekaphcCallback, given this activity, handles the reply.
		ApiClient.createService(ApiService.class).getHomeCareDisplay(rm, date, homecare).enqueue(new RekaphcCallback(this));

		closeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupDialog.dismiss();
			}
		});

		// A transparent window background leaves only the popup layout's own content visible.
		popupDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		popupDialog.show();
	}

	/**
	 * Reads the device's Settings.Secure ANDROID_ID, which is sent with the registration.
	 */
	public String getAndroidId(Activity activity) {
		return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	private void registerPatient(String tglvisit, String catatan, String norm, String nama, String ktp, String tgllhrpas, String notelp, String alamat, String namasimake, String tmpkhusus1, String tmpkhusus2, String tmpkhusus3, String androidId) {

		ApiService apiService = ApiClient.createService(ApiService.class);

		// Retrofit runs enqueue in the background and calls these methods back on the main thread,
		// so Toasts and startActivity can run here.
		apiService.insertHomeCare(tglvisit, catatan, norm, nama, ktp, tgllhrpas, notelp, alamat, namasimake, tmpkhusus1, tmpkhusus2, tmpkhusus3, androidId)
				.enqueue(new Callback<HealthCheckInsert>() {
					@Override
					public void onResponse(Call<HealthCheckInsert> call, Response<HealthCheckInsert> response) {
						Toast response_toast;
						if (response.isSuccessful()) {
							HealthCheckInsert body = response.body();
							if (body.status) {
								// Registration successful
								prefsEditor.putString("nopanggil", body.callNumber); //Callnumber
								prefsEditor.putString("nmpemesan", body.name); //nmpemesan
								prefsEditor.putString("normpemesan", body.bookerMedicalRecordNo); //normpemesan
								prefsEditor.putString("tglvisit", body.visitDate); //tglvisit
								prefsEditor.putString("namapas", body.name); //namapas
								prefsEditor.putString("alamatpas", body.address); //alamatpas
								prefsEditor.putString("notelppas", body.phoneNumber); //notelppas
								prefsEditor.putString("tgllhrpas", body.birthDate); //tgllhrpas
								prefsEditor.putString("ktppas", body.idCard); //ktppas
								prefsEditor.apply();

								Intent intent = new Intent(Rekaphc.this, Rekaphc_final.class);
								// This activity is not finished, so it stays beneath
								// Rekaphc_final.
								startActivity(intent);
								response_toast = Toast.makeText(getApplicationContext(), "Pendaftaran Berhasil", Toast.LENGTH_LONG);
							} else {
								// Registration failed
								response_toast = Toast.makeText(Rekaphc.this, "Pendaftaran gagal", Toast.LENGTH_SHORT);
							}
						} else {
							// Error occurred during registration
							response_toast = Toast.makeText(Rekaphc.this, "Terjadi Kesalahan", Toast.LENGTH_SHORT);
						}
						// Exactly one of the three messages is set on each path and shown here.
						response_toast.show();
					}

					@Override
					public void onFailure(Call<HealthCheckInsert> call, Throwable t) {
						// Runs when no HTTP response was received or the response could not be
						// converted.
						Toast.makeText(getApplicationContext(), "Pendaftaran Gagal", Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * Receives this activity's touches and, through the popup image's listener, the image's
	 * touches as well. It always returns true. Until the popup has been opened, scaleDetector is
	 * null and touches are only consumed.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Deteksi gesture menggunakan ScaleGestureDetector
		if (scaleDetector != null) {
			scaleDetector.onTouchEvent(event);
		}

		return true;
	}

}
