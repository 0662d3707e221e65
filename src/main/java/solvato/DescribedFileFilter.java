package solvato;

import java.io.FileFilter;

public abstract interface DescribedFileFilter extends FileFilter
{
   /**
    * @return the bare extension of the filtered files (e.g. "ufa"), which a save chooser
    *         appends to a file name lacking it
    */
   public abstract String getExtension();
}
