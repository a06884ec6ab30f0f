package hospitalstub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * The stand-in of the hospital's HTTP API (not the real API): what each endpoint answers, worked
 * out from stubs/server/seed.json and from what was posted since the last reset, kept in memory.
 * WhatsApp messages are appended to target/stub/whatsapp.log (one JSON object a line), uploads are
 * kept under target/stub/uploads/. HospitalApi puts it on the network.
 */
final class Hospital {
    static final Path SEED = Paths.get("stubs/server/seed.json"), OUT = Paths.get("target/stub");
    static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("yyyy-MM-dd"),
            DMY = DateTimeFormatter.ofPattern("dd-MM-yyyy"), STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final String[] DAYS = {"Minggu", "Senin", "Selasa", "Rabu", "Kamis", "Jumat", "Sabtu"};
    static final int POINTS = 10; // earned by each registration, taken back when it is cancelled

    static class Patient { String rm, nik, bpjs, nama, gender, tglLahir, tmpLahir, alamat, telp, tglDaftar, devId; }
    static class Poli { String kode, nama, tipe, ket; }
    static class Doctor { String kode, nama; int durasi; List<Schedule> jadwal; }
    static class Schedule { String poli, sesi, jam; List<Integer> hari; int kuota; List<String> grup = List.of(); }
    static class Item { String kode, nama, kdruang, ruang; int harga; List<Item> periksa; }
    static class Reg {
        String rm, devId, poli, dokter, tanggal, sesi, grup = "0", jenis, swab, paket, letter, entry, durasi1, durasi2, batal; // batal: date cancelled
        int offset, noDaftar, noPanggil;
        boolean online = true;
        JsonArray hasil;
    }
    static class Seed {
        int versionCode;
        List<Patient> patients, bpjs;
        Map<String, List<String>> devices;
        List<Poli> polis;
        List<Doctor> doctors;
        List<Item> mcu, swab, homecare;
        List<Reg> registrations;
        Map<String, String> phones, images;
        List<String> banners, promos;
    }
    record Slot(Doctor doctor, Schedule s) { }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    Seed seed;
    List<Patient> temps;               // new patients with a temporary RM number
    Map<String, Set<String>> members;  // device id -> RM numbers
    List<Reg> regs;
    Map<String, Integer> served;       // poli|doctor|date|session -> call number being served
    List<Map<String, String>> uploads, orders;

    void reset() throws IOException {
        seed = GSON.fromJson(Files.readString(SEED), Seed.class);
        temps = new ArrayList<>();
        members = new HashMap<>();
        seed.devices.forEach((dev, rms) -> members.put(dev, new LinkedHashSet<>(rms)));
        regs = new ArrayList<>();
        served = new HashMap<>();
        uploads = new ArrayList<>();
        orders = new ArrayList<>();
        for (Reg r : seed.registrations) {
            LocalDate d = LocalDate.now().plusDays(r.offset);
            r.tanggal = d.format(YMD);
            r.entry = d.minusDays(1).atTime(19, 0).format(STAMP);
            number(r, Objects.requireNonNull(slot(r.poli, r.dokter, d, r.sesi), "seed registration off schedule"));
            regs.add(r);
        }
        Files.createDirectories(OUT.resolve("uploads"));
        try (Stream<Path> old = Files.list(OUT.resolve("uploads"))) {
            for (Path f : (Iterable<Path>) old::iterator) Files.delete(f);
        }
        Files.writeString(OUT.resolve("whatsapp.log"), "");
    }

