/*
 * Checks the app version reported by the server while the splash screen is showing. The status
 * "Versi terbaru" leads, after a three-second pause on a background thread, to Loginmenu and
 * closes the splash. Any other status shows the update dialog instead. Unsuccessful replies and
 * network failures only show a toast.
 */
package app.callback;

import android.content.Intent;
import android.widget.Toast;

import com.example.apprssg.Loginmenu;
import com.example.apprssg.Splashscreen;

import app.model.Versi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashCallback implements Callback<Versi> {
    public final Splashscreen splashscreen;

    public SplashCallback(Splashscreen splashscreen) {
        this.splashscreen = splashscreen;
    }

    @Override
    public void onResponse(Call<Versi> call, Response<Versi> response) {
        if(response.isSuccessful()){
            Versi versi = response.body();
            // The status must equal "Versi terbaru" exactly; any other text, including different
            // casing, shows the update dialog.
            if(versi.status.equals("Versi terbaru")){
                Thread thread = new Thread(){

                    @Override
                    public void run() {
                        try {
                            // The 3000 ms sleep keeps the splash visible for three seconds before
                            // moving on.
                            sleep(3000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }finally {
                            Intent menu = new Intent(splashscreen, Loginmenu.class);
                            splashscreen.startActivity(menu);
                            splashscreen.finish();
                        }
                    }

                };
                thread.start();
            }else {
                // The splash stays open behind the update dialog; nothing here moves to Loginmenu.
                splashscreen.showUpdateDialog();

            }
        }else {
            Toast.makeText(splashscreen.getApplicationContext(),"Terjadi Kesalahan",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<Versi> call, Throwable t) {
        Toast.makeText(splashscreen.getApplicationContext(),"Cek koneksi anda",Toast.LENGTH_SHORT).show();
    }
}
