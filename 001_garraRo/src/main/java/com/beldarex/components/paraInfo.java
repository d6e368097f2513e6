package com.beldarex.components;

import com.common.serializedObjects.pSolution;

/**
 * Extends baseInfo with access to a pSolution and a way to trigger a change event.
 */
public interface paraInfo extends baseInfo{
   public pSolution getPSolution();
   public void generateChangeEvent(boolean value);
}
