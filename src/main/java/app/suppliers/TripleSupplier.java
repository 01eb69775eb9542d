/*
 * Builds a new ConfigProvider on every call to e(), using e() on the three held objects cast to
 * ConfigSource, ThreadScheduler and ParamsHolder in that order. A mismatched type throws
 * ClassCastException.
 */
package app.suppliers;

import core.ConfigProvider;
import core.ConfigSource;
import core.ThreadScheduler;

import params.ParamsHolder;

import kg.x_2;

public final class TripleSupplier implements x_2 {
  public final Object first;
  public final Object second;
  public final Object third;

  @Override
  public final Object e() {
    return new ConfigProvider(
        ((ConfigSource) ((x_2) first).e()),
        ((ThreadScheduler) ((x_2) second).e()),
        ((ParamsHolder) ((x_2) third).e()));
  }

  public TripleSupplier(Object first, Object second, Object third) {
    this.first = first; this.second = second; this.third = third;
  }

}
