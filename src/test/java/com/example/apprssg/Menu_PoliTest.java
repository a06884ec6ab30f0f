/*
 * Checks polyclinic browsing in Menu_Poli and doctor schedules in Menu_Dokter. The polis helper
 * loads the full list of eight polyclinics before typing a search, so every count afterwards shows
 * the effect of the filter. Tapping a filtered row stores the polyclinic as JSON under "poli" and
 * opens its doctors, whose rows are flattened into one string for comparison. A further test makes
 * the server fail and checks that each listing screen dismisses its progress dialog.
 */
package com.example.apprssg;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import app.model.PoliList;
import com.google.gson.Gson;
import com.mobile.apprssg.R;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Browsing polyclinics and doctors' schedules (issue 14). */
public class Menu_PoliTest extends AppTest {

    @Test
    public void searchNarrowsThePolyclinicsAndATapShowsItsDoctors() {
        Menu_Poli polis = polis("mata");
        // The search "mata" leaves one polyclinic out of eight.
        assertEquals(1, polis.adapter.getItemCount());
        row(polis.recyclerView, 0).findViewById(R.id.lyt_poli1).performClick();
        Menu_Dokter doctors = next(Menu_Dokter.class);
        // The chosen polyclinic is stored as Gson JSON, so it is parsed back into a PoliList and
        // only its code is compared.
        assertEquals("1103", new Gson().fromJson(prefs().getString("poli", ""), PoliList.class).code);
        assertEquals("Poli Mata", text(doctors, R.id.tx_poli));
        assertEquals("dr. Agus Prasetyo, Sp.M Selasa 09:00 - 12:00 Sesi : 1 Praktek", schedule(doctors, 0));
        assertEquals(3, doctors.adapter.getItemCount());
    }

    @Test
    public void searchMatchingNothingEmptiesTheList() {
        assertEquals(0, polis("kardiologi").adapter.getItemCount());
    }

    @Test
    public void doctorsSearchedByName() {
        Intent intent = new Intent().putExtra("kodepoli", "9200").putExtra("namapoli", "Poli Gigi");
        // Menu_Dokter is built directly with the polyclinic's code and name as extras, as
        // Menu_Poli would pass them, without going through the list.
        Menu_Dokter doctors = Robolectric.buildActivity(Menu_Dokter.class, intent).setup().get();
        waitUntil(() -> doctors.adapter != null);
        doctors.searchView.setQuery("bayu", false);
        // The doctor list is filtered as the query is set, with no submit, leaving seven rows for
        // "bayu".
        assertEquals(7, doctors.adapter.getItemCount());
        assertEquals("drg. Bayu Saputra, Sp.KG Minggu 13:00 - 15:00 Sesi : 2 Praktek", schedule(doctors, 0));
    }

    @Test
    public void polyclinicsAndDoctorsEndTheWaitWhenTheServerFails() {
        Intent poli = new Intent().putExtra("kodepoli", "1103");
        // Each status runs the whole check again, first 500 and then 0. Both screens have to end
        // their wait in both cases.
        for (int status : new int[] {500, 0}) {
            KategoriGigiTest.failing(status);
            KategoriGigiTest.endsWaiting(() -> open(Menu_Poli.class).progressDialog, status);
            // This second screen is Dokter, not Menu_Dokter, and it needs the kodepoli extra
            // before it starts loading.
            KategoriGigiTest.endsWaiting(() -> Robolectric.buildActivity(Dokter.class, poli).setup().get().progressDialog, status);
        }
    }

    /** All polyclinics listed, then the search typed. */
    private Menu_Poli polis(String search) {
        Menu_Poli polis = open(Menu_Poli.class);
        waitUntil(() -> polis.adapter != null);
        // This count comes before the search, so each caller's later count measures the filter
        // against a known full list of eight.
        assertEquals(8, polis.adapter.getItemCount());
        // false sets the query text without submitting it. The lists are checked right after, so
        // the filtering has to happen as the text changes.
        polis.searchView.setQuery(search, false);
        return polis;
    }

    private String schedule(Menu_Dokter doctors, int n) {
        View row = row(doctors.recyclerView, n);
        StringBuilder s = new StringBuilder();
        for (int id : new int[] {R.id.txt_nama, R.id.txt_hari, R.id.txt_waktu, R.id.txt_sesi, R.id.txt_status}) {
            // The five text views are joined with single spaces and no leading space. For example,
            // name, day, time, session and status give "dr. … Selasa 09:00 - 12:00 Sesi : 1
            // Praktek".
            s.append(s.length() > 0 ? " " : "").append(((TextView) row.findViewById(id)).getText());
        }
        return s.toString();
    }
}
