/*
 * Builds the home screen. onCreateView inflates the layout and greets the user from the "data"
 * preferences. It starts the banner and promotion requests, and it starts the point and
 * visit-count requests only when a medical record number is stored; their callbacks write back
 * into this fragment's public views and dialogs. It then asks for any runtime permission not yet
 * granted, creates the loading dialog that the point and visit callbacks show and hide, and wires
 * each menu tile to its screen. The callbacks reach the views through these fields, so
 * onCreateView must assign them before any response is handled.
 */
package app.history;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.example.apprssg.HistoryReward;
import com.example.apprssg.KategoriGigi;
import com.example.apprssg.KategoriOTTW;
import com.example.apprssg.KategoriSwab;
import com.example.apprssg.Menu_Poli;
import com.example.apprssg.Pendaftaran;
import com.example.apprssg.PendaftaranMCU;
import com.example.apprssg.Riwayat;
import com.example.apprssg.RiwayatPilih;
import com.mobile.apprssg.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.net.api.ApiClient;
import app.net.api.ApiService;

public class HomeFragment extends Fragment implements BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener {
    //Fragment Home
    public View rootView;
    /**
     * Request code passed with the permission request made in onCreateView.
     */
    public int Request_Code=1;
    public RelativeLayout rewardLayout;
    public ImageView daftarButton,careButton,doctorButton,memberButton,ccButton,swabButton,ottwButton,mcuButton,liveQueueButton,gigiButton;
    public TextView pointText,closeText,totalText,nameText;
    public String medicalRecordNo,patientType;
    public Button checkButton;
    public ImageView popupImage;
    /**
     * Created empty in onCreateView; PopupCallback gives it its layout and shows it, and
     * DismissClickListener closes it.
     */
    public Dialog popupDialog;
    /**
     * Shared by PointsCallback and TotalCallback; both check isShowing before showing it, and
     * dismissLoading checks it before dismissing, so overlapping responses neither show it twice
     * nor dismiss a hidden one.
     */
    public ProgressDialog loadingDialog;
    public SharedPreferences prefs;
    public SliderLayout slider;
    /**
     * Checked as a group: if any one of these is missing, the whole array is requested again.
     */
    public String permissions[]={
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        popupDialog = new Dialog(getContext());
        rewardLayout = rootView.findViewById(R.id.rl_reward);

        nameText = rootView.findViewById(R.id.tv_nama1);
        daftarButton = rootView.findViewById(R.id.bdaftar);
        careButton = rootView.findViewById(R.id.bcare);
        doctorButton = rootView.findViewById(R.id.bdoctor);
        ottwButton = rootView.findViewById(R.id.b_ottw);
        memberButton = rootView.findViewById(R.id.bmember);
        liveQueueButton = rootView.findViewById(R.id.bliveantrian);
        ccButton = rootView.findViewById(R.id.bcc);
        mcuButton = rootView.findViewById(R.id.bmcu);
        swabButton = rootView.findViewById(R.id.bswab);
        gigiButton = rootView.findViewById(R.id.bgigi);
        slider = rootView.findViewById(R.id.slider);
        pointText = rootView.findViewById(R.id.txt_point4);
        totalText = rootView.findViewById(R.id.txt_total);
        // This is the same "data" file that ProfileFragment reads and clears on logout. Keys
        // missing from it read as empty strings, and the checks below rely on that.
        prefs = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String name = prefs.getString("nama", "");
        medicalRecordNo = prefs.getString("norm","");
        patientType = prefs.getString("jenis_pasien","");
        TextView textView = rootView.findViewById(R.id.txt_vname);
        // A patient type of "1" gets the fixed new-patient greeting; any other value, including an
        // empty one, greets the user by the stored name.
        if (patientType.equals("1")) {
            nameText.setText("Halo, Anda adalah Pasien baru. Selamat menikmati layanan kami.");

        } else {
            nameText.setText("Halo, " + prefs.getString("nama", ""));
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        String currentDateAndTime = simpleDateFormat.format(new Date());

        /**
         * SLIDER BANNER
         */
        ApiClient.createService(ApiService.class)
                .getBanners()
                .enqueue(new SliderCallback(this));
        /**
         * POP UP IMAGE
         */
        ApiClient.createService(ApiService.class)
                .getPromotions()
                .enqueue(new PopupCallback(this));
        // With no stored record number, both counters are set to "0" and neither request is sent,
        // so PointsCallback, TotalCallback and the loading dialog they use play no part.
        if (TextUtils.isEmpty(medicalRecordNo)) {
            pointText.setText("0");
            totalText.setText("0");
        } else {
            // The two requests run independently, and each callback shows and dismisses the
            // loading dialog within its own response handling.
            ApiClient.createService(ApiService.class)
                    .getPatientPoints(medicalRecordNo)
                    .enqueue(new PointsCallback(this));
            ApiClient.createService(ApiService.class)
                    .getTotalVisits(medicalRecordNo)
                    .enqueue(new TotalCallback(this));
        }

        // request the permissions only when one of them is not granted yet
        FragmentActivity activity = getActivity();
        // Starts true, so no request is made below Android 6.0, where permissions are granted at
        // install, or when no activity is attached.
        boolean permissiongranted = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity != null && permissions != null)
        {
            for (String permission_line : permissions)
            {
                // Stops at the first permission that is not granted, because one missing
                // permission is enough to request the full list.
                if (ContextCompat.checkSelfPermission(activity, permission_line) != PackageManager.PERMISSION_GRANTED)
                {
                    permissiongranted = false;
                    break;
                }
            }
        }

        if (!permissiongranted)
            ActivityCompat.requestPermissions(getActivity(), permissions, Request_Code);
        // Created after the requests are enqueued. Retrofit delivers their callbacks later on the
        // main thread, after this method returns, so the dialog exists by the time PointsCallback
        // and TotalCallback use it.
        loadingDialog = new ProgressDialog(getContext());
        loadingDialog.setMessage("Harap menunggu...");
        loadingDialog.setCancelable(false);
        // Most tiles below start an activity with an explicit intent from this fragment's context;
        // the contact tile opens a link instead, and the care tile only shows a toast.
        rewardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), HistoryReward.class);
                startActivity(intent);
            }
        });
        daftarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), Pendaftaran.class);
                startActivity(intent);
            }
        });
        ccButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A view intent restricted to one package, so the link is handled by that app
                // instead of going through the general chooser.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://wa.me/620000000000"));
                intent.setPackage("com.whatsapp");
                startActivity(intent);
            }
        });
        doctorButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), Menu_Poli.class);
                startActivity(intent);
            }
        });
        careButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Toast.makeText(getContext(), "Coming soon!", Toast.LENGTH_SHORT).show();
            }
        });
        mcuButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), PendaftaranMCU.class);
                startActivity(intent);
            }
        });
        memberButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), Riwayat.class);
                startActivity(intent);
            }
        });
        liveQueueButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), RiwayatPilih.class);
                startActivity(intent);
            }
        });
        swabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), KategoriSwab.class);
                startActivity(intent);
            }
        });
        gigiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), KategoriGigi.class);
                startActivity(intent);
            }
        });
        ottwButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), KategoriOTTW.class);
                startActivity(intent);
            }
        });

        return rootView;
    }
    /**
     * SliderCallback registers this on every banner slide, so tapping a banner lands here and does
     * nothing.
     */
    @Override
    public void onSliderClick(BaseSliderView slider) {
    }
    /**
     * SliderCallback registers these page-change callbacks; all three are empty, so page changes
     * have no effect on this fragment.
     */
    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    /**
     * Static helper used by PointsCallback and TotalCallback; the isShowing check makes a call on
     * an already hidden dialog do nothing.
     */
    public static void dismissLoading(HomeFragment home){
        if (home.loadingDialog.isShowing())
            home.loadingDialog.dismiss();
    }

}
