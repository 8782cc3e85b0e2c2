/*
 * Runs in the record process. Each start Intent's action is turned into a call on the
 * RecordServiceApi that ServiceLocator2 returns.
 */
package com.valdevia.remote;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.RecordServiceApi;
import unnamed.ServiceLocator2;

/**
 * Runs in the record process and hands each Intent it is started with to that process's RecordServiceApi.
 */
public class MultiProcessRecordService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        RecordServiceApi api = ServiceLocator2.getService(RecordServiceApi.class);
        // A null Intent is treated as having no action.
        String action = intent == null ? null : intent.getAction();
        // With no registered api or no action, the start does nothing.
        if (api != null && action != null) {
            switch (action) {
                case "onAppBackground":
                    api.onAppBackground();
                    break;
                case "onAppForeground":
                    api.onAppForeground();
                    break;
                case "onAgreePrivacy":
                    api.onAgreePrivacy();
                    break;
                default:
                    // Any other action goes through with its extras, which may be null.
                    api.onComponentAction(action, intent.getExtras());
            }
        }
        // The system does not restart this service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered; the service only works through start Intents.
        return null;
    }
}
