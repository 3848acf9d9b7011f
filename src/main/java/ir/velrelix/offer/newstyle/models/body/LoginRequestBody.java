/*
 * Gson serializes the public fields under their SerializedName keys. An instance is built in one
 * of two ways: the eight-argument constructor, or the empty constructor followed by the setters.
 * The setters cover method, the google fields and channel_id, but not mobile or code.
 */
package ir.velrelix.offer.newstyle.models.body;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Login request. method "sms" sends mobile and code; method "google" sends google_token_id and the
 * account's id, email and names. Both send channel_id, the push token.
 */
public class LoginRequestBody implements Serializable {

    @SerializedName("method")
    public String method;
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("code")
    public String code;
    @SerializedName("google_token_id")
    public String google_token_id;
    @SerializedName("channel_id")
    public String channel_id;
    @SerializedName("email")
    public String email;
    @SerializedName("id")
    public String id;
    /**
     * These four keys are camelCase, unlike the snake_case keys above, and go out exactly as
     * spelled here.
     */
    @SerializedName("fullName")
    public String fullName;
    @SerializedName("givenName")
    public String givenName;
    @SerializedName("familyName")
    public String familyName;
    @SerializedName("imageUrl")
    public String imageUrl;

    /**
     * Leaves every field null. mobile and code have no setter, so on this path they stay null
     * unless the public fields are assigned directly.
     */
    public LoginRequestBody() {
    }

    /**
     * givenName, familyName and imageUrl are not parameters here, and they stay null until their
     * setters run.
     */
    public LoginRequestBody(String method, String mobile, String code, String google_token_id,
                            String channel_id, String email, String id, String fullName) {
        this.method = method;
        this.mobile = mobile;
        this.code = code;
        this.google_token_id = google_token_id;
        this.channel_id = channel_id;
        this.email = email;
        this.id = id;
        this.fullName = fullName;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setGoogle_token_id(String google_token_id) {
        this.google_token_id = google_token_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setGivenName(String givenName) {
        this.givenName = givenName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

}
