/*
 * Builds and posts one system notification for a push: either a text notification or, when a
 * usable image URL is given, one showing the downloaded picture. showNotificationMessage wraps the
 * caller's intent in a PendingIntent, picks a style and delegates to showSmallNotification or
 * showBigNotification. Both post on the push channel with notification id 0, so each new push
 * replaces the previous one. Building and posting use the constructor's context; only
 * playNotificationSound uses the context argument.
 */
package ir.velrelix.offer.newstyle.pushMessage;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;

import ir.velrelix.offer.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NotificationUtils {

    private static String TAG = NotificationUtils.class.getSimpleName();

    /**
     * Set only by the one-argument constructor. With the no-argument constructor it stays null,
     * and showNotificationMessage then fails inside its try block.
     */
    private Context mContext;

    public NotificationUtils() {
    }

    public NotificationUtils(Context mContext) {
        this.mContext = mContext;
    }

    public void showNotificationMessage(Context context, String title, String message,  Intent intent) {
        showNotificationMessage(context, title, message,intent, null);
    }

    public void showNotificationMessage(Context context, String title, String message,Intent intent, String imageUrl) {

        try {

            // An empty or null message posts nothing, even when a title or image is present.
            if (TextUtils.isEmpty(message)) {
                return;
            }

            // setFlags replaces whatever flags the caller set, so the intent starts with NEW_TASK
            // and CLEAR_TOP only.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier matching PendingIntent
            // and issues a new one holding the current extras.
            PendingIntent resultPendingIntent =
                    PendingIntent.getActivity(
                            mContext,
                            0,
                            intent,
                            PendingIntent.FLAG_CANCEL_CURRENT
                    );

            // This channel id must match the push channel that the show methods create on API 26
            // and up.
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext, "push");

            Uri alarmSound = Uri.parse("android.resource://" + mContext.getPackageName() + "/raw/notification");

            if (!TextUtils.isEmpty(imageUrl)) {

                // The URL must be longer than four characters and match Patterns.WEB_URL before
                // any download is tried; for example, a three-character value goes straight to the
                // text notification.
                if (imageUrl != null && imageUrl.length() > 4 && Patterns.WEB_URL.matcher(imageUrl).matches()) {

                    Bitmap bitmap = getBitmapFromURL(imageUrl);

                    // A download that fails or cannot be decoded gives a null bitmap and falls
                    // back to the text style.
                    if (bitmap != null) {
                        showBigNotification(bitmap, mBuilder, R.drawable.offer_notif_logo, title, message, resultPendingIntent, alarmSound);
                    } else {
                        showSmallNotification(mBuilder, R.drawable.offer_notif_logo, title, message, resultPendingIntent, alarmSound);
                    }
                } else {
                    showSmallNotification(mBuilder, R.drawable.offer_notif_logo, title, message, resultPendingIntent, alarmSound);
                }
            } else {

                showSmallNotification(mBuilder, R.drawable.offer_notif_logo, title, message, resultPendingIntent, alarmSound);
                // The default ringtone plays in addition to the channel sound only when no image
                // URL was given at all.
                playNotificationSound(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("devTestNotif", e.getMessage());
        }

    }

    /**
     * Posts a notification whose expanded form shows the full message text; errors are caught and
     * logged here.
     */
    private void showSmallNotification(NotificationCompat.Builder mBuilder, int icon, String title, String message, PendingIntent resultPendingIntent, Uri alarmSound) {
        try {


            NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
            style.bigText(message);
            Notification notification;
            // The later setSmallIcon call takes effect, so the status bar shows notif_logo, while
            // the passed icon is used only as the large icon.
            notification = mBuilder.setSmallIcon(icon)
                    .setTicker(title)
                    .setWhen(0L)
                    .setAutoCancel(true)
                    .setContentTitle((CharSequence) title)
                    .setContentIntent(resultPendingIntent)
                    .setSound(alarmSound)
                    .setStyle(style)
                    .setSmallIcon(R.drawable.notif_logo)
                    .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), icon))
                    .setContentText(message)
                    .build();


            NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            // Channels exist from API 26 on. Creating the push channel again on each post leaves
            // an existing channel in place.
            if (Build.VERSION.SDK_INT >= 26) {
                NotificationChannel channel = new NotificationChannel("push",
                        "Offer", NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(channel);

            }

            if (notificationManager != null) {
                // Id 0 is shared with showBigNotification, so the newest notification replaces the
                // one already shown.
                notificationManager.notify(0, notification);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("devTestNotif", e.getMessage());
        }
    }

    /**
     * Posts a notification that expands to the downloaded picture. Exceptions are not caught here
     * and reach the try block in showNotificationMessage.
     */
    private void showBigNotification(Bitmap bitmap, NotificationCompat.Builder mBuilder, int icon, String title, String message, PendingIntent resultPendingIntent, Uri alarmSound) {
        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
        bigPictureStyle.setBigContentTitle(title);
        // The summary line strips HTML markup from the message, while the content text below keeps
        // the message as received.
        bigPictureStyle.setSummaryText(Html.fromHtml(message).toString());
        bigPictureStyle.bigPicture(bitmap);
        Notification notification;
        notification = mBuilder.setSmallIcon(icon)
                .setTicker(title)
                .setWhen(0L)
                .setAutoCancel(true)
                .setContentTitle((CharSequence) title)
                .setContentIntent(resultPendingIntent)
                .setSound(alarmSound)
                .setStyle(bigPictureStyle)
                .setSmallIcon(R.drawable.notif_logo)
                .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), icon))
                .setContentText(message)
                .build();

        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel("push",
                    "Offer", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);

        }

        notificationManager.notify(0, notification);
    }

    /**
     * Returns null on an IOException or when the data cannot be decoded as an image, and closes
     * the stream and connection in every case. It blocks on the network, so it must not run on the
     * main thread.
     */
    public Bitmap getBitmapFromURL(String strURL) {
        Bitmap myBitmap = null;
        HttpURLConnection connection = null;
        InputStream input = null;
        try {
            URL url = new URL(strURL);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            input = connection.getInputStream();
            myBitmap = BitmapFactory.decodeStream(input);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return myBitmap;
    }


    /**
     * Plays the device's default notification sound once. Any failure, such as getRingtone
     * returning null, is printed and ignored.
     */
    public void playNotificationSound(Context context) {
        try {
            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(context, alarmSound);
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
