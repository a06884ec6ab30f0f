/*
 * Parcelable creator that turns a safe-parcel stream back into a GoogleSignInAccount.
 * createFromParcel reads the object header to learn where the object ends. It then loops over
 * field headers, storing each matching value in a local variable. When the end is reached it
 * checks the final position and passes every local to the account constructor. newArray supplies
 * typed arrays for Parcel's array reads.
 */
package com.example.apprssg.Library;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

/**
 * Rebuilds a GoogleSignInAccount from a parcel by reading tagged fields until the end position.
 */
public final class GoogleSignInAccountCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int versionCode = 0;
        // Reads the object's own header and returns the absolute position where its fields end,
        // which is where the loop below must stop.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String id = null;
        String tokenId = null;
        String email = null;
        String displayName = null;
        Uri photoUrl = null;
        String serverAuthCode = null;
        String accessToken = null;
        // Fields that never appear in the parcel keep these defaults, null or zero.
        long expirationTime = 0;
        String obfuscatedIdentifier = null;
        ArrayList grantedScopes = null;
        String idToken = null;
        // Fields may arrive in any order or be missing altogether. Each pass consumes exactly one
        // header and its payload.
        while (parcel.dataPosition() < end) {
            // The header is passed on to each reader, which uses it to find the length of the
            // field's payload.
            int header = parcel.readInt();
            // The low 16 bits of the header pick the field, so a header of 0x0004000A selects case
            // 10.
            switch (65535 & header) {
                case 1:
                    // Each case simply assigns, so if an id appears twice the later value replaces
                    // the earlier one.
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    id = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    tokenId = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    email = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    displayName = SafeParcelReader.createString(parcel, header);
                    break;
                case 6:
                    // A nested parcelable is rebuilt through its CREATOR, here the Uri one.
                    photoUrl = SafeParcelReader.createParcelable(parcel, header, Uri.CREATOR);
                    break;
                case 7:
                    serverAuthCode = SafeParcelReader.createString(parcel, header);
                    break;
                case 8:
                    expirationTime = SafeParcelReader.readLong(parcel, header);
                    break;
                case 9:
                    accessToken = SafeParcelReader.createString(parcel, header);
                    break;
                case 10: {
                    Parcelable.Creator<Scope> creator = Scope.CREATOR;
                    // This is the field's payload length in bytes. After the call the position
                    // sits at the payload's start, which the next line saves.
                    int size = SafeParcelReader.readSize(parcel, header);
                    int dataPosition = parcel.dataPosition();
                    // an empty field means no scope list was written
                    if (size == 0) {
                        grantedScopes = null;
                        break;
                    }
                    // Parcel reads a count followed by that many Scope entries, each built by the
                    // creator.
                    grantedScopes = parcel.createTypedArrayList(creator);
                    // Moves past the whole field by its recorded size, so the next read starts at
                    // the following header whatever the list consumed.
                    parcel.setDataPosition(dataPosition + size);
                    break;
                }
                case 11:
                    idToken = SafeParcelReader.createString(parcel, header);
                    break;
                case 12:
                    obfuscatedIdentifier = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    // Field ids not listed are skipped by their header instead of ending the read.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Fails if the last field ran past end instead of stopping exactly on it.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Arguments follow field id order, 1 through 12.
        return new GoogleSignInAccount(versionCode, id, tokenId, email, displayName, photoUrl, serverAuthCode, expirationTime, accessToken, grantedScopes, idToken, obfuscatedIdentifier);
    }

    @Override
    public final Object[] newArray(int size) {
        // The array is typed as GoogleSignInAccount[] so Parcel's typed array reads can store
        // elements in it without a cast.
        return new GoogleSignInAccount[size];
    }
}
