/*
 * Adds to baseInfo access to groundCharac data and a refresh call.
 */
package com.beldarex.components;

import com.common.serializedObjects.groundCharac;

public interface groundInfo extends baseInfo{
  public groundCharac getGroundCharac();
  public void refresh();
}
