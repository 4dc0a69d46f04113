/*
 * Application subclass whose onCreate runs only the platform's default startup.
 */
package com.fendevex.allghoi;

public class Application extends android.app.Application {
	@Override
    public void onCreate() {
		super.onCreate();
		
	}
}
