/*
 * Cubic ease-out: c·((t/d−1)³+1), so t=0 gives 0, t=d/2 gives 0.875c.
 */
package com.mivorio.dev324383.app340278;

public final class Easing {

  public static float easeOutCubic(float t, float c, float d) {
  	float t1 = (t/d) - 1;
  	
    return c*(t1*t1*t1 + 1);
  };
}
