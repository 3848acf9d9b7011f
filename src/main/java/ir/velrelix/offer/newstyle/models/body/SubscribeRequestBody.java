package ir.velrelix.offer.newstyle.models.body;

import android.content.Context;
import android.os.Build;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Registers the device's push channel. The Context constructor fills in the installed versionCode
 * and the Android API level; the channel id is set afterwards.
 */
public class SubscribeRequestBody implements Serializable {

    @SerializedName("channel_id")
    public String channel_id;
    @SerializedName("app_version")
    public String app_version;
    @SerializedName("os_version")
    public String os_version;

    public SubscribeRequestBody(Context context) {
        try {
            this.app_version = String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.os_version = String.valueOf(Build.VERSION.SDK_INT);
    }

    public SubscribeRequestBody(String channel_id) {
        this.channel_id = channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public String getApp_version() {
        return app_version;
    }

    public String getOs_version() {
        return os_version;
    }

}
