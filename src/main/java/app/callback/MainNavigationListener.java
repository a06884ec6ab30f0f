/*
 * Swaps the fragment shown in MainActivity2's frameLayout when a bottom-navigation item is picked.
 * The item id chooses a fragment class, and both the class and a reflective new instance are
 * stored on the activity. A replace transaction then puts that instance in the frame.
 */
package app.callback;

import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.history.HomeFragment;
import app.history.ProfileFragment;

import com.example.apprssg.MainActivity2;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mobile.apprssg.R;

public class MainNavigationListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    public final MainActivity2 mainActivity2;

    public MainNavigationListener(MainActivity2 mainActivity2) {
        this.mainActivity2 = mainActivity2;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Marks the tapped item as checked before the fragment is built.
        item.setChecked(true);
        int id = item.getItemId();
        switch (id) {
            case R.id.navigation_notifications:
                mainActivity2.fragmentClass = ProfileFragment.class;
                break;
            // Any id other than navigation_notifications falls back to HomeFragment.
            default:
                mainActivity2.fragmentClass = HomeFragment.class;
                break;

        }

        try {
            // newInstance() needs an accessible no-argument constructor. If it throws, the catch
            // only prints the trace, no transaction runs, the previous fragment stays on screen,
            // and true is still returned.
            mainActivity2.fragment = (Fragment) mainActivity2.fragmentClass.newInstance();
            FragmentTransaction transaction = mainActivity2.getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.frameLayout, mainActivity2.fragment, null);
            transaction.commit();

            FragmentTransaction ft = mainActivity2.getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.frameLayout, mainActivity2.fragment, null);
            ft.commit();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returning true tells BottomNavigationView to show the item as selected.
        return true;
    }
}
