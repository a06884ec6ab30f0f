/*
 * Shows the patient's reward points: a total plus two tabbed lists. onCreate builds a pager with
 * two fragments whose titles label the tabs. It links the tab strip to the pager, then requests
 * the point total for the medical record number stored under "norm". HistoryRewardCallback handles
 * that response with this activity. The back and info buttons each start a new screen.
 */
package com.example.apprssg;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mobile.apprssg.R;

import app.callback.HistoryRewardCallback;
import app.adapter.TabPagerAdapter;
import app.net.api.ApiClient;
import app.net.api.ApiService;
import app.history.TabOneFragment;
import app.history.TabTwoFragment;
import app.model.TotalPoint;

import retrofit2.Call;

/**
 * Public fields let HistoryRewardCallback, which receives this activity, update pointText and the
 * dialog.
 */
public class HistoryReward extends AppCompatActivity {

    public TabLayout tabLayout;
    public TextView pointText;
    public ViewPager viewPager;
    public SharedPreferences prefs;
    public ProgressDialog progressDialog;
    public String medicalRecordNumber;
    public ImageView backButton, infoButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_reward);

        tabLayout = findViewById(R.id.tabLayout);
        pointText = findViewById(R.id.txt_point1);
        viewPager = findViewById(R.id.view_pager);
        backButton = findViewById(R.id.bBack11);
        infoButton = findViewById(R.id.binfo);

        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());

        // The order of addFragment sets the tab order: points earned first, points used second.
        adapter.addFragment(new TabOneFragment(), "POINT YANG DIDAPAT");
        adapter.addFragment(new TabTwoFragment(), "POINT YANG DIPAKAI");
        viewPager.setAdapter(adapter);

        // Called after setAdapter so the tabs are built from the adapter's pages and titles.
        tabLayout.setupWithViewPager(viewPager);

        prefs = getSharedPreferences("data", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        // The key is "norm", all lower case; preference keys are case-sensitive, so it differs
        // from the "noRM" entry the lab result screen reads.
        medicalRecordNumber = prefs.getString("norm", "");

        // Created here but never shown in this class.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Harap menunggu...");
        progressDialog.setCancelable(false);

        Call<TotalPoint> callPoint = ApiClient.createService(ApiService.class).getPatientPoints(medicalRecordNumber);

        // Asynchronous; the total arrives later in HistoryRewardCallback.
        callPoint.enqueue(new HistoryRewardCallback(HistoryReward.this));

        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Starts a new MainActivity2 instead of finishing, so this screen stays on the
                // back stack.
                Intent intent = new Intent(HistoryReward.this, MainActivity2.class);
                startActivity(intent);
            }

        });

        infoButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Opens the reward-point information screen on top of this one.
                Intent intent = new Intent(HistoryReward.this, InfoRewardPoint.class);
                startActivity(intent);
            }

        });
    }



}
