/*
 * Builds a parcel in the SafeParcel layout by hand and reads it back with
 * GoogleSignInAccountCreator. Each written value must land in the matching GoogleSignInAccount
 * field. An unknown field id is placed among the known ones; the final position check shows the
 * creator skips that field and consumes the whole parcel.
 */
package com.example.apprssg.Library;

import static org.junit.Assert.assertEquals;

import android.net.Uri;
import android.os.Parcel;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** GoogleSignInAccountCreator, the Parcelable.Creator that rebuilds a GoogleSignInAccount from a parcel in the SafeParcel layout. */
@RunWith(RobolectricTestRunner.class)
public class GoogleSignInAccountCreatorTest {

    private static Object field(Object o, String name) throws Exception {
        // getDeclaredField looks only at the account's own class, and setAccessible lets the
        // private field be read.
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    public void rebuildsTheAccountFromItsFieldsSkippingUnknownOnes() throws Exception {
        Parcel parcel = Parcel.obtain();
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, 3);
        SafeParcelWriter.writeString(parcel, 2, "1234567890", false);
        SafeParcelWriter.writeString(parcel, 4, "siti@example.com", false);
        SafeParcelWriter.writeString(parcel, 5, "Siti Rahmawati", false);
        SafeParcelWriter.writeParcelable(parcel, 6, Uri.parse("http://hospital.example/siti.png"), 0, false);
        SafeParcelWriter.writeLong(parcel, 8, 1700000000L);
        // Field id 42 belongs to no account field; it sits between known ids so that skipping it
        // is checked in mid-stream.
        SafeParcelWriter.writeInt(parcel, 42, 7);
        SafeParcelWriter.writeTypedList(parcel, 10, List.of(new Scope("email"), new Scope("profile")), false);
        SafeParcelWriter.writeString(parcel, 12, "obfuscated", false);
        // finishObjectHeader writes the object's total size into the header, which tells the
        // reader where the object ends.
        SafeParcelWriter.finishObjectHeader(parcel, header);
        // The parcel is rewound so the creator reads from the start of the header.
        parcel.setDataPosition(0);

        GoogleSignInAccount account = (GoogleSignInAccount) new GoogleSignInAccountCreator().createFromParcel(parcel);
        assertEquals(3, field(account, "versionCode"));
        assertEquals("1234567890", field(account, "id"));
        assertEquals("siti@example.com", field(account, "email"));
        assertEquals("Siti Rahmawati", field(account, "displayName"));
        assertEquals(Uri.parse("http://hospital.example/siti.png"), field(account, "photoUrl"));
        assertEquals(1700000000L, field(account, "expirationTime"));
        assertEquals(List.of(new Scope("email"), new Scope("profile")), field(account, "grantedScopes"));
        assertEquals("obfuscated", field(account, "obfuscatedIdentifier"));
        // No token field was written, so it must stay null.
        assertEquals(null, field(account, "tokenId"));
        // Reading must stop exactly at the end of the data, unknown field included.
        assertEquals(parcel.dataSize(), parcel.dataPosition());
    }
}
