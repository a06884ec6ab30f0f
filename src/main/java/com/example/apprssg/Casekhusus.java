/*
 * Collects which special-case options apply and passes them on as preference strings. Each of
 * three checkboxes fills its own TextView when ticked and blanks it when cleared. The first
 * checkbox also reveals a gender spinner, and the third reveals a free-text field. The Next button
 * copies those TextViews, and the free-text field itself, into the shared "data" preferences file
 * under khusus1 to khusus3, then opens Datapasien. Back opens Kategorihc without saving anything.
 */
package com.example.apprssg;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mobile.apprssg.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class Casekhusus extends AppCompatActivity {
    public Button nextButton, backButton;
    public EditText ketLainEdit;
    public TextView caseText1, caseText2, caseText3;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public CheckBox cbDiagnosis1, cbDiagnosis2, cbDiagnosis3;
    public Spinner genderSpinner;
    /**
     * These containers are shown only while the first or third checkbox is ticked. Their starting
     * visibility comes from the layout, since onCreate does not set it.
     */
    public LinearLayout genderLayout,dllLayout;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.casekhusus);
        cbDiagnosis1 = findViewById(R.id.cb_d1);
        cbDiagnosis2 = findViewById(R.id.cb_d2);
        cbDiagnosis3 = findViewById(R.id.cb_d3);
        nextButton = findViewById(R.id.b_Next6);
        backButton = findViewById(R.id.bBack10);
        genderLayout = findViewById(R.id.l_gender);
        genderSpinner = findViewById(R.id.spinner2);
        dllLayout = findViewById(R.id.l_dll);
        ketLainEdit = findViewById(R.id.et_ketlain);
        caseText1 = findViewById(R.id.txt_casekhusus1);
        caseText2 = findViewById(R.id.txt_casekhusus2);
        caseText3 = findViewById(R.id.txt_casekhusus3);


        // The spinner offers exactly these two fixed entries. Position 0 is selected by default,
        // so getSelectedItem() is non-null once the adapter is set.
        ArrayList<String> genderListSpinner = new ArrayList<String>();
        genderListSpinner.add("Laki-laki");
        genderListSpinner.add("Perempuan");

        ArrayAdapter<String> genderAdapter;
        genderAdapter = new ArrayAdapter<>(this,android.R.layout.simple_spinner_item,genderListSpinner);
        genderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        genderSpinner.setAdapter(genderAdapter);

        // Each selection writes the chosen entry into caseText1 whether or not cbDiagnosis1 is
        // ticked. Android also calls this once with position 0 when the spinner is first laid out.
        genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                String item = adapterView.getItemAtPosition(i).toString();
                caseText1.setText(genderSpinner.getSelectedItem().toString());
                Toast.makeText(adapterView.getContext(), "Pilih: " + item, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                Toast.makeText(adapterView.getContext(), "Isi gender terlebih dahulu", Toast.LENGTH_LONG).show();
            }
        });

        SimpleDateFormat dateFormat = new SimpleDateFormat ("yyyy-MM-dd", Locale.getDefault());
        Date currentDate = new Date();
        String tgldaftar = dateFormat.format(currentDate);

        // This is the same private file the other screens read and write. The editor is kept in a
        // field, and the values Next puts are persisted only by its apply().
        prefs = getSharedPreferences("data", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        cbDiagnosis1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ticking copies the spinner's current choice, so caseText1 is filled even if the
                // user never touches the spinner. Unticking hides the spinner and blanks the text,
                // so Next stores an empty khusus1.
                if (isChecked){
                    caseText1.setText(genderSpinner.getSelectedItem().toString());
                    genderLayout.setVisibility(View.VISIBLE);

                }
                else {
                    genderLayout.setVisibility(View.GONE);
                    caseText1.setText("");
                }
            }
        });

        cbDiagnosis2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    caseText2.setText("Dokter Spesialis");

                }
                else {
                    caseText2.setText("");
                }
            }
        });

        cbDiagnosis3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    // This copies the free text only as it is at the moment of ticking; later
                    // typing does not reach caseText3.
                    caseText3.setText(ketLainEdit.getText().toString());
                    dllLayout.setVisibility(View.VISIBLE);
                }
                else {
                    dllLayout.setVisibility(View.GONE);
                    caseText3.setText("");
                }
            }
        });

        if (cbDiagnosis1.isChecked()) {
            prefsEditor.putString("khusus1", caseText1.getText().toString());
        }
        else if (cbDiagnosis2.isChecked()) {
            prefsEditor.putString("khusus2", caseText2.getText().toString());
        }
        else if (cbDiagnosis3.isChecked()) {
            prefsEditor.putString("khusus3",ketLainEdit.getText().toString());
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts Kategorihc on top of this screen without finishing it, and leaves the
                // preferences untouched.
                Intent goIntent = new Intent(Casekhusus.this, Kategorihc.class);
                startActivity(goIntent);
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // khusus1 and khusus2 come from the TextViews, so they are empty when their box is
                // unticked. khusus3 is read straight from the edit field, so any typed text is
                // saved even with the third box unticked.
                prefsEditor.putString("khusus1", caseText1.getText().toString());
                prefsEditor.putString("khusus2",caseText2.getText().toString());
                prefsEditor.putString("khusus3",ketLainEdit.getText().toString());
                // apply() updates the in-memory preferences at once and writes the file in the
                // background, so the next screen already sees these values.
                prefsEditor.apply();
                Intent goIntent = new Intent(Casekhusus.this, Datapasien.class);
                startActivity(goIntent);
            }
        });

    }
}
