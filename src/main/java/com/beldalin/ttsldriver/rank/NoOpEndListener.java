/*
 * Gives the count-up number an end callback that does nothing.
 */
package com.beldalin.ttsldriver.rank;

import com.beldalin.ttsldriver.view.AnimationEndListener;

final class NoOpEndListener implements AnimationEndListener {
  @Override
  public void onEnd() {
  }
}
