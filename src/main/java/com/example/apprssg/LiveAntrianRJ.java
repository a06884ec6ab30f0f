/*
 * Shows a patient's outpatient queue ticket and the live queue number for their clinic, doctor and
 * session, and lets the screen be saved or shared as an image. onCreate reads the visit keys from
 * the "data" preferences and derives a weekday number from the visit date. It then starts two
 * Retrofit calls: loadQueueData fills the ticket details, and loadLiveQueue fills the number now
 * being served plus a note. Both callbacks write into the views bound in onCreate, so those views
 * and loadingDialog must exist before either call starts. RefreshListener and RefreshClickListener
 * repeat the two calls later, using the same activity fields.
 */
package com.example.apprssg;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.net.api.ApiClient;
import app.net.api.ApiService;
import app.model.LiveAntrian;
import app.model.VisitHistory;
import com.google.gson.Gson;
import com.mobile.apprssg.R;

import okhttp3.ResponseBody;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields are public because the refresh listener classes read refreshLayout, updateTimeText and
 * the visit values directly from this instance.
 */
public class LiveAntrianRJ  extends AppCompatActivity
{
    public TextView queueNumberText, liveQueueText, remainingQueueText, noteText, infoText, closeText, patientNameText, medicalRecordText, poliText, doctorText, sessionText, updateTimeText, timeText;
    public TextView retryButton;
    public Button refreshButton;
    public SwipeRefreshLayout refreshLayout;
    public ImageView downloadImage, shareImage;
    public Dialog popupDialog;
    public String medicalRecordNumber, visitHistoryJson;
    /**
     * Visit keys loaded in onCreate; the refresh path reads these fields again at reload time, not
     * copies taken earlier.
     */
    public String visitDate, poliCode, session, doctorCode;
    public ProgressDialog loadingDialog;
    public SharedPreferences prefs ;
    public Gson gson = new Gson();

    
    /**
     * The isShowing guard means overlapping requests never show the dialog twice; loadingDialog
     * must already have been created in onCreate.
     */
    public static void showProgress( LiveAntrianRJ activity) {
        if(!activity.loadingDialog.isShowing() ) {
            activity.loadingDialog.show();
        }
    }

