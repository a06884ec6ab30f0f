/*
 * Shows the home screen for the patient identity stored in the "data" preferences. It greets the
 * patient by name, or as a new patient when the name is empty, and loads banner images through
 * SliderImagesCallback. When a medical record number (norm) is stored, it asks for points and
 * total visits, with each answer going to its own callback class that is given this activity;
 * otherwise both counters show 0. It then requests any missing runtime permissions and wires each
 * tile to another screen, a toast or an external messaging link. The back tile clears the identity
 * keys and opens Loginmenu.
 */
package com.example.apprssg;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.mobile.apprssg.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.callback.MainActivityPointCallback;
import app.callback.MainActivityTotalCallback;
import app.callback.SliderImagesCallback;
import app.net.api.ApiClient;
import app.net.api.ApiService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MainActivity
        extends
        AppCompatActivity
        implements
        BaseSliderView.OnSliderClickListener,
        ViewPagerEx.OnPageChangeListener {

    // Request Permission
    public int REQUEST_CODE_PERMISSION = 1;
    /**
     * All six are requested together whenever any one is missing. The system prompts only for
     * those not yet granted.
     */
    public String[] mPermission = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
    };

    // Progress
    public ProgressDialog progressDialog;

    // UI Component
    public RelativeLayout rlReward;
    public ImageView imgRegister,imgQueue,imgDoctor,imgCare,imgCallCenter;
    public ImageView imgHistory,imgMcu,imgSwab,imgDental,imgOttw;
    public ImageView imgBack;
    public TextView tvName, tvPoint, tvTotal;


    // Provider
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    public String userName, norm;

    public SliderLayout sSlider;

    /**
     * Static so that callback classes can close the dialog. It reads progressDialog, which
     * onCreate creates only after the requests are enqueued, so it must exist before any callback
     * calls this.
     */
    public static void hideProgress(MainActivity activity) {
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        rlReward = findViewById(R.id.rl_reward);
        tvName = findViewById(R.id.tv_nama1);

        imgRegister = findViewById(R.id.bdaftar);
        imgCare = findViewById(R.id.bcare);
        imgDoctor = findViewById(R.id.bdoctor);
        imgHistory = findViewById(R.id.bmember);
        imgQueue = findViewById(R.id.bliveantrian);
        imgCallCenter = findViewById(R.id.bcc);
        imgMcu = findViewById(R.id.bmcu);
        imgSwab = findViewById(R.id.bswab);
        imgDental = findViewById(R.id.bgigi);
        imgOttw = findViewById(R.id.b_ottw);
        imgBack = findViewById(R.id.bkembali);

        sSlider = findViewById(R.id.slider);


        tvPoint = findViewById(R.id.txt_point4);
        tvTotal = findViewById(R.id.txt_total);

        prefs = getSharedPreferences("data", MODE_PRIVATE);
        editor = prefs.edit();

        // Empty defaults make a missing key behave like a new patient.
        userName = prefs.getString("nama", "");
        norm = prefs.getString("norm", "");
        prefs.getString("jenis_pasien", "");

        TextView txtVname = findViewById(R.id.txt_vname);
        // An empty name picks the new-patient greeting; otherwise nama is read again and shown
        // after "Halo, ".
        if (TextUtils.isEmpty(userName)) {
            tvName.setText("Halo, Anda adalah Pasien baru. Selamat menikmati layanan kami.");
        } else {
            String nama = prefs.getString("nama", "");
            tvName.setText("Halo, " + nama);
        }

        new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());

        ApiClient.createService(ApiService.class).getBanners().enqueue(new SliderImagesCallback(this));

        // Without a norm there is nothing to look up, so both counters are set to "0" locally and
        // neither request is sent.
        if (TextUtils.isEmpty(norm)) {
            tvPoint.setText("0");
            tvTotal.setText("0");
        } else {
            // The points and visit-total requests are independent, and each answer goes to its own
            // callback.
            ApiClient.createService(ApiService.class)
                    .getPatientPoints(norm)
                    .enqueue(new MainActivityPointCallback(this));


            ApiClient.createService(ApiService.class)
                    .getTotalVisits(norm)
                    .enqueue(new MainActivityTotalCallback(this));


        }

        // Permission: request them all if any of them is not granted yet
        Context context = getApplicationContext();
        String[] permissions = mPermission;
        boolean granted = true;
        // Below API 23 permissions are granted at install, so the check is skipped and granted
        // stays true. The loop stops at the first missing permission. For example, with the camera
        // granted but location missing, the whole array is still passed to requestPermissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
        }
        if (!granted) {
            ActivityCompat.requestPermissions(this, mPermission, REQUEST_CODE_PERMISSION);
        }

        // Progress
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Harap menunggu...");
        progressDialog.setCancelable(false);

        rlReward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(MainActivity.this, "Anda bisa menikmati layanan ini setelah melakukan pembayaran dikasir menggunakan umum", Toast.LENGTH_SHORT).show();

            }
        });

        imgRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, AddPasienBaru.class);
                startActivity(intent);

            }
        });

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The remove of jenis_pasien below replaces this put in the same editor, so it
                // ends up removed with the other identity keys before returning to Loginmenu.
                editor.putString("jenis_pasien", "1");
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

                // Loginmenu starts as a new activity, and this screen is not finished, so it stays
                // on the back stack.
                Intent intent = new Intent(MainActivity.this, Loginmenu.class);
                startActivity(intent);
            }
        });
        imgCallCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The package is set, so the link opens only in that one app instead of offering a
                // chooser.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://wa.me/620000000000"));
                intent.setPackage("com.whatsapp");
                startActivity(intent);
            }
        });

        imgDoctor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, Menu_Poli.class);
                startActivity(intent);
            }
        });
        imgCare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getApplicationContext(), "Coming soon!", Toast.LENGTH_SHORT).show();
            }
        });
        imgMcu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(MainActivity.this, AddPasienBaruMCU.class);
                startActivity(intent);

            }
        });
        imgOttw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(MainActivity.this, AddPasienBaruOTTW.class);
                startActivity(intent);

            }
        });
        imgHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, Riwayat.class);
                startActivity(intent);
            }
        });
        imgQueue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getApplicationContext(), "Mohon maaf fitur ini dibuka setelah anda mendapatkan no rekam medis", Toast.LENGTH_SHORT).show();
            }
        });

        imgSwab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(MainActivity.this, AddPasienBaruSwab.class);
                startActivity(intent);

            }
        });

        imgDental.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(MainActivity.this, AddPasienBaruGigi.class);
                startActivity(intent);


            }
        });
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onSliderClick(BaseSliderView slider) {

    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
