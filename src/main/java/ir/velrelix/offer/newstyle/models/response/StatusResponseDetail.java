package ir.velrelix.offer.newstyle.models.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Status block under "status" in every response envelope. http_code is kept as text, for example
 * "200", and ErrorHandler parses it.
 */
public class StatusResponseDetail implements Serializable {

    @SerializedName("http_code")
    public String http_code;
    @SerializedName("message")
    public String message;

    public String getHttp_code() {
        return http_code;
    }

    public void setHttp_code(String http_code) {
        this.http_code = http_code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
