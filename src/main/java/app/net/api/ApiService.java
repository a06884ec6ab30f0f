package app.net.api;

import app.model.AddMember;
import app.model.CheckDoubleNik;
import app.model.CheckNik;
import app.model.CheckNoka;
import app.model.DaftarPoli;
import app.model.DateRange;
import app.model.DateRange2;
import app.model.DeleteMemberResponse;
import app.model.DentistList;
import app.model.DoctorList;
import app.model.DoctorSchedule;
import app.model.HealthCheckDisplay;
import app.model.HealthCheckInsert;
import app.model.InsertMcu;
import app.model.InsertRegSwab;
import app.model.InsertRegistration;
import app.model.InsertRegistrationAlt;
import app.model.InsertRegistrationCopy;
import app.model.KuotaBpjs;
import app.model.KuotaSwab;
import app.model.LabPoli;
import app.model.LabResult;
import app.model.LiveAntrian;
import app.model.ListJadwalDokter;
import app.model.MasterHasil;
import app.model.McuDetail;
import app.model.McuInsert;
import app.model.MemberList;
import app.model.MemberListFlagged;
import app.model.MenuHc;
import app.model.MenuMcu;
import app.model.Notelp;
import app.model.NotelpPasien;
import app.model.OfflineHistory;
import app.model.PasienBaru;
import app.model.PatientData;
import app.model.PointHistory;
import app.model.PoliList;
import app.model.StatusResponse;
import app.model.SwabHistory;
import app.model.SwabItem;
import app.model.TotalPoint;
import app.model.TotalVisit;
import app.model.UpdateNotelp;
import app.model.UpdateNotelpAlt;
import app.model.UploadPenunjang;
import app.model.Versi;
import app.model.VisitHistory;

import j.e0;
import j.y;

import java.util.List;

import m.s.d_2;
import m.s.e_2;
import m.s.j_2;
import m.s.m_2;
import m.s.o;
import m.s.r;

public interface ApiService {

    @d_2
    @m_2("kuota.php")
    m.b<KuotaBpjs> getQuota(
            @m.s.b("kodePoli") String kodePoli,
            @m.s.b("tglKunjung") String tglKunjung,
            @m.s.b("dokter") String dokter,
            @m.s.b("jenis") String jenis,
            @m.s.b("sesi") String sesi);

    @d_2
    @m_2("data_user.php")
    m.b<PatientData> getUserData(
            @m.s.b("devId") String devId,
            @m.s.b("norm") String norm);

    @m_2("data_menuhc.php")
    m.b<List<MenuHc>> getHcMenu();





    @d_2
    @m_2("insertMcu.php")
    m.b<McuInsert> insertMcu(
            @m.s.b("rm") String rm,
            @m.s.b("devId") String devId,
            @m.s.b("sesi") String sesi,
            @m.s.b("jenis") String jenis,
            @m.s.b("ruang") String ruang,
            @m.s.b("dokter") String dokter,
            @m.s.b("tanggal") String tanggal,
            @m.s.b("hari") String hari,
            @m.s.b("paket") String paket
    );


    @d_2
    @m_2("updateBatalperiksa.php")
    m.b<UpdateNotelp> cancelExamination(
            @m.s.b("tglKunjung") String tglKunjung,
            @m.s.b("kdDokter") String kdDokter,
            @m.s.b("kdPoli") String kdPoli,
            @m.s.b("noPanggil") String noPanggil,
            @m.s.b("Sesi") String Sesi,
            @m.s.b("kdbatal") String kdbatal
    );


    @j_2
    @m_2("uploadpenunjang.php")
    m.b<UploadPenunjang> uploadPenunjang(
            @o("norm") e0 norm,
            @o("kodekat") e0 kodekat,
            @o("kodelayanan") e0 kodelayanan,
            @o y.c_2 image,
            @o("catatan") e0 catatan,
            @o("tglKunjung") e0 tglKunjung

    );


    @d_2
    @m_2("data_menuswab.php")
    m.b<List<SwabItem>> getSwabMenu(
            @m.s.b("kodepoli") String kodepoli
    );


