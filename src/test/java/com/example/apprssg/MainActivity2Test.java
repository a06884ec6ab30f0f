/*
 * Checks that the bottom navigation of MainActivity2 replaces the fragment in the frame layout,
 * first with ProfileFragment and then with HomeFragment again, starting from the member home
 * screen that HomeFragmentTest builds.
 */
package com.example.apprssg;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import app.history.HomeFragment;
import app.history.ProfileFragment;
import com.mobile.apprssg.R;
import org.junit.Test;

public class MainActivity2Test extends AppTest {

    /**
     * Returns the fragment that currently fills the frameLayout container. It is static and
     * package-visible because ProfileFragmentTest reuses it.
     */
    static Fragment shown(MainActivity2 main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
    }

    @Test
    public void bottomNavigationSwitchesHomeAndProfile() {
        MainActivity2 main = HomeFragmentTest.memberHome();
        assertTrue(shown(main) instanceof HomeFragment);
        tap(main, R.id.navigation_notifications);
        assertTrue(shown(main) instanceof ProfileFragment);
        tap(main, R.id.navigation_home);
        assertTrue(shown(main) instanceof HomeFragment);
    }
}
