package app.net.api;

import j.c0;
import j.f0;
import j.k0.e.g_2;
import j.w;

public class AcceptJsonInterceptor implements w {

    @Override
    public f0 a(w.a chain) {
        c0.a we = ((g_2) chain).f_4.c();
        we.b("Accept", "application/json");
        return ((g_2) chain).a(we.a());
    }
}
