/*
 * Declares the Retrofit endpoints obtained through ApiClient.createService. Each method maps to
 * one server script, most as form-urlencoded POSTs whose @Field names are the exact keys the
 * server reads. The Gson converter turns the JSON replies into model objects. Relative paths
 * resolve against ApiClient.BASE_URL, while three methods give absolute URLs and bypass it. Each
 * returned Call runs once through execute or enqueue, and a retry needs clone.
 */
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

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Retrofit builds the implementation at runtime. A method with a bad annotation or return type
 * throws on its first use, not at compile time.
 */
public interface ApiService {

    /**
     * Sends all five values as form fields. Retrofit leaves out any field whose value is null
     * rather than sending an empty key.
     */
    @FormUrlEncoded
    @POST("kuota.php")
    Call<KuotaBpjs> getQuota(
            @Field("kodePoli") String kodePoli,
            @Field("tglKunjung") String tglKunjung,
            @Field("dokter") String dokter,
            @Field("jenis") String jenis,
            @Field("sesi") String sesi);

    /**
     * Gson maps the matching JSON keys onto PatientData, and fields the reply lacks keep their
     * defaults.
     */
    @FormUrlEncoded
    @POST("data_user.php")
    Call<PatientData> getUserData(
            @Field("devId") String devId,
            @Field("norm") String norm);

    @POST("data_menuhc.php")
    Call<List<MenuHc>> getHcMenu();





    /**
     * Same nine fields as insertNewMcu, but it posts to insertMcu.php and parses a McuInsert, so
     * the two are not interchangeable.
     */
    @FormUrlEncoded
    @POST("insertMcu.php")
    Call<McuInsert> insertMcu(
            @Field("rm") String rm,
            @Field("devId") String devId,
            @Field("sesi") String sesi,
            @Field("jenis") String jenis,
            @Field("ruang") String ruang,
            @Field("dokter") String dokter,
            @Field("tanggal") String tanggal,
            @Field("hari") String hari,
            @Field("paket") String paket
    );


    /**
     * The session key is Sesi with a capital S, unlike sesi elsewhere. Form keys are case
     * sensitive, so the spelling must match what the script reads.
     */
    @FormUrlEncoded
    @POST("updateBatalperiksa.php")
    Call<UpdateNotelp> cancelExamination(
            @Field("tglKunjung") String tglKunjung,
            @Field("kdDokter") String kdDokter,
            @Field("kdPoli") String kdPoli,
            @Field("noPanggil") String noPanggil,
            @Field("Sesi") String Sesi,
            @Field("kdbatal") String kdbatal
    );


    @Multipart
    @POST("uploadpenunjang.php")
    Call<UploadPenunjang> uploadPenunjang(
            @Part("norm") RequestBody norm,
            @Part("kodekat") RequestBody kodekat,
            @Part("kodelayanan") RequestBody kodelayanan,
            @Part MultipartBody.Part image,
            @Part("catatan") RequestBody catatan,
            @Part("tglKunjung") RequestBody tglKunjung

    );


    /**
     * The key here is lowercase kodepoli, unlike kodePoli in most other calls.
     */
    @FormUrlEncoded
    @POST("data_menuswab.php")
    Call<List<SwabItem>> getSwabMenu(
            @Field("kodepoli") String kodepoli
    );


    /**
     * The reply type is UpdateNotelpAlt, not the UpdateNotelp that cancelExamination returns.
     */
    @FormUrlEncoded
    @POST("updatenotelp.php")
    Call<UpdateNotelpAlt> updatePhoneNumber(
            @Field("norm") String norm,
            @Field("notelp") String notelp
    );


    /**
     * Uses NoRM in capitals as its key.
     */
    @FormUrlEncoded
    @POST("delmember.php")
    Call<DeleteMemberResponse> deleteMember(
            @Field("NoRM") String NoRM,
            @Field("devId") String devId,
            @Field("tglKunjung") String tglKunjung
    );


    /**
     * Sends no devId, unlike checkNik and checkInsuranceNumber, and names the date key tglLahir
     * rather than tgllhr.
     */
    @FormUrlEncoded
    @POST("checknikbaru.php")
    Call<CheckDoubleNik> checkNewNik(
            @Field("nik") String nik,
            @Field("tglLahir") String tglLahir
    );


    /**
     * Same three keys as checkNik. Only the script and the reply type differ.
     */
    @FormUrlEncoded
    @POST("checknoka.php")
    Call<CheckNoka> checkInsuranceNumber(
            @Field("devId") String devId,
            @Field("nik") String nik,
            @Field("tgllhr") String tgllhr
    );


