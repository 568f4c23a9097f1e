package com.belrofen.quit.usix.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.belrofen.quit.usix.entity.MessageEvent;
import com.belrofen.quit.usix.entity.MyLifeModel;
import com.belrofen.quit.usix.util.AppDataUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * The life timer: while it runs, each minute it posts a refresh event with the life figures, when a
 * birthday is set. Each start begins the minute anew.
 */
public class MyLifeService extends Service {

    private static final long MINUTE = 60 * 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            MyLifeModel model = AppDataUtils.getMyLifeModel(MyLifeService.this);
            if (model != null) {
                EventBus.getDefault().post(MessageEvent.refreshEvent(model));
            }
            handler.postDelayed(this, MINUTE);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, MINUTE);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(tick);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
