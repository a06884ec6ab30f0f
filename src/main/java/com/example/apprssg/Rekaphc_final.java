/*
 * Shows the final summary of a home-care registration and reads every value from the private
 * "data" SharedPreferences file. onCreate binds the views and reads the stored strings. It parses
 * the stored "menuhc" JSON into MenuHc objects and joins their names for display. It then shows or
 * hides the special-case and caregiver sections depending on whether their values are empty. On
 * API 23 and later it asks for write-storage permission, and onRequestPermissionsResult closes the
 * screen if that is refused. The save button runs captureScreen and then saveBitmap to store a
 * JPEG screenshot, and the done button opens MainActivity2.
 */
package com.example.apprssg;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.apprssg.R;

import androidx.appcompat.app.AppCompatActivity;

import app.model.DataLayananHc;
import app.model.DataMenuHc;
import app.model.MenuHc;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class Rekaphc_final extends AppCompatActivity {
    /**
     * One parser instance is reused for every stored JSON string read in onCreate.
     */
    public Gson gson = new Gson();
    public ProgressDialog progressDialog;
    public TextView nameView,medicalRecordView,visitDateView,menuView,
            patientNameView,birthDateView,patientAddressView,phoneView,ktpView,
            case1View,case2View,case3View,callNumberView,shiftView;
    public String patientNameValue;
    public String visitDate;
    public String patientName;
    public String patientAddress;
    public String patientPhone;
    public String patientKtp;
    public String patientBirthDate;
    public String menuValue;
    public String shiftValue;
    public String specialValue1;
    public String specialValue2;
    public String specialValue3;
    public String callNumber;
    public String medicalRecordNumber;
    public String visitType;
    public SharedPreferences prefs;
    public ImageView saveButton,doneButton;
    public LinearLayout specialLayout, caregiverLayout;
    /**
     * menuNames and menuIds start as empty strings so the loop in onCreate can append to them
     * directly. They are never reset, so they hold the text built in onCreate.
     */
    public String menuNames="";
    public String menuIds="";
    /**
     * Filled from the "menuhc" preference. It can be null when nothing usable is stored, and the
     * check before the join loop guards against that.
     */
    public List<MenuHc> menuList;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rekaphc_final);

        nameView = findViewById(R.id.txt_nama_final);
        medicalRecordView = findViewById(R.id.txt_norm_final);
        visitDateView = findViewById(R.id.txt_tglkunj_final);
        menuView = findViewById(R.id.txt_menu_final);
        patientNameView = findViewById(R.id.txt_nmpas_final);
        patientAddressView = findViewById(R.id.txt_addpas_final);
        birthDateView = findViewById(R.id.txt_tgllhr_final);
        ktpView = findViewById(R.id.txt_ktppas_final);
        phoneView = findViewById(R.id.txt_notelp_final);
        case1View = findViewById(R.id.txt_case1_final);
        case2View = findViewById(R.id.txt_case2_final);
        callNumberView = findViewById(R.id.txt_no_panggil);
        shiftView = findViewById(R.id.tshift_final);
        case3View = findViewById(R.id.txt_case3_final);
        saveButton = findViewById(R.id.bsave_final);
        doneButton = findViewById(R.id.bdone_final);
        specialLayout = findViewById(R.id.l_khusus);
        caregiverLayout = findViewById(R.id.Cargiver);

        // Each getString below falls back to "" when its key is absent, so the views get blank
        // text rather than null.
        prefs = getSharedPreferences( "data", MODE_PRIVATE   );
        prefs.edit();

        callNumber = prefs.getString("nopanggil", "");
        patientNameValue = prefs.getString("nama", "");
        medicalRecordNumber = prefs.getString("norm", "");
        visitDate = prefs.getString("tglvisit", "");
        patientName = prefs.getString("namapas", "");
        patientAddress = prefs.getString("alamatpas", "");
        patientPhone = prefs.getString("notelppas", "");
        patientKtp = prefs.getString("ktppas", "");
        patientBirthDate = prefs.getString("tgllhrpas", "");

        menuValue = prefs.getString("menu", "");
        String visitNote = prefs.getString("catatan","");
        shiftValue = prefs.getString("shift", "");
        specialValue1 = prefs.getString("khusus1", "");
        specialValue2 = prefs.getString("khusus2", "");
        specialValue3 = prefs.getString("khusus3", "");

        DataLayananHc dataLayanan = gson.fromJson(visitType, DataLayananHc.class);
        DataMenuHc dataMenu = gson.fromJson(menuValue, DataMenuHc.class);
        // The anonymous TypeToken subclass captures the generic List<MenuHc> type, so Gson builds
        // MenuHc elements instead of generic maps.
        menuList = gson.fromJson(prefs.getString("menuhc", ""), new TypeToken<List<MenuHc>>() {}.getType());

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Menampilkan gambar...");
        progressDialog.setCancelable(false);

        nameView.setText(patientNameValue);
        medicalRecordView.setText(medicalRecordNumber);
        visitDateView.setText(visitDate);
        patientNameView.setText(patientName);
        birthDateView.setText(patientBirthDate);
        patientAddressView.setText(patientAddress);
        phoneView.setText(patientPhone);
        ktpView.setText(patientKtp);

        // Joins the entries with commas and adds no trailing comma after the last one. For
        // example, names A, B, C become "A,B,C", and their codes are joined the same way into
        // menuIds. A null or empty list leaves menuView with its layout text.
        if (menuList != null && menuList.size() > 0) {
            for (int i = 0; i < menuList.size(); i++) {
                if (i == (menuList.size() - 1)) {
                    menuNames += menuList.get(i).name;
                    menuIds += menuList.get(i).code;
                } else {
                    menuNames += menuList.get(i).name + ",";
                    menuIds += menuList.get(i).code + ",";
                }
            }
            menuView.setText(menuNames);
        }

        case1View.setText(specialValue1);
        case2View.setText(specialValue2);
        case3View.setText(specialValue3);
        shiftView.setText(shiftValue);
        callNumberView.setText(callNumber);

        // The special section is hidden only when all three values are empty. Any single non-empty
        // value makes the whole section visible.
        if (TextUtils.isEmpty(specialValue1)
                && TextUtils.isEmpty(specialValue2)
                && TextUtils.isEmpty(specialValue3)
        ) {
            specialLayout.setVisibility(View.GONE);
        } else {
            case1View.setText(specialValue1);
            case2View.setText(specialValue2);
            case3View.setText(specialValue3);
            specialLayout.setVisibility(View.VISIBLE);
        }



        // Caregiver section visibility depends only on whether a shift value was stored.
        if (!TextUtils.isEmpty(shiftValue)) {
            shiftView.setText(shiftValue);
            caregiverLayout.setVisibility(View.VISIBLE);
        } else {
            caregiverLayout.setVisibility(View.GONE);
        }

        // Runtime permission requests exist only from API 23. Request code 1000 must match the
        // value checked in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT>=23){
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},1000);
            }
        }


        saveButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick( View v)
            {
                        // Starts from the content view, but captureScreen moves up to its root
                        // view, so the bitmap covers the whole window decor.
                        View view = getWindow().getDecorView().findViewById(android.R.id.content);
                        Bitmap bitmap = captureScreen(view);
                        // The yyyyMMdd_HHmmss timestamp gives file names that sort by time. Two
                        // saves within the same second produce the same name, and the second write
                        // replaces the first file.
                        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                        String fileName = timeStamp +".jpg";
                        saveBitmap(bitmap,fileName);
            }
        });


        doneButton.setOnClickListener( new OnClickListener()
        {
            @Override
            public void onClick( View v )
            {

                // Starts MainActivity2 without finishing this activity and without setting intent
                // flags.
                Intent done = new Intent(Rekaphc_final.this, MainActivity2.class);
                startActivity(done);
            }
        } );


    }
    /**
     * The empty body consumes back presses. The screen can be left through the done button, or it
     * closes when permission is refused.
     */
    @Override
    public void onBackPressed() {
    }
    /**
     * Turns the root view's drawing cache on only long enough to build a Bitmap from it, then
     * turns it off again.
     */
    public static Bitmap captureScreen(View v) {
        View rootView = v.getRootView();
        rootView.setDrawingCacheEnabled(true);
        Bitmap screenshot = Bitmap.createBitmap(rootView.getDrawingCache());
        rootView.setDrawingCacheEnabled(false);

        return screenshot;
    }

    public void saveBitmap(Bitmap bitmap, String fileName) {

        // Files go to a "DaftarKlinik" folder under the external storage root. mkdirs creates any
        // missing parent folders.
        String extr = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DaftarKlinik";

        File folder = new File(extr);
        if (!folder.exists()) {
            folder.mkdirs();
        }

        File file = new File(extr, fileName);
        try{
            FileOutputStream fos = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting, so the image is stored with the least
            // compression loss.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();

            Toast.makeText(this, "Saved: " + "Internal" + "/DaftarKlinik/",
                    Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            // Any exception in the write, such as a missing permission or an I/O failure, is
            // printed and reported with an "Error!" toast.
            e.printStackTrace();

            Toast.makeText(this, "Error!",
                    Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1000 is handled here. An empty grantResults array, as with a cancelled
        // request, is treated the same as a refusal and closes the screen.
        if (requestCode==1000){
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                Toast.makeText(this, "Permission Granted!", Toast.LENGTH_SHORT).show();
            }else {
                Toast.makeText(this, "Permission not Granted!", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }
}