    @FormUrlEncoded
    @POST("checknik.php")
    Call<CheckNik> checkNik(
            @Field("devId") String devId,
            @Field("nik") String nik,
            @Field("tgllhr") String tgllhr
    );


    /**
     * The absolute URL makes Retrofit ignore BASE_URL. The query values are URL-encoded onto it
     * and null ones are dropped. The raw ResponseBody comes back unparsed, and the caller must
     * read and close it.
     */
    @GET("http://live.hospital.example/live_antri/get_antrian.php")
    Call<ResponseBody> getQueueStatus(
            @Query("ruang") String ruang,
            @Query("dokter") String dokter,
            @Query("sesi") String sesi,
            @Query("hari") String hari
    );


    /**
     * A GET with no parameters. Gson reads the reply as a JSON array of strings.
     */
    @GET("promosi.php")
    Call<List<String>> getPromotions();


    /**
     * Same keys and reply type as getDates, but posted to tanggal_h1.php.
     */
    @FormUrlEncoded
    @POST("tanggal_h1.php")
    Call<DateRange2> getAvailableDates(
            @Field("tanggal") String tanggal,
            @Field("jenis") String jenis
    );


    /**
     * Takes only tanggal and returns DateRange, not the DateRange2 of the other date calls.
     */
    @FormUrlEncoded
    @POST("tanggalhc.php")
    Call<DateRange> getHomeCareDates(
            @Field("tanggal") String tanggal
    );


    /**
     * Same path, keys and reply type as getDoctors.
     */
    @FormUrlEncoded
    @POST("data_dokter.php")
    Call<List<DoctorList>> getDoctorsList(
            @Field("kodePoli") String kodePoli,
            @Field("tglKunjung") String tglKunjung
    );


    /**
     * Same five keys as getQuota, answered by kuotaswab.php as a KuotaSwab.
     */
    @FormUrlEncoded
    @POST("kuotaswab.php")
    Call<KuotaSwab> getSwabQuota(
            @Field("kodePoli") String kodePoli,
            @Field("tglKunjung") String tglKunjung,
            @Field("dokter") String dokter,
            @Field("jenis") String jenis,
            @Field("sesi") String sesi
    );


    /**
     * The JSON array maps to LabPoli items.
     */
    @FormUrlEncoded
    @POST("data_poliswab.php")
    Call<List<LabPoli>> getSwabPolis(
            @Field("jenis") String jenis,
            @Field("tglKunjung") String tglKunjung
    );


    /**
     * The key is noRM with a lowercase n, unlike the NoRM of the history calls.
     */
    @FormUrlEncoded
    @POST("displayantrian2.php")
    Call<LiveAntrian> getQueueDisplay(
            @Field("noRM") String noRM,
            @Field("tglKunjung") String tglKunjung,
            @Field("sesi") String sesi,
            @Field("poli") String poli,
            @Field("dokter") String dokter
    );


    /**
     * Same tanggal, antri and ruang keys as getMasterResult, sent to a different script.
     */
    @FormUrlEncoded
    @POST("hasildetaillab.php")
    Call<LabResult> getLabResult(
            @Field("tanggal") String tanggal,
            @Field("antri") String antri,
            @Field("ruang") String ruang
    );


    /**
     * The Java parameter is named poli, but the key sent is kodePoli. The annotation value, not
     * the parameter name, reaches the server.
     */
    @FormUrlEncoded
    @POST("data_doktergigi.php")
    Call<List<DentistList>> getDentistList(
            @Field("kodePoli") String poli,
            @Field("tglKunjung") String tglKunjung
    );


    @FormUrlEncoded
    @POST("totalkunjungan.php")
    Call<TotalVisit> getTotalVisits(
            @Field("noRM") String noRM
    );


    /**
     * Same nine keys as insertSwab, posted to insertSwabBaru.php, with the reply read as
     * InsertRegistrationAlt.
     */
    @FormUrlEncoded
    @POST("insertSwabBaru.php")
    Call<InsertRegistrationAlt> insertNewSwab(
            @Field("rm") String rm,
            @Field("devId") String devId,
            @Field("sesi") String sesi,
            @Field("jenis") String jenis,
            @Field("ruang") String ruang,
            @Field("dokter") String dokter,
            @Field("tanggal") String tanggal,
            @Field("hari") String hari,
            @Field("swab") String swab
    );


    /**
     * The last key, swab, carries the chosen item. The reply parses as InsertRegSwab.
     */
    @FormUrlEncoded
    @POST("insertSwab.php")
    Call<InsertRegSwab> insertSwab(
            @Field("rm") String rm,
            @Field("devId") String devId,
            @Field("sesi") String sesi,
            @Field("jenis") String jenis,
            @Field("ruang") String ruang,
            @Field("dokter") String dokter,
            @Field("tanggal") String tanggal,
            @Field("hari") String hari,
            @Field("swab") String swab
    );


