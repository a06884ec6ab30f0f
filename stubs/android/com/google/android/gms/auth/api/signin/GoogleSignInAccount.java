package com.google.android.gms.auth.api.signin;

import android.net.Uri;

import com.google.android.gms.common.api.Scope;

import java.util.List;

/**
 * Stand-in for the sign-in library's GoogleSignInAccount: sign-in is a service that is not rebuilt,
 * and the library's own constructor is not public. It holds what
 * com.example.apprssg.Library.GoogleSignInAccountCreator reads from a parcel, through the one
 * constructor that class calls.
 */
public class GoogleSignInAccount {

    private final int versionCode;
    private final String id;
    private final String tokenId;
    private final String email;
    private final String displayName;
    private final Uri photoUrl;
    private final String serverAuthCode;
    private final long expirationTime;
    private final String accessToken;
    private final List<Scope> grantedScopes;
    private final String idToken;
    private final String obfuscatedIdentifier;

    /**
     * Only stores its arguments in private fields, with no getters, whereas the library's class
     * exposes them through getId, getEmail, getDisplayName, getIdToken and others.
     */
    public GoogleSignInAccount(int versionCode, String id, String tokenId, String email, String displayName,
                               Uri photoUrl, String serverAuthCode, long expirationTime, String accessToken,
                               List<Scope> grantedScopes, String idToken, String obfuscatedIdentifier) {
        this.versionCode = versionCode;
        this.id = id;
        this.tokenId = tokenId;
        this.email = email;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
        this.serverAuthCode = serverAuthCode;
        this.expirationTime = expirationTime;
        this.accessToken = accessToken;
        this.grantedScopes = grantedScopes;
        this.idToken = idToken;
        this.obfuscatedIdentifier = obfuscatedIdentifier;
    }
}
