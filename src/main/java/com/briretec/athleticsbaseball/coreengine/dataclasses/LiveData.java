package com.briretec.athleticsbaseball.coreengine.dataclasses;

/**
 * Live stream state downloaded by BLLiveData.
 */
public class LiveData {

    public String streamURL = "";

    public boolean onAir = false;

}
