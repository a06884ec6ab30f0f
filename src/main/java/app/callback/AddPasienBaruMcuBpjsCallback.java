/*
 * Looks up a BPJS participant for the MCU new-patient form and fills the form from the reply. A
 * 2xx reply first dismisses the progress dialog, and then its raw body is parsed as JSON. When
 * metaData.code is "200", the "peserta" object fills the NIK, name, card number, birth date, phone
 * and gender fields, and the same values are saved to preferences. Any other code, or a reply that
 * cannot be parsed, shows a not-found toast. A failed call shows the not-found toast, while a
 * non-2xx reply or a null body shows the general error toast; both also dismiss the dialog.
 */
package app.callback;

import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.example.apprssg.AddPasienBaruMCU;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddPasienBaruMcuBpjsCallback implements Callback<ResponseBody> {

    public final AddPasienBaruMCU activity;

    public AddPasienBaruMcuBpjsCallback(AddPasienBaruMCU activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Toast.makeText(this.activity.getApplicationContext(), "Data tidak ditemukan!", Toast.LENGTH_SHORT).show();
        AddPasienBaruMCU.dismissProgressDialog(this.activity);
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            AddPasienBaruMCU.dismissProgressDialog(this.activity);
            ResponseBody body = response.body();
            if (body != null) {
                try {
                    // body.string() reads the whole stream and may throw IOException. That
                    // exception is only logged: no toast is shown, but the progress dialog is
                    // already gone.
                    JSONObject json = new JSONObject(body.string());
                    // A reply without a "response" object, whatever its code, throws a
                    // JSONException here, which is reported as not found.
                    JSONObject responseJson = json.getJSONObject("response");
                    // getString turns a numeric code into text, so both 200 and "200" match; any
                    // other value goes to the not-found toast.
                    if (json.getJSONObject("metaData").getString("code").equals("200")) {
                        json = responseJson.getJSONObject("peserta");
                        JSONObject mr = json.getJSONObject("mr");
                        this.activity.etNik.setText(json.getString("nik"));
                        this.activity.etNama.setText(json.getString("nama"));
                        this.activity.etNoka.setText(json.getString("noKartu"));
                        this.activity.etTanggalLahir.setText(json.getString("tglLahir"));
                        EditText phoneField = this.activity.etNoTelp;
                        // With org.json, getString returns a JSON null as the text "null", so the
                        // phone stays empty when noTelepon is null or empty. For example, null
                        // gives "", and "123" gives "123".
                        boolean phoneIsNull = mr.getString("noTelepon").equals("null");
                        String phone = "";
                        if (!phoneIsNull && !android.text.TextUtils.isEmpty(mr.getString("noTelepon"))) {
                            phone = mr.getString("noTelepon");
                        }

                        phoneField.setText(phone);
                        Spinner spinner;
                        int selection;
                        // "P" selects spinner position 1, whose listener then sets genderCode "2".
                        // Anything else keeps position 0 (no listener call): genderCode "1" here.
                        if (json.getString("sex").equals("P")) {
                            this.activity.genderCode = "1";
                            spinner = this.activity.spinnerGender;
                            selection = Integer.parseInt(this.activity.genderCode);
                        } else {
                            this.activity.genderCode = "1";
                            spinner = this.activity.spinnerGender;
                            selection = 0;
                        }

                        spinner.setSelection(selection);
                        // These keys hold the participant exactly as returned. gender_baru gets
                        // the raw sex value (for example "P"), not genderCode.
                        this.activity.prefsEditor.putString("nama_bpjs", json.getString("nama"));
                        this.activity.prefsEditor.putString("nik_bpjs", json.getString("nik"));
                        this.activity.prefsEditor.putString("noka_bpjs", json.getString("noKartu"));
                        this.activity.prefsEditor.putString("tgllhr_bpjs", json.getString("tglLahir"));
                        this.activity.prefsEditor.putString("gender_baru", json.getString("sex"));
                        // This re-reads the same mr object and applies the same null and empty
                        // tests, so notelp always ends equal to phone.
                        json = responseJson.getJSONObject("peserta").getJSONObject("mr");
                        String notelp = phone;
                        if (!json.getString("noTelepon").equals("null")) {
                            notelp = phone;
                            if (!android.text.TextUtils.isEmpty(json.getString("noTelepon"))) {
                                notelp = json.getString("noTelepon");
                            }
                        }

                        this.activity.prefsEditor.putString("notelp_bpjs", notelp);
                        this.activity.prefsEditor.apply();
                        Toast.makeText(this.activity, "Berhasil menemukan data!", Toast.LENGTH_LONG).show();
                        // The lookup dialog closes only when the code matches; any other code
                        // leaves it open.
                        this.activity.dialog.dismiss();
                    } else {
                        Toast.makeText(this.activity, "Data tidak ditemukan!", Toast.LENGTH_SHORT).show();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(this.activity, "Data tidak ditemukan!", Toast.LENGTH_SHORT).show();
                }
                // Every body, whether parsed or not, returns here, so the error toast below is
                // reached only for a non-2xx reply or a null body.
                return;
            }
        }

        AddPasienBaruMCU.dismissProgressDialog(this.activity);
        Toast.makeText(this.activity, "Terjadi Kesalahan", Toast.LENGTH_SHORT).show();
    }
}
