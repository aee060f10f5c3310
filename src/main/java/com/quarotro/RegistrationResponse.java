package com.quarotro;

/**
 * The backend's JSON answer: "success" is "true" or "false", "message" says why.
 */
public class RegistrationResponse {
    private String success;
    private String message;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
