/*
 * Declares read-only settings that an implementor exposes. These are a file ID, eight capability
 * flags (opacity, element list, snapshot, printing, rotation, zoom, translation and picking) and a
 * HashMap of elements.
 */
package garraRo.common.myComponents;

import java.util.HashMap;

public interface g3dSettingsInterface{
  public String getID_File();
  public boolean isOpacitySettable();
  public boolean isWithElementList();
  public boolean isSnapshotAvailable();
  public boolean isPrintable();
  public boolean isWithRotationInteraction();
  public boolean isWithZoomInteraction();
  public boolean isWithTranslationInteraction();
  public boolean isWithPicking();
  public HashMap getListOfElements();
}
