/*
 * Installs MultiDex before anything else runs and keeps a static reference to this Application,
 * set in both the constructor and onCreate. getInstance returns that reference as it is, while
 * getApp and getAppContext create a new instance if none is stored yet.
 */
package com.jalvitia.gharelunusakhehindi;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

public class EarNoseApplication extends Application {

	public static EarNoseApplication application=null;

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// MultiDex.install has to run in attachBaseContext, before classes from secondary dex
		// files are loaded.
		MultiDex.install(this);
	}

	public EarNoseApplication(){
		application=this;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		application=this;

	}

	public static synchronized EarNoseApplication getInstance() {
		return application;
	}

	@Override
	public void onTerminate() {
		super.onTerminate();

	}

	public static EarNoseApplication getApp(){
		if(application==null){
			application=new EarNoseApplication();
		}
		return application;
	}

	public static Context getAppContext(){
		if(application == null){
			application = new EarNoseApplication();
		}
		return application;
	}
}
