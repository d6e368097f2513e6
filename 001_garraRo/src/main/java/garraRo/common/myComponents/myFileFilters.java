package garraRo.common.myComponents;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter that shows folders and the files ending with one of the given extensions,
 * whatever their case.
 */
public class myFileFilters extends FileFilter
  {
  private String[] extensions;
  private String description;
  public myFileFilters(String[] extensions, String description)
  {
    this.extensions = extensions;
    this.description = description;
  }
  public boolean accept(File f)
  {
    if (f.isDirectory()) return true;
    String name = f.getName().toLowerCase();
    for (String extension : extensions)
      if (name.endsWith("." + extension.toLowerCase())) return true;
    return false;
  }
  public String getDescription()
  {
    return description;
  }
}
