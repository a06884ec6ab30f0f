package app.history;

import android.os.Bundle;

import com.daimajia.slider.library.SliderLayout;

import java.util.HashMap;
import java.util.List;

import helper.ToStringHelper;

/**
 * Adds one slide per returned URL to HomeFragment's slider and registers the fragment as a
 * listener.
 */
public class SliderCallback implements m.d_2<List<String>> {
    public final HomeFragment home;

    public SliderCallback(HomeFragment home) {
        this.home = home;
    }
    @Override
    public void a(m.b<List<String>> call, m.n<List<String>> response) {
        if (response.a() && response.b.size() > 0) {
            // HashMap iteration does not follow insertion order, so slides can appear in a
            // different order than the list returned.
            HashMap<String, String> url_maps = new HashMap<String, String>();
            for (int i = 0; i < response.b.size(); i++) {
                url_maps.put(ToStringHelper.concatIndex("", i), response.b.get(i));
            }
            if (url_maps.size() > 0) {
                for (String name : url_maps.keySet()) {
                    f.d.a.a.g.c_2 textSliderView = new f.d.a.a.g.d_2(home.l());
                    String url = url_maps.get(name);
                    if (textSliderView.f_4 != null || textSliderView.g != 0) {
                        throw new IllegalStateException("Call multi image function,you only have permission to call it once");
                    }
                    textSliderView.e = url;
                    textSliderView.l = f.d.a.a.g.c_2.c_3.Fit;
                    textSliderView.h = home;
                    textSliderView.b = new Bundle();
                    textSliderView.b.putString("extra", name);
                    home.slider.a(textSliderView);
                }
                home.slider.setPresetTransformer(SliderLayout.f_2.Default);
                home.slider.setPresetIndicator(SliderLayout.e_2.Center_Bottom);
                home.slider.setCustomAnimation(new f.d.a.a.a.b());
                // Value is in milliseconds, so 5000L means 5 seconds per slide.
                home.slider.setDuration(5000L);
                // The fragment's listener methods are empty, so registering it changes nothing on
                // slide events.
                home.slider.a(home);

            }
        }
    }

    /**
     * A failed call leaves the slider empty and shows no message.
     */
    @Override
    public void a(m.b<List<String>> call, Throwable t) {
    }
}
