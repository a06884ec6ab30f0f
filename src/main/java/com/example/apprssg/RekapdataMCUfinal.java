/*
 * Shows a medical checkup registration summary from values stored in the "data" SharedPreferences,
 * with Gson parsing the "poli" JSON into a MenuMcu package and the "dokter" JSON into a DoctorList
 * entry. onCreate picks the displayed name by patient type, formats the package price as
 * Indonesian currency, fills the remaining text views and draws the record number as a QR code in
 * ivQrDaftar. It also requests external-storage write permission on API 23 and up. Save and share
 * each pass a timestamp-named screenshot from captureScreen to saveImage or shareImage, which
 * write a JPEG into the public Pictures directory, and Done opens Loginmenu.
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

import app.model.DoctorList;
import app.model.MenuMcu;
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
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RekapdataMCUfinal extends AppCompatActivity {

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
	public TextView tvPaket;
	public TextView tvTotalHarga;
	public TextView tvJamKira;
	public ImageView ivQrDaftar;
	public LinearLayout btnDone;
	public LinearLayout btnShare;
	public LinearLayout btnSave;

	public String nama;
	public String noRm;
	public String dokterJson;
	public String tglKunjung;
	public String jenisNoLoket;
	public String ket;
	public String noPanggil;
	public String durasi;
	/**
	 * Holds the text attached to the most recent share; it is only assigned inside shareImage.
	 */
	public String shareMessage;

	public TextView tvSementara;
	public SharedPreferences prefs;

	/**
	 * Parses the "poli" and "dokter" JSON strings in onCreate.
	 */
	public Gson gson = new Gson();
	public DoctorList doctor;
	public MenuMcu menuMcu;

	public String poliJson;
	public String jenisPasien;
	public String namaBaru;

	public RekapdataMCUfinal() {
		// This instance is created and not kept
		new Gson();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);

		setContentView(R.layout.rekapdatamcu_final);
		tvNoRm = findViewById(R.id.noRM);tvNama = findViewById(R.id.nama);tvTglKunjung = findViewById(R.id.tglkunj);tvPoli = findViewById(R.id.poli);
		tvDokter = findViewById(R.id.dokter);tvSesi = findViewById(R.id.sesi);tvWaktu = findViewById(R.id.waktu);TextView rtx = findViewById(R.id.rtx);
		tvLoket = findViewById(R.id.tvloket); tvLoket2 = findViewById(R.id.tvloket2);tvNoPanggil = findViewById(R.id.nopanggil);tvJamKira = findViewById(R.id.jamkira);
		this.tvPaket = findViewById(R.id.paket);
		this.tvTotalHarga = findViewById(R.id.totalharga);
		tvSementara = findViewById(R.id.txt_sementara);
		ivQrDaftar = findViewById(R.id.iv_qrdaftar);
		btnDone = findViewById(R.id.bdone); btnShare = findViewById(R.id.bshare);btnSave = findViewById(R.id.bsave);
		findViewById(R.id.ll_pdf);

		// Each key read here falls back to an empty string when absent, unless another fallback is
		// given explicitly.
		prefs = getSharedPreferences("data", Context.MODE_PRIVATE);
		prefs.edit();
		// The record number from key "norm" is shown as text and also encoded into the QR code
		// below.
		noRm = prefs.getString("norm","");
		this.nama = prefs.getString("nama","");
		prefs.getString("nik_baru","");
		// namaBaru replaces nama on screen when jenisPasien is "1".
		this.namaBaru = prefs.getString("nama_baru","");
		prefs.getString("noka_baru","");
		prefs.getString("tgllhr_baru","");
		prefs.getString("tmpt_baru","");
		prefs.getString("alamat_baru","");
		prefs.getString("notelp_baru","");
		prefs.getString("gender_baru","");
		prefs.getString("jenis","50050");
		this.tglKunjung = prefs.getString("tglKunjung","");
		prefs.getString("paket","");
		prefs.getString("harga","");
		this.poliJson = prefs.getString("poli","");
		// Gson returns null for an empty string, so without a "poli" entry menuMcu is null and the
		// room read below throws; "dokter" and doctor behave the same way.
		menuMcu = gson.fromJson(poliJson,MenuMcu.class);
		this.dokterJson = prefs.getString("dokter","");
		doctor = gson.fromJson(dokterJson,DoctorList.class);
		this.jenisNoLoket = prefs.getString("jenisNoLoket","");
		this.ket = prefs.getString("Ket","");
		this.noPanggil = prefs.getString("nopanggil","");
		this.durasi = prefs.getString("durasi","");
		this.jenisPasien = prefs.getString("jenis_pasien","");



		// "in" is the language code Java uses for Indonesian, so menuMcu.price is printed with the
		// currency symbol and separators of the Indonesia locale.
		NumberFormat format = NumberFormat.getCurrencyInstance(new Locale("in", "ID"));

		// Only "1" selects namaBaru and shows the tvSementara notice; any other value, including
		// the empty default, shows nama and hides it, while tvNoRm gets noRm in both branches.
		if (this.jenisPasien.equals("1")){
			this.tvNama.setText(this.namaBaru);
			this.tvNoRm.setText(noRm);
			this.tvSementara.setVisibility(View.VISIBLE);}else{
			this.tvNama.setText(this.nama);
			this.tvNoRm.setText(noRm);
			this.tvSementara.setVisibility(View.GONE);
		}
		this.tvTglKunjung.setText(this.tglKunjung);
		this.tvPoli.setText(menuMcu.room);
		this.tvDokter.setText(doctor.name);
		// Concatenating with a string turns session into text, so a session value of 2 shows "Sesi
		// : 2".
		this.tvSesi.setText("Sesi : "+doctor.session+"");
		this.tvWaktu.setText(doctor.time);
		this.tvPaket.setText("Paket : "+ menuMcu.name +"");
		// price must be numeric for NumberFormat to format it; the formatted amount is appended to
		// the label.
		this.tvTotalHarga.setText("Total biaya yang harus dibayar : " + format.format(menuMcu.price));
		// Re-reads the key with default "1", so when the key is absent jenisPasien becomes "1"
		// from here on, although the name branch above already ran with the empty default.
		this.jenisPasien = prefs.getString("jenis_pasien","1");
		this.tvLoket2.setText(this.ket);
		this.tvLoket.setText(this.jenisNoLoket);
		// Shows the stored durasi value unchanged as the estimated time.
		this.tvJamKira.setText(this.durasi);
		this.tvNoPanggil.setText(this.noPanggil);


		MultiFormatWriter qrCodeWriter = new MultiFormatWriter();
		try {
			// Width and height are taken from the returned matrix, so the buffer follows ZXing's
			// output rather than the requested 350 by 350.
			BitMatrix bitMatrix = qrCodeWriter.encode(noRm, BarcodeFormat.QR_CODE, 350, 350);
			int width = bitMatrix.getWidth();
			int height = bitMatrix.getHeight();
			// Render the QR matrix as black and white pixels
			int[] pixels = new int[width * height];
			for (int y = 0; y < height; y++) {
				// Row-major index: (x, y) maps to y * width + x, so with width 350 the point (3,
				// 2) is at 703; setPixels below reads the buffer with the same stride.
				int offset = y * width;
				for (int x = 0; x < width; x++) {
					pixels[offset + x] = bitMatrix.get(x, y) ? Color.BLACK:Color.WHITE;
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

			bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
			ivQrDaftar.setImageBitmap(bitmap);
			// Hides any soft keyboard left open, using the window token of tvNoRm.
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(tvNoRm.getApplicationWindowToken(),0);
		} catch (WriterException e) {
			e.printStackTrace();
		}

		// Applies only on API 23 and up; request code 1000 is the one matched in
		// onRequestPermissionsResult.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
			}
		}

		btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bitmap bitmap = captureScreen(getWindow().getDecorView().findViewById(android.R.id.content));

				// Names have one-second resolution, so a repeat tap within the same second
				// overwrites the earlier file.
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
				// Either patient type leads to Loginmenu; this activity is not finished and stays
				// in the back stack.
				if (jenisPasien.equals("1")) {
					i = new Intent(RekapdataMCUfinal.this, Loginmenu.class);			} else {
					i = new Intent(RekapdataMCUfinal.this, Loginmenu.class);
				}
				startActivity(i);
					return;
			}
		});
	}

	/**
	 * Copies the root view's drawing cache into a new bitmap before disabling the cache, so the
	 * returned image stays valid; the view needs to be laid out first.
	 */
	public static Bitmap captureScreen(View v) {
		v = v.getRootView();
		v.setDrawingCacheEnabled(true);
		Bitmap screenshot = Bitmap.createBitmap(v.getDrawingCache());
		v.setDrawingCacheEnabled(false);
		return screenshot;
	}

	/**
	 * Writes a full-quality JPEG into public Pictures, wraps it in a FileProvider content URI and
	 * opens a share chooser with the image, message and subject.
	 */
	public void shareImage(Bitmap image, String imageName) {
		String path;


		path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();

		OutputStream fOut;


		File file = new File(path);
		// Creates Pictures when absent; if the file still cannot be opened, the
		// FileNotFoundException is only logged and nothing is shared.
		if (!file.exists())
			file.mkdirs();
		file = new File(path, imageName);

		try {
			fOut = new FileOutputStream(file);
			image.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
			fOut.flush();
			fOut.close();

			// The authority must match a FileProvider declared for the app whose paths include
			// this file, otherwise getUriForFile throws IllegalArgumentException.
			Uri imageUri = FileProvider.getUriForFile(this, "com.example.apprssg.fileprovider", file);
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.putExtra(Intent.EXTRA_STREAM,imageUri);
			this.shareMessage = "_Pesan ini adalah pesan otomatis_\nTerima kasih telah membagikan bukti pendaftaran *Medical CheckUp RSAB*,\n\nJangan lupa untuk puasa 10-12 jam sebelum checkup! Selama puasa hanya boleh minum air putih saja\n\nCall center MCU : \nhttp://wa.me/6280000000000\n\nSalam sehat!";
			shareIntent.putExtra(Intent.EXTRA_TEXT,this.shareMessage);
			shareIntent.putExtra(Intent.EXTRA_SUBJECT,"Pendaftaran MCU");
			shareIntent.setType("image/png");
			startActivity(Intent.createChooser(shareIntent,"Share Via"));

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Saves the screenshot without sharing; any exception, for example when storage permission was
	 * refused, is logged and shown as an "Error!" toast.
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
			//Compress the image
			image.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
			//Flush the stream
			fOut.flush();
			//Close the stream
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

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only code 1000 is handled; an empty grantResults from an interrupted request counts as
		// denial, and denial finishes the activity.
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
