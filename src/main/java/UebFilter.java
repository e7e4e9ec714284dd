/*
 * File chooser filter that shows directories and files with the .ueb extension, in any letter
 * case.
 */
import java.io.File;

import javax.swing.filechooser.FileFilter;

public class UebFilter extends FileFilter {

  public boolean accept(File f) {
    String s = f.getPath();
    String suffix = "";
    int i = s.lastIndexOf('.');
    // A dot that is first or last in the path leaves the suffix empty.
    if (i > 0 &&  i < s.length() - 1) 
      suffix = s.substring(i + 1).toLowerCase();
    return suffix.equals("ueb") || f.isDirectory();
  }

  public String getDescription() {return "Aufgaben für RÜPEL (*.ueb)";}

}