    /**
     * Dismisses only a showing dialog, so every callback branch can call it whether or not the
     * dialog was shown.
     */
    public static void hideProgress( LiveAntrianRJ activity) {
        if(activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }

    /**
     * Builds a fresh dialog from popupantrian on each call and replaces popupDialog; the close
     * text and the retry control both only dismiss it. loadQueueData calls this when the status is
     * not "Berhasil".
     */
    public void showQueuePopup()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // This runs on the previous popupDialog instance, so the field must be non-null here;
        // onCreate creates one before any request starts.
        popupDialog.setCancelable(true);
        popupDialog = new Dialog(this);
        popupDialog.setContentView( R.layout.popupantrian);
        closeText = popupDialog.findViewById(R.id.txtclose2);
        retryButton = popupDialog.findViewById(R.id.bcobalagi2);
        popupDialog.setCancelable(true);
        closeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupDialog.dismiss();
                
            }
        });
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupDialog.dismiss();
            }
        });
        Window window = popupDialog.getWindow();
        // Clearing the default window background leaves only the popupantrian layout's own drawing
        // visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupDialog.show();
    }

    /**
     * Fetches the live queue for a clinic, doctor, session and weekday number (nhari, Sunday = 0).
     * The raw body is parsed by hand: it must hold a metadata object with a string code and a
     * response object with antrian and catatan. Only code "200" updates the views; any other code,
     * or a read or parse error, leaves them unchanged and only prints a stack trace.
     */
    public final void loadLiveQueue( String cKdPoli,  String cKdDokter,  String cSesi,  String nhari)
    {
        // Same guard as showProgress; every branch of the callback hides the dialog again.
        if(!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        ApiService apiServices = ApiClient.createService(ApiService.class);
        Call<ResponseBody> loadLAntrian = apiServices.getQueueStatus( cKdPoli,  cKdDokter,  cSesi, nhari);
        loadLAntrian.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse( Call<ResponseBody> call,  Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    hideProgress(LiveAntrianRJ.this);
                    String msg;
                    JSONObject objectresult, metaObj, responseObject;
                    // string() reads the whole body and closes it, so the body can be consumed
                    // only once.
                    try {msg = response.body().string();
                        objectresult = new JSONObject(msg);
                        metaObj = objectresult.getJSONObject("metadata");
                        responseObject = objectresult.getJSONObject("response");
                        if (metaObj.getString("code").equals("200")) {
                            liveQueueText.setText(responseObject.getString("antrian"));
                            noteText.setText("Catatan : " + responseObject.getString("catatan"));
                            // Fades from invisible to visible over 400 ms, reversing and repeating
                            // forever, so the note keeps blinking while the screen is shown.
                            Animation ani = new AlphaAnimation(0.0f, 1.0f);
                            ani.setDuration(400);
                            ani.setStartOffset(20);
                            ani.setRepeatMode(Animation.REVERSE);
                            ani.setRepeatCount(Animation.INFINITE);
                            noteText.startAnimation(ani);
                        }
                    } catch (JSONException e) { e.printStackTrace(); } catch (IOException e) { e.printStackTrace(); }
                } else { Toast.makeText(LiveAntrianRJ.this, "Terjadi Kesalahan", Toast.LENGTH_SHORT).show(); hideProgress(LiveAntrianRJ.this); }
            }
            @Override
            public void onFailure( Call<ResponseBody> call,  Throwable t) {
                Toast.makeText(getApplicationContext(), "Cek koneksi anda" + 1, Toast.LENGTH_SHORT).show();
                hideProgress(LiveAntrianRJ.this);
            }
        });
    }



    /**
     * Renders the whole window hierarchy that v belongs to, not just v, through the drawing cache.
     * createBitmap copies the cache, so the returned bitmap stays valid after the next line
     * disables and releases that cache.
     */
    public static Bitmap captureView(View v) {
        View view = v.getRootView();
        view.setDrawingCacheEnabled(true );
        Bitmap b = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false );
        return b;
    }

    /**
     * Writes the bitmap as a full-quality JPEG named filename into the public Pictures folder,
     * then offers it through a share chooser. FileProvider exposes the file as a content URI; its
     * authority string must match a provider declared in the manifest, or getUriForFile throws
     * IllegalArgumentException. A write error is only logged, and no chooser opens.
     */
    public void shareBitmap(Bitmap bitmap, String filename){
        FileOutputStream out = null ;
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
        File file = new File(path);
        // The result of mkdirs is not checked; if the folder cannot be created, the stream below
        // throws FileNotFoundException.
        if(!file.exists()) {
            file.mkdirs();
        }
        file = new File(path, filename);
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            Uri uri = FileProvider.getUriForFile(LiveAntrianRJ.this, "com.example.apprssg.fileprovider", file);
            // The text and subject travel with the image so the receiving app can show them as a
            // caption.
            Intent intent = new  Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.putExtra(Intent.EXTRA_TEXT, "*Salam sehat*, Terima kasih telah membagikan live antrian *Rawat Jalan RS Contoh* yuk monitor terus live antrian pendaftaran anda agar menghemat waktu tunggu berobat anda" );
            intent.putExtra(Intent.EXTRA_SUBJECT, "Live Antri IRJ" );
            intent.setType( "image/png" );
            startActivity(Intent.createChooser(intent, "Share Via" ));
        } catch (FileNotFoundException e) { 
            e.printStackTrace(); } catch (IOException e) { e.printStackTrace(); }
    }

    /**
     * Fetches the patient's ticket for one visit, with Retrofit mapping the body into LiveAntrian.
     * Status "Berhasil" fills the ticket views and starts the live and remaining counts blinking;
     * any other status opens the queue popup. Non-success HTTP codes and network failures only
     * show a toast.
     */
    public final void loadQueueData(String cNoMR,  String cTglKunjung,  String cSesi,  String cPoli,  String cDokter)
    {
        ApiService apiService = ApiClient.createService(ApiService.class);
        Call<LiveAntrian> statusAntrian = apiService.getQueueDisplay( cNoMR,  cTglKunjung,  cSesi,  cPoli,  cDokter);
        statusAntrian.enqueue(new Callback<LiveAntrian>() {
            @Override
            public void onResponse( Call<LiveAntrian> call,  Response<LiveAntrian> response) {
                if (response.isSuccessful()) {
                    LiveAntrian queue = response.body();
                    showProgress(LiveAntrianRJ.this);
                    if (queue.status.equals( "Berhasil")) {
                        medicalRecordText.setText(String.valueOf(queue.norm));
                        patientNameText.setText(queue.nama);
                        timeText.setText(queue.waktu);
                        poliText.setText(queue.poli);
                        doctorText.setText(queue.dokter);
                        // For example, a sesi of 2 is shown as "Sesi : 2".
                        sessionText.setText(new StringBuilder( "Sesi : ").append(queue.sesi).toString());
                        queueNumberText.setText(queue.noantri);
                        remainingQueueText.setText(String.valueOf(queue.sisaantrian));
                        infoText.setText(queue.ket);
                        // One animation instance drives both views, so the two blink in step.
                        Animation ani = new AlphaAnimation(0.0f, 1.0f);
                        ani.setDuration(400);
                        ani.setStartOffset(20);
                        ani.setRepeatMode(Animation.REVERSE);
                        ani.setRepeatCount(Animation.INFINITE);
                        liveQueueText.startAnimation(ani);
                        remainingQueueText.startAnimation(ani);
                    } else {
                        showQueuePopup();
                    }
                    hideProgress(LiveAntrianRJ.this);
                } else {
                    Toast.makeText(LiveAntrianRJ.this, "Terjadi Kesalahan", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure( Call<LiveAntrian> call,  Throwable t) {
                Toast.makeText(getApplicationContext(), "Cek koneksi anda", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Does the same JPEG write as shareBitmap but ends with a toast instead of sharing. Any
     * exception during the write is caught and reported as "Error!".
     */
    public void saveBitmap(Bitmap bitmap, String filename){
        FileOutputStream out = null ;
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
        File file = new File(path);
        if(!file.exists()) {
            file.mkdirs();
        }
        file = new File(path, filename);
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            Toast.makeText(this, "Saved: Internal/Pictures/" + "", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Error!" , Toast. LENGTH_SHORT ).show();
        }
    }


    @Override
     public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.list_antrian);
        popupDialog = new Dialog(this);
        shareImage = findViewById(R.id.img_share);
        LinearLayout linearLayout = findViewById(R.id.l_antrian);
        updateTimeText = findViewById(R.id.txt_tgl_update);
        medicalRecordText = findViewById(R.id.txt_norm_antrian);
        patientNameText = findViewById(R.id.txt_nama_antrian);
        timeText = findViewById(R.id.txt_waktu_antrian);
        poliText = findViewById(R.id.txt_poli_antrian);
        doctorText = findViewById(R.id.txt_dokter_antrian);
        sessionText = findViewById(R.id.txt_sesi_antrian);
        poliText = findViewById(R.id.txt_poli_antrian);
        doctorText = findViewById(R.id.txt_dokter_antrian);
        queueNumberText = findViewById(R.id.txt_noantri);
        liveQueueText = findViewById(R.id.txt_noantri_live);
        remainingQueueText = findViewById(R.id.txt_sisa_antri);
        noteText = findViewById(R.id.txt_catatan_antrian);
        infoText = findViewById(R.id.txt_ket_antrian);
        refreshLayout = findViewById(R.id.swipelayout);
        refreshButton = findViewById(R.id.b_refresh);
        downloadImage = findViewById(R.id.b_download);
        visitHistoryJson = getSharedPreferences("data", MODE_PRIVATE).getString("riwayatRJ", "");
        VisitHistory visitHistory = gson.fromJson(visitHistoryJson, VisitHistory.class);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat( "yyyy-MM-dd" , Locale.getDefault());
        String todayDate = simpleDateFormat.format(new Date());

        // Not cancelable, so neither back nor an outside touch closes it; only hideProgress does.
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("Harap menunggu...");
        loadingDialog.setCancelable(false);
        prefs = getSharedPreferences("data" , MODE_PRIVATE ) ;
        SharedPreferences.Editor editor = prefs.edit();
        {
            // Each key falls back to "" when absent, and the requests then send that empty value
            // as it is.
            visitDate = prefs.getString("tglKunjung" , "");
            medicalRecordNumber = prefs.getString("noRM" , "" );
            poliCode = prefs.getString("kdpoli" , "" );
            session = prefs.getString("sesi" , "" );
            doctorCode = prefs.getString("kddokter" , "" );
        }
        // Time of this load, shown as the last update; the refresh listeners receive this same
        // string and display it again.
        String updateTime = new SimpleDateFormat( "dd-MM-yyyy HH:mm:ss" , Locale.getDefault()).format(new Date());
        updateTimeText.setText( "Tgl Update: " + updateTime);
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat( "yyyy-MM-dd" );
        Date date = new Date();
        // visitDate is expected in yyyy-MM-dd form; if it is not, today's weekday is used.
        try {date = dateFormat.parse(visitDate); } catch (ParseException e) { e.printStackTrace(); }
        calendar.setTime(date);
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so subtracting 1 gives 0 to 6; a
        // Wednesday visit gives 4 - 1 = 3, so nhari is "3".
        int day = calendar.get(Calendar. DAY_OF_WEEK ) - 1;
        String nhari = String.valueOf( day );
        Log.d("day nya : " , String.valueOf(day ));
        // The two calls run in parallel and neither waits for the other, so the views may fill in
        // either order.
        loadQueueData(medicalRecordNumber, visitDate, session, poliCode, doctorCode);
        loadLiveQueue(poliCode, doctorCode, session, nhari);
        // Replaces the "Tgl Update: " label set above with the bare timestamp.
        updateTimeText.setText( updateTime);
        // Both listeners receive the weekday computed here, so a refresh reuses it rather than
        // parsing visitDate again.
        refreshLayout.setOnRefreshListener(new RefreshListener(this,updateTime,nhari));
        refreshButton.setOnClickListener(new RefreshClickListener(this,updateTime,nhari));
        downloadImage.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Captures the window holding the content view, so the image shows the whole
                // screen as currently drawn. The timestamp is to the second, so two captures in
                // the same second share a name and the later file overwrites the first.
                Bitmap bitmap = captureView(getWindow().getDecorView().findViewById(android.R.id.content));
                String timestamp = new SimpleDateFormat( "yyyyMMdd_HHmmss" ).format(new Date());
                saveBitmap(bitmap, "antri-" + timestamp + ".jpg" );
            }
        });
        shareImage.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap bitmap = captureView(getWindow().getDecorView() .findViewById(android.R.id.content));
                String timestamp = new SimpleDateFormat( "yyyyMMdd_HHmmss" ).format(new Date());
                shareBitmap(bitmap, "antri-" + timestamp + ".jpg" );
            }
        });
        // On API 23 and above, WRITE_EXTERNAL_STORAGE must be granted at run time; 1000 is the
        // request code passed back with the result.
        if (Build.VERSION. SDK_INT >= Build.VERSION_CODES. M) {
            if (checkSelfPermission(Manifest. permission .WRITE_EXTERNAL_STORAGE) != PackageManager. PERMISSION_GRANTED ) {
                String[] permissions = { Manifest. permission .WRITE_EXTERNAL_STORAGE };
                requestPermissions(permissions, 1000 );
            }
        }
    }


    
}
