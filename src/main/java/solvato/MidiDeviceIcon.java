package solvato;

import java.net.URL;

import javax.sound.midi.MidiDevice;
import javax.swing.ImageIcon;

/**
 * An icon for a MIDI device.
 */
public final class MidiDeviceIcon
  extends ImageIcon
{
  /** The midi device. */
  private MidiDevice device;
  
  /**
   * name comes from the device name pattern for key or from the device name in lower case. key is
   * set only by the key constructor.
   */
  private String name, key;

  private URL imageUrl;

  private URL hoverImageUrl;

  /** Ctor. */
  public MidiDeviceIcon( String key )
  {
    // This icon has no device, so toString gives "no midi" and getNameKey returns the pattern
    // text.
    super();
    this.key = key;
    this.name = MixerController.getInstance().getDeviceNamePattern( key );
  }
  
  /** @return the key */
  public final String getKey()
  {
    return key;
  }
  
  /** Ctor. */
  public MidiDeviceIcon( MidiDevice md )
  {
    super();
    this.device = md;
    // name stays null when the device or its info is missing.
    if ( md != null ) {
      if ( md.getDeviceInfo() != null ) {
        this.name = md.getDeviceInfo().getName().toLowerCase();
      }
    }
    
  }
  
  public final void showImage()
  {
    // Without a URL the current image is kept.
    if ( imageUrl != null ) {
      ImageIcon ii = new ImageIcon( imageUrl );
      setImage( ii.getImage() );
    }
  }

  public final void showHoverImage()
  {
    if ( hoverImageUrl != null ) {
      ImageIcon ii = new ImageIcon( hoverImageUrl );
      setImage( ii.getImage() );
    }
  }

  public final void setImageUrl( URL imageUrl )
  {
    this.imageUrl = imageUrl;
  }

  public final void setHoverImageUrl( URL hoverUrl )
  {
    this.hoverImageUrl = hoverUrl;
  }

  /**
   * @return string
   */
  @Override
  public final String toString()
  {
    // Format is "vendor name - description(version)". A missing device gives "no midi"; missing
    // device info gives "Unknown Device".
    String res = "no midi";
    if ( device == null ) {
      return res;
    }
    String vendor = "";
    String desc;
    String version;
    if ( device.getDeviceInfo() == null ) {
      res = "Unknown Device";
      return res;
    }
    vendor = device == null ? null : ( device.getDeviceInfo() != null ? device
      .getDeviceInfo().getVendor() : "?" );
    desc = getDescription();
    version = device == null ? null : ( device.getDeviceInfo() != null ? device
      .getDeviceInfo().getVersion() : "?" );
    res = vendor + " " + getDeviceName() + " - " + desc + "(" + version + ")";
    return res;
  }
  
  /** @return MidiDevice */
  public final MidiDevice getDevice()
  {
    return device;
  }
  
  /** @param md MidiDevice */
  public final void setDevice( MidiDevice md )
  {
    device = md;
  }
  
  /** @return String */
  @Override
  public final String getDescription()
  {
    // Null without a device and "?" without device info, unlike the placeholder strings of
    // toString.
    if ( device == null ) {
      return null;
    }
    return device.getDeviceInfo() != null ? device
      .getDeviceInfo().getDescription() : "?";
  }
    
  /** @return String */
  public final String getNameKey()
  {
    String res = null;
    // The stored name is used only when no device is set. Otherwise the device name is
    // lower-cased; with no device and no name the result is "no midi".
    if ( name != null && ( device == null ) ) {
      res = name;
    } else {
      res = getDeviceName().toLowerCase();
    }
    return res;
  }

  /**
   * Returns the raw name, which may be null for a device icon.
   */
  public final String getName()
  {
    return name;
  }

  /** @return String */
  private String getDeviceName()
  {
    // Returns placeholder strings for a missing device or missing info.
    String res = "no midi";
    if ( device == null ) {
      return res;
    }
    if ( device.getDeviceInfo() == null ) {
      res = "Unknown Device";
      return res;
    }
    return device.getDeviceInfo().getName();
  }
}
