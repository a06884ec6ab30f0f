/*
 * Collects a note and a picked picture for a service entry and uploads them as one multipart
 * request. onCreate reads the record number, visit date and service code from the "data"
 * preferences and the menu code from the launching intent, then wires two buttons: one stores the
 * note and opens a yes/no popup, the other opens an image picker. The picked image returns to
 * onActivityResult, which copies it to app storage to read its EXIF orientation, decodes and
 * rotates the pixels, re-encodes them as JPEG and sends them with the text fields through
 * ApiService.uploadPenunjang. The progress dialog shown before the upload is closed by
 * hideProgressDialog when the picture cannot be read, and the enqueued KeteranganCallback is given
 * this activity.
 */
package com.example.apprssg;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.mobile.apprssg.R;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import app.callback.KeteranganCallback;
import app.model.DataMenuHc;
import app.net.api.ApiClient;
import app.net.api.ApiService;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The string fields are filled once in onCreate, and the upload in onActivityResult reads noRm,
 * kodeMenu, kodeLayanan and tglKunjung from them rather than from preferences, so preference
 * changes made after creation are not sent.
 */
public class Keteranganhc extends AppCompatActivity {

    public EditText etCatat;
    public Button btnTambah;
    /**
     * Each one falls back to an empty string when its preference key or intent extra is absent.
     */
    public String noRm, dataMenuJson, kodeMenu, kodeLayanan, tglKunjung;
    public Button btnNext;
    public SharedPreferences pref;
    public ProgressDialog progressDialog;
    public Gson gson = new Gson();

