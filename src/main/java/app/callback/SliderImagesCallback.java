package app.callback;

import android.os.Bundle;

import com.daimajia.slider.library.SliderLayout;
import com.example.apprssg.MainActivity;

import java.util.HashMap;
import java.util.List;

/**
 * Builds one slider per image URL and adds each to sliderLayout. An empty or unsuccessful response
 * adds nothing and changes no layout settings.
 */
public class SliderImagesCallback implements m.d_2<List<String>> {
    public final MainActivity sliderActivity;

    public SliderImagesCallback(MainActivity sliderActivity) {
        this.sliderActivity = sliderActivity;
    }

    @Override
    public void a(m.b<List<String>> call, m.n<List<String>> response) {
        if (response.a()) {
            if (response.b.size() > 0) {
                HashMap<String, String> images_urls = new HashMap<>();
                for (int i = 0; i < response.b.size(); i++) {
                    // Keys are list indexes as strings, such as "0", "1" and "2". HashMap keySet
                    // has no defined order, so slides need not follow the list order.
                    images_urls.put(i + "", response.b.get(i));
                }
                if (images_urls.size() > 0) {
                    for (String name : images_urls.keySet()) {
                        f.d.a.a.g.c_2 slider = new f.d.a.a.g.d_2(sliderActivity.getApplicationContext());
                        String imageUrl = images_urls.get(name);
                        // An image source may only be set once per slider
                        if (slider.f_4 != null || slider.g != 0) {
                            throw new IllegalStateException("Call multi image function,you only have permission to call it once");
                        }
                        slider.e = imageUrl;
                        slider.l = f.d.a.a.g.c_2.c_3.Fit;
                        slider.h = sliderActivity;
                        slider.b = new Bundle();
                        // The slide's index key is kept under "extra" in its bundle.
                        slider.b.putString("extra", name);
                        sliderActivity.sliderLayout.a(slider);
                    }
                    // Applied once, after every slide has been added.
                    sliderActivity.sliderLayout.setPresetTransformer(SliderLayout.Transformer.Default);
                    sliderActivity.sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
                    sliderActivity.sliderLayout.setCustomAnimation(new f.d.a.a.a.b());
                    sliderActivity.sliderLayout.setDuration(5000);
                    sliderActivity.sliderLayout.a(sliderActivity);
                }
            }
        }
    }

    @Override
    public void a(m.b<List<String>> call, Throwable t) {

    }
}
