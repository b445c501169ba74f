package com.briretec.athleticsbaseball.data;

import android.app.AlertDialog;

/**
 * Shows the app's standard messages.
 */
public class MessageController {

    /**
     * Tells the user that the data could not be downloaded.
     * @param builder Dialog builder of the calling activity.
     */
    public static void displayDownloadError(AlertDialog.Builder builder)
    {
        builder.setTitle("Download Error");
        builder.setMessage("The data could not be downloaded. Please check your internet connection and try again.");
        builder.setPositiveButton("OK", null);
        builder.show();
    }

}