    /** The answer of one endpoint (to be sent as JSON), or null when there is no such endpoint. */
    Object call(String name, Map<String, String> p, String base, String fileName, byte[] file) throws IOException {
        LocalDate today = LocalDate.now();
        switch (name) {
            case "versi.php": {
                boolean latest = p.getOrDefault("versionCode", "").matches("\\d{1,9}")
                        && Integer.parseInt(p.get("versionCode")) >= seed.versionCode;
                return m("Status", latest ? "Versi terbaru" : "Versi lama, silahkan update aplikasi");
            }
            case "_member.php":
                return members.getOrDefault(p.get("devId"), Set.of()).stream().map(this::patient).map(this::member).collect(Collectors.toList());
            case "_member_sementara.php":
                return temps.stream().filter(t -> t.devId != null && t.devId.equals(p.get("devId")))
                        .map(t -> { Map<String, Object> r = member(t); r.put("flag", "0"); return r; }).collect(Collectors.toList());
            case "AddMember.php":
                return login(find(seed.patients, x -> x.rm.equals(p.get("norm"))), "No RM", p.get("tgllhr"), p.get("devId"), "Norm");
            case "checknik.php":
                return login(find(seed.patients, x -> x.nik.equals(p.get("nik"))), "NIK", p.get("tgllhr"), p.get("devId"), "norm");
            case "checknoka.php":
                return login(find(seed.patients, x -> !x.bpjs.isEmpty() && x.bpjs.equals(p.get("nik"))), "No BPJS", p.get("tgllhr"), p.get("devId"), "norm");
            case "delmember.php": {
                Set<String> device = members.get(p.get("devId"));
                boolean gone = device != null && device.remove(p.get("NoRM"));
                Patient t = find(temps, x -> x.rm.equals(p.get("NoRM")) && x.devId != null && x.devId.equals(p.get("devId")));
                if (t != null) t.devId = null;
                return m("Status", gone || t != null ? "Berhasil Hapus" : "Gagal Hapus");
            }
            case "checknikbaru.php": {
                Patient old = find(seed.patients, x -> x.nik.equals(p.get("nik"))), temp = find(temps, x -> x.nik.equals(p.get("nik")));
                return old != null ? m("Status", "Existing", "Norm", old.rm) : temp != null ? m("Status", "Duplicate", "Norm", temp.rm) : m("Status", "Baru");
            }
            case "norm_sementara.php": {
                Patient old = find(seed.patients, x -> x.nik.equals(p.get("nik"))), t = find(temps, x -> x.nik.equals(p.get("nik")));
                if (old != null) return m("Status", "Existing", "Norm", old.rm);
                if (t == null) {
                    t = new Patient();
                    t.rm = String.format("99%06d", temps.size() + 1);
                    t.nik = p.getOrDefault("nik", ""); t.nama = p.get("nama"); t.tmpLahir = p.get("tmpLahir"); t.tglLahir = p.get("tglLahir");
                    t.alamat = p.get("alamat"); t.gender = p.get("gender"); t.telp = p.get("notelp"); t.bpjs = p.getOrDefault("noka", "");
                    t.tglDaftar = today.format(YMD);
                    temps.add(t);
                }
                return m("Status", "Berhasil", "Norm", t.rm);
            }
            case "tanggal.php": return range(p.get("tanggal"), "50368".equals(p.get("jenis")) ? 1 : 0, 7);
            case "tanggal_h1.php": return range(p.get("tanggal"), 1, 7);
            case "tanggalhc.php": return range(p.get("tanggal"), 1, 14);
            case "data_poli.php": case "data_poliswab.php": {
                LocalDate d = dateOr(p.get("tglKunjung"), today);
                List<Object> out = new ArrayList<>();
                for (Poli x : seed.polis) {
                    boolean fits = name.equals("data_poliswab.php") ? x.tipe.equals("swab")
                            : x.tipe.equals("rj") || x.tipe.equals("swab") && !"50368".equals(p.get("jenis")); // BPJS covers no swab
                    int n = slots(x.kode, d).size();
                    if (fits && n > 0) out.add(m("id", seed.polis.indexOf(x) + 1, "kode", x.kode, "nama", x.nama, "jumlah", n));
                }
                return out;
            }
            case "listpoli.php":
                return seed.polis.stream().map(x -> m("id", seed.polis.indexOf(x) + 1, "kode", x.kode, "nama", x.nama)).collect(Collectors.toList());
            case "listdokter.php": {
                List<Object> out = new ArrayList<>();
                for (Doctor doc : seed.doctors) for (Schedule s : doc.jadwal) for (int h : s.hari) if (s.poli.equals(p.get("kodePoli")))
                    out.add(m("id", out.size() + 1, "kdDPJP", doc.kode, "nama", doc.nama, "foto", photo(base, doc), "hari", DAYS[h], "waktu", s.jam,
                            "sesi", s.sesi, "kdKantor", "RSC01", "status", "0"));
                return out;
            }
            case "data_dokter.php": case "data_doktergigi.php": {
                LocalDate d = dateOr(p.get("tglKunjung"), today);
                List<Object> out = new ArrayList<>();
                for (Slot sl : slots(p.get("kodePoli"), d)) {
                    Map<String, Object> r = m("id", out.size() + 1, "kdDPJP", sl.doctor.kode, "nama", sl.doctor.nama, "foto", photo(base, sl.doctor),
                            "waktu", sl.s.jam, "sesi", sl.s.sesi, "durasi", sl.doctor.durasi, "kdKantor", "RSC01");
                    if (name.equals("data_dokter.php")) r.put("status", full(sl, d.format(YMD)) ? "1" : "0");
                    else r.put("nmPoli", poli(sl.s.poli).nama);
                    out.add(r);
                }
                return out;
            }
            case "data_dokter_jam.php": { // kodeDokter 10000 (the therapy screens) means every doctor of the poli
                LocalDate d = dateOr(p.get("tglKunjung"), today);
                String tgl = d.format(YMD), doc = p.getOrDefault("kodeDokter", "");
                List<Object> out = new ArrayList<>();
                for (Slot sl : slots(p.get("kodePoli"), d)) {
                    if (!doc.equals("10000") && !doc.isEmpty() && !doc.equals(sl.doctor.kode)) continue;
                    List<String> groups = sl.s.grup.isEmpty() ? List.of(sl.s.jam.substring(0, 5)) : sl.s.grup;
                    for (int i = 0; i < groups.size(); i++) {
                        String g = sl.s.grup.isEmpty() ? "0" : String.valueOf(i + 1);
                        out.add(m("id", out.size() + 1, "kdPoli", sl.s.poli, "nmPoli", poli(sl.s.poli).nama, "kdDPJP", sl.doctor.kode, "nmDPJP", sl.doctor.nama,
                                "foto", photo(base, sl.doctor), "jam", groups.get(i), "waktu", sl.s.jam, "sesi", sl.s.sesi, "grupshift", g, "durasi", sl.doctor.durasi,
                                "kuota", full(sl, tgl) || !g.equals("0") && groupFull(sl, tgl, g) ? "1" : "0", "status", "0"));
                    }
                }
                return out;
            }
            case "kuota.php": case "kuotaswab.php": {
                LocalDate d = date(p.get("tglKunjung"));
                Slot sl = d == null ? null : slot(p.get("kodePoli"), p.get("dokter"), d, p.get("sesi"));
                return m("Status", sl == null || full(sl, d.format(YMD)) ? "Kuota penuh" : "Kuota tersedia");
            }
            case "insertReg.php": case "insertRegBaru.php": case "insertSwab.php": case "insertSwabBaru.php": case "insertMcu.php": case "insertMcuBaru.php":
                return insert(p);
            case "updateBatalperiksa.php": {
                LocalDate d = date(p.get("tglKunjung"));
                Reg r = d == null || d.isBefore(today) ? null : find(regs, x -> x.batal == null && same(x, p.get("kdPoli"), p.get("kdDokter"), d.format(YMD), p.get("Sesi"))
                        && String.valueOf(x.noPanggil).equals(p.get("noPanggil")));
                if (r != null) r.batal = today.format(YMD);
                return m("Status", r != null ? "Berhasil" : "Gagal");
            }
            case "riwayat.php": case "riwayatoffline.php": {
                boolean online = name.equals("riwayat.php");
                return mine(p.get("NoRM"), r -> r.batal == null && r.online == online && !isSwab(r)).map(r -> visit(r, today)).collect(Collectors.toList());
            }
            case "riwayatswab.php":
                return mine(p.get("NoRM"), r -> r.batal == null && isSwab(r)).map(r -> m("Nama", patient(r.rm).nama, "Norm", r.rm, "kdPoli", r.poli, "Poli", poli(r.poli).nama,
                        "kdDokter", r.dokter, "Dokter", doctor(r.dokter).nama, "TglDaftar", r.tanggal, "TglEntry", r.entry, "Jenis", label(r.jenis),
                        "Antri", String.valueOf(r.noPanggil), "kdTindakan", r.swab, "nmTindakan", swabName(r.swab))).collect(Collectors.toList());
            case "masterhasil.php": case "hasildetaillab.php": {
                LocalDate d = date(p.get("tanggal"));
                Reg r = d == null ? null : find(regs, x -> x.batal == null && x.hasil != null && x.tanggal.equals(d.format(YMD))
                        && String.valueOf(x.noPanggil).equals(p.get("antri")) && x.poli.equals(p.get("ruang")));
                if (name.equals("masterhasil.php")) {
                    if (r == null) return m("Status", "Belum ada hasil");
                    Patient pt = patient(r.rm);
                    return m("Status", "Berhasil", "Dokter", doctor(r.dokter).nama, "Datapasien", m("NoRM", pt.rm, "Nama", pt.nama, "TglLahir", pt.tglLahir, "Alamat", pt.alamat,
                            "Dokter", doctor(r.dokter).nama, "Ruang", poli(r.poli).nama, "TglDaftar", r.tanggal, "NoAntri", String.valueOf(r.noPanggil)));
                }
                JsonArray items = new JsonArray();
                if (r != null) for (JsonElement e : r.hasil) {
                    JsonObject o = e.getAsJsonObject().deepCopy();
                    o.addProperty("tglAntri", r.tanggal);
                    o.addProperty("noAntri", String.valueOf(r.noPanggil));
                    items.add(o);
                }
                return m("Status", r == null ? "Belum ada hasil" : "Berhasil", "Datariwayat", items);
            }
            case "displayantrian2.php": {
                LocalDate d = date(p.get("tglKunjung"));
                Reg r = d == null ? null : find(regs, x -> x.batal == null && x.rm.equals(p.get("noRM")) && same(x, p.get("poli"), p.get("dokter"), d.format(YMD), p.get("sesi")));
                if (r == null) return m("status", "Data antrian tidak ditemukan");
                int now = served.getOrDefault(key(r.poli, r.dokter, r.tanggal, r.sesi), 0);
                long before = regs.stream().filter(x -> x.batal == null && same(x, r.poli, r.dokter, r.tanggal, r.sesi) && x.noPanggil > now && x.noPanggil < r.noPanggil).count();
                String ket = r.noPanggil < now ? "Sudah dipanggil" : r.noPanggil == now ? "Sedang dilayani" : before == 0 ? "Anda antrian berikutnya" : "Menunggu giliran";
                return m("status", "Berhasil", "norm", r.rm, "rm", r.rm, "nama", patient(r.rm).nama, "waktu", r.durasi1 + " - " + r.durasi2, "tglKunjung", r.tanggal,
                        "poli", poli(r.poli).nama, "dokter", doctor(r.dokter).nama, "Sesi", r.sesi, "noantri", String.valueOf(r.noPanggil),
                        "liveantrian", String.valueOf(now), "sisaantrian", (int) before, "ket", ket, "catatan", "Mohon hadir 15 menit sebelum jadwal periksa");
            }
            case "/live_antri/get_antrian.php": { // hari: 0 = Sunday; the queue of the next such day from today
                LocalDate d = today;
                for (int i = 0; i < 7 && !String.valueOf(d.getDayOfWeek().getValue() % 7).equals(p.get("hari")); i++) d = d.plusDays(1);
                Slot sl = slot(p.get("ruang"), p.get("dokter"), d, p.get("sesi"));
                if (sl == null) return m("metadata", m("code", 201, "message", "Jadwal tidak ditemukan"), "response", m());
                return m("metadata", m("code", 200, "message", "OK"), "response", queue(sl, d));
            }
            case "/stub/next": { // the stand-in's own control: serve the next patient of a queue
                LocalDate d = dateOr(p.get("tanggal"), today);
                Slot sl = slot(p.get("ruang"), p.get("dokter"), d, p.get("sesi"));
                if (sl == null) return m("error", "no such schedule: ruang, dokter, sesi, tanggal (yyyy-MM-dd, default today)");
                String k = key(sl.s.poli, sl.doctor.kode, d.format(YMD), sl.s.sesi);
                int now = served.getOrDefault(k, 0);
                regs.stream().filter(x -> x.batal == null && same(x, sl.s.poli, sl.doctor.kode, d.format(YMD), sl.s.sesi) && x.noPanggil > now)
                        .mapToInt(x -> x.noPanggil).min().ifPresent(next -> served.put(k, next));
                return queue(sl, d);
            }
            case "point_pasien.php": {
                Patient pt = patient(p.get("noRM"));
                long n = mine(p.get("noRM"), r -> r.batal == null).count();
                return pt == null ? m("Status", "Data tidak ditemukan", "Point", 0) : m("Status", "Berhasil", "Norm", pt.rm, "Point", (int) n * POINTS);
            }
            case "riwayatpoin.php": {
                List<Object> out = new ArrayList<>();
                mine(p.get("noRM"), r -> true).forEach(r -> {
                    out.add(m("Tgl", r.entry.substring(0, 10), "Poli", poli(r.poli).nama, "Dokter", doctor(r.dokter).nama, "poin_tambah", POINTS, "poin_kurang", 0));
                    if (r.batal != null) out.add(m("Tgl", r.batal, "Poli", poli(r.poli).nama, "Dokter", doctor(r.dokter).nama, "poin_tambah", 0, "poin_kurang", POINTS));
                });
                return m("Status", patient(p.get("noRM")) == null ? "Data tidak ditemukan" : "Berhasil", "Data", out);
            }
            case "totalkunjungan.php": {
                long n = mine(p.get("noRM"), r -> r.batal == null && !LocalDate.parse(r.tanggal).isAfter(today)).count();
                return m("Status", patient(p.get("noRM")) == null ? "Data tidak ditemukan" : "Berhasil", "Kunjungan", (int) n);
            }
            case "data_user.php": {
                Patient pt = patient(p.get("norm"));
                return pt == null ? m("Status", "Data tidak ditemukan") : m("Status", "Berhasil", "NoRM", pt.rm, "Nama", pt.nama, "Ktp", pt.nik, "Bpjs", pt.bpjs,
                        "TglLahir", pt.tglLahir, "No Telp", pt.telp, "Alamat", pt.alamat, "TglDaftar", pt.tglDaftar);
            }
            case "displaynotelp.php": {
                Patient pt = patient(p.get("norm"));
                return pt == null ? m("Status", "Data tidak ditemukan") : m("Status", "Berhasil", "Telp", pt.telp);
            }
            case "updatenotelp.php": {
                Patient pt = patient(p.get("norm"));
                String telp = p.getOrDefault("notelp", "").trim();
                if (pt == null || !telp.matches("\\+?\\d{8,15}")) return m("Status", "Gagal");
                pt.telp = telp;
                return m("Status", "Berhasil", "Notelp", telp);
            }
            case "noigd.php": return seed.phones;
            case "rapid.php": {
                Poli x = poli(p.get("kodePoli"));
                return m("Status", x == null ? "Silahkan menuju loket pendaftaran" : x.ket);
            }
            case "banner.php": return seed.banners.stream().map(b -> base + "/stub/img/" + b + ".png").collect(Collectors.toList());
            case "promosi.php": return seed.promos.stream().map(b -> base + "/stub/img/" + b + ".png").collect(Collectors.toList());
            case "data_menuswab.php": {
                Poli x = poli(p.get("kodepoli"));
                if (x == null || !x.tipe.equals("swab")) return List.of();
                return seed.swab.stream().map(i -> m("kode", i.kode, "nama", i.nama, "jumlah", rupiah(i.harga), "ruang", x.kode, "status", "Berhasil"))
                        .collect(Collectors.toList());
            }
            case "data_menumcu.php": { // the same packages for every jenis (patient type)
                LocalDate d = dateOr(p.get("tglKunjung"), today);
                return seed.mcu.stream().filter(i -> !slots(i.kdruang, d).isEmpty())
                        .map(i -> m("kode", i.kode, "nama", i.nama, "harga", i.harga, "kdruang", i.kdruang, "ruang", i.ruang, "status", "Berhasil"))
                        .collect(Collectors.toList());
            }
            case "detailmcu.php": {
                Item pkg = find(seed.mcu, i -> i.kode.equals(p.get("kode")));
                return pkg == null ? List.of() : pkg.periksa.stream().map(i -> m("kode", i.kode, "nama", i.nama, "ruang", pkg.kdruang, "status", "Berhasil"))
                        .collect(Collectors.toList());
            }
            case "data_menuhc.php":
                return seed.homecare.stream().map(i -> m("id", seed.homecare.indexOf(i) + 1, "kode", i.kode, "nama", i.nama, "jumlah", i.harga,
                        "foto", base + "/stub/img/" + i.kode + ".png", "status", "Berhasil")).collect(Collectors.toList());
            case "insertHc.php": {
                LocalDate d = date(p.get("tanggal"));
                if (d == null || d.isBefore(today) || patient(p.get("norm")) == null) return m("Status", false, "data", List.of());
                Map<String, String> order = new LinkedHashMap<>(p);
                order.put("nopanggil", "HC" + (1 + orders.stream().filter(o -> o.get("tanggal").equals(d.format(YMD))).count()));
                order.put("tanggal", d.format(YMD));
                orders.add(order);
                return m("Status", true, "nopanggil", order.get("nopanggil"), "tglvisit", order.get("tanggal"), "normpemesan", p.get("norm"), "namapas", p.get("nm_pas"),
                        "ktppas", p.get("ktp_pas"), "tgllhrpas", p.get("tgl_lhr_pas"), "notelppas", p.get("no_telp_pas"), "alamatpas", p.get("alamat_pas"), "data", List.of());
            }
            case "uploadpenunjang.php": {
                if (file == null || file.length == 0) return m("error", true, "status", "failed", "message", "Tidak ada file");
                String stored = System.currentTimeMillis() + "-" + Paths.get(fileName == null ? "foto.jpg" : fileName).getFileName().toString().replaceAll("[^\\w.-]", "_");
                Files.write(OUT.resolve("uploads").resolve(stored), file);
                Map<String, String> up = new LinkedHashMap<>(p);
                up.put("url", base + "/stub/uploads/" + stored);
                LocalDate d = date(p.get("tglKunjung"));
                up.put("tglKunjung", d == null ? p.get("tglKunjung") : d.format(YMD));
                uploads.add(up);
                return m("error", false, "status", "success", "message", "Upload berhasil", "norm", p.get("norm"), "kodemenu", p.get("kodekat"),
                        "menu", p.get("kodelayanan"), "catat", p.get("catatan"), "url", up.get("url"));
            }
            case "displayhomecare.php": { // the latest upload of that patient and day, of that menu if there is one
                LocalDate d = date(p.get("tglKunjung"));
                String tgl = d == null ? p.get("tglKunjung") : d.format(YMD);
                List<Map<String, String>> day = uploads.stream()
                        .filter(u -> Objects.equals(u.get("norm"), p.get("norm")) && Objects.equals(u.get("tglKunjung"), tgl)).collect(Collectors.toList());
                Map<String, String> u = day.stream().filter(x -> Objects.equals(x.get("kodekat"), p.get("kodemenu"))).reduce((a, b) -> b)
                        .orElse(day.isEmpty() ? null : day.get(day.size() - 1));
                if (u == null) return m("status", "Tidak ditemukan", "error", true, "message", "Belum ada foto penunjang");
                return m("status", "Berhasil", "error", false, "message", "", "norm", u.get("norm"), "tglvisit", u.get("tglKunjung"), "kodekat", u.get("kodekat"),
                        "kodelayanan", u.get("kodelayanan"), "catatan", u.get("catatan"), "url", u.get("url"));
            }
            case "/vclaim/cari_nik.php": { // the insurer's register: the seed's patients with a card, and its "bpjs" people
                Patient x = find(seed.patients, y -> !y.bpjs.isEmpty() && y.nik.equals(p.get("nik")));
                if (x == null) x = find(seed.bpjs, y -> y.nik.equals(p.get("nik")));
                if (x == null) return m("metaData", m("code", "201", "message", "Peserta tidak ditemukan"), "response", m());
                return m("metaData", m("code", "200", "message", "OK"), "response", m("peserta", m("nik", x.nik, "nama", x.nama, "noKartu", x.bpjs,
                        "tglLahir", x.tglLahir, "sex", x.gender, "mr", m("noMR", x.rm, "noTelepon", x.telp == null ? "null" : x.telp))));
            }
            case "/bot/send.php": {
                String line = GSON.toJson(m("time", LocalDateTime.now().format(STAMP), "wa_no", p.get("wa_no"), "wa_text", p.get("wa_text"))) + "\n";
                Files.writeString(OUT.resolve("whatsapp.log"), line, StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
                return m("status", true, "message", "Pesan terkirim", "wa_no", p.get("wa_no"));
            }
            default:
                return null;
        }
    }

    Object login(Patient pt, String what, String born, String devId, String rmKey) {
        if (pt == null) return m("Status", what + " tidak ditemukan");
        if (!Objects.equals(date(pt.tglLahir), date(born))) return m("Status", "Tanggal lahir tidak sesuai");
        members.computeIfAbsent(devId, k -> new LinkedHashSet<>()).add(pt.rm);
        return rmKey.equals("Norm") ? m("Status", "Berhasil", "Norm", pt.rm, "Nama", pt.nama, "Tgllhr", pt.tglLahir) : m("Status", "Berhasil", "norm", pt.rm, "Nama", pt.nama);
    }

    /** Records a registration with the next numbers of its queue, or refuses it (Status false). */
    Object insert(Map<String, String> p) {
        Patient pt = patient(p.get("rm"));
        LocalDate d = date(p.get("tanggal"));
        Slot sl = d == null || d.isBefore(LocalDate.now()) ? null : slot(p.get("ruang"), p.get("dokter"), d, p.get("sesi"));
        String g = p.getOrDefault("grupshift", "0");
        boolean groupOk = g.equals("0") || sl != null && g.matches("\\d+") && Integer.parseInt(g) <= sl.s.grup.size() && !groupFull(sl, d.format(YMD), g);
        if (pt == null || sl == null || full(sl, d.format(YMD)) || !groupOk) return m("Status", false);
        Reg r = new Reg();
        r.rm = pt.rm; r.devId = p.get("devId"); r.poli = sl.s.poli; r.dokter = sl.doctor.kode; r.tanggal = d.format(YMD); r.sesi = sl.s.sesi; r.grup = g;
        r.jenis = p.get("jenis"); r.swab = p.get("swab"); r.paket = p.get("paket"); r.entry = LocalDateTime.now().format(STAMP);
        number(r, sl);
        regs.add(r);
        if (temps.contains(pt) && r.devId != null) pt.devId = r.devId;
        return m("Status", true, "Nama", pt.nama, "TglLahir", pt.tglLahir, "noRM", pt.rm, "jenis", r.letter, "NoDaftar", String.valueOf(r.noDaftar),
                "NoPanggil", String.valueOf(r.noPanggil), "durasi1", r.durasi1, "durasi2", r.durasi2);
    }

    /** Counter letter and number (per day and payer), call number (per poli, doctor, day, session) and the expected time. */
    void number(Reg r, Slot sl) {
        r.letter = "50368".equals(r.jenis) ? "B" : "TANGGUNGAN".equals(r.jenis) ? "C" : "A";
        r.noDaftar = 1 + (int) regs.stream().filter(x -> x.tanggal.equals(r.tanggal) && x.letter.equals(r.letter)).count();
        List<Reg> queue = regs.stream().filter(x -> same(x, r.poli, r.dokter, r.tanggal, r.sesi)).collect(Collectors.toList());
        r.noPanggil = queue.size() + 1;
        String start = r.grup.equals("0") ? sl.s.jam.substring(0, 5) : sl.s.grup.get(Integer.parseInt(r.grup) - 1);
        LocalTime t = LocalTime.parse(start).plusMinutes(queue.stream().filter(x -> x.grup.equals(r.grup)).count() * sl.doctor.durasi);
        r.durasi1 = t.toString();
        r.durasi2 = t.plusMinutes(sl.doctor.durasi).toString();
    }

    Map<String, Object> queue(Slot sl, LocalDate d) {
        String tgl = d.format(YMD);
        int now = served.getOrDefault(key(sl.s.poli, sl.doctor.kode, tgl, sl.s.sesi), 0);
        long left = regs.stream().filter(x -> x.batal == null && same(x, sl.s.poli, sl.doctor.kode, tgl, sl.s.sesi) && x.noPanggil > now).count();
        return m("antrian", String.valueOf(now), "catatan", now == 0 ? "Antrian belum dimulai, " + left + " pasien menunggu" : left + " pasien menunggu");
    }

    Map<String, Object> visit(Reg r, LocalDate today) {
        LocalDate d = LocalDate.parse(r.tanggal);
        return m("Nama", patient(r.rm).nama, "Norm", r.rm, "KodePoli", r.poli, "Poli", poli(r.poli).nama, "KodeDokter", r.dokter, "Dokter", doctor(r.dokter).nama,
                "TglDaftar", r.tanggal, "TglEntry", r.entry, "Jenis", label(r.jenis), "Sesi", r.sesi, "JamPeriksa", r.durasi1 + " - " + r.durasi2,
                "Noantri", r.letter + "-" + r.noDaftar, "Nopanggil", String.valueOf(r.noPanggil), "IsTanggal", d.equals(today),
                "MoreTanggal", d.isAfter(today) ? "1" : "0", "Verif", "1", "Tglnow", today.format(YMD));
    }

    Map<String, Object> member(Patient x) {
        return m("NoRM", x.rm, "Nama", x.nama, "TglLahir", x.tglLahir, "Telp", x.telp, "TglDaftar", x.tglDaftar, "foto", null);
    }

    Object range(String sent, int from, int to) {
        LocalDate d = dateOr(sent, LocalDate.now());
        return m("Min", d.plusDays(from).format(DMY), "Max", d.plusDays(to).format(DMY));
    }

    List<Slot> slots(String poli, LocalDate d) {
        List<Slot> out = new ArrayList<>();
        for (Doctor doc : seed.doctors) for (Schedule s : doc.jadwal)
            if (s.poli.equals(poli) && s.hari.contains(d.getDayOfWeek().getValue() % 7)) out.add(new Slot(doc, s));
        return out;
    }

    /** doctor "10000" is any doctor of the poli (the therapy screens send it, insertRegBaru included). */
    Slot slot(String poli, String doctor, LocalDate d, String sesi) {
        return find(slots(poli, d), x -> ("10000".equals(doctor) || x.doctor.kode.equals(doctor)) && x.s.sesi.equals(sesi));
    }

    long taken(Slot sl, String tgl, String g) {
        return regs.stream().filter(x -> x.batal == null && same(x, sl.s.poli, sl.doctor.kode, tgl, sl.s.sesi) && (g == null || x.grup.equals(g))).count();
    }

    boolean full(Slot sl, String tgl) { return taken(sl, tgl, null) >= sl.s.kuota; }

    boolean groupFull(Slot sl, String tgl, String g) {
        int n = sl.s.grup.size();
        return taken(sl, tgl, g) >= (sl.s.kuota + n - 1) / n;
    }

    Stream<Reg> mine(String rm, Predicate<Reg> which) {
        return regs.stream().filter(r -> r.rm.equals(rm) && which.test(r)).sorted(Comparator.comparing((Reg r) -> r.tanggal).thenComparing(r -> r.entry).reversed());
    }

    boolean isSwab(Reg r) { return poli(r.poli).tipe.equals("swab"); }

    static boolean same(Reg x, String poli, String doctor, String tgl, String sesi) {
        return x.poli.equals(poli) && x.dokter.equals(doctor) && x.tanggal.equals(tgl) && x.sesi.equals(sesi);
    }

    static String key(String poli, String doctor, String tgl, String sesi) { return poli + "|" + doctor + "|" + tgl + "|" + sesi; }

    Patient patient(String rm) {
        Patient x = find(seed.patients, y -> y.rm.equals(rm));
        return x != null ? x : find(temps, y -> y.rm.equals(rm));
    }

    Poli poli(String kode) { return find(seed.polis, x -> x.kode.equals(kode)); }

    Doctor doctor(String kode) { return find(seed.doctors, x -> x.kode.equals(kode)); }

    String swabName(String kode) {
        Item i = find(seed.swab, x -> x.kode.equals(kode));
        return i == null ? "Swab" : i.nama;
    }

    static String photo(String base, Doctor doc) { return base + "/stub/img/dokter-" + doc.kode + ".png"; }

    static String label(String jenis) {
        return "50368".equals(jenis) ? "BPJS" : "50050".equals(jenis) ? "UMUM" : String.valueOf(jenis);
    }

    static String rupiah(int harga) { return String.format("Rp %,d", harga).replace(',', '.'); }

    /** yyyy-M-d (as the app's pickers write it, days not always padded) or d-M-yyyy; null if neither. */
    static LocalDate date(String s) {
        try {
            String[] a = s.trim().split("-");
            int x = Integer.parseInt(a[0]), y = Integer.parseInt(a[1]), z = Integer.parseInt(a[2]);
            return a[0].length() == 4 ? LocalDate.of(x, y, z) : LocalDate.of(z, y, x);
        } catch (RuntimeException e) {
            return null;
        }
    }

    static LocalDate dateOr(String s, LocalDate fallback) {
        LocalDate d = date(s);
        return d == null ? fallback : d;
    }

    static <T> T find(List<T> list, Predicate<T> test) {
        return list.stream().filter(test).findFirst().orElse(null);
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
