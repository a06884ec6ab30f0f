/*
 * Entry screen for HomeCare registration. onCreate greets the user by the stored name and fixes
 * today's date. It wires next to Kategorihc, back to MainActivity2, help to InfoHC, and the
 * WhatsApp row to a popup form. The popup's chat button runs sendWhatsApp through submitChat. That
 * method fetches contact numbers, takes the noigd number, checks the form and the WhatsApp
 * install, and opens a prefilled chat link. It reads nameInput and phoneInput, which only
 * showChatDialog assigns, so the popup must have been opened first.
 */
package com.example.apprssg;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.mobile.apprssg.R;

import app.net.api.ApiClient;
import app.net.api.ApiService;
import app.model.Notelp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PendaftaranHC extends AppCompatActivity {

    public Button backButton, nextButton, chatButton;
    public LinearLayout whatsappLayout, helpLayout;
    public Dialog chatDialog;
    /**
     * date is computed once in onCreate, so a message sent after midnight still carries the
     * earlier day; consultationPhone is refreshed on every successful reply.
     */
    public String date, chatMessage, consultationPhone;
    /**
     * These stay null until showChatDialog runs, and each call rebinds them to the newly set popup
     * views.
     */
    public EditText nameInput, phoneInput;
    public TextView greetingView, closeView;
    public SharedPreferences preferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pendaftaranhc);

        // One Dialog instance is reused. Each showChatDialog call sets its content again,
        // replacing the previous views and any text typed into them.
        chatDialog = new Dialog(this);
        backButton = findViewById(R.id.bBack1);
        nextButton = findViewById(R.id.bNext3);
        greetingView = findViewById(R.id.tv_nama2);
        whatsappLayout = findViewById(R.id.l_wa);
        helpLayout = findViewById(R.id.l_help);
        preferences = getSharedPreferences("data", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        String patientName = preferences.getString("nama", "");
        String medicalRecordNumber = preferences.getString("norm", "");
        String identityNumber = getAndroidId(PendaftaranHC.this);

        greetingView.setText("Halo, " + preferences.getString("nama", ""));

        // The date is year-month-day with zero-padded month and day, and it appears on the
        // message's Tanggal line.
        date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intents = new Intent(PendaftaranHC.this, Kategorihc.class);
                startActivity(intents);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intents = new Intent(PendaftaranHC.this, MainActivity2.class);
                startActivity(intents);
            }
        });

        whatsappLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showChatDialog();
            }
        });

        helpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intents = new Intent(PendaftaranHC.this, InfoHC.class);
                startActivity(intents);
            }
        });
    }

    /**
     * Fungsi untuk menampilkan dialog chat whatsapp
     */
    public void showChatDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

        // Being cancelable lets the back key dismiss the popup, in addition to the close text.
        chatDialog.setCancelable(true);
        chatDialog.setContentView(R.layout.popupchat);

        nameInput = chatDialog.findViewById(R.id.tNama5);
        phoneInput = chatDialog.findViewById(R.id.tNomor);
        closeView = chatDialog.findViewById(R.id.txtclose3);
        chatButton = chatDialog.findViewById(R.id.bchat);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chatDialog.dismiss();
            }
        });

        chatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routed through the static submitChat, which simply calls sendWhatsApp on this
                // activity.
                submitChat(PendaftaranHC.this);
            }
        });

        // A transparent background lets only the layout's own background show instead of the
        // default dialog frame.
        chatDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        chatDialog.show();
    }

    /**
     * Function to submit the chat
     *
     * @param hc PendaftaranHC
     *
     */
    public static void submitChat(PendaftaranHC hc) {
        hc.sendWhatsApp();
    }

    /**
     * Fungsi untuk mendapatkan device id
     *
     * @param activity Activity
     * @return String
     */
    public String getAndroidId(Activity activity) {
        return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Mengirim pesan konsultasi melalui Whatsapp.
     */
    public final void sendWhatsApp() {
        ApiService apiService = ApiClient.createService(ApiService.class);
        apiService.getContactNumbers().enqueue(new Callback<Notelp>() {
            @Override
            public void onResponse(Call<Notelp> call, Response<Notelp> response) {
                if (response.isSuccessful()) {
                    // Of the returned contact numbers, this screen uses only noigd.
                    consultationPhone = response.body().noigd;

                    // The form is checked only after the network reply, so empty fields still cost
                    // a request. If the request fails, the connection toast appears instead of
                    // this one.
                    if (nameInput.getText().toString().isEmpty() || phoneInput.getText().toString().isEmpty()) {
                        Toast.makeText(PendaftaranHC.this, "Message you want to send not complete", Toast.LENGTH_SHORT).show();
                    } else {
                        PackageManager packageManager = getPackageManager();
                        boolean isWhatsappInstalled;

                        try {
                            // This is the install check: getPackageInfo throws
                            // NameNotFoundException when no package of that name is visible, which
                            // selects the else branch.
                            packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                            isWhatsappInstalled = true;
                        } catch (PackageManager.NameNotFoundException e) {
                            isWhatsappInstalled = false;
                        }

                        if (isWhatsappInstalled) {
                            // For example, name "X" and phone "123" give: Konsultasi HomeCare, a
                            // blank line, Tanggal with the date, a blank line, Nama: X, then
                            // Notelp: 123. Uri.encode then turns each newline into %0A and each
                            // space into %20.
                            chatMessage = "Konsultasi HomeCare\n\nTanggal " + date + "\n\nNama: " + nameInput.getText().toString() +
                                    "\nNotelp: " + phoneInput.getText().toString() + "\n";
                            // consultationPhone is inserted exactly as the API returned it, without
                            // encoding.
                            String url = "https://api.whatsapp.com/send?phone=" + consultationPhone + "&text=" + Uri.encode(chatMessage);
                            Intent whatsappIntent = new Intent(Intent.ACTION_VIEW);
                            whatsappIntent.setData(Uri.parse(url));
                            // ACTION_VIEW on an https link lets the system choose the handler, for
                            // example WhatsApp or a browser.
                            startActivity(whatsappIntent);

                            // The fields are cleared after the launch, but the popup stays open.
                            nameInput.setText("");
                            phoneInput.setText("");
                        } else {
                            Toast.makeText(PendaftaranHC.this, "WhatsApp not installed on your Device", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // Reached on any status outside 2xx.
                    Toast.makeText(PendaftaranHC.this, "Terjadi Kesalahan", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Notelp> call, Throwable t) {
                // Reached on a network failure or when the body cannot be converted.
                Toast.makeText(getApplicationContext(), "Cek koneksi anda", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
