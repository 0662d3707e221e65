package solvato;

import java.io.File;

/** A File that always reports itself as a directory.
*
*/
final class DirectoryFile extends File
{
   public DirectoryFile(String path)
   {
      super(path);
   }

   /* (non-Javadoc)
    * @see java.io.File#isDirectory()
    */
   @Override
   public final boolean isDirectory()
   {
      // Reports a directory even when the path is a regular file or does not exist.
      return true;
   }


}