    /**
     * Created once in onCreate and reused; showPopupDialog sets its content view again on every
     * call.
     */
    public Dialog popupDialog;
    /**
     * btnYa, btnTidak and txtClose are first looked up in the activity layout, then rebound by
     * showPopupDialog to the popup's views, which are the ones that get listeners.
     */
    public Button btnYa;
    public Button btnTidak;
    public TextView txtClose;
    public ImageView ivGambar; //untuk gambar foto

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_mndll);

        popupDialog = new Dialog(this);
        etCatat = findViewById(R.id.et_catat);
        btnTambah = findViewById(R.id.btambah);
        btnYa = findViewById(R.id.b_ya);
        btnTidak = findViewById(R.id.b_tidak);
        txtClose = findViewById(R.id.txtclose3);
        ivGambar = findViewById(R.id.iv_Gambar);
        CardView cardView = findViewById(R.id.l_ketdll);
        btnNext = findViewById(R.id.b_Next4);
        // Only the "catatan" key is written by this activity; the other keys are read as they were
        // left in the "data" file.
        pref = getSharedPreferences("data", Context.MODE_PRIVATE);
        pref.edit();

        // The service menu Kategorihc's list saved under "menu", and the code it sent as "kode".
        dataMenuJson = pref.getString("menu", "");
        DataMenuHc dataMenuHc = gson.fromJson(dataMenuJson, DataMenuHc.class);
        String namal = pref.getString("nama", "");
        noRm = pref.getString("norm", "");
        tglKunjung = pref.getString("tglKunjung", "");
        kodeMenu = getIntent().hasExtra("kode") ? getIntent().getStringExtra("kode") : "";
        kodeLayanan = pref.getString("kodelayanan", "");
        String menu = pref.getString("menulayanan", "");

        // Not cancelable, so back or an outside tap cannot hide it; onActivityResult shows it and
        // hideProgressDialog closes it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Sedang proses upload...");
        progressDialog.setCancelable(false);

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The note is stored before the popup opens, but the uploaded note is read from
                // etCatat at pick time, so text typed after picking a picture is stored here yet
                // not uploaded.
                pref.edit().putString("catatan", etCatat.getText().toString()).apply();
                showPopupDialog();
            }
        });

        btnTambah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 200 is what onActivityResult matches before starting an upload; the
                // picker returns the chosen content as a URI.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, 200);
            }
        });

    }

    /**
     * Builds and shows the confirm popup: the close text and "Tidak" dismiss it, and "Ya" starts
     * the next screen.
     */
    public void showPopupDialog() {
        new AlertDialog.Builder(this);
        popupDialog.setCancelable(true);
        popupDialog.setContentView(R.layout.popupasking);

        // Looked up in the dialog rather than the activity, because these ids belong to the popup
        // layout set just above.
        txtClose = popupDialog.findViewById(R.id.txtclose3);
        btnYa = popupDialog.findViewById(R.id.b_ya);
        btnTidak = popupDialog.findViewById(R.id.b_tidak);

        txtClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupDialog.dismiss();
            }
        });

        btnYa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "Ya" opens ShiftCaregiver, which goes on to Casekhusus, without dismissing the
                // popup.
                Intent intent = new Intent(Keteranganhc.this, ShiftCaregiver.class);
                startActivity(intent);
            }
        });

        btnTidak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupDialog.dismiss();
            }
        });

        // A transparent window, so the popup layout's own background shows instead of the default
        // dialog frame.
        popupDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only when request 200 returns RESULT_OK with a picked image.
        if (requestCode == 200 && resultCode == RESULT_OK && data.getData() != null) {
            Uri selectedUri = data.getData();
            // Only a preview; the upload below decodes the picture again on its own.
            Glide.with(this).load(selectedUri).fitCenter().into(ivGambar);

            String norm = this.noRm;
            String kodemenu = this.kodeMenu;
            String kodelayanan = this.kodeLayanan;

            Uri uri = data.getData();

            String keterangan = etCatat.getText().toString();
            String tgljunjung = this.tglKunjung;

            // Shown only if not already visible, before any reading starts, so it covers both the
            // failure path and the pending request.
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }

            // create file
            String uripath = uri.toString();
            RequestBody fileBody = null;
            try {
                Uri uriFromPath = Uri.parse(uripath);
                File original = new File(uriFromPath.getPath());
                long sizeinbytes = original.length();

                ExifInterface ei = null;
                // The picture is copied into app files storage because ExifInterface is built here
                // from a file path, which a content URI does not give; if reading that copy fails,
                // ei stays null and the orientation counts as undefined.
                String filePathfromOri = copyUriToFile(uriFromPath, this);
                try {
                    ei = new ExifInterface(filePathfromOri);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // The bitmap is decoded from the original URI, not from the copy, and the stream
                // is closed once decoding ends.
                InputStream in = getContentResolver().openInputStream(uriFromPath);

                Bitmap bitmapOri = BitmapFactory.decodeStream(in);

                if (in != null) {
                    in.close();
                }
                // The pixels are rotated to match the EXIF orientation, because the JPEG
                // re-encoded below carries no EXIF tag. Normal, undefined and mirrored
                // orientations are left unchanged, and so is a picture whose EXIF could not be read.
                if (bitmapOri != null) {
                    // For example, a photo tagged ORIENTATION_ROTATE_90 whose stored pixels are
                    // 4000x3000 becomes a 3000x4000 bitmap after rotateBitmap with 90.
                    int OrientationRotation = ei == null ? ExifInterface.ORIENTATION_UNDEFINED : ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                    switch (OrientationRotation) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            bitmapOri = rotateBitmap(bitmapOri, 90);
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            bitmapOri = rotateBitmap(bitmapOri, 180);
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            bitmapOri = rotateBitmap(bitmapOri, 270);
                            break;
                    }

                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // Quality 50 gives a smaller upload at the cost of detail; the whole JPEG is
                    // held in memory as a byte array before it is wrapped as the request body.
                    Boolean statusCompress = bitmapOri.compress(Bitmap.CompressFormat.JPEG, 50, stream);
                    byte[] byteArray = stream.toByteArray();
                    fileBody = RequestBody.create(MediaType.parse("image/jpg"), byteArray);
                } else {
                    Log.i("lol", "getRequestBodyFromURI bitmapOri null");
                }

            } catch (FileNotFoundException e) {
                Log.i("lol", "getRequestBodyFromURI FileNotFoundException : " + e.getLocalizedMessage());
                e.printStackTrace();
            } catch (IOException e) {
                Log.i("lol", "getRequestBodyFromURI IOException : " + e.getLocalizedMessage());
                e.printStackTrace();
            }
            if (fileBody == null) {
                Log.i("lol", "getRequestBodyFromURI return null");
                // A file that could not be read as a picture is not uploaded.
                Toast.makeText(getApplicationContext(), "Terjadi Kesalahan", Toast.LENGTH_SHORT).show();
                hideProgressDialog(this);
                return;
            }

            String imgpath = getFileName(uri);
            // Sent in the form field "avatar" under the provider's display name, while the bytes
            // are always JPEG even when that name has another extension.
            MultipartBody.Part image = MultipartBody.Part.createFormData("avatar", imgpath, fileBody);

            // convert string
            RequestBody no_rm = RequestBody.create(MediaType.parse("text/plain"), norm);
            RequestBody kode_menu_layanan = RequestBody.create(MediaType.parse("text/plain"), kodemenu);
            RequestBody kode_layanan = RequestBody.create(MediaType.parse("text/plain"), kodelayanan);
            RequestBody catatan1 = RequestBody.create(MediaType.parse("text/plain"), keterangan);
            RequestBody tanggal_kunjungan = RequestBody.create(MediaType.parse("text/plain"), tgljunjung);

            ApiService service = ApiClient.createService(ApiService.class);

            // The parts are passed by position and all but image are RequestBody, so this order
            // must match the parameter order of uploadPenunjang; the compiler would not catch two
            // text parts swapped.
            service.uploadPenunjang(
                    no_rm,
                    kode_menu_layanan,
                    kode_layanan,
                    image,
                    catatan1,
                    tanggal_kunjungan
            ).enqueue(new KeteranganCallback(this));
        }
    }

    /**
     * Returns the provider's DISPLAY_NAME for content URIs; otherwise, or when the query gives no
     * row, it falls back to the last path segment, so a file URI ending in /DCIM/img_01.jpg yields
     * img_01.jpg.
     */
    public String getFileName(Uri uri) {
        String result = null;
        if (uri.getScheme().equals("content")) {
            Cursor cursor = getApplicationContext().getContentResolver().query(uri, null, null, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            } finally {
                cursor.close();
            }
        }
        if (result == null) {
            result = uri.getPath();
            int cut = result.lastIndexOf('/');
            if (cut != -1) {
                result = result.substring(cut + 1);
            }
        }
        return result;
    }

    /**
     * Copies the content behind a URI into the app's files directory under the provider's display
     * name and returns that file's path. File.getName keeps only the name's last segment, and a
     * later picture with the same display name overwrites the earlier copy. Failures while copying
     * are logged, not thrown, and the path is still returned; the cursor query before the try is
     * not covered by that catch.
     */
    public static String copyUriToFile(Uri uri, Context mContext) {

        Cursor returnCursor = mContext.getContentResolver().query(uri, null, null, null, null);
        int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
        int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
        returnCursor.moveToFirst();
        String name = new File(returnCursor.getString(nameIndex)).getName();
        String size = (Long.toString(returnCursor.getLong(sizeIndex)));
        File file = new File(mContext.getFilesDir(), name);
        try {
            InputStream inputStream = mContext.getContentResolver().openInputStream(uri);
            FileOutputStream outputStream = new FileOutputStream(file);
            int read = 0;
            // Chunks are capped at 1 MiB: with 300 KB reported available the buffer is 300 KB,
            // with 5 MB it is 1 MiB, and the loop keeps writing chunks until read returns -1.
            int maxBufferSize = 1 * 1024 * 1024;
            int bytesAvailable = inputStream.available();

            int bufferSize = Math.min(bytesAvailable, maxBufferSize);
            // available() bisa bernilai 0, buffer kosong membuat loop tidak berhenti
            if (bufferSize <= 0) {
                bufferSize = maxBufferSize;
            }

            final byte[] buffers = new byte[bufferSize];
            while ((read = inputStream.read(buffers)) != -1)
                outputStream.write(buffers, 0, read);

            inputStream.close();
            outputStream.close();

        } catch (Exception e) {

            Log.e("Exception", e.getMessage());

        }
        return file.getPath();

    }

    /**
     * Returns a new bitmap turned clockwise by the given degrees over the full width and height,
     * with filtering on for smoother resampling; at 90 or 270 the width and height swap.
     */
    public static Bitmap rotateBitmap(Bitmap original, float degrees)
    {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, true);
    }

    /**
     * Takes the activity as a parameter, so code holding only a reference to it can close its
     * dialog; the isShowing check means calling it when nothing is shown does nothing.
     */
    public static void hideProgressDialog(Keteranganhc keteranganhc) {
        if (keteranganhc.progressDialog.isShowing()) {
            keteranganhc.progressDialog.dismiss();
        }
    }
}