    @d_2
    @m_2("updatenotelp.php")
    m.b<UpdateNotelpAlt> updatePhoneNumber(
            @m.s.b("norm") String norm,
            @m.s.b("notelp") String notelp
    );


    @d_2
    @m_2("delmember.php")
    m.b<DeleteMemberResponse> deleteMember(
            @m.s.b("NoRM") String NoRM,
            @m.s.b("devId") String devId,
            @m.s.b("tglKunjung") String tglKunjung
    );


    @d_2
    @m_2("checknikbaru.php")
    m.b<CheckDoubleNik> checkNewNik(
            @m.s.b("nik") String nik,
            @m.s.b("tglLahir") String tglLahir
    );


    @d_2
    @m_2("checknoka.php")
    m.b<CheckNoka> checkInsuranceNumber(
            @m.s.b("devId") String devId,
            @m.s.b("nik") String nik,
            @m.s.b("tgllhr") String tgllhr
    );


    @d_2
    @m_2("checknik.php")
    m.b<CheckNik> checkNik(
            @m.s.b("devId") String devId,
            @m.s.b("nik") String nik,
            @m.s.b("tgllhr") String tgllhr
    );


    @e_2("http://live.hospital.example/live_antri/get_antrian.php")
    m.b<j.g0> getQueueStatus(
            @r("ruang") String ruang,
            @r("dokter") String dokter,
            @r("sesi") String sesi,
            @r("hari") String hari
    );


    @e_2("promosi.php")
    m.b<List<String>> getPromotions();


    @d_2
    @m_2("tanggal_h1.php")
    m.b<DateRange2> getAvailableDates(
            @m.s.b("tanggal") String tanggal,
            @m.s.b("jenis") String jenis
    );


    @d_2
    @m_2("tanggalhc.php")
    m.b<DateRange> getHomeCareDates(
            @m.s.b("tanggal") String tanggal
    );


    @d_2
    @m_2("data_dokter.php")
    m.b<List<DoctorList>> getDoctorsList(
            @m.s.b("kodePoli") String kodePoli,
            @m.s.b("tglKunjung") String tglKunjung
    );


    @d_2
    @m_2("kuotaswab.php")
    m.b<KuotaSwab> getSwabQuota(
            @m.s.b("kodePoli") String kodePoli,
            @m.s.b("tglKunjung") String tglKunjung,
            @m.s.b("dokter") String dokter,
            @m.s.b("jenis") String jenis,
            @m.s.b("sesi") String sesi
    );


    @d_2
    @m_2("data_poliswab.php")
    m.b<List<LabPoli>> getSwabPolis(
            @m.s.b("jenis") String jenis,
            @m.s.b("tglKunjung") String tglKunjung
    );


    @d_2
    @m_2("displayantrian2.php")
    m.b<LiveAntrian> getQueueDisplay(
            @m.s.b("noRM") String noRM,
            @m.s.b("tglKunjung") String tglKunjung,
            @m.s.b("sesi") String sesi,
            @m.s.b("poli") String poli,
            @m.s.b("dokter") String dokter
    );


    @d_2
    @m_2("hasildetaillab.php")
    m.b<LabResult> getLabResult(
            @m.s.b("tanggal") String tanggal,
            @m.s.b("antri") String antri,
            @m.s.b("ruang") String ruang
    );


    @d_2
    @m_2("data_doktergigi.php")
    m.b<List<DentistList>> getDentistList(
            @m.s.b("kodePoli") String poli,
            @m.s.b("tglKunjung") String tglKunjung
    );


    @d_2
    @m_2("totalkunjungan.php")
    m.b<TotalVisit> getTotalVisits(
            @m.s.b("noRM") String noRM
    );


    @d_2
    @m_2("insertSwabBaru.php")
    m.b<InsertRegistrationAlt> insertNewSwab(
            @m.s.b("rm") String rm,
            @m.s.b("devId") String devId,
            @m.s.b("sesi") String sesi,
            @m.s.b("jenis") String jenis,
            @m.s.b("ruang") String ruang,
            @m.s.b("dokter") String dokter,
            @m.s.b("tanggal") String tanggal,
            @m.s.b("hari") String hari,
            @m.s.b("swab") String swab
    );


