/*
 * Shows a dental registration summary built from values an earlier screen stored in the "data"
 * SharedPreferences, including two JSON strings that Gson turns into DentistList and
 * DoctorSchedule objects. onCreate fills the text views, draws the medical-record number as a QR
 * code in ivQrDaftar, and asks for external-storage write permission on API 23 and up. The save
 * and share buttons each take a screenshot with captureScreen and pass it, named by timestamp, to
 * saveImage or shareImage. Both methods write a JPEG into the public Pictures directory, and Done
 * opens Loginmenu.
 */
package com.example.apprssg;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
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
import androidx.core.content.FileProvider;

import app.model.DentistList;
import app.model.DoctorSchedule;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.mobile.apprssg.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RekapdataGigifinal extends AppCompatActivity {
	public String noRm;
	public TextView tvNama;
	public TextView tvNoRm;
	public TextView tvTglKunjung;
	public TextView tvPoli;
	public TextView tvDokter;
	public TextView tvSesi;
	public TextView tvWaktu;
	public TextView tvLoket;
	public TextView tvLoket2;
	public TextView tvNoPanggil;
	public TextView tvTglShare;
	public ImageView ivQrDaftar;
	public LinearLayout btnDone;
	public LinearLayout btnShare;
	public LinearLayout btnSave;
	public String nama;
	public String dokterGigiJson;
	public String dokterJamGigiJson;
	public String tglKunjung;
	public String jenisNoLoket;
	public String ket;
	public String noPanggil;
	public String jenisPasien;
	public TextView tvJamKira;
	public TextView tvSementara;
	public SharedPreferences prefs;

    /**
     * Shared parser for the two JSON strings read in onCreate.
     */
    public Gson gson = new Gson();
public DentistList dentist;
public DoctorSchedule schedule;

	public RekapdataGigifinal() {
		// This instance is created and not kept
		new Gson();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
		setContentView(R.layout.rekapdatagigi_final);
		tvNoRm = findViewById(R.id.noRM);tvNama = findViewById(R.id.nama);tvTglKunjung = findViewById(R.id.tglkunj);tvPoli = findViewById(R.id.poli);
		tvDokter = findViewById(R.id.dokter);tvSesi = findViewById(R.id.sesi);tvWaktu = findViewById(R.id.waktu);TextView rtx = findViewById(R.id.rtx);
		tvLoket = findViewById(R.id.tvloket); tvLoket2 = findViewById(R.id.tvloket2);tvNoPanggil = findViewById(R.id.nopanggil);tvJamKira = findViewById(R.id.jamkira);
		tvSementara = findViewById(R.id.txt_sementara);
		tvTglShare = findViewById(R.id.txt_tglshare);
		ivQrDaftar = findViewById(R.id.iv_qrdaftar);
		btnDone = findViewById(R.id.bdone); btnSave = findViewById(R.id.bsave);btnShare = findViewById(R.id.bshare);
		findViewById(R.id.ll_pdf);


		// All values come from the "data" preferences an earlier screen wrote; any missing key
		// reads as an empty string here, not null.
		prefs = getSharedPreferences("data", Context.MODE_PRIVATE);
		prefs.edit();
		// The record number from key "norm" is both displayed and encoded into the QR code below.
		noRm = prefs.getString("norm","");
		prefs.getString("noRM","");
		nama = prefs.getString("nama","");
		prefs.getString("jenis","");
		tglKunjung = prefs.getString("tglKunjung","");
		dokterGigiJson = prefs.getString("doktergigi","");
		// Gson returns null for an empty string, so a missing "doktergigi" entry leaves dentist
		// null and the poliName read below throws; schedule behaves the same way with
		// "dokterjamgigi".
		dentist = gson.fromJson(dokterGigiJson,DentistList.class);
		dokterJamGigiJson = prefs.getString("dokterjamgigi","");
		schedule = gson.fromJson(dokterJamGigiJson,DoctorSchedule.class);

		jenisNoLoket = prefs.getString("jenisNoLoket","");
		ket = prefs.getString("Ket","");
		noPanggil = prefs.getString("nopanggil","");
		prefs.getString("durasi","");
		jenisPasien = prefs.getString("jenis_pasien","");
		// The pattern gives day-month-year and 24-hour time; the stamp is taken when the screen
		// opens, not when the image is saved or shared.
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault());
		String currentDate = sdf.format(new Date());

		tvNama.setText(nama);
		tvNoRm.setText(noRm);
		tvTglKunjung.setText(tglKunjung);
		tvPoli.setText(dentist.poliName);
		tvDokter.setText(schedule.doctorName);
		tvSesi.setText(schedule.time);
		// Both tvSesi and tvWaktu receive schedule.time.
		tvWaktu.setText(schedule.time);
		tvTglShare.setText("Tgl Daftar : "+currentDate);
		tvLoket2.setText(ket);
		tvLoket.setText(jenisNoLoket);

		tvJamKira.setText("Jadwal pemeriksaan : " +schedule.time);

		tvNoPanggil.setText(noPanggil);
		// Only the exact string "1" shows the tvSementara notice; any other value, including the
		// empty default, hides it.
		if (jenisPasien.equals("1")){
			tvSementara.setVisibility(View.VISIBLE);
		}else{
			tvSementara.setVisibility(View.GONE);
		}



		MultiFormatWriter qrCodeWriter = new MultiFormatWriter();
		try {
			// Requests a 350 by 350 matrix; width and height are read back from the matrix so the
			// pixel buffer matches what ZXing produced.
			BitMatrix bitMatrix = qrCodeWriter.encode(noRm, BarcodeFormat.QR_CODE, 350, 350);
			int width = bitMatrix.getWidth();
			int height = bitMatrix.getHeight();
			// Render the QR matrix as black and white pixels
			int[] pixels = new int[width * height];
			for (int y = 0; y < height; y++) {
				// Pixels are stored row by row: point (x, y) goes to y * width + x, so with width
				// 350 the point (2, 1) lands at index 352, which is the layout setPixels reads
				// with stride width.
				int offset = y * width;
				for (int x = 0; x < width; x++) {
					pixels[offset + x] = bitMatrix.get(x, y) ? Color.BLACK:Color.WHITE;
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
			ivQrDaftar.setImageBitmap(bitmap);
			// Dismisses any soft keyboard left open, using the window token of tvNoRm.
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(tvNoRm.getApplicationWindowToken(),0);
		} catch (WriterException e) {
			e.printStackTrace();
		}

		// Runtime permission exists only from API 23; request code 1000 is the one
		// onRequestPermissionsResult handles.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
			}
		}

		btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bitmap bitmap = captureScreen(getWindow().getDecorView().findViewById(android.R.id.content));

				// File names have one-second resolution, so two taps in the same second produce
				// the same name and the second write replaces the first file.
				String name = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()).toString();
				saveImage(bitmap, name + ".jpg");
			}
		});

		btnShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bitmap bitmap = captureScreen(getWindow().getDecorView().findViewById(android.R.id.content));
				String name = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()).toString();
				shareImage(bitmap, name + ".jpg");
			}
		});

		btnDone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i;
				// Both branches build the same Intent to Loginmenu; this activity is not finished,
				// so it stays in the back stack.
				if (jenisPasien.equals("1")) {
					i = new Intent(RekapdataGigifinal.this, Loginmenu.class);			} else {
					i = new Intent(RekapdataGigifinal.this, Loginmenu.class);
				}
				startActivity(i);
					return;
			}
		});
	}

	/**
	 * Copies the root view's drawing cache into a new bitmap before disabling the cache, so the
	 * returned image stays valid after the cache is released; the view must already be laid out
	 * for the cache to hold content.
	 */
	public static Bitmap captureScreen(View v) {
		v = v.getRootView();
		v.setDrawingCacheEnabled(true);
		Bitmap screenshot = Bitmap.createBitmap(v.getDrawingCache());
		v.setDrawingCacheEnabled(false);
		return screenshot;
	}

	/**
	 * Writes the image as a full-quality JPEG into the public Pictures directory, then shares it
	 * through a content URI so the receiving app can read it.
	 */
	public void shareImage(Bitmap image, String imageName) {
		String path;
		path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
		OutputStream fOut;
		File file = new File(path);
		// mkdirs creates Pictures if it is absent; if the file still cannot be opened,
		// FileOutputStream throws FileNotFoundException, which is only logged and nothing is
		// shared.
		if (!file.exists())
			file.mkdirs();
		file = new File(path, imageName);
		try {
			fOut = new FileOutputStream(file);

			image.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
			fOut.flush();
			fOut.close();

			// The authority must match a FileProvider declared for the app whose paths cover this
			// file, or getUriForFile throws IllegalArgumentException.
			Uri imageUri = FileProvider.getUriForFile(this, "com.example.apprssg.fileprovider", file);
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.putExtra(Intent.EXTRA_STREAM,imageUri);
			String trfdsahr = "*Salam sehat*, Terima kasih telah membagikan bukti pendaftaran *Rawat Jalan RSAB* Jangan lupa untuk cek live antrian pendaftaran anda di Menu utama kemudian klik Live Antrian agar menghemat waktu tunggu berobat anda";
			shareIntent.putExtra(Intent.EXTRA_TEXT,trfdsahr);
			shareIntent.putExtra(Intent.EXTRA_SUBJECT,"Pendaftaran IRJ");
			shareIntent.setType("image/jpeg");
			// The chooser lets the user pick the target app on every share.
			startActivity(Intent.createChooser(shareIntent,"Share Via"));

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Uses the same write path as shareImage but does not share; any exception, for example when
	 * storage permission was refused, is logged and reported with an "Error!" toast.
	 */
	public void saveImage(Bitmap image, String imageName) {
		String path;

		path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();


		OutputStream fOut;


		File file = new File(path);
		if (!file.exists())
			file.mkdirs();
		file = new File(path, imageName);

		try {

			fOut = new FileOutputStream(file);
			image.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
			fOut.flush();
			fOut.close();
			Toast.makeText(this, "Saved: Internal/Pictures/", Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "Error!", Toast.LENGTH_SHORT).show();
		}
	}

	// Back navigation is disabled on this screen
	@Override
	public void onBackPressed(){
		return;
	}

	/**
	 * Handles only request code 1000; an empty grantResults, as when the request is interrupted,
	 * counts as denial, and denial closes the screen.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 1000:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					Toast.makeText(this, "Permission Granted!", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(this, "Permission not Granted!", Toast.LENGTH_SHORT).show();
					finish();
				}
		}
	}

}
