package app.callback;

import android.app.Activity;
import android.widget.Toast;

import com.example.apprssg.Member;

import app.model.DeleteMemberResponse;

import m.b;
import m.d_2;
import m.n;

/**
 * Handles the delete-member result for the Member screen.
 */
public class DeleteCallback implements d_2<DeleteMemberResponse> {
    public final Member member;

    public DeleteCallback(Member member) {
        this.member = member;
    }

    @Override
    public void a(b<DeleteMemberResponse> call, n<DeleteMemberResponse> response) {
        // Dismissed first so the dialog closes on every outcome.
        Member.dismissProgress(member);
        if(response.a()){
            DeleteMemberResponse statusDelete = response.b;
            // Only this exact status text reloads the list; any other value shows the failure
            // toast.
            if(statusDelete.status.equals("Berhasil Hapus")){
                member.loadMembers(member.getAndroidId((Activity) member));
            }else {
                Toast.makeText(member, "Gagal Hapus", Toast.LENGTH_SHORT).show();

            }
        }else{
            Toast.makeText(member, "Terjadi Kesalahan", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void a(b<DeleteMemberResponse> call, Throwable t) {
        Member.dismissProgress(member);
        Toast.makeText(member, "Terjadi Kesalahan Jaringan", Toast.LENGTH_SHORT).show();
    }

}
