package com.briretec.athleticsbaseball.coreengine.dataaccess;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.briretec.athleticsbaseball.coreengine.ITaskDelegate;
import com.briretec.athleticsbaseball.coreengine.businesslogic.APIConnector;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Service that sends the push registration token to the server.
 */
public class BLRegisterDevice extends AsyncTask<String, Void, Object>
{
    /** tag for logging purposes */
    private static String TAG = "BLRegisterDevice";

    private ITaskDelegate dataHandler = null;

    /** push registration token */
    private String token = "";

    private Context ctx;

    public BLRegisterDevice(ITaskDelegate handler, Context ctx, String token)
    {
        dataHandler = handler;
        this.token = token;
        this.ctx = ctx;
    }

    @Override
    protected void onPreExecute()
    {
        if (dataHandler != null)
            dataHandler.beginLoadingData();
    }

    /**
     * During a background thread the server's api is called and the token is sent to server.
     * @param urls Unused parameter.
     * @return True (boolean) on success, False on failure.
     */
    @Override
    protected Object doInBackground(String... urls)
    {
        Boolean b = false;

        try
        {
            // sign token with the shared key
            String key = "YOUR_REGISTRATION_KEY";
            String sha1Token = SHA1(token + key);

            // assemble request parameters
            String version = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
            String device = "android";
            int sandbox = 1;
            String params = "token=" + token + "&type=" + device + "&key=" + sha1Token + "&version=" + version + "&sandbox=" + sandbox;
            String response = APIConnector.requestServer("registerDevice.php", params);
            if (!response.contains("access denied")) b = true;
        }
        catch (Exception ex)
        {
            // on error exit safely
            Log.e(TAG, "error when registering device: " + ex.getMessage());
            return false;
        }

        return b;
    }

    /**
     * Forward the registration result to the calling class.
     * @param registered Device is registered on server or not.
     */
    @Override
    protected void onPostExecute(Object registered)
    {
        if (dataHandler != null)
            dataHandler.updateData(this, registered);
    }

    private static String SHA1(String text) throws NoSuchAlgorithmException, UnsupportedEncodingException
    {
        MessageDigest md = MessageDigest.getInstance("SHA-1");
        md.update(text.getBytes("iso-8859-1"), 0, text.length());
        byte[] sha1hash = md.digest();

        return convertToHex(sha1hash);
    }

    private static String convertToHex(byte[] data)
    {
        StringBuilder buf = new StringBuilder();

        for (byte b : data)
        {
            // append high nibble, then low nibble as lowercase hex digits
            int halfbyte = (b >>> 4) & 0x0F;
            int two_halfs = 0;
            do {
                buf.append((0 <= halfbyte) && (halfbyte <= 9) ? (char) ('0' + halfbyte) : (char) ('a' + (halfbyte - 10)));
                halfbyte = b & 0x0F;
            } while(two_halfs++ < 1);
        }

        return buf.toString();
    }

}
