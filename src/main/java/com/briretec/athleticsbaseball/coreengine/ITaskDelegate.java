package com.briretec.athleticsbaseball.coreengine;

/**
 * Interface class forwards and completes the basic delegate patter for handling asynch events.
 */
public interface ITaskDelegate {

    void beginLoadingData();

    void updateData(Object task, Object data);

}
