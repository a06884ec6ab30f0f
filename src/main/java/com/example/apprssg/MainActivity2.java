/*
 * Hosts a bottom navigation bar above a frame that first shows HomeFragment. Item selection goes
 * to MainNavigationListener, which is given this activity. Reflection turns off the bar's shifting
 * mode so items keep their layout when selected, and back presses are ignored.
 */
package com.example.apprssg;

import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mobile.apprssg.R;

import app.callback.MainNavigationListener;
import app.history.HomeFragment;

import java.lang.reflect.Field;

public class MainActivity2 extends AppCompatActivity {

    public  BottomNavigationView bnv;

    public  Fragment fragment;
    public Class fragmentClass;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        bnv = findViewById(R.id.bottom_navigation);

        // Only on first creation: after recreation the fragment manager restores the existing
        // fragment, and replacing it again would discard that restored state.
        if (savedInstanceState == null) {
            try {
                Class<?> fragmentClass = HomeFragment.class;
                // newInstance needs a public no-argument constructor. Any failure is printed and
                // leaves the frame empty.
                Fragment homeFragment = (Fragment) fragmentClass.newInstance();
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.frameLayout, homeFragment, null);
                transaction.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Before API 21, AppCompat needs this flag to inflate vector drawables from resources.
        if (Build.VERSION.SDK_INT < 21) {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        }

        // The cast sits outside the try, so the bar's first child must be a BottomNavigationMenuView.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) bnv.getChildAt(0);
        try {
            // mShiftingMode is a private field of the menu view. If it is missing,
            // NoSuchFieldException also skips the per-item loop, and the bar keeps its default
            // shifting. Access is switched back off after the write.
            Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
            shiftingMode.setAccessible(true);
            shiftingMode.setBoolean(menuView, false);
            shiftingMode.setAccessible(false);
            for (int i = 0; i < menuView.getChildCount(); i++) {
                BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
                //noinspection RestrictedApi
                item.setShifting(false);
                // set once again checked value, so view will be updated
                //noinspection RestrictedApi
                item.setChecked(item.getItemData().isChecked());
            }
        } catch (NoSuchFieldException e) {

        } catch (IllegalAccessException e) {

        }

        bnv.setOnNavigationItemSelectedListener(new MainNavigationListener(this));

    }


    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen
    }
}
