/*
 * An activity that lets the user pick one of four shift options from a radio group, saves the
 * choice under the "shift" key in the "data" preferences, and moves on to Casekhusus, while Back
 * goes to Kategorihc. The group listener only clears the status text and shows a toast for each
 * choice. The saved value is decided when Next is pressed, by reading the four buttons directly.
 */
package com.example.apprssg;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mobile.apprssg.R;

public class ShiftCaregiver extends AppCompatActivity {

    //Declaration Add HC
    public RadioGroup shiftGroup;
    public Button backButton, nextButton;
    public RadioButton shift1Button, shift2Button, shift3Button, shift4Button;

    public TextView statusText;
    public SharedPreferences prefs;
    /**
     * Created once in onCreate and reused by every Next click.
     */
    public SharedPreferences.Editor prefsEditor;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shiftcaregiv);

        shiftGroup = findViewById(R.id.list_rbshift);
        shift1Button = findViewById(R.id.rb_shift1);
        shift2Button = findViewById(R.id.rb_shift2);
        shift3Button = findViewById(R.id.rb_shift3);
        shift4Button = findViewById(R.id.rb_shift4);
        backButton = findViewById(R.id.bBack9);
        nextButton = findViewById(R.id.b_Next5);
        statusText = findViewById(R.id.txt_rbshift);
        prefs = getSharedPreferences("data", MODE_PRIVATE);
        prefsEditor = prefs.edit();

        // Pilih Menu shift Caregiver
        shiftGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is the view id of the newly checked button; the -1 sent when the group
                // is cleared matches no case, so nothing happens.
                switch (checkedId) {

                    case R.id.rb_shift1 :
                        statusText.setText("");
                        Toast.makeText( getApplication(),
                                "Shift 1 Terpilih", Toast.LENGTH_SHORT).show();

                        break;

                    case R.id.rb_shift2 :
                        statusText.setText("");
                        Toast.makeText( getApplication(),
                                "Shift 2 Terpilih", Toast.LENGTH_SHORT).show();

                        break;
                    case R.id.rb_shift3 :
                        statusText.setText("");
                        Toast.makeText( getApplication(),
                                "Shift 3 Terpilih", Toast.LENGTH_SHORT).show();

                        break;
                    case R.id.rb_shift4 :
                        statusText.setText("");
                        Toast.makeText( getApplication(),
                                "Non Shift", Toast.LENGTH_SHORT).show();

                        break;
                }

            }
        });

        //validasi jika dipencet
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no shift chosen, Next only shows a toast and stays on this screen; nothing
                // is saved.
                if (shift1Button.isChecked() == false && shift2Button.isChecked() == false
                        && shift3Button.isChecked() == false && shift4Button.isChecked() == false) {

                    statusText.setText("");
                    Toast.makeText(getApplicationContext(), "Mohon pilih menu terlebih dahulu",
                            Toast.LENGTH_SHORT).show();

                } else {


                    // In a RadioGroup only one button can be checked, so exactly one branch runs;
                    // for example, a checked rb_shift3 saves "Shift 3".
                    if (shift1Button.isChecked()){
                        prefsEditor.putString("shift", "Shift 1");
                    }else if (shift2Button.isChecked()){
                        prefsEditor.putString("shift", "Shift 2");
                    }else if (shift3Button.isChecked()){
                        prefsEditor.putString("shift", "Shift 3");
                    }else if(shift4Button.isChecked()){
                        prefsEditor.putString("shift", "Non Shift");
                    }
                    prefsEditor.apply();

                    // Casekhusus opens on top of this activity, which stays in the back stack.
                    Intent intent = new Intent(ShiftCaregiver.this, Casekhusus.class);
                    startActivity(intent);

                }
            }
        });

        //Buat kembali ke menu kategori
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Back starts a new Kategorihc instead of finishing this activity.
                Intent intent = new Intent(ShiftCaregiver.this, Kategorihc.class);
                startActivity(intent);
            }
        });




    }


}
