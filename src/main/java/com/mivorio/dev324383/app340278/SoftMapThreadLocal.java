/*
 * Each thread starts with its own empty HashMap held through a SoftReference the collector may
 * clear.
 */
package com.mivorio.dev324383.app340278;

import java.lang.ref.SoftReference;
import java.util.HashMap;

final class SoftMapThreadLocal extends ThreadLocal {

  @Override
  protected Object initialValue() {
    return new SoftReference(new HashMap());
  }
}
