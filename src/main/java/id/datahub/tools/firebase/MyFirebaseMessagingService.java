/*
 * Turns incoming Firebase data messages into system notifications. onMessageReceived copies the
 * message's key-value data into a Data object and picks a target screen from its action. It then
 * posts a notification whose tap opens that screen, and unknown actions post nothing.
 * sendNotification builds a similar notification that opens MainActivity for a sync-and-go action
 * and LoginActivity otherwise.
 */
package id.datahub.tools.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import id.datahub.R;
import id.datahub.tools.firebase.model.Data;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import screen.auth.LoginActivity;
import screen.auth.SplashActivity;
import screen.dashboard.MainActivity;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Extra key under which the jobs-assignment branch passes the message's object id to
     * SplashActivity.
     */
    public static String INTENT_NOTIF_OBJECT_ID_KEY = "actionClick";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e("ASL", "REMOTE MESSAGE RECEIVED");

        Gson gson = new Gson();
        // getData() is a string map, so the JSON round trip fills the Data fields whose names
        // match its keys. Gson drops keys with no matching field.
        Data data = gson.fromJson(gson.toJson(remoteMessage.getData()), Data.class);

        Intent intent = null;
        // A missing action makes getAction() return null, which goes to the default branch as an
        // unknown action.
        switch (data.getAction() == null ? "" : data.getAction()) {
            // Only this action carries the object id; the three report actions open MainActivity
            // with no extras.
            case "jobs-assignment":
                intent = new Intent(this, SplashActivity.class);
                intent.putExtra(INTENT_NOTIF_OBJECT_ID_KEY, data.getObjectId());
                break;
            case "reports-assignment":
                intent = new Intent(this, MainActivity.class);
                break;
            case "reports-revision-observer":
                intent = new Intent(this, MainActivity.class);
                break;
            case "reports-revision-surveyor":
                intent = new Intent(this, MainActivity.class);
                break;
            default:
                Log.e("ASL", "NOTIF NO ACTION");
                return;
        }

        // If an instance of the target is already in the task, CLEAR_TOP closes the activities
        // above it instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 and FLAG_ONE_SHOT mean every notification shares one PendingIntent slot,
        // and it can be fired only once; FLAG_UPDATE_CURRENT gives that slot this message's extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // data.getObject() is used as the notification channel id; that channel is created before notify.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, data.getObject())
                .setColor(Color.parseColor("#000000"))
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(data.getTitle())
                .setContentText(data.getBody())
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from Android O. Creating a channel whose id already exists does not
        // add a second one, so this can run on every message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            notificationManager.createNotificationChannel(new NotificationChannel(data.getObject(), data.getObject(), NotificationManager.IMPORTANCE_DEFAULT));
        // The fixed id 0 makes each new notification replace the previous one instead of adding
        // another.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }

    private void sendNotification(String messageBody, Data data,String bigImageUrl,String action) {
        Intent intent = null;
        // action must be non-null; any value other than sync-and-go sends the tap to
        // LoginActivity.
        if (action.equals("sync-and-go")) {
            intent = new Intent(this, MainActivity.class);
            intent.putExtra("action", action);
        } else {
            intent = new Intent(this, LoginActivity.class);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // There is no FLAG_UPDATE_CURRENT here, so if an equal intent is still pending under
        // request code 0, the existing one keeps its old extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);


        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.BigPictureStyle bigStyle=null;
        // An empty URL skips the image step and leaves bigStyle null.
        if(!bigImageUrl.equals("")){
            bigStyle= new NotificationCompat.BigPictureStyle();
            try {
                URL url= new URL(bigImageUrl);
                // Reads over the network on the calling thread. An IOException is printed, and the
                // notification is still posted.
                InputStream res= (InputStream)url.getContent();
                Bitmap bmp= BitmapFactory.decodeStream(res);
            }catch (IOException e){
                e.printStackTrace();

            }
        }
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setColor(Color.parseColor("#000000"))
                .setSmallIcon(R.drawable.ic_launcher)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setStyle(bigStyle)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }


}