    @d_2
    @m_2("insertSwab.php")
    m.b<InsertRegSwab> insertSwab(
            @m.s.b("rm") String rm,
            @m.s.b("devId") String devId,
            @m.s.b("sesi") String sesi,
            @m.s.b("jenis") String jenis,
            @m.s.b("ruang") String ruang,
            @m.s.b("dokter") String dokter,
            @m.s.b("tanggal") String tanggal,
            @m.s.b("hari") String hari,
            @m.s.b("swab") String swab
    );


    @d_2
    @m_2("insertRegBaru.php")
    m.b<InsertRegistrationCopy> insertNewRegistration(
            @m.s.b("rm") String rm,
            @m.s.b("devId") String devId,
            @m.s.b("sesi") String sesi,
            @m.s.b("jenis") String jenis,
            @m.s.b("ruang") String ruang,
            @m.s.b("dokter") String dokter,
            @m.s.b("tanggal") String tanggal,
            @m.s.b("grupshift") String grupshift
    );


    @d_2
    @m_2("displaynotelp.php")
    m.b<NotelpPasien> getPhoneNumber(
            @m.s.b("norm") String norm
    );


    @d_2
    @m_2("data_dokter.php")
    m.b<List<DoctorList>> getDoctors(
            @m.s.b("kodePoli") String poli,
            @m.s.b("tglKunjung") String tglKunjung
    );


    @d_2
    @m_2("displayhomecare.php")
    m.b<HealthCheckDisplay> getHomeCareDisplay(
            @m.s.b("norm") String norm,
            @m.s.b("tglKunjung") String tglKunjung,
            @m.s.b("kodemenu") String kodemenu
    );


    @d_2
    @m_2("insertHc.php")
    m.b<HealthCheckInsert> insertHomeCare(
            @m.s.b("tanggal") String tanggal,
            @m.s.b("menu") String menu,
            @m.s.b("norm") String norm,
            @m.s.b("nm_pas") String nm_pas,
            @m.s.b("ktp_pas") String ktp_pas,
            @m.s.b("tgl_lhr_pas") String tgl_lhr_pas,
            @m.s.b("no_telp_pas") String no_telp_pas,
            @m.s.b("alamat_pas") String alamat_pas,
            @m.s.b("catat") String catat,
            @m.s.b("khusus1") String khusus1,
            @m.s.b("khusus2") String khusus2,
            @m.s.b("khusus3") String khusus3,
            @m.s.b("devId") String devId
    );


    @d_2
    @m_2("listdokter.php")
    m.b<List<ListJadwalDokter>> getDoctorList(
            @m.s.b("kodePoli") String kodePoli
    );


    @d_2
    @m_2("data_dokter_jam.php")
    m.b<List<DoctorSchedule>> getDoctorSchedule(
            @m.s.b("kodePoli") String kodePoli,
            @m.s.b("tglKunjung") String tglKunjung,
            @m.s.b("kodeDokter") String kodeDokter
    );


    @d_2
    @m_2("riwayatoffline.php")
    m.b<List<OfflineHistory>> getOfflineHistory(
            @m.s.b("NoRM") String NoRM,
            @m.s.b("devId") String devId
    );


    @d_2
    @m_2("riwayatswab.php")
    m.b<List<SwabHistory>> getSwabHistory(
            @m.s.b("NoRM") String NoRM,
            @m.s.b("devId") String devId
    );


    @d_2
    @m_2("riwayatpoin.php")
    m.b<PointHistory> getPointHistory(
            @m.s.b("noRM") String noRM
    );


    @d_2
    @m_2("point_pasien.php")
    m.b<TotalPoint> getPatientPoints(
            @m.s.b("noRM") String noRM
    );


    @d_2
    @m_2("masterhasil.php")
    m.b<MasterHasil> getMasterResult(
            @m.s.b("tanggal") String tanggal,
            @m.s.b("antri") String antri,
            @m.s.b("ruang") String ruang
    );


