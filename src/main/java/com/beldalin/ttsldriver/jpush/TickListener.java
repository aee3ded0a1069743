/*
 * Receives countdown ticks as remaining milliseconds and one finish event.
 */
package com.beldalin.ttsldriver.jpush;

public interface TickListener{
    void onTick(int time);
    void onFinish();
}
