/*
 * Runs on its own thread, started by the constructor: every 300 ms it writes the localized loading
 * text plus zero to five dots into entry 1 of the shared AdList, until IQAdLib.enabled turns
 * false.
 */
package com.talbenix.IQAdLib;

final class LoadingAnimation implements Runnable {
  private int frame;

  private String dots[];

  private final AdList adList;

  public LoadingAnimation(AdList list) {
    adList = list;
    frame = 0;
    dots = new String[] { "", ".", "..", "...", "....", "....." };
    Thread thread = new Thread(this);
    thread.start();
  }

  public final void run() {
    while (IQAdLib.enabled) {
      frame++;
      // Cycles frame through 1..5 then 0, so all six dots entries are used.
      if (frame == 6) {
        frame = 0;
      }
      adList.set(1, StringConstants.STR_LOADING[adList.language] + dots[frame], null);
      try {
        Thread.sleep(300);
      } catch (Exception e) {
        System.out.println("error sleeping");
      }
    }
    System.out.println("Finished Animation Thread");
  }
}
