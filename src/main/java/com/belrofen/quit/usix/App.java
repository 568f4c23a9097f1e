package com.belrofen.quit.usix;

import android.app.Application;
import android.content.Context;

import com.belrofen.quit.usix.entity.ApiConfig;

import org.litepal.LitePal;

import rxhttp.wrapper.param.RxHttp;

/**
 * The application class of both code packages: the LitePal store and RxHttp's default domain.
 */
public class App extends Application {

    private static App instance;

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LitePal.initialize(this);
        RxHttp.setDefaultDomain(ApiConfig.baseUrl);
    }
}
