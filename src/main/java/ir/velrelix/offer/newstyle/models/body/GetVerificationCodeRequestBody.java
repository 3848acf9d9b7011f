package ir.velrelix.offer.newstyle.models.body;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Asks the server to send a login code. method is "sms", with the code going to mobile.
 */
public class GetVerificationCodeRequestBody implements Serializable {

    @SerializedName("method")
    public String method;
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("email")
    public String email;

    public GetVerificationCodeRequestBody(String method, String mobile, String email) {
        this.method = method;
        this.mobile = mobile;
        this.email = email;
    }

}