    /**
     * Unlike insertRegistration it has no hari parameter, so only eight fields reach
     * insertRegBaru.php.
     */
    @FormUrlEncoded
    @POST("insertRegBaru.php")
    Call<InsertRegistrationCopy> insertNewRegistration(
            @Field("rm") String rm,
            @Field("devId") String devId,
            @Field("sesi") String sesi,
            @Field("jenis") String jenis,
            @Field("ruang") String ruang,
            @Field("dokter") String dokter,
            @Field("tanggal") String tanggal,
            @Field("grupshift") String grupshift
    );


    @FormUrlEncoded
    @POST("displaynotelp.php")
    Call<NotelpPasien> getPhoneNumber(
            @Field("norm") String norm
    );


    /**
     * Posts the poli parameter under the key kodePoli, exactly as getDoctorsList does.
     */
    @FormUrlEncoded
    @POST("data_dokter.php")
    Call<List<DoctorList>> getDoctors(
            @Field("kodePoli") String poli,
            @Field("tglKunjung") String tglKunjung
    );


    /**
     * A null value among the three is omitted from the body rather than sent empty.
     */
    @FormUrlEncoded
    @POST("displayhomecare.php")
    Call<HealthCheckDisplay> getHomeCareDisplay(
            @Field("norm") String norm,
            @Field("tglKunjung") String tglKunjung,
            @Field("kodemenu") String kodemenu
    );


    /**
     * Thirteen form fields go in one body. The keys mix naming styles, such as nm_pas and devId,
     * and each must match insertHc.php exactly.
     */
    @FormUrlEncoded
    @POST("insertHc.php")
    Call<HealthCheckInsert> insertHomeCare(
            @Field("tanggal") String tanggal,
            @Field("menu") String menu,
            @Field("norm") String norm,
            @Field("nm_pas") String nm_pas,
            @Field("ktp_pas") String ktp_pas,
            @Field("tgl_lhr_pas") String tgl_lhr_pas,
            @Field("no_telp_pas") String no_telp_pas,
            @Field("alamat_pas") String alamat_pas,
            @Field("catat") String catat,
            @Field("khusus1") String khusus1,
            @Field("khusus2") String khusus2,
            @Field("khusus3") String khusus3,
            @Field("devId") String devId
    );


    /**
     * Differs from getDoctorsList: it posts only kodePoli to listdokter.php and returns
     * ListJadwalDokter items.
     */
    @FormUrlEncoded
    @POST("listdokter.php")
    Call<List<ListJadwalDokter>> getDoctorList(
            @Field("kodePoli") String kodePoli
    );


    /**
     * Adds kodeDokter to the kodePoli and tglKunjung pair that getDoctors sends.
     */
    @FormUrlEncoded
    @POST("data_dokter_jam.php")
    Call<List<DoctorSchedule>> getDoctorSchedule(
            @Field("kodePoli") String kodePoli,
            @Field("tglKunjung") String tglKunjung,
            @Field("kodeDokter") String kodeDokter
    );


    /**
     * Sends NoRM and devId, the same pair as getHistory and getSwabHistory.
     */
    @FormUrlEncoded
    @POST("riwayatoffline.php")
    Call<List<OfflineHistory>> getOfflineHistory(
            @Field("NoRM") String NoRM,
            @Field("devId") String devId
    );


    @FormUrlEncoded
    @POST("riwayatswab.php")
    Call<List<SwabHistory>> getSwabHistory(
            @Field("NoRM") String NoRM,
            @Field("devId") String devId
    );


    /**
     * Returns one PointHistory object, not a list.
     */
    @FormUrlEncoded
    @POST("riwayatpoin.php")
    Call<PointHistory> getPointHistory(
            @Field("noRM") String noRM
    );


    @FormUrlEncoded
    @POST("point_pasien.php")
    Call<TotalPoint> getPatientPoints(
            @Field("noRM") String noRM
    );


    /**
     * Same keys as getLabResult, parsed as MasterHasil.
     */
    @FormUrlEncoded
    @POST("masterhasil.php")
    Call<MasterHasil> getMasterResult(
            @Field("tanggal") String tanggal,
            @Field("antri") String antri,
            @Field("ruang") String ruang
    );


