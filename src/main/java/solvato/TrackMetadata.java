package solvato;

/**
 * Metadata of a track.
 */
public
interface TrackMetadata
{

  /**
   * Returns the artist's name.
   *
   * @return String
   */
  public
  String getArtist();

  /**
   * Returns the album.
   *
   * @return String
   */
  public
  String getAlbum();

  /**
   * Returns the length.
   *
   * @return double
   */
  public
  double getLength();

  /**
   * Returns the header for the view.
   *
   * @return String
   */
  public
  String getHeader();

  /**
   * Gets the type of the file.
   *
   * @return String
   */
  public
  String getFileType();

  /**
   * Get the title.
   *
   * @return String
   */
  public
  String getTitle();

  /**
   * Gets the release year.
   *
   * @return String
   */
  public
  String getYear();

  // Setter
  // ------
  /**
   * Set the artist's name.
   * @param s the name.
   */
  public
  void setArtist( String s );

  /**
   * Setzt das Album fuer den Track.
   *
   * @param album  String
   */
  public
  void setAlbum( String album );

  /**
   * Sets the length.
   * @param t the length.
   */
  public
  void setLength( double t );

  /**
   * Sets the track number.
   * @param s the track number
   */
  public
  void setTrackNumber( String s );

  /**
   * Sets the year.
   * @param s the year.
   */
  public
  void setYear( String s );

  /**
   * Sets the title.
   * @param s the title.
   */
  public
  void setTitle( String s );

  /**
   * Sets the label.
   * @param s the label.
   */
  public
  void setLabel( String s );

  /**
   * Sets the comment.
   * @param s the comment.
   */
  public
  void setComment( String s );

  /**
   * Gets the normalizing constant.
   * @return the constant
   */
  public
  double getNormalizeFactor();

  /**
   * Sets the normalizing constant.
   * @param t the constant.
   */
  public
  void setNormalizeFactor( double t );

  /**
   * Gets the track's duration.
   * @return the duration
   */
  public
  int getDuration();

  /**
   * Sets the track's duration.
   * @param t the duration.
   */
  public
  void setDuration( int t );

  /**
   * Gets the track number.
   *
   * @return int
   */
  public
  int getTrackNumber();

}
