/*
 * Decodes a bare reply holding an integer "Success" code and a "Message" string, read through two
 * getters.
 */
package com.quavetec.Models;

import com.google.gson.annotations.SerializedName;

public class CommonResponse {
    @SerializedName("Success")
    private int success;

    @SerializedName("Message")
    private String Message;

    public String getMessage() {
        return Message;
    }

    public int getSuccess() {
        return success;
    }
}
