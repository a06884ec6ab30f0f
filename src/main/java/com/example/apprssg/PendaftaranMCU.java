/*
 * Entry screen for medical check-up registration. onCreate greets the user by the stored name and
 * fixes today's date. It wires next to KategoriCheckup, back to MainActivity2, and the WhatsApp
 * row to a popup form. The popup's chat button runs sendWhatsApp through submitChat. That method
 * fetches contact numbers, takes the nomcu number, checks the form and whether WhatsApp is
 * installed, then opens a prefilled chat link. The popup fields it reads are assigned only by
 * showChatDialog, and the date comes from onCreate.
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

public class PendaftaranMCU extends AppCompatActivity {

    public Button backButton, nextButton, chatButton;
    public LinearLayout whatsappLayout;
    /**
     * date is set once in onCreate, so the message keeps the day the screen was created;
     * consultationPhone is replaced on every successful reply.
     */
    public String date, chatMessage, consultationPhone;
    /**
     * A single Dialog is reused. Each showChatDialog call sets its content again, discarding
     * earlier views and their typed text.
     */
    public Dialog chatDialog;
    /**
     * These are null until showChatDialog assigns them, and sendWhatsApp reads them without
     * checking.
     */
    public EditText nameInput, phoneInput;
    public TextView greetingView, closeView;
    public SharedPreferences preferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pendaftaranmcu);

        chatDialog = new Dialog(this);
        backButton = findViewById(R.id.bBack12);
        nextButton = findViewById(R.id.b_Next9);
        greetingView = findViewById(R.id.tv_nama2);
        whatsappLayout = findViewById(R.id.l_wamcu);
        preferences = getSharedPreferences("data", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        String patientName = preferences.getString("nama", "");
        String medicalRecordNumber = preferences.getString("norm", "");
        String identityNumber = getAndroidId(PendaftaranMCU.this);

        greetingView.setText("Halo, " + preferences.getString("nama", ""));

        date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intents = new Intent(PendaftaranMCU.this, KategoriCheckup.class);
                startActivity(intents);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intents = new Intent(PendaftaranMCU.this, MainActivity2.class);
                startActivity(intents);
            }
        });

        whatsappLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showChatDialog();
            }
        });
    }

    /**
     * Fungsi untuk menampilkan dialog chat whatsapp
     */
    public void showChatDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

        // Being cancelable lets the back key close the popup as well as the close text.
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
                // Goes through the static submitChat, which only calls sendWhatsApp on this
                // activity.
                submitChat(PendaftaranMCU.this);
            }
        });

        // A transparent background lets only the layout's own background be drawn.
        chatDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        chatDialog.show();
    }

    /**
     * Fungsi untuk submit chat
     *
     * @param mcu PendaftaranMCU
     *
     */
    public static void submitChat(PendaftaranMCU mcu) {
        mcu.sendWhatsApp();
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
                    // This screen takes the nomcu number from the returned contacts.
                    consultationPhone = response.body().nomcu;

                    // The form is validated only after the request returns, so empty fields still
                    // trigger a network call.
                    if (nameInput.getText().toString().isEmpty() || phoneInput.getText().toString().isEmpty()) {
                        Toast.makeText(PendaftaranMCU.this, "Message you want to send not complete", Toast.LENGTH_SHORT).show();
                    } else {
                        PackageManager packageManager = getPackageManager();
                        boolean isWhatsappInstalled;

                        try {
                            // getPackageInfo throws NameNotFoundException when no package with
                            // that name is visible, and that exception sets the flag to false.
                            packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                            isWhatsappInstalled = true;
                        } catch (PackageManager.NameNotFoundException e) {
                            isWhatsappInstalled = false;
                        }

                        if (isWhatsappInstalled) {
                            // For example, name "X" and phone "123" produce: Konsultasi MCU, a
                            // blank line, Tanggal with the date, a blank line, Nama: X, then
                            // Notelp: 123. Uri.encode turns each newline into %0A and each space
                            // into %20.
                            chatMessage = "Konsultasi MCU\n\nTanggal " + date + "\n\nNama: " + nameInput.getText().toString() +
                                    "\nNotelp: " + phoneInput.getText().toString() + "\n";
                            // consultationPhone is inserted as returned, without encoding.
                            String url = "https://api.whatsapp.com/send?phone=" + consultationPhone + "&text=" + Uri.encode(chatMessage);
                            Intent whatsappIntent = new Intent(Intent.ACTION_VIEW);
                            whatsappIntent.setData(Uri.parse(url));
                            // The https link is opened with ACTION_VIEW, so the system decides
                            // which app handles it.
                            startActivity(whatsappIntent);

                            // The inputs are cleared after launching, while the popup remains
                            // open.
                            nameInput.setText("");
                            phoneInput.setText("");
                        } else {
                            Toast.makeText(PendaftaranMCU.this, "WhatsApp not installed on your Device", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // Reached on any status outside 2xx.
                    Toast.makeText(PendaftaranMCU.this, "Terjadi Kesalahan", Toast.LENGTH_SHORT).show();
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
