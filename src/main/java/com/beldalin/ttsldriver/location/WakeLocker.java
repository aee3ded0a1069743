/*
 * Holds one process-wide partial wake lock that keeps the CPU running: acquire() creates and takes
 * a new lock, and release() lets it go and clears the field, so a second release() does nothing.
 */
package com.beldalin.ttsldriver.location;

import android.content.Context;
import android.os.PowerManager;

public class WakeLocker
{
  private static PowerManager.WakeLock wakeLock;

  public static void acquire(Context paramContext)
  {
    PowerManager localPowerManager = (PowerManager)paramContext.getSystemService("power");
    wakeLock = localPowerManager.newWakeLock(PowerManager.ON_AFTER_RELEASE | PowerManager.PARTIAL_WAKE_LOCK, "WakeLocker_TAG");
    wakeLock.acquire();
  }

  public static void release()
  {
    if (wakeLock != null)
      wakeLock.release();
    wakeLock = null;
  }
}
