/*
 * Shows a registration summary built from entries in the "data" SharedPreferences file. Plain
 * strings go straight into TextViews, while Gson decodes the "dokterjamfisio" entry into a
 * DoctorSchedule that supplies the clinic, doctor and time. The value stored under "norm" is
 * rendered as a QR code bitmap, and on newer platforms the screen asks for write access to
 * external storage. The save and share buttons both capture the whole window through captureView
 * and write it as a JPEG into the public Pictures directory; share then hands the file to other
 * apps through a FileProvider URI. The done button returns to Loginmenu, first clearing
 * registration entries when the patient type is "1", and the back button is disabled.
 */
package com.example.apprssg;

import android.Manifest;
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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RekapdataOttwfinal extends AppCompatActivity  {

    public SharedPreferences prefs;
    /**
     * Kept as a field so the done button's listener can remove entries and apply them long after
     * onCreate has returned.
     */
    public SharedPreferences.Editor prefsEditor;
    public TextView nomorrm,nama, tgl_kunj, poli, dokter, jam, sesi,
            tglshare, tv_loket, tv_loket2, nopanggil, waktutunggu, sementara;
    public ImageView iv_qrdaftar;
    public LinearLayout bdone;
    public LinearLayout bshare;
    public LinearLayout bsave;

    public String medrecno;
    public String patientName,visitDate,patientType,strDokterPoli
            ,counterType,remark,callNumber;
    public String jsonDokter;

    public Gson gson = new Gson();
    private Gson gsonhelper = new Gson();

    /**
     * Decoded from the "dokterjamfisio" entry; its poliName, doctorName and time fill the clinic,
     * doctor, session, time and schedule views.
     */
    public DoctorSchedule doctor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rekapdataottw_final);

        nomorrm     = findViewById(R.id.noRM);
        nama        = findViewById(R.id.nama);
        tgl_kunj    = findViewById(R.id.tglkunj);
        poli        = findViewById(R.id.poli);
        dokter      = findViewById(R.id.dokter);
        sesi        = findViewById(R.id.sesi);
        jam         = findViewById(R.id.waktu);
        TextView ket = findViewById(R.id.rtx);
        tv_loket    = findViewById(R.id.tvloket);
        tv_loket2   = findViewById(R.id.tvloket2);
        nopanggil   = findViewById(R.id.nopanggil);
        waktutunggu = findViewById(R.id.jamkira);
        sementara   = findViewById(R.id.txt_sementara);
        tglshare    = findViewById(R.id.txt_tglshare);
        iv_qrdaftar = findViewById(R.id.iv_qrdaftar);
        bdone       = findViewById(R.id.bdone);
        bsave       = findViewById(R.id.bsave);
        bshare      = findViewById(R.id.bshare);
        findViewById(R.id.ll_pdf);

        // Mode 0 is Context.MODE_PRIVATE; every key below is read from this one "data" file, and
        // the done button removes some of them from it.
        prefs = getSharedPreferences("data",0);
        prefsEditor = prefs.edit();

        // An absent key yields "", which is then both shown as the record number and encoded in
        // the QR code.
        medrecno        = prefs.getString("norm", "");
        prefs.getString("noRM", "");
        patientName     = prefs.getString("nama", "");
        patientType     = prefs.getString("jenis", "");
        visitDate       = prefs.getString("tglKunjung", "");
        jsonDokter      = prefs.getString("doktergigi", "");
        DentistList dentist = gson.fromJson(jsonDokter, DentistList.class);
        strDokterPoli   = prefs.getString("dokterjamfisio", "");
        // The fields of doctor are read below without a null check, so this entry must hold a
        // DoctorSchedule JSON object before the screen opens; Gson returns null for an empty
        // string, and the setText calls would then throw.
        doctor          = gson.fromJson(strDokterPoli,DoctorSchedule.class);
        counterType     = prefs.getString("jenisNoLoket", "");
        remark          = prefs.getString("Ket","");
        callNumber      = prefs.getString("nopanggil","");
        prefs.getString("durasi","");
        // This second read replaces the value taken from "jenis", so "jenis_pasien" alone decides
        // whether sementara is shown and whether the done button clears the stored registration.
        patientType     = prefs.getString("jenis_pasien", "");
        
        // Registration timestamp in the device locale, day-month-year followed by 24-hour time
        // with seconds, shown after the "Tgl Daftar : " label.
        String date = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss",
                Locale.getDefault()).format(new Date());

        nama.setText(patientName);
        nomorrm.setText(medrecno);
        tgl_kunj.setText(visitDate);
        poli.setText(doctor.poliName);
        dokter.setText(doctor.doctorName);
        // sesi and jam both show the same doctor.time value.
        sesi.setText(doctor.time);
        jam.setText(doctor.time);
        tglshare.setText("Tgl Daftar : " + date);
        tv_loket2.setText(remark);
        tv_loket.setText(counterType);
        waktutunggu.setText(new StringBuilder("Jadwal pemeriksaan : ").
                append(doctor.time).toString());
        nopanggil.setText(callNumber);

        // The comparison is exact, so any other value, including the "" default, hides the
        // sementara notice.
        if (patientType.equals("1")) {
            //antrian sementara
            sementara.setVisibility(View.VISIBLE);
        } else {
            //antrian biasa
            sementara.setVisibility(View.GONE);
        }



        MultiFormatWriter writer = new MultiFormatWriter();
        try {
            BitMatrix bitMatrix = writer.encode(medrecno, BarcodeFormat.QR_CODE, 350, 350);
            // Width and height are read back from the matrix rather than assumed to be 350, so the
            // bitmap always matches what ZXing produced.
            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            // Pixels are stored row by row: the cell at column j of row i goes to index i * width
            // + j. For example, row 2, column 5 of a 350-wide matrix lands at index 705.
            // BitMatrix.get takes x before y, hence get(j, i).
            int[] pixels = new int[width * height];
            for (int i = 0; i < height; i++) {
                int offset = i * width;
                for (int j = 0; j < width; j++) {
                    pixels[offset + j] = bitMatrix.get(j, i) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // The stride equals width because the array holds rows with no padding between them.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            iv_qrdaftar.setImageBitmap(bitmap);
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(nomorrm.getApplicationWindowToken(), 0);
        } catch (WriterException e) {
            // On a WriterException the QR image stays empty, and the text views filled above
            // remain.
            e.printStackTrace();
        }
        // Below API 23 the storage permission is granted at install time, so the runtime request
        // is made on newer platforms alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED) {
                String[] permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                // Request code 1000 is the case handled in onRequestPermissionsResult.
                requestPermissions(permission, 1000);
            }
        }
        // The screenshot file is named from the current time to the second; a capture at 14:07:09
        // gets a name ending "_140709.jpg". Two taps within the same second produce the same name,
        // and the second write replaces the first file.
        bsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //initiate bitmap
                Bitmap bitmap = captureView(getWindow().getDecorView().findViewById(android.R.id.content));
                //current time
                String time = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                //initiate imagename
                String imagename = time + ".jpg";
                //save image
                saveImage(bitmap, imagename);
            }
        });
        // Captures and names the screen the same way as saving, then passes the file to shareImage
        // instead of saveImage.
        bshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //initiate bitmap
                Bitmap bitmap = captureView(getWindow().getDecorView().findViewById(android.R.id.content));
                //current time
                String time = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                //initiate imagename
                String imagename = time + ".jpg";
                //share image
                shareImage(bitmap, imagename);
            }
        });
        // Starts Loginmenu without finishing this activity, so this activity stays on the back
        // stack behind the login menu.
        bdone.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (patientType.equals("1")) {
                    Intent i = new Intent(RekapdataOttwfinal.this, Loginmenu.class);

                    // These removals, including norm, nama and jenis_pasien, happen when the
                    // patient type is "1". apply writes them asynchronously, and they are queued
                    // before Loginmenu starts.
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
                    startActivity(i);
                } else {
                    Intent i = new Intent(RekapdataOttwfinal.this, Loginmenu.class);
                    startActivity(i);
                }
            }
        });
    }

    /**
     * Returns a copy of the whole window as drawn. getRootView climbs from the given view to the
     * window root, and enabling the drawing cache renders it. Bitmap.createBitmap copies the
     * cache, because disabling the cache afterwards destroys the cached bitmap.
     */
    public static Bitmap captureView(View view) {
        view = view.getRootView();
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * Writes the bitmap as a quality-100 JPEG into the public Pictures directory, creating the
     * directory if needed, then offers the file through a chooser. An I/O failure is printed to
     * the log, no chooser appears, and the user sees no message.
     */
    public void shareImage(Bitmap bitmap, String name) {
        //get path to external storage(sdcard)
        String iPath = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES).toString();
        File dir = new File(iPath);
        if (!dir.exists())
            dir.mkdirs();
        File file = new File(iPath, name);
        //share image here
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            // The authority must match a FileProvider declared in the app manifest, and the file
            // must lie within that provider's configured paths. Otherwise getUriForFile throws
            // IllegalArgumentException, which neither catch clause below names.
            Uri uri = FileProvider.getUriForFile(RekapdataOttwfinal.this, "com.example.apprssg.fileprovider", file);
            Intent intent = new Intent(Intent.ACTION_SEND);
            
            intent.putExtra(Intent.EXTRA_STREAM, uri);

            String message="*Salam sehat*, Terima kasih telah membagikan bukti pendaftaran " +
                    "*Rawat Jalan RS Contoh* Jangan lupa untuk cek live antrian pendaftaran anda di " +
                    "Menu utama kemudian klik Live Antrian agar menghemat waktu tunggu berobat anda";
            intent.putExtra(Intent.EXTRA_TEXT, message);
            String subject="Pendaftaran IRJ";
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            // Tells receiving apps that the stream holds a JPEG, matching the compress format used
            // above.
            intent.setType("image/jpeg");
            startActivity(Intent.createChooser(intent, "Share Via"));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the bitmap the same way as shareImage but stops there. Any exception, including one
     * from a missing storage permission, is logged and reported with an "Error!" toast in place of
     * the save confirmation.
     */
    public void saveImage(Bitmap bitmap, String name) {
        //get path to external storage(sdcard)
        String iPath = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES).toString();
        File dir = new File(iPath);
        if (!dir.exists())
            dir.mkdirs();
        File file = new File(iPath, name);
        //save image here
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            Toast.makeText(this, "Saved: Internal/Pictures/", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Error!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Request code 1000 comes from the storage request in onCreate; other codes fall through the
     * switch with no effect.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1000:
                // Only one permission is requested under code 1000, so grantResults[0] holds its
                // result. Denial, or an empty result from an interrupted request, closes this screen.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Permission Granted!", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "Permission not Granted!", Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
        }
    }
    /**
     * Overridden without calling super, so the back button does nothing and the done button is the
     * way off this screen.
     */
    @Override
    public void onBackPressed() {
    }
}
