package com.quavetec.Models;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the OTP request reply. Success arrives as text ("1" on success) and Password is
 * the OTP the user must type.
 */
public class GetOtpResponse {
    @SerializedName("Success")
    private String success;
    @SerializedName("Password")
    private String password;

    public String getSuccess() {
        return success;
    }

    public String getPassword() {
        return password;
    }
}
