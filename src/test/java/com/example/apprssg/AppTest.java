/*
 * Gives every screen test the same setup and helpers. Before each test the hospital API server is
 * started once per JVM or reset, the device is set up, and FileProvider's cached roots are
 * cleared; after each test the app's calls in flight are drained. Every waiting helper
 * (nextIntent, row, dialog) polls through waitUntil, which also runs the main looper that replies
 * are posted to. intercept and apiFails replace ApiClient.retrofit for the rest of a test;
 * asOnADevice rebuilds it from ApiClient.retrofitBuilder and so puts the plain client back.
 */
package com.example.apprssg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import app.net.api.ApiClient;
import app.net.api.ApiService;
import com.mobile.apprssg.R;
import hospitalstub.HospitalApi;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;
import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * What the app's tests share. The hospital API's stand-in (stubs/server) runs in this JVM on the
 * address that the hosts file gives hospital.example, and goes back to its seed before each test;
 * the device is the seed's device 5a1c0ffee0d15ea5. The app's replies come back on other threads
 * and are handed to the main looper, so a test waits for what it expects.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static final String DEVICE = "5a1c0ffee0d15ea5";
    static HospitalApi api;

    @Before
    public void resetApi() throws IOException {
        // The first test starts the server and every later one resets it, so bookings and
        // cancellations made by one test never show in the next.
        if (api == null) {
            api = HospitalApi.start(InetAddress.getByName("hospital.example"));
        } else {
            api.reset();
        }
        // Runs after the reset so each test begins with a freshly built Retrofit, without an
        // interceptor left by the previous test.
        asOnADevice(DEVICE);
        // The app's FileProvider keeps the folders it found, an earlier test's ones.
        try {
            // sCache is private and static, hence the reflection. A missing field fails the test
            // rather than skipping the clear.
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The replies to this test's requests arrive within it, not in the next test. */
    @After
    public void finishRequests() {
        Dispatcher calls = ((OkHttpClient) ApiClient.retrofit.callFactory()).dispatcher();
        // Loops because idling the looper can run a reply callback that sends a further request;
        // it stops only after a pass leaves no call running.
        do {
            waitUntil(() -> calls.runningCallsCount() == 0);
            shadowOf(Looper.getMainLooper()).idle();
        } while (calls.runningCallsCount() > 0);
    }

    /**
     * What this host sets up as a device has it, for the tests and the start: the device's id; on
     * Android, Retrofit hands each reply to the main thread, where on this host's JVM it would call
     * back on OkHttp's thread; and the public Pictures folder lies in external storage, which the
     * app's FileProvider shares.
     */
    static void asOnADevice(String deviceId) {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, deviceId);
        // Each callback is posted to the main looper, so it runs only when a test idles that
        // looper, as waitUntil and tap do.
        ApiClient.retrofitBuilder.callbackExecutor(r -> new Handler(Looper.getMainLooper()).post(r));
        // Building from the builder drops any client that intercept put in place, so calling this
        // again undoes apiFails and apiAnswers.
        ApiClient.retrofit = ApiClient.retrofitBuilder.build();
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
    }

    /**
     * From here on in this test, every request of the app fails: the server answers with this HTTP
     * status, or, with 0, the connection is lost.
     */
    static void apiFails(int status) {
        // With 0 the interceptor throws before any response, so Retrofit reports a failure; any
        // other status gives a response with an empty body, which Retrofit hands on as
        // unsuccessful.
        intercept(chain -> {
            if (status == 0) throw new IOException("connection lost");
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(status).message("Error")
                    .body(ResponseBody.create(null, "")).build();
        });
    }

    /** From here on in this test, every request of the app goes through the interceptor as well. */
    static void intercept(Interceptor interceptor) {
        ApiClient.createService(ApiService.class);
        // newBuilder keeps the current client's interceptors and dispatcher. Interceptors pile up
        // in order, so after apiFails(0) a later interceptor is never reached, and finishRequests
        // still counts these calls.
        OkHttpClient client = ((OkHttpClient) ApiClient.retrofit.callFactory()).newBuilder().addInterceptor(interceptor).build();
        ApiClient.retrofit = ApiClient.retrofit.newBuilder().client(client).build();
    }

    /**
     * Runs the main looper, its clock kept in step with the real one, until the condition holds;
     * fails after ten seconds.
     */
    static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // The ten-second limit is on the wall clock, because the looper's clock moves only as
            // this loop idles it. Each pass advances it 10 ms and sleeps 10 ms, so a post delayed
            // 500 ms comes due after about 50 passes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            // The condition is read after idling, so work already posted runs first. It is read
            // before the timeout check, so a condition met on the last pass still passes.
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The intent of the next activity that the app starts. */
    static Intent nextIntent() {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the array keeps the one the
        // condition consumed; a second call would give the intent after it, or null.
        waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The next activity that the app starts, which must be of the type, opened from its intent. */
    static <T extends Activity> T next(Class<T> type) {
        Intent intent = nextIntent();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Built from the captured intent so its extras reach onCreate; setup takes the activity
        // through create, start, resume and visible.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("data", 0);
    }

    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Row n of a list, once the list shows it. */
    static View row(RecyclerView list, int position) {
        // A holder exists only once the adapter has its data and layout has placed the row, so a
        // list filled by a reply is waited on; a position never laid out times out.
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Answers the dialog: DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE. */
    static void answer(Dialog dialog, int which) {
        ((AlertDialog) dialog).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The new patient's identity form (layout pasienbaru), filled in for Andi Pratama. */
    static <T extends Activity> T fillNewPatient(T form, String nik) {
        int[] ids = {R.id.et_nik, R.id.et_nama, R.id.et_tmptlahir, R.id.et_tgllhr, R.id.et_alamat, R.id.et_notelp};
        String[] values = {nik, "Andi Pratama", "Surabaya", "1990-05-17", "Jl. Dahlia 9", "081299990009"};
        for (int i = 0; i < ids.length; i++) ((TextView) form.findViewById(ids[i])).setText(values[i]);
        return form;
    }

    /** What the device's photo picker hands back for a file: a content Uri that gives its name, size and bytes. */
    static Uri picked(Activity activity, String name, byte[] bytes) {
        Uri uri = Uri.parse("content://gallery/" + name);
        shadowOf(activity.getContentResolver()).setCursor(uri, new BaseCursor() {
            // Every column name maps to index 0, so whichever column the app asks for, getString
            // gives the file name and getLong its length in bytes.
            @Override public int getColumnIndex(String column) { return 0; }
            @Override public boolean moveToFirst() { return true; }
            @Override public String getString(int column) { return name; }
            @Override public long getLong(int column) { return bytes.length; }
            @Override public void close() { }
        });
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(bytes));
        return uri;
    }

    /** The dialog shown last, once it shows. */
    static Dialog dialog() {
        // A dismissed dialog stays the latest until another is shown, so it must also be showing.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }
}
