/*
 * Requests the member list for this device's Android ID and shows it. onCreate builds a
 * non-cancelable progress dialog first. loadMembers then shows that dialog and enqueues a Retrofit
 * call keyed by the ID, and every callback branch closes the dialog through dismissProgress. A
 * successful response fills a MemberAdapter laid out as one column. Only after that are the
 * adapter's delete and select listeners attached, both wrapping a single MemberHandler that holds
 * this activity.
 */
package com.example.apprssg;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.apprssg.R;

import app.adapter.MemberAdapter;
import app.net.api.ApiClient;
import app.net.api.ApiService;
import app.model.MemberList;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Member extends AppCompatActivity {

    //untuk mengatur posisi dalam bentuk grid
    public RecyclerView recyclerView;
    public ImageView backButton;
    public MemberAdapter adapter;
    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;
    /**
     * Shared with the static dismissProgress. It must exist before loadMembers runs, because
     * loadMembers calls isShowing on it straight away.
     */
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member);

        recyclerView = findViewById(R.id.rv_member);

        ImageView imageViewHapus = findViewById(R.id.bdel);

        backButton = findViewById(R.id.bBack4);

        // This is the same private "data" preferences file that the other screens in this package
        // open.
        preferences = getSharedPreferences("data", MODE_PRIVATE);
        preferencesEditor = preferences.edit();
        String androidId = getAndroidId(Member.this);

        // inisialisasi progress dialog
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Harap menunggu...");
        progressDialog.setCancelable(false);

        // This call must follow the dialog setup above, otherwise loadMembers would dereference a
        // null progressDialog.
        loadMembers(getAndroidId(Member.this));

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts a new MainActivity without finishing this one, so this screen stays on
                // the back stack.
                Intent intents = new Intent(Member.this, MainActivity.class);
                startActivity(intents);
            }
        });
    }
    /**
     * Fungsi untuk mendapatkan device id
     *
     * @param activity Activity
     * @return String
     */
    public String getAndroidId(Activity activity) {
        // Reads the ANDROID_ID secure setting through the activity's content resolver; loadMembers
        // sends this value as the device id.
        return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Fungsi untuk memuat data member
     *
     * @param deviceId String
     */
    public final void loadMembers(String deviceId) {
        // The guard keeps a repeated call from showing the same dialog twice.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        ApiService apiService = ApiClient.createService(ApiService.class);
        // The call runs asynchronously. Retrofit on Android delivers both callbacks on the main
        // thread, which is why they can touch views directly.
        apiService.getMembers(deviceId).enqueue(new Callback<List<MemberList>>() {
            @Override
            public void onResponse(Call<List<MemberList>> call, Response<List<MemberList>> response) {
                // Only an HTTP 2xx status counts as success. Any other status falls to the toast
                // below, so a server error also reads as "no members found".
                if (response.isSuccessful()) {
                    adapter = new MemberAdapter(Member.this, response.body());
                    // A span count of 1 makes the grid a single-column vertical list.
                    RecyclerView.LayoutManager mLayout = new GridLayoutManager(Member.this, 1);
                    recyclerView.setLayoutManager(mLayout);
                    recyclerView.setHasFixedSize(true);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    recyclerView.setAdapter(adapter);

                    Member.dismissProgress(Member.this);

                    // The adapter is attached before it has these listeners. Both listeners share
                    // this one holder, so both reach the same activity.
                    MemberHandler holder = new MemberHandler(Member.this);
                    adapter.deleteListener = new MemberHandler.DeleteListener(holder);
                    adapter.clickListener = new MemberHandler.SelectListener(holder);
                } else {
                    Toast.makeText(Member.this, "Tidak ditemukan member", Toast.LENGTH_SHORT).show();
                    Member.dismissProgress(Member.this);
                }
            }

            @Override
            public void onFailure(Call<List<MemberList>> call, Throwable t) {
                // Runs on network errors or when the body cannot be converted; it shows a toast
                // and still closes the dialog.
                Toast.makeText(getApplicationContext(), "Daftar Member Gagal", Toast.LENGTH_SHORT).show();
                Member.dismissProgress(Member.this);
            }
        });
    }

    /**
     * Fungsi untuk mendismiss progress dialog
     *
     * @param member Member
     */
    public static void dismissProgress(Member member) {
        // Dismissing only when the dialog is showing makes the call harmless from any branch.
        // Because the dialog is not cancelable, these calls are the only way the shown code closes
        // it.
        if (member.progressDialog.isShowing()) {
            member.progressDialog.dismiss();
        }
    }

    /**
     * The member list request as the adapter's listeners hold it: a select tap and a delete tap
     * reach this screen through it.
     */
    public static class MemberHandler {
        /**
         * Set once in the constructor; both listener classes reach the activity through it.
         */
        public final Member activity;

        public MemberHandler(Member activity) {
            this.activity = activity;
        }

        /** The row-tap listener; MemberSelectClick selects the member from it. */
        public static class SelectListener implements MemberAdapter.MemberClickListener {
            public final MemberHandler holder;

            public SelectListener(MemberHandler holder) {
                this.holder = holder;
            }
        }

        /** The delete-icon listener; MemberDeleteClick asks and deletes from it. */
        public static class DeleteListener implements MemberAdapter.MemberDeleteListener {
            public final MemberHandler holder;

            public DeleteListener(MemberHandler holder) {
                this.holder = holder;
            }
        }
    }


}
