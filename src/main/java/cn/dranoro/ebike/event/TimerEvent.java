/*
 * Carries a current time and a total time from whoever posts it to subscribers such as
 * ElapsedTimeActivity.
 */
package cn.dranoro.ebike.event;

public class TimerEvent {

  int currentTime;
  int allTime;

  public TimerEvent(int currentTime, int allTime) {
    this.currentTime = currentTime;
    this.allTime = allTime;
  }

  public int getCurrentTime() {
    return currentTime;
  }

  public int getAllTime() {
    return allTime;
  }
}
