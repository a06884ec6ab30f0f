/*
 * Shows the final summary of a new outpatient registration, reading each value from the "data"
 * SharedPreferences and decoding the clinic and doctor entries from JSON with Gson. The "norm"
 * value is drawn as a QR code. The save and share buttons capture the whole screen through
 * captureView and write it as a JPEG into the public Pictures directory. Save then shows a toast,
 * and share opens a chooser through a FileProvider URI. The done button removes registration keys
 * from the same preferences and opens MainActivity. Back presses are ignored, and refusing the
 * storage permission closes the screen.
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

import app.model.PoliList;
import app.model.DoctorList;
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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RekapdataBarufinal extends AppCompatActivity {

    /**
     * Views looked up once in onCreate and filled from the preferences there.
     */
    public TextView nameView, visitDateView, doctorView, poliView, callNumberView, timeView, sessionView,
            estimatedTimeView, shareDateView, medicalRecordView, tvLoket, tvLoket2;
    /**
     * Strings copied from preferences in onCreate. qrContent comes from the "norm" key, while
     * medicalRecordNo comes from the separate "noRM" key.
     */
    public String qrContent, queueType, poliJson, doctorJson, visitDate, medicalRecordNo, note, duration, callNumber, patientName;
    public ImageView qrImageView;
    public LinearLayout shareButton, saveButton, doneButton;
    /**
     * Decoded from the "dokter" JSON string. onCreate reads its name, session and time fields.
     */
    public DoctorList doctor;
    public PoliList clinic;

    /**
     * Opened on the "data" file in onCreate. The editor is kept for the done button's removals.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    public Gson converter = new Gson();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.rekapdatabaru_final);

        medicalRecordView = findViewById(R.id.noRM);
        nameView = findViewById(R.id.nama);
        visitDateView = findViewById(R.id.tglkunj);
        poliView = findViewById(R.id.poli);
        doctorView = findViewById(R.id.dokter);
        sessionView = findViewById(R.id.sesi);
        timeView = findViewById(R.id.waktu);
        TextView Ket = findViewById(R.id.rtx);
        tvLoket = findViewById(R.id.tvloket);
        tvLoket2 = findViewById(R.id.tvloket2);
        callNumberView = findViewById(R.id.nopanggil);
        estimatedTimeView = findViewById(R.id.jamkira);
        shareDateView = findViewById(R.id.txt_tglshare);
        qrImageView = findViewById(R.id.iv_qrdaftar);
        doneButton = findViewById(R.id.bdone);
        saveButton =  findViewById(R.id.bsave);
        shareButton = findViewById(R.id.bshare);

        findViewById(R.id.ll_pdf);

        prefs = getSharedPreferences("data", MODE_PRIVATE);
        editor = prefs.edit();

        // A missing key yields an empty string, so an absent "norm" still reaches the QR encoder
        // as empty content.
        qrContent = prefs.getString("norm","");
        medicalRecordNo = prefs.getString("noRM","");
        patientName = prefs.getString("nama","");
        prefs.getString("jenis","");
        visitDate = prefs.getString("tglKunjung","");

        poliJson = prefs.getString("poli","");
        // "poli" must hold a PoliList JSON object. Gson returns null for an empty string, and
        // clinic.name below would then throw; the same holds for "dokter" and doctor.
        clinic = converter.fromJson(poliJson, PoliList.class);
        doctorJson = prefs.getString("dokter","");
        doctor = converter.fromJson(doctorJson, DoctorList.class);

        queueType = prefs.getString("jenisNoLoket", "");
        note = prefs.getString("Ket", "");
        callNumber = prefs.getString("nopanggil", "");
        duration = prefs.getString("durasi", "");

        // The registration time shown is the moment this screen is created, formatted in the
        // device's default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault());
        String date_automatic = sdf.format(new Date());

        nameView.setText(patientName);
        medicalRecordView.setText(medicalRecordNo);
        visitDateView.setText(visitDate);
        poliView.setText(clinic.name);
        doctorView.setText(doctor.name);
        sessionView.setText("Sesi : "+doctor.session);
        timeView.setText(doctor.time);
        shareDateView.setText("Tgl Daftar : "+date_automatic);
        tvLoket2.setText(note);
        tvLoket.setText(queueType);
        estimatedTimeView.setText("Perkiraan pemeriksaan : "+duration);
        callNumberView.setText(callNumber);

        // QR CODE GENERATION
        MultiFormatWriter mQRCodeWriter = new MultiFormatWriter();
        try {
            // Requests a 350 by 350 matrix. The encoder pads the code with white margin to reach
            // the requested size.
            BitMatrix bitMatrix = mQRCodeWriter.encode(qrContent, BarcodeFormat.QR_CODE,
                    350, 350);
            final int matrixWidth = bitMatrix.getWidth();
            final int matrixHeight = bitMatrix.getHeight();
            final int[] rawPixels = new int[matrixWidth * matrixHeight];
            int offset = 0;
            // Fills pixels row by row, with offset equal to y times the width. With width 350, the
            // module at x=2, y=1 lands at index 352.
            for (int y = 0; y < matrixHeight; y++) {
                for (int x = 0; x < matrixWidth; x++) {
                    rawPixels[offset + x] = bitMatrix.get(x, y) ?
                            Color.BLACK : Color.WHITE;
                }
                offset += matrixWidth;
            }
            // ARGB_8888 keeps full colour, and setPixels copies the black and white array row by
            // row using the matrix width as stride.
            Bitmap bitmap = Bitmap.createBitmap(matrixWidth, matrixHeight,
                    Bitmap.Config.ARGB_8888);
            bitmap.setPixels(rawPixels, 0, matrixWidth, 0, 0, matrixWidth,
                    matrixHeight);
            qrImageView.setImageBitmap(bitmap);
            // Closes any soft keyboard left open from the earlier input screens, using this
            // screen's window token.
            InputMethodManager imm = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(medicalRecordView.getApplicationWindowToken(), 0);
        } catch (WriterException e) {
            e.printStackTrace();
        }

        // request the storage permission at runtime if required
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                // Request code 1000 is matched in onRequestPermissionsResult.
                requestPermissions(permissions, 1000);
            }
        }
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Captures the root of the content view, so the saved image shows the screen as
                // currently laid out.
                Bitmap bitmap = captureView(getWindow().getDecorView().findViewById(android.R.id.content));
                // Names the file like yyyyMMdd_HHmmss.jpg. Two taps within the same second reuse
                // the name, and FileOutputStream overwrites the earlier file.
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                saveBitmapToPictures(bitmap, timeStamp + ".jpg");
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap bitmap = captureView(getWindow().getDecorView().findViewById(android.R.id.content));
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                saveBitmapAndShare(bitmap, timeStamp + ".jpg");
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only these keys are removed. Others read in onCreate, such as "noRM", "poli" and
                // "dokter", remain in the preferences.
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
                editor.apply();

                // This activity is not finished here, so it stays on the back stack beneath
                // MainActivity.
                Intent mainIntent = new Intent(RekapdataBarufinal.this, MainActivity.class);
                startActivity(mainIntent);
            }
        });
    }

    /**
     * Takes the root of the given view and enables its drawing cache just long enough to copy it.
     * createBitmap makes a separate bitmap, so the result stays valid after the cache is disabled.
     */
    public static Bitmap captureView(View view) {
        View screenView = view.getRootView();
        screenView.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(screenView.getDrawingCache());
        screenView.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * Writes the image as a full-quality JPEG into the public Pictures directory, creating the
     * directory if needed. It then shares the file through a content URI, with fixed subject and
     * message text.
     */
    public void saveBitmapAndShare(Bitmap img, String fileName) {
        String outputFilePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();

        //create the pictures directory if required
        File dir = new File(outputFilePath);
        if (!dir.exists())
            dir.mkdirs();

        //save bitmap to selected output path with a filename
        File file = new File(outputFilePath, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            img.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // The authority string must match a FileProvider declared in the manifest. Otherwise
            // getUriForFile throws IllegalArgumentException, which neither catch block handles.
            Uri photoUri = FileProvider.getUriForFile(
                    this, "com.example.apprssg.fileprovider", file);
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, photoUri);
            shareIntent.putExtra(Intent.EXTRA_TEXT,"*Salam sehat*, Terima kasih telah membagikan bukti pendaftaran *Rawat Jalan RSSG* "+"Jangan lupa untuk cek live antrian pendaftaran anda di Menu utama kemudian klik Live Antrian agar menghemat waktu tunggu berobat anda");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT,"Pendaftaran IRJ");
            shareIntent.setType("image/png");
            startActivity(Intent.createChooser(shareIntent, "Share Via"));

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Performs the same JPEG write as saveBitmapAndShare but reports the outcome with a toast.
     * Catching Exception also turns runtime failures into the "Error!" toast.
     */
    public void saveBitmapToPictures(Bitmap bitmap, String fileName) {
        String outputFilePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();

        //create the pictures directory if required
        File dir = new File(outputFilePath);
        if (!dir.exists())
            dir.mkdirs();

        //save bitmap to selected output path with a filename
        File file = new File(outputFilePath, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // The message is fixed and does not reflect the actual directory path.
            Toast.makeText(this, "Saved: Internal/Pictures/", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Error!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed()
    {
        // back navigation is disabled on this screen
    }
    public RekapdataBarufinal() {
        new Gson();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1000) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Permission Granted!", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "Permission not Granted!", Toast.LENGTH_SHORT).show();
                this.finish();
            }
        }
    }
}
