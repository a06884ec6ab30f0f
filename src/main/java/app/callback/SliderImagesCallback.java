/*
 * Turns a list of image URLs from the server into pages of MainActivity's sSlider. Each URL is
 * keyed in a map by its list index as a string. Each map entry becomes a TextSliderView that fits
 * the image, reports clicks to the activity and carries its key under "extra" in its bundle. After
 * the sliders are added, the transformer, indicator position, description animation, duration and
 * page-change listener are set on sSlider. A transport failure is ignored.
 */
package app.callback;

import android.os.Bundle;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.example.apprssg.MainActivity;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Builds one slider per image URL and adds each to sSlider. An empty or unsuccessful response
 * adds nothing and changes no layout settings.
 */
public class SliderImagesCallback implements Callback<List<String>> {
    public final MainActivity sliderActivity;

    public SliderImagesCallback(MainActivity sliderActivity) {
        this.sliderActivity = sliderActivity;
    }

    @Override
    public void onResponse(Call<List<String>> call, Response<List<String>> response) {
        if (response.isSuccessful()) {
            if (response.body().size() > 0) {
                HashMap<String, String> images_urls = new HashMap<>();
                for (int i = 0; i < response.body().size(); i++) {
                    // Keys are the indexes as strings, so a three-URL list gives "0", "1" and "2".
                    // Duplicate URLs still get separate keys.
                    images_urls.put(i + "", response.body().get(i));
                }
                if (images_urls.size() > 0) {
                    // HashMap keeps no insertion order, so slides may be added in a different
                    // order from the server's list.
                    for (String name : images_urls.keySet()) {
                        BaseSliderView slider = new TextSliderView(sliderActivity.getApplicationContext());
                        String imageUrl = images_urls.get(name);
                        slider.image(imageUrl);
                        slider.setScaleType(BaseSliderView.ScaleType.Fit);
                        // The activity must implement the slider click listener, since it is
                        // passed directly here and again as the page-change listener below.
                        slider.setOnSliderClickListener(sliderActivity);
                        slider.bundle(new Bundle());
                        // The bundle lets the click handler recover the slide's list index, for
                        // example "2" for the third URL.
                        slider.getBundle().putString("extra", name);
                        sliderActivity.sSlider.addSlider(slider);
                    }
                    sliderActivity.sSlider.setPresetTransformer(SliderLayout.Transformer.Default);
                    sliderActivity.sSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
                    sliderActivity.sSlider.setCustomAnimation(new DescriptionAnimation());
                    // The value is 5000 ms between automatic page changes.
                    sliderActivity.sSlider.setDuration(5000);
                    sliderActivity.sSlider.addOnPageChangeListener(sliderActivity);
                }
            }
        }
    }

    @Override
    public void onFailure(Call<List<String>> call, Throwable t) {

    }
}