    @d_2
    @m_2("insertReg.php")
    m.b<InsertRegistration> insertRegistration(
            @m.s.b("rm") String rm,
            @m.s.b("devId") String devId,
            @m.s.b("sesi") String sesi,
            @m.s.b("jenis") String jenis,
            @m.s.b("ruang") String ruang,
            @m.s.b("dokter") String dokter,
            @m.s.b("tanggal") String tanggal,
            @m.s.b("hari") String hari,
            @m.s.b("grupshift") String grupshift
    );


    @d_2
    @m_2("norm_sementara.php")
    m.b<PasienBaru> createTempMedicalRecord(
            @m.s.b("nik") String nik,
            @m.s.b("nama") String nama,
            @m.s.b("tmpLahir") String tmpLahir,
            @m.s.b("tglLahir") String tglLahir,
            @m.s.b("alamat") String alamat,
            @m.s.b("gender") String gender,
            @m.s.b("notelp") String notelp,
            @m.s.b("noka") String noka
    );


    @d_2
    @m_2("insertMcuBaru.php")
    m.b<InsertMcu> insertNewMcu(
            @m.s.b("rm") String rm,
            @m.s.b("devId") String devId,
            @m.s.b("sesi") String sesi,
            @m.s.b("jenis") String jenis,
            @m.s.b("ruang") String ruang,
            @m.s.b("dokter") String dokter,
            @m.s.b("tanggal") String tanggal,
            @m.s.b("hari") String hari,
            @m.s.b("paket") String paket
    );


    @d_2
    @m_2("_member_sementara.php")
    m.b<List<MemberListFlagged>> getTempMembers(
            @m.s.b("devId") String devId
    );


    @d_2
    @m_2("_member.php")
    m.b<List<MemberList>> getMembers(
            @m.s.b("devId") String devId
    );


    @e_2("noigd.php")
    m.b<Notelp> getEmergencyStatus();


    @m_2("listpoli.php")
    m.b<List<DaftarPoli>> getPoliList();


    @d_2
    @m_2("riwayat.php")
    m.b<List<VisitHistory>> getHistory(
            @m.s.b("NoRM") String NoRM,
            @m.s.b("devId") String devId
    );


    @d_2
    @m_2("AddMember.php")
    m.b<AddMember> addMember(
            @m.s.b("norm") String norm,
            @m.s.b("tgllhr") String tgllhr,
            @m.s.b("devId") String devId
    );


    @e_2("http://hospital.example:9080/vclaim/cari_nik.php")
    m.b<j.g0> searchByNik(@r("nik") String nik, @r("tgl") String tgl);


    @d_2
    @m_2("rapid.php")
    m.b<StatusResponse> getRapidTest(
            @m.s.b("kodePoli") String kodePoli
    );


    @d_2
    @m_2("tanggal.php")
    m.b<DateRange2> getDates(
            @m.s.b("tanggal") String tanggal,
            @m.s.b("jenis") String jenis
    );


    @e_2("banner.php")
    m.b<List<String>> getBanners();


    @d_2
    @m_2("data_poli.php")
    m.b<List<PoliList>> getPoliByType(
            @m.s.b("jenis") String jenis,
            @m.s.b("tglKunjung") String tglKunjung
    );


    @d_2
    @m_2("data_menumcu.php")
    m.b<List<MenuMcu>> getMcuMenu(
            @m.s.b("jenis") String jenis,
            @m.s.b("tglKunjung") String tglKunjung
    );


    @d_2
    @m_2("detailmcu.php")
    m.b<List<McuDetail>> getMcuDetail(
            @m.s.b("kode") String kode
    );


    @e_2("http://hospital.example:8122/bot/send.php")
    m.b<j.g0> sendWhatsApp(
            @r("wa_no") String wa_no,
            @r("wa_text") String wa_text
    );


    @d_2
    @m_2("versi.php")
    m.b<Versi> checkAppVersion(
            @m.s.b("versionCode") String versionCode,
            @m.s.b("versionName") String versionName
    );


}
