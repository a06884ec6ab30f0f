/*
 * Shows the final summary of a swab booking from values saved in the "data" preferences, draws the
 * medical-record number as a QR image and lets the user save a screenshot of the screen as a JPEG.
 * onCreate loads the saved strings and JSON objects, fills the views, builds the QR bitmap and
 * asks for write-storage permission. The save button passes the captured content view from
 * captureView to saveBitmapToGallery. A denial in onRequestPermissionsResult closes the screen.
 * The done button moves on to Loginmenu.
 */
package com.example.apprssg;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.model.DoctorList;
import app.model.PoliList;
import app.model.SwabItem;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.mobile.apprssg.R;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Rekapdataswabfinal extends AppCompatActivity {
	TextView rmView;
	TextView nameView;
	TextView visitDateView;
	TextView clinicView;
	TextView doctorView;
	TextView sessionView;
	TextView timeView;
	TextView counterView;
	TextView counterView2;
	TextView callNumberView;
	TextView estimatedTimeView;
	TextView swabTypeView;
	TextView temporaryNoticeView;
	ImageView qrImageView;
	LinearLayout doneButton;
	LinearLayout saveButton;
	LinearLayout shareButton;
	LinearLayout secondButton;
	/**
	 * Turns the JSON strings saved under "swab", "poli" and "dokter" into SwabItem, PoliList and
	 * DoctorList objects.
	 */
	Gson gson = new Gson();
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;

	String rmNumber;
	String callNumber;
	String duration;
	String visitDate;
	String patientName;
	String clinicJson;
	String doctorJson;
	String swabJson;
	String notes;
	String queueNumberType;
	String patientType;

	SwabItem swabTest;
	PoliList clinic;
	DoctorList doctor;

	@SuppressLint("WrongThread")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rekapdataswab_final);
		rmView = findViewById(R.id.noRM);
		nameView = findViewById(R.id.nama);
		visitDateView = findViewById(R.id.tglkunj);
		clinicView = findViewById(R.id.poli);
		doctorView = findViewById(R.id.dokter);
		sessionView = findViewById(R.id.sesi);
		timeView = findViewById(R.id.waktu);
		TextView rtxView = findViewById(R.id.rtx);
		counterView = findViewById(R.id.tvloket);
		counterView2 = findViewById(R.id.tvloket2);
		callNumberView = findViewById(R.id.nopanggil);
		estimatedTimeView = findViewById(R.id.jamkira);
		swabTypeView = findViewById(R.id.jenis_swab);
		temporaryNoticeView = findViewById(R.id.txt_sementara);
		qrImageView = findViewById(R.id.iv_qrdaftar);

		doneButton = findViewById(R.id.bdone);
		saveButton = findViewById(R.id.bsave);

		shareButton = findViewById(R.id.bshare);

		secondButton = findViewById(R.id.ll_pdf);


		// This is the same private "data" store that Rekaphc reads and writes.
		prefs = getSharedPreferences("data", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();

//		get datas
		rmNumber = prefs.getString("norm", "");
		patientName = prefs.getString("nama", "");
		prefs.getString("swab", "");
		prefs.getString("jenis", "");
		visitDate = prefs.getString("tglKunjung", "");
		swabJson = prefs.getString("swab", "");
		// "swab", "poli" and "dokter" must hold JSON objects. Gson returns null for an empty
		// string, and the setText calls below would then throw.
		swabTest = gson.fromJson(swabJson, SwabItem.class);
		clinicJson = prefs.getString("poli", "");
		clinic = gson.fromJson(clinicJson, PoliList.class);
		doctorJson = prefs.getString("dokter", "");
		doctor = gson.fromJson(doctorJson, DoctorList.class);
		queueNumberType = prefs.getString("jenisNoLoket", "");
		notes = prefs.getString("Ket", "");
		callNumber = prefs.getString("nopanggil", "");
		duration = prefs.getString("durasi", "");
		patientType = prefs.getString("jenis_pasien", "");

//		set to _Form Data
		nameView.setText(patientName);
		rmView.setText(rmNumber);
		visitDateView.setText(visitDate);
		clinicView.setText(clinic.name);
		doctorView.setText(doctor.name);
		sessionView.setText(doctor.session);
		timeView.setText(doctor.time);
		swabTypeView.setText(swabTest.name);
		counterView2.setText(notes);
		counterView.setText(queueNumberType);
		estimatedTimeView.setText(duration);
		callNumberView.setText(callNumber);

		// Only the exact value "1" shows the temporary notice. Any other value, including the
		// empty default, hides it.
		if (patientType.equals("1")) { //baru
			temporaryNoticeView.setVisibility(View.VISIBLE);
		} else {
			temporaryNoticeView.setVisibility(View.GONE); //lama
		}

//		generate QR

		String barcodeText = rmNumber;
		BarcodeFormat barcodeFormat = BarcodeFormat.QR_CODE;
		MultiFormatWriter barcodeWriter = new MultiFormatWriter();
		try {
			// 350 by 350 is the requested size. The loops below use the width and height the
			// matrix reports.
			BitMatrix bitMatrix = barcodeWriter.encode(barcodeText, barcodeFormat, 350, 350);

			int bitMatrixWidth = bitMatrix.getWidth();
			int bitMatrixHeight = bitMatrix.getHeight();
			int[] pixels = new int[bitMatrixWidth * bitMatrixHeight];

			// Fills a row-major pixel array, where cell (j, i) goes to index i * width + j. With
			// width 350, row 2 and column 5 land at 705.
			for (int i = 0; i < bitMatrixHeight; i++) {
				int offset = i * bitMatrixWidth;
				for (int j = 0; j < bitMatrixWidth; j++) {

					pixels[offset + j] = bitMatrix.get(j, i)
							? Color.BLACK
							: Color.WHITE;
				}
			}

			Bitmap bitmap = Bitmap.createBitmap(bitMatrixWidth, bitMatrixHeight, Bitmap.Config.ARGB_8888);

			// The stride equals the width because the array is packed with no padding between
			// rows.
			bitmap.setPixels(pixels, 0, bitMatrixWidth, 0, 0, bitMatrixWidth, bitMatrixHeight);
			qrImageView.setImageBitmap(bitmap);

			//Hide the keyboard
			InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE);
			// Hiding the keyboard sits inside the try, so it is skipped if encoding throws.
			inputMethodManager.hideSoftInputFromWindow(rmView.getApplicationWindowToken(), 0);

		} catch (WriterException e) {
			e.printStackTrace();
		}


		//Request write storage permission
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
			if(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED){
				requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},1000);
			}
		}

		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Captures the root of the content view, so the image covers the whole window as
				// it is drawn.
				Bitmap bitmap = captureView(getWindow().getDecorView().findViewById(android.R.id.content));

				//Change the format for the name of the file
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
				String currentDateandTime = sdf.format(new Date());
				String fileName = currentDateandTime;
				String fileformat = ".jpg";

				String nametoSave = fileName+fileformat;

				saveBitmapToGallery(bitmap,nametoSave);
			}
		});

		// Starts Loginmenu without finishing this activity, so this screen stays on the back
		// stack.
		doneButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent =
						patientType.equals("1")
								? new Intent(Rekapdataswabfinal.this, Loginmenu.class)
								: new Intent(Rekapdataswabfinal.this, Loginmenu.class);
				startActivity(intent);

			}
		});

}

	public Rekapdataswabfinal() {
		new Gson();
	}


	/**
	 * Turns on the root view's drawing cache, copies its bitmap, then turns the cache off again.
	 * The copy keeps the pixels after the cache is released.
	 */
	public static Bitmap captureView(View view) {
		View screenView = view.getRootView();
		screenView.setDrawingCacheEnabled(true);
		Bitmap bmp = Bitmap.createBitmap(screenView.getDrawingCache());
		screenView.setDrawingCacheEnabled(false);
		return bmp;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only request code 1000 is handled. Other codes fall through without any action.
		switch (requestCode) {
			case 1000:

				// A denial, or an empty result from an interrupted request, closes this screen.
				if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED ){
					Toast.makeText(this, "Permission Granted!", Toast.LENGTH_SHORT).show();
				}else{
					//Permission not granted
					Toast.makeText(this, "Permission not Granted!", Toast.LENGTH_SHORT).show();
					finish();
				}
				break;
			}
		}


	public void saveBitmapToGallery (Bitmap bitmap,String fileName) {

		// Writes to the shared public Pictures directory and creates it first if it is missing.
		String file_path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() ;
		File dir = new File(file_path);
		if(!dir.exists())
			dir.mkdirs();
		File file = new File(file_path,fileName);
		try {
			FileOutputStream fOut = new FileOutputStream(file);
			// Quality 100 is the highest JPEG setting that compress accepts.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
			fOut.flush();
			fOut.close();
			Toast.makeText(this, "Saved: Internal/Pictures/", Toast.LENGTH_SHORT).show();

		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "Error!", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onBackPressed() {
		// Back navigation is disabled on this screen
	}
}
