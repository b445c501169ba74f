package com.briretec.athleticsbaseball.pushes;

import android.content.Context;
import android.util.Log;

import com.briretec.athleticsbaseball.coreengine.ITaskDelegate;
import com.briretec.athleticsbaseball.coreengine.dataaccess.BLRegisterDevice;
import com.google.android.gms.gcm.GoogleCloudMessaging;

/**
 * Registers this install for push notifications and hands its token to the league's server.
 */
public class PushConnector {

    /** tag for logging purposes */
    private static String TAG = "PushConnector";

    /** project number of the push service */
    private static String SENDER_ID = "YOUR_SENDER_ID";

    /**
     * Gets the push token and sends it to the server.
     * @param ctx Application context.
     * @param handler Told of the registration result, may be null.
     */
    public static void Connect(Context ctx, ITaskDelegate handler)
    {
        try
        {
            String token = GoogleCloudMessaging.getInstance(ctx).register(SENDER_ID);
            new BLRegisterDevice(handler, ctx, token).execute();
        }
        catch (Exception e)
        {
            Log.e(TAG, "error when registering for pushes: " + e.getMessage());
        }
    }

}
