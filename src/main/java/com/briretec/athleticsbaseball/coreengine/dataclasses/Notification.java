package com.briretec.athleticsbaseball.coreengine.dataclasses;

/**
 * One notification downloaded by BLNotifications.
 */
public class Notification {

    public String date = "";

    public String message = "";

}
