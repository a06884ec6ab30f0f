/*
 * Robolectric tests over the five new-patient forms, built on AppTest's helpers. Each loop opens
 * every form in FORMS and checks the same behaviour. The form's simple name is passed as the
 * assertion message, so a failure names the form.
 */
package com.example.apprssg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;
import app.callback.AddPasienBaruMcuBpjsCallback;
import com.mobile.apprssg.R;
import java.util.List;
import okhttp3.ResponseBody;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import retrofit2.Response;

/** The new patient's forms: the birth date and the spinner of the NIK check, however it ends. */
public class AddPasienBaruTest extends AppTest {
    /**
     * The tests that loop over this list expect every form to share the same view ids and the
     * public dialog and progressDialog fields.
     */
    static final List<Class<? extends Activity>> FORMS = List.of(AddPasienBaru.class, AddPasienBaruGigi.class,
            AddPasienBaruMCU.class, AddPasienBaruOTTW.class, AddPasienBaruSwab.class);

    @Test
    public void aBirthDateEarlyInTheMonthIsSentAsYyyyMmDd() {
        for (Class<? extends Activity> type : FORMS) {
            Activity form = open(type);
            tap(form, R.id.img_tgllhr);
            DatePickerDialog picker = (DatePickerDialog) dialog();
            // DatePicker months are zero-based, so 3 is April. The expected "04" and "05" show
            // that a single-digit month and day are zero-padded.
            picker.updateDate(1985, 3, 5);
            KategoriGigiTest.click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
            assertEquals(type.getSimpleName(), "1985-04-05", text(form, R.id.et_tgllhr));
        }
    }

    /** The popup closed by Back, the next screen opened, and a reply with an HTTP error each take the spinner down. */
    @Test
    public void everyEndOfTheNikCheckTakesTheSpinnerDown() throws Exception {
        for (Class<? extends Activity> type : FORMS) {
            // Fills the form, then taps Lanjut and confirms, which starts the NIK check and raises
            // the spinner.
            Activity form = check(fillNewPatient(open(type), "3578014504850001"));
            // The popup is read by reflection from a public field named dialog, which every form
            // in FORMS must declare.
            Dialog popup = (Dialog) type.getField("dialog").get(form);
            waitUntil(() -> popup.findViewById(R.id.txt_info) != null);
            // cancel runs the dialog's cancel path as Back would. The idle call lets it finish
            // before the spinner is checked.
            popup.cancel();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(type.getSimpleName(), spinning(form));
            ((TextView) form.findViewById(R.id.et_nik)).setText("3578019901990099");
            check(form);
            // Consumes the started intent. The spinner must already be down once the next screen
            // has been opened.
            nextIntent();
            assertFalse(type.getSimpleName(), spinning(form));
        }
        // From here on the API answers with HTTP 500, so each form's check must end with the error
        // toast.
        apiFails(500);
        for (Class<? extends Activity> type : FORMS) {
            Activity form = check(fillNewPatient(open(type), "3578019901990099"));
            waitUntil(() -> "Terjadi Kesalahan".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(type.getSimpleName(), spinning(form));
            // Clears the toast record so that the next form's wait cannot pass on the previous
            // form's toast.
            ShadowToast.reset();
        }
    }

    /** The insurer's lookup: an unknown participant (no response object) is reported; an HTTP error takes the spinner down. */
    @Test
    public void theInsurersLookupReportsEachFailure() throws Exception {
        AddPasienBaruMCU form = open(AddPasienBaruMCU.class);
        // Calls the callback directly, with no network, giving it a 2xx body whose response is
        // null, which is the unknown-participant case.
        new AddPasienBaruMcuBpjsCallback(form).onResponse(null, Response.success(ResponseBody.create(null,
                "{\"metaData\":{\"code\":\"201\",\"message\":\"Peserta tidak ditemukan\"},\"response\":null}")));
        assertEquals("Data tidak ditemukan!", ShadowToast.getTextOfLatestToast());
        apiFails(500);
        ((TextView) form.dialog.findViewById(R.id.et_nik_verif)).setText("3578011506900008");
        // Submitting the verification popup sends the lookup, which now fails with HTTP 500.
        form.dialog.findViewById(R.id.b_Next11).performClick();
        waitUntil(() -> "Terjadi Kesalahan".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.progressDialog.isShowing());
    }

    /** Lanjut and Yes. */
    private static Activity check(Activity form) {
        tap(form, R.id.b_Next2);
        answer(dialog(), DialogInterface.BUTTON_POSITIVE);
        return form;
    }

    private static boolean spinning(Activity form) throws ReflectiveOperationException {
        // Reflection lets one helper read the public progressDialog field of any form class.
        return ((Dialog) form.getClass().getField("progressDialog").get(form)).isShowing();
    }
}
