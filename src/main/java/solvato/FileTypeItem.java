package solvato;

/**
 * Renderable entries for combo box widgets.
 */
public final
class FileTypeItem
{
  /** driver name. */
  public static String driverName = "Driver";
  /** folder name. */
  public static String folderName = "Folder";
  /** file name. */
  public static String fileName = "File";
  
  // - Var
  /** The String to display. */
  public String label;
  
  // - Public
  /**
   * Ctor.
   * @param lab the label to display.
   * @param t not used.
   */
  public FileTypeItem( String lab, String t )
  {
    // The second argument is ignored. Only the label is stored, and toString returns it, e.g. for
    // a combo box.
    super();
    this.label = lab;
  }

  /**
   * Creates a human readable <code>String</code> representation.
   * @return String
   */
  @Override
  public final String toString()
  {
    return this.label;
  }
  
}
