package com.briretec.athleticsbaseball.coreengine.businesslogic;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * This class handles the connection between the mobile app and web-server, it handles communication overhead by building an MD5 key
 * value and forwards the server response in JSON format.
 */
public class APIConnector {

    /** tag for logging purposes */
    private static String TAG = "APIConnector";

    /** secret token to validate if script is valid */
    private static String SECRET_TOKEN = "YOUR_SECRET_TOKEN";

    /** base url to construct server calls */
    private static String BASE_URL = System.getProperty("api.base", "https://sportsapp.example/api/");

    /** user agent for http requests */
    private static String HTTP_USER_AGENT = "com.briretec.athleticsbaseball, Android";

    /**
     * Fetches data from the given server URL and returns the response in String format, which should be in JSON.
     * @param scriptName Name of the server script.
     * @param params server parameters in GET format.
     * @return Returned HTML-code from server.
     */
    public static String requestServer(String scriptName, String params)
    {
        HttpClient httpclient = null;
        try
        {
            // calculate md5 checksum for security token
            String key = scriptName + SECRET_TOKEN;
            key = MD5(key);

            // initialize new http client for api calls
            httpclient = new DefaultHttpClient();
            httpclient.getParams().setParameter("http.useragent", HTTP_USER_AGENT);

            // assemble full request
            String s = "";
            if (params != null) s = "?" + params;
            HttpPost httpost = new HttpPost(BASE_URL + scriptName + s);

            // append key parameter
            List<NameValuePair> nvps = new ArrayList<NameValuePair>();
            nvps.add(new BasicNameValuePair("key", key));
            httpost.setEntity(new UrlEncodedFormEntity(nvps, "UTF-8"));

            // initiate call
            HttpResponse response = httpclient.execute(httpost);

            // return response as html
            return getHTML(response);
        }
        catch (Exception e)
        {
            Log.e(TAG, "error requesting server");
            e.printStackTrace();
        }
        finally
        {
            // release the client's connections
            if (httpclient != null)
                httpclient.getConnectionManager().shutdown();
        }

        return "";
    }

    /**
     * Takes an http response object and returns the data as a readable string.
     * @param response HTTPResponse object.
     * @return JSON data as String.
     */
    private static String getHTML(HttpResponse response)
    {
        InputStream in = null;
        try
        {
            // read response
            in = response.getEntity().getContent();

            // convert to string
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            StringBuilder str = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null)
                str.append(line);

            // return as json
            return str.toString();
        }
        catch (Exception e)
        {
            Log.e(TAG, "error when parsing response");
            e.printStackTrace();
        }
        finally
        {
            // close the stream, also when the read fails
            if (in != null)
                try { in.close(); } catch (IOException e) {}
        }

        return "";
    }

    /**
     * Calculates the MD5 checksum for the given string.
     * @param md5 String value for checksum calculation.
     * @return Checksum as String.
     */
    private static String MD5(String md5)
    {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] array = md.digest(md5.getBytes());
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < array.length; ++i) {
                sb.append(Integer.toHexString((array[i] & 0xFF) | 0x100).substring(1, 3));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
        }
        return null;
    }
}
