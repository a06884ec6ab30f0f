/*
 * Handles the server's reply to a member deletion for the Member screen. Every outcome first
 * dismisses the progress indicator through Member.dismissProgress. A success status then reloads
 * the member list, while another status, an unsuccessful HTTP code or a network failure each shows
 * its own short toast.
 */
package app.callback;

import android.widget.Toast;

import com.example.apprssg.Member;

import app.model.DeleteMemberResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeleteCallback implements Callback<DeleteMemberResponse> {
    public final Member member;

    public DeleteCallback(Member member) {
        this.member = member;
    }

    @Override
    public void onResponse(Call<DeleteMemberResponse> call, Response<DeleteMemberResponse> response) {
        Member.dismissProgress(member);
        if(response.isSuccessful()){
            DeleteMemberResponse statusDelete = response.body();
            // The status must match "Berhasil Hapus" exactly, letter case included; any other text
            // takes the "Gagal Hapus" toast and leaves the list as it was.
            if(statusDelete.status.equals("Berhasil Hapus")){
                member.loadMembers(member.getAndroidId(member));
            }else {
                Toast.makeText(member, "Gagal Hapus", Toast.LENGTH_SHORT).show();

            }
        }else{
            Toast.makeText(member, "Terjadi Kesalahan", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<DeleteMemberResponse> call, Throwable t) {
        Member.dismissProgress(member);
        Toast.makeText(member, "Terjadi Kesalahan Jaringan", Toast.LENGTH_SHORT).show();
    }

}
