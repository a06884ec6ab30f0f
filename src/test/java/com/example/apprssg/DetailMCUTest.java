package com.example.apprssg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;
import com.mobile.apprssg.R;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class DetailMCUTest extends AppTest {

    @Test
    public void servicesOfAPackageLeadToItsDoctors() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailMCU.class).putExtra("kodepaket", "MCU02");
        DetailMCU detail = Robolectric.buildActivity(DetailMCU.class, intent).setup().get();
        waitUntil(() -> detail.menuList.getAdapter() != null);
        assertEquals(7, detail.menuList.getAdapter().getItemCount());
        TextView service = row(detail.menuList, 4).findViewById(R.id.txt_menu);
        assertEquals("Rontgen Thorax", service.getText().toString());
        row(detail.menuList, 4).findViewById(R.id.l_layanan).performClick();
        assertEquals("9300", next(DokterMCU.class).poliCode);
        assertTrue(prefs().getString("menupoli", "").contains("Rontgen Thorax"));
    }
}
