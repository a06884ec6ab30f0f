/*
 * Shows a registration summary built from the "data" SharedPreferences file. Strings fill
 * TextViews directly, and Gson decodes the "poli" and "dokter" entries into PoliList and
 * DoctorList objects that supply the clinic name, doctor name, session and time. The value under
 * "norm" is rendered as a QR code, while the record number shown as text comes from "noRM". On
 * newer platforms the screen requests storage write permission. The save and share buttons capture
 * the window through captureView and write it as a JPEG into the public Pictures directory, and
 * share passes it on through a FileProvider URI. The done button opens Loginmenu without touching
 * stored data, and back is disabled.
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

import app.model.DoctorList;
import app.model.PoliList;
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

public class Rekapdatafinal extends AppCompatActivity  {

    public SharedPreferences prefs;
    public TextView nomorrm,nama, tgl_kunj, poli, dokter, jam, sesi,
            tglshare, tv_loket, tv_loket2, nopanggil, waktutunggu, sementara;
    public ImageView iv_qrdaftar;
    public LinearLayout bdone;
    public LinearLayout bshare;
    public LinearLayout bsave;


    public String medrecno;
    /**
     * Two record numbers are kept: the nomorrm view shows noRM, while the QR code encodes medrecno
     * from "norm", so the two differ whenever the stored entries differ.
     */
    public String noRM,patientName,visitDate,patientType,poliJson,doctorJson
            ,counterType,remark,callNumber,duration;

    /**
     * Decoded from the "poli" entry; its name fills the clinic view.
     */
    public PoliList clinic;
    /**
     * Decoded from the "dokter" entry; supplies the doctor name, session and time.
     */
    public DoctorList doctor;

    public Gson gson = new Gson();
    private Gson gsonhelper = new Gson();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rekapdata_final);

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
        tglshare    = findViewById(R.id.txt_tglshare);
        sementara   = findViewById(R.id.txt_sementara);
        iv_qrdaftar = findViewById(R.id.iv_qrdaftar);
        bdone       = findViewById(R.id.bdone);
        bsave       = findViewById(R.id.bsave);
        bshare      = findViewById(R.id.bshare);
        findViewById(R.id.ll_pdf);

        // Mode 0 is Context.MODE_PRIVATE; every key below is read from this "data" file.
        prefs = getSharedPreferences("data",0);
        SharedPreferences.Editor editor = prefs.edit();

        medrecno        = prefs.getString("norm", "");
        noRM            = prefs.getString("noRM", "");
        patientName     = prefs.getString("nama", "");
        patientType     = prefs.getString("jenis", "");
        visitDate       = prefs.getString("tglKunjung", "");
        poliJson         = prefs.getString("poli", "");
        clinic       = gson.fromJson(poliJson, PoliList.class);
        doctorJson       = prefs.getString("dokter", "");
        // clinic and doctor are read below without null checks, so both entries must hold JSON
        // objects before this screen opens; Gson returns null for "", and setText would then
        // throw.
        doctor     = gson.fromJson(doctorJson,DoctorList.class);
        counterType     = prefs.getString("jenisNoLoket", "");
        remark          = prefs.getString("Ket","");
        callNumber      = prefs.getString("nopanggil","");
        duration        = prefs.getString("durasi","");
        // Replaces the value read from "jenis", so "jenis_pasien" alone decides whether sementara
        // is shown.
        patientType     = prefs.getString("jenis_pasien", "");

        // Registration timestamp in the device locale, day-month-year followed by 24-hour time
        // with seconds, shown after "Tgl Daftar : ".
        String date = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss",
                Locale.getDefault()).format(new Date());

        // The comparison is exact, so the "" default or any value other than "1" hides the notice.
        if (patientType.equals("1")) {
            //antrian sementara
            sementara.setVisibility(View.VISIBLE);
        } else {
            //antrian biasa
            sementara.setVisibility(View.GONE);
        }

        nama.setText(patientName);
        nomorrm.setText(noRM);
        tgl_kunj.setText(visitDate);
        poli.setText(clinic.name);
        dokter.setText(doctor.name);
        // A session value of 2, for example, is shown as "Sesi : 2".
        sesi.setText(new StringBuilder("Sesi : ").append(doctor.session).toString());
        jam.setText(doctor.time);
        tglshare.setText("Tgl Daftar : " + date);
        tv_loket2.setText(remark);
        tv_loket.setText(counterType);
        // Appends the stored "durasi" string unchanged; an absent entry leaves the label with
        // nothing after it.
        waktutunggu.setText(new StringBuilder("Perkiraan pemeriksaan : ").
                append(duration).toString());
        nopanggil.setText(callNumber);

        MultiFormatWriter writer = new MultiFormatWriter();
        try {
            BitMatrix bitMatrix = writer.encode(medrecno, BarcodeFormat.QR_CODE, 350, 350);
            // Width and height are read back from the matrix rather than assumed to be 350, so the
            // bitmap matches what ZXing produced.
            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            // Rows are laid out one after another: cell (column j, row i) goes to index i * width
            // + j, so row 2, column 5 of a 350-wide matrix lands at 705. BitMatrix.get takes x
            // before y.
            int[] pixels = new int[width * height];
            for (int i = 0; i < height; i++) {
                int offset = i * width;
                for (int j = 0; j < width; j++) {
                    pixels[offset + j] = bitMatrix.get(j, i) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // The stride equals width because no padding separates the rows in the array.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            iv_qrdaftar.setImageBitmap(bitmap);
            InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // Sits inside the try, so a failed encode skips hiding the soft keyboard.
            inputManager.hideSoftInputFromWindow(nomorrm.getApplicationWindowToken(), 0);
        } catch (WriterException e) {
            // On a WriterException the QR image stays blank while the text views above are already
            // filled.
            e.printStackTrace();
        }


        // Below API 23 the permission is granted at install time, so the runtime request is made
        // on newer platforms alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED) {
                String[] permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                // Code 1000 is matched in onRequestPermissionsResult.
                requestPermissions(permission, 1000);
            }
        }
        // Files are named by the current second; two captures within one second get the same name,
        // and the second overwrites the first.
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
        // Captures and names the screen as saving does, then hands the file to shareImage.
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
        // Both branches build the same intent, and no stored entries are removed; this activity
        // stays on the back stack behind Loginmenu.
        bdone.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {

                Intent i;
                if (patientType.equals("1")) {
                    i = new Intent(Rekapdatafinal.this, Loginmenu.class);
                }else {
                    i = new Intent(Rekapdatafinal.this, Loginmenu.class);
                }
                startActivity(i);
            }
        });
    }

    /**
     * Returns a copy of the whole window: the root view's drawing cache is enabled to render it,
     * and the bitmap is copied because disabling the cache destroys the cached bitmap.
     */
    public static Bitmap captureView(View view) {
        view = view.getRootView();
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * Writes a quality-100 JPEG into the public Pictures directory, creating the directory if
     * needed, then opens a chooser to send it. Failures are only logged, and no chooser appears.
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
            // The authority must match a FileProvider declared in the manifest whose paths cover
            // the Pictures file, or getUriForFile throws IllegalArgumentException.
            Uri uri = FileProvider.getUriForFile(Rekapdatafinal.this, "com.example.apprssg.fileprovider", file);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            String message="*Salam sehat*, Terima kasih telah membagikan bukti pendaftaran " +
                    "*Rawat Jalan RS Contoh* Jangan lupa untuk cek live antrian pendaftaran anda di " +
                    "Menu utama kemudian klik Live Antrian agar menghemat waktu tunggu berobat anda";
            intent.putExtra(Intent.EXTRA_TEXT, message);
            String subject="Pendaftaran IRJ";
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.setType("image/png");
            startActivity(Intent.createChooser(intent, "Share Via"));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the file as shareImage does but stops there; any exception, including one caused by a
     * denied storage permission, shows "Error!" in place of the save confirmation.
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
     * Request code 1000 is the storage request from onCreate; a denial shows a toast and closes
     * this screen.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1000:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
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
