package solvato;

import java.io.FileFilter;

public abstract interface DescribedFileFilter extends FileFilter
{
   /**
    * Adds a description to java.io.FileFilter, which has none of its own.
    */
   public abstract String getDescription2();
}
