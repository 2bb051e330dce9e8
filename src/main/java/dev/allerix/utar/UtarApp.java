/*
 * Passes the Application itself to SessionLog.init right after super.onCreate, once per process.
 */
package dev.allerix.utar;

import android.app.Application;

import dev.allerix.utar.runtime.SessionLog;

/**
 * Initializes {@link SessionLog} at process start (before any Activity).
 */
public final class UtarApp extends Application {
   public static final int $stable = 8;

   @Override
   public void onCreate() {
      super.onCreate();
      SessionLog.INSTANCE.init(this);
   }
}