    /**
     * Nine fields, including both hari and grupshift.
     */
    @FormUrlEncoded
    @POST("insertReg.php")
    Call<InsertRegistration> insertRegistration(
            @Field("rm") String rm,
            @Field("devId") String devId,
            @Field("sesi") String sesi,
            @Field("jenis") String jenis,
            @Field("ruang") String ruang,
            @Field("dokter") String dokter,
            @Field("tanggal") String tanggal,
            @Field("hari") String hari,
            @Field("grupshift") String grupshift
    );


    /**
     * Eight fields with no devId. The reply maps to PasienBaru.
     */
    @FormUrlEncoded
    @POST("norm_sementara.php")
    Call<PasienBaru> createTempMedicalRecord(
            @Field("nik") String nik,
            @Field("nama") String nama,
            @Field("tmpLahir") String tmpLahir,
            @Field("tglLahir") String tglLahir,
            @Field("alamat") String alamat,
            @Field("gender") String gender,
            @Field("notelp") String notelp,
            @Field("noka") String noka
    );


    @FormUrlEncoded
    @POST("insertMcuBaru.php")
    Call<InsertMcu> insertNewMcu(
            @Field("rm") String rm,
            @Field("devId") String devId,
            @Field("sesi") String sesi,
            @Field("jenis") String jenis,
            @Field("ruang") String ruang,
            @Field("dokter") String dokter,
            @Field("tanggal") String tanggal,
            @Field("hari") String hari,
            @Field("paket") String paket
    );


    /**
     * The script name begins with an underscore, and the reply maps to MemberListFlagged rather
     * than MemberList.
     */
    @FormUrlEncoded
    @POST("_member_sementara.php")
    Call<List<MemberListFlagged>> getTempMembers(
            @Field("devId") String devId
    );


    @FormUrlEncoded
    @POST("_member.php")
    Call<List<MemberList>> getMembers(
            @Field("devId") String devId
    );


    @GET("noigd.php")
    Call<Notelp> getContactNumbers();


    /**
     * A POST with no body, like getHcMenu.
     */
    @POST("listpoli.php")
    Call<List<DaftarPoli>> getPoliList();


    @FormUrlEncoded
    @POST("riwayat.php")
    Call<List<VisitHistory>> getHistory(
            @Field("NoRM") String NoRM,
            @Field("devId") String devId
    );


    /**
     * The script name is capitalised. Paths on the server may be case sensitive.
     */
    @FormUrlEncoded
    @POST("AddMember.php")
    Call<AddMember> addMember(
            @Field("norm") String norm,
            @Field("tgllhr") String tgllhr,
            @Field("devId") String devId
    );


    /**
     * An absolute URL on another port, so BASE_URL is skipped. nik and tgl go as query parameters,
     * and the raw body is returned for the caller to read and close.
     */
    @GET("http://hospital.example:9080/vclaim/cari_nik.php")
    Call<ResponseBody> searchByNik(@Query("nik") String nik, @Query("tgl") String tgl);


    @FormUrlEncoded
    @POST("rapid.php")
    Call<StatusResponse> getRapidTest(
            @Field("kodePoli") String kodePoli
    );


    /**
     * Same keys and reply type as getAvailableDates, sent to tanggal.php.
     */
    @FormUrlEncoded
    @POST("tanggal.php")
    Call<DateRange2> getDates(
            @Field("tanggal") String tanggal,
            @Field("jenis") String jenis
    );


    /**
     * Like getPromotions, a GET returning a JSON array of strings.
     */
    @GET("banner.php")
    Call<List<String>> getBanners();


    @FormUrlEncoded
    @POST("data_poli.php")
    Call<List<PoliList>> getPoliByType(
            @Field("jenis") String jenis,
            @Field("tglKunjung") String tglKunjung
    );


    /**
     * Posts the same jenis and tglKunjung keys as getPoliByType.
     */
    @FormUrlEncoded
    @POST("data_menumcu.php")
    Call<List<MenuMcu>> getMcuMenu(
            @Field("jenis") String jenis,
            @Field("tglKunjung") String tglKunjung
    );


    @FormUrlEncoded
    @POST("detailmcu.php")
    Call<List<McuDetail>> getMcuDetail(
            @Field("kode") String kode
    );


    /**
     * An absolute URL on another port. wa_text is URL-encoded into the query, and the BODY logger
     * records it with the full URL.
     */
    @GET("http://hospital.example:8122/bot/send.php")
    Call<ResponseBody> sendWhatsApp(
            @Query("wa_no") String wa_no,
            @Query("wa_text") String wa_text
    );


    /**
     * Both values are sent as strings, so a numeric version code must be converted by the caller
     * first.
     */
    @FormUrlEncoded
    @POST("versi.php")
    Call<Versi> checkAppVersion(
            @Field("versionCode") String versionCode,
            @Field("versionName") String versionName
    );


}
