package com.example.apprssg;

import static org.junit.Assert.assertEquals;

import app.history.TabOneFragment;
import app.history.TabTwoFragment;
import app.net.api.ApiClient;
import app.net.api.ApiService;
import java.util.concurrent.CountDownLatch;
import okhttp3.OkHttpClient;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class TabTwoFragmentTest extends AppTest {

    @Test
    public void aServerErrorAfterTheTabsAreGoneShowsItsMessage() {
        CountDownLatch held = new CountDownLatch(1);
        ApiClient.createService(ApiService.class);
        OkHttpClient client = ((OkHttpClient) ApiClient.retrofit.callFactory()).newBuilder().addInterceptor(chain -> {
            try {
                held.await();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            return chain.proceed(chain.request());
        }).build();
        ApiClient.retrofit = ApiClient.retrofit.newBuilder().client(client).build();
        apiFails(500);
        prefs().edit().putString("norm", "00100001").commit();
        HistoryReward reward = open(HistoryReward.class);
        TabOneFragment earned = (TabOneFragment) reward.getSupportFragmentManager().getFragments().get(0);
        TabTwoFragment used = (TabTwoFragment) reward.getSupportFragmentManager().getFragments().get(1);
        reward.getSupportFragmentManager().beginTransaction().remove(earned).remove(used).commitNow();
        held.countDown();
        finishRequests();
        assertEquals("Terjadi Kesalahan", ShadowToast.getTextOfLatestToast());
    }
}
