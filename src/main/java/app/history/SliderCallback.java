/*
 * Turns the banner response, a list of image URLs, into slides on HomeFragment's slider. Each URL
 * gets a key and becomes a fit-scaled slide that carries that key in its bundle and reports clicks
 * to HomeFragment. After the slides are added, the slider gets its transformer, center-bottom
 * indicator, description animation, a 5000 ms interval, and HomeFragment as its page-change
 * listener. An empty list, an unsuccessful response or a failure leaves the slider untouched.
 */
package app.history;

import android.os.Bundle;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;

import java.util.HashMap;
import java.util.List;

import app.util.UiHelpers;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SliderCallback implements Callback<List<String>> {
    public final HomeFragment home;

    public SliderCallback(HomeFragment home) {
        this.home = home;
    }
    @Override
    public void onResponse(Call<List<String>> call, Response<List<String>> response) {
        if (response.isSuccessful() && response.body().size() > 0) {
            HashMap<String, String> url_maps = new HashMap<String, String>();
            for (int i = 0; i < response.body().size(); i++) {
                url_maps.put(UiHelpers.concatIndex("", i), response.body().get(i));
            }
            if (url_maps.size() > 0) {
                // Slides are added in HashMap iteration order, which is not tied to the order of
                // the URLs in the response.
                for (String name : url_maps.keySet()) {
                    BaseSliderView textSliderView = new TextSliderView(home.getContext());
                    String url = url_maps.get(name);
                    textSliderView.image(url);
                    textSliderView.setScaleType(BaseSliderView.ScaleType.Fit);
                    textSliderView.setOnSliderClickListener(home);
                    textSliderView.bundle(new Bundle());
                    textSliderView.getBundle().putString("extra", name);
                    home.slider.addSlider(textSliderView);
                }
                home.slider.setPresetTransformer(SliderLayout.Transformer.Default);
                home.slider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
                home.slider.setCustomAnimation(new DescriptionAnimation());
                home.slider.setDuration(5000L);
                home.slider.addOnPageChangeListener(home);

            }
        }
    }

    @Override
    public void onFailure(Call<List<String>> call, Throwable t) {
    }
}
