package solvato;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.Rectangle2D;
import java.math.BigDecimal;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.jdesktop.swingworker.SwingWorker;
import org.jdom.Attribute;
import org.jdom.DataConversionException;
import org.jdom.Element;

import com.solvato.main.view.SkinManager;
import com.solvato.main.view.SkinView;
import com.solvato.widgets.filearchive.ArchiveTrack;

/**
 * Die Seiten-LCDs auf dem DualSoundPlayer
 */
@SuppressWarnings("serial")
public
final class LcdScreenPanel extends JPanel
  implements ScreenListener
{

  /** Value shown in the BPM label, before scaling by the tempo factor. */
  private double bpm;

  /** The player this screen belongs to. */
  private SoundPlayerPanel playerPanel;

  /** Text for the Time Offset */
  private StringBuffer offsetText;

  /** Panel showing scrolling text. */
  private TickerLabel ticker;

  /** String for the elapsed time. */
  private String elapsedText;

  /** String for the total time. */
  private String totalText;

  /** HeaderLabel showing the track number which is currently loaded */
  private HeaderLabel trackNumberLabel;

  /**
   * Track last passed to setTrack. It is null until then, so getArchiveTrack returns null before
   * the first track is set.
   */
  private TrackInfo track;

  /** HeaderLabel showing the beats per minute for the loaded track */
  HeaderLabel bpmLabel;

  private SkinView skinView;

  private Logger logger;

  /** Worker Thread */
  private SwingWorker worker;

  /** Alpha-Wert fuer das Hintergrund-Bild */
  final float fadeAlpha[] = new float[]{0};

  /** Hintergrund Skin */
  private Image background;

  /** Settings for the track label. */
  private LcdTextStyle trackStyle;

  /** Settings for the +time label. */
  private LcdTextStyle plusTimeStyle;

  /** Settings for the -time label. */
  private LcdTextStyle minusTimeStyle;
  private LcdTextStyle bpmStyle;
  private LcdTextStyle pitchStyle;
  private LcdTextStyle tickerStyle;

  private Font baseFont;

  /**
   * Kept so setupSkin can reapply the current highlight colour after the skin is reloaded.
   */
  private boolean highlighted = false;

  // The Playback-Speed of the file.
  private double tempoFactor = 1.0;

  /**
   * LCDScreen Constructor
   *
   * @param playerPanel die Player-View zu dem Screen
   */
  public LcdScreenPanel( SoundPlayerPanel playerPanel ) {
    logger = Logger.getLogger( getClass().getName() );

    skinView = SkinView.getInstance();

    this.playerPanel = playerPanel;

    // Null layout: every child is placed by hand, first at the fixed positions below and then at
    // the skin coordinates in setupSkin.
    setLayout( null );

    baseFont = SkinManager.getInstance().defaultFont;

    setFocusable( false );
    // Starts transparent. setupSkin makes the panel opaque at its end, even when reading the skin
    // throws, but not when no skin view exists.
    setOpaque( false );

    // Registered while still under construction, before the children and styles below exist.
    com.solvato.main.view.PlayerStateNotifier.getInstance().addListener( this );

    // Create Components
    createComponents();
  }

  /**
   * Creates the child labels at default positions, then applies the skin. baseFont must already be
   * set, because both label sizes are measured with it.
   */
  private void createComponents() {
    offsetText = new StringBuffer( 5 ); // No Text at the beginning
    this.bpm = 0.0;
    this.elapsedText = "00:00:00"; // No Text at the beginning
    this.totalText = "00:00:00"; // No Total-Text at the beginning

    // Calculate the Height of the trackNumberLabel based on the Height of 888

    this.trackNumberLabel = new HeaderLabel( "00" );
    // The track label is sized to the bounds of "888" in the base font, so a two-digit number
    // fits.
    final Rectangle2D stringBounds = getFontMetrics( baseFont )
      .getStringBounds( "888", getGraphics() );
    double trackNumberWidth = stringBounds.getWidth();
    double trackNumberHeight = stringBounds.getHeight();
    trackNumberLabel.setSize( (int) trackNumberWidth, (int) trackNumberHeight );
    trackNumberLabel.setLocation( 14, 17 );
    trackNumberLabel.setFont( baseFont );
    add( trackNumberLabel );

    this.ticker = new TickerLabel();
    // These font and bounds are defaults. setupSkin replaces them with the ticker style.
    ticker.setFont( baseFont.deriveFont( 13f ) );
    ticker.setBounds( 2, 38, 188, 30 );
    add( ticker );

    // Determine the Fontheight based on the Height of the String 888.888
    bpmLabel = new HeaderLabel();
    bpmLabel.setVerticalAlignment( SwingConstants.TOP );
    bpmLabel.setCursor( Cursor.getPredefinedCursor( Cursor.HAND_CURSOR ) );
    FontMetrics fontMetrics = getFontMetrics( baseFont );
    // Sized to "888.888" plus 10 px, so the one-decimal value from refreshTempoText fits.
    Rectangle2D bpmBounds = fontMetrics.getStringBounds( "888.888",
                                                             getGraphics() );
    double infoWidth = bpmBounds.getWidth();
    double infoHeight = bpmBounds.getHeight();

    bpmLabel.setBounds( 155, 14, (int) infoWidth + 10, (int) infoHeight );
    bpmLabel.addMouseListener( new BpmClickHandler( this ) );
    add( bpmLabel );
    setDropTarget( new DropHandler( this ) );

    // Must come last: it moves the labels created above and fills the text styles that
    // paintComponent and setHighlighted read.
    setupSkin();
  }

  public final ArchiveTrack getArchiveTrack() {
    return track == null ? null : track.getFileEntry();
  }

  public final double getBpm() {
    return bpm;
  }

  public final SoundPlayerPanel getPlayerPanel() {
    return playerPanel;
  }

  @Override
  public final void paintComponent( Graphics g ) {
    final Graphics2D g2d = (Graphics2D) g;
    SkinManager skinMan = SkinManager.getInstance();
    g2d.setRenderingHints( skinMan.renderingHints );
    super.paintComponent( g );
    // fadeAlpha[0] fades in the amber background image. At 0 the image is invisible, which is the
    // value stopTask restores.
    g2d.setComposite( AlphaComposite.getInstance( AlphaComposite.SRC_OVER,
                                                  fadeAlpha[0] ) );
    if ( background != null ) {
      g2d.drawImage( background, 0, 0, null );
    }
    // Back to alpha 1, so the texts are drawn at full strength and not with the fade alpha.
    g2d.setComposite( AlphaComposite.getInstance( AlphaComposite.SRC_ATOP,
                                                  1 ) );

    // Paint Pitch value !
    Rectangle2D stringBounds = pitchStyle.font.getStringBounds( offsetText
                                                               .toString(), g2d.getFontRenderContext() );
    int x = pitchStyle.x + (int) ( ( 40 - stringBounds.getWidth() ) / 2 );
    g.setColor( pitchStyle.color );
    g.setFont( pitchStyle.font );
    g.drawString( offsetText.toString(), x, pitchStyle.y );

    g.setFont( plusTimeStyle.font );
    g.setColor( plusTimeStyle.color );

    // Calculate the Font-Width of TOTAL
    stringBounds = plusTimeStyle.font.getStringBounds( totalText, g2d
      .getFontRenderContext() );
    x = plusTimeStyle.x + (int) ( ( 65 - stringBounds.getWidth() ) / 2 );
    g.drawString( totalText, x, plusTimeStyle.y );

    g.setFont( minusTimeStyle.font );
    g.setColor( minusTimeStyle.color );
    // Calculate the Font-Width of ELAPSED
    stringBounds = minusTimeStyle.font.getStringBounds( elapsedText, g2d
      .getFontRenderContext() );
    x = minusTimeStyle.x + (int) ( ( 65 - stringBounds.getWidth() ) / 2 );
    g.drawString( elapsedText, x, minusTimeStyle.y );
  }

  public final boolean isTaskRunning() {
    // A cancelled worker also counts as done, so this is true only while a worker exists and has
    // not finished or been cancelled.
    if ( worker != null && !worker.isDone() ) {
      return true;
    }
    return false;
  }

  /**
   * Cancels with interruption, hides the background again and drops the worker, so the next state
   * 9 event builds a new one.
   */
  public final void stopTask() {
    if ( worker != null ) {
      worker.cancel( true );
    }
    // Alpha-Wert beim fadeJob zurücksetzen...
    fadeAlpha[0] = 0;
    repaint();
    worker = null;
  }

  public final void setTrack( TrackInfo t ) {
    this.track = t;
    // The track index is zero-based. It is shown one-based and padded to two digits, e.g. index 4
    // gives "05" and index 11 gives "12".
    int trackNumber = track.getListIndex() + 1;
    String trackNumberString = String.valueOf( trackNumber );
    if ( trackNumber < 10 ) {
      trackNumberString = "0" + trackNumberString;
    }
    trackNumberLabel.setText( trackNumberString );
    ticker.setTickerText( this.track.getArtist() + " - " + track.getTitle() );
    // The track's BPM goes through setBpm, so a value of 0 or less empties the BPM label.
    setBpm( track.getBpm() );
  }

  /**
   * When highlighted, the BPM text takes the -time colour, otherwise the bpm colour. Both styles
   * must be loaded.
   */
  public final void setHighlighted( boolean highlighted ) {
    this.highlighted = highlighted;

    if ( highlighted ) {
      bpmLabel.setForeground( minusTimeStyle.color );
    } else {
      bpmLabel.setForeground( bpmStyle.color );
    }
  }

  /**
   * Sets the value and shows it scaled by the tempo factor; clears the label
   * if the value is not positive.
   *
   * @param bpm double
   */
  public final void setBpm( double bpm ) {
    // Only positive values are stored. Otherwise the old value stays, so getScaledBpm still
    // reports it while the label is empty.
    if ( bpm > 0 ) {
      this.bpm = bpm;
      refreshTempoText( -1 );
    } else {
      bpmLabel.setText( "" );
    }
  }

  /**
   * A tempoFactor of -1 keeps the current factor. Example: 128 with factor 1.05 is 134.4 before
   * Lang_HC.round.
   */
  private void refreshTempoText( double tempoFactor ) {
    // -1 keeps the current tempo factor
    if ( tempoFactor != -1 ) {
      this.tempoFactor = tempoFactor;
    }
    final double shownBpm = com.bley.java.lang.Lang_HC.round( bpm
                                               * this.tempoFactor, 1 );
    bpmLabel.setText( String.valueOf( shownBpm ) );
  }

  /**
   * Returns the value scaled by the current tempo factor.
   *
   * @return tempo-manipulated value.
   */
  public final double getScaledBpm() {
    // Unlike the label, this value is not rounded.
    return this.bpm * this.tempoFactor;
  }

  /**
   * <p> Displayed den OffsetWert im LCD Screen an. </p>
   *
   * @param value BigDecimal
   */
  public final void showTimeOffset( BigDecimal value ) {
    // The same buffer is cleared and refilled. Positive values get an explicit "+", e.g. 2.5 gives
    // "+2.5"; zero and negative values appear as BigDecimal prints them, e.g. "-1.0".
    offsetText = offsetText.delete( 0, offsetText.length() );
    offsetText = offsetText.append( value );
    if ( value.doubleValue() > 0 ) {
      offsetText = offsetText.insert( 0, "+" );
    }
    // The time setters below do not repaint; their text appears with the next repaint.
    repaint();
  }

  /**
   * Sets the text shown as total time.
   *
   * @param text String
   */
  public final void setTotalText( final String text ) {
    this.totalText = text;
  }

  public final void setElapsedText( final String text ) {
    this.elapsedText = text;
  }

  /**
   * Returns the currently shown track number from the label.
   *
   * @return number of the track or -1 if there is no label
   */
  public final int getTrackNumber() {
    // Parses the label text, e.g. "05" gives 5. The constructor always creates the label.
    if ( trackNumberLabel != null ) {
      return Integer.valueOf( trackNumberLabel.getText() );
    }
    return -1;
  }

  /**
   * Reads position, background images and text styles from the skin XML, in order. Any exception
   * stops the remaining steps and is logged, leaving later styles unset. The panel is made opaque
   * either way.
   */
  private void setupSkin(){
    if ( skinView == null ) {
      logger.warning( "No skin loaded!" );
      return;
    }
    logger.info( "Create LCD Skin..." );
    LcdSkin ui = new LcdSkin();

    try {
      Element lcdE = skinView.getElement( "dualsoundplayer/soundplayer/lcd" );
      Element sett  = lcdE.getChild( "settings" );
      setLocation(
        sett.getAttribute("x").getIntValue(),
        sett.getAttribute("y").getIntValue()  );

      // The player id is appended to the attribute names, e.g. id 1 reads "img1" and "amberimg1".
      // Without a player panel, plain "img" and "amberimg" are read.
      String playerName = "";
      if ( playerPanel != null ) {
        playerName = String.valueOf( playerPanel.getPlayerId() );
      }
      Element background = lcdE.getChild( "background" );
      ui.setImageUrl( skinView.getResource( background.getAttributeValue( "img" + playerName )));
      setUI( ui );
      // This amber image is the one faded in with fadeAlpha in paintComponent.
      this.background = new ImageIcon( skinView.getResource( background
        .getAttributeValue( "amberimg" + playerName ) ) ).getImage();

      Element trackE = skinView.findElementById( "dualsoundplayer,soundplayer,lcd,label", "track" );
      trackStyle = new LcdTextStyle( this );
      applyLabelStyle( trackStyle, trackE );
      Element plusTimeE = skinView.findElementById( "dualsoundplayer,soundplayer,lcd,label",
                                    "+time" );
      plusTimeStyle = new LcdTextStyle( this );
      applyLabelStyle( plusTimeStyle, plusTimeE );
      Element minusTimeE = skinView.findElementById( "dualsoundplayer,soundplayer,lcd,label",
                                  "-time" );
      minusTimeStyle = new LcdTextStyle( this );
      applyLabelStyle( minusTimeStyle, minusTimeE );
      Element pitchE = skinView.findElementById( "dualsoundplayer,soundplayer,lcd,label",
                                   "pitch" );
      pitchStyle = new LcdTextStyle( this );
      applyLabelStyle( pitchStyle, pitchE );
      Element bpmE = skinView.findElementById( "dualsoundplayer,soundplayer,lcd,label",
                                 "bpm" );
      bpmStyle = new LcdTextStyle( this );
      applyLabelStyle( bpmStyle, bpmE );
      Element tickerElement = skinView.findElementById( "dualsoundplayer,soundplayer,lcd,label", "ticker" );
      tickerStyle = new LcdTextStyle( this );
      applyLabelStyle( tickerStyle, tickerElement );
      ticker.setFont( tickerStyle.font );
      ticker.setForeground( tickerStyle.color );
      ticker.setLocation( tickerStyle.x, tickerStyle.y );
      // The ticker keeps the style's x as a margin on both sides, e.g. panel width 200 and x 6
      // give 188.
      ticker.setSize( getWidth() - ( tickerStyle.x << 1 ), 30 );

      bpmLabel.setFont( bpmStyle.font );
      // Reapplies the current highlight so the BPM colour follows the newly loaded styles.
      setHighlighted( highlighted );
      bpmLabel.setLocation( bpmStyle.x, bpmStyle.y );

      trackNumberLabel.setFont( trackStyle.font );
      trackNumberLabel.setForeground( trackStyle.color );
      trackNumberLabel.setLocation( trackStyle.x, trackStyle.y );

    } catch ( Exception e ) {
      logger.log( Level.WARNING, "Skin is corrupt! Couldn't load lcd background image path.", e );
    }

    setOpaque( true );

  }

  /**
   * x and y must exist; a missing one throws to setupSkin. fontstyle, fontsize and color are
   * optional and default to the base font's style and size and to black. color is read with
   * Integer.decode, so "0xFF8800", "#FF8800" and decimal all work.
   */
  private void applyLabelStyle( LcdTextStyle ts, Element e ) {
    try {
      ts.x = e.getAttribute( "x" ).getIntValue();
      ts.y = e.getAttribute( "y" ).getIntValue();
      Attribute fontStyleAt = e.getAttribute( "fontstyle" );
      Attribute fontSizeAt = e.getAttribute( "fontsize" );
      Attribute colorAt = e.getAttribute( "color" );
      int fontStyle = baseFont.getStyle();
      int fontSize = baseFont.getSize();
      Color textColor = Color.black;
      if ( colorAt != null ) {
        textColor = new Color( Integer.decode( colorAt.getValue() ) );
      }
      if ( fontStyleAt != null ) {
        fontStyle = fontStyleAt.getIntValue();
      }
      if ( fontSizeAt != null ) {
        fontSize = fontSizeAt.getIntValue();
      }
      ts.color = textColor;
      ts.font = baseFont.deriveFont( fontStyle, fontSize );
    } catch ( DataConversionException ex ) {
    }
  }

  /**
   * JPanel's constructor calls this before skinView is assigned, so the null check skips setupSkin
   * then. Later look-and-feel changes reapply the skin.
   */
  @Override
  public final void updateUI() {
    super.updateUI();
    if ( skinView != null ) {
      setupSkin();
    }
  }

  /**
   * val is a percent offset, e.g. 5 gives factor 1.05 and -8 gives 0.92. val -200 gives -1, the
   * value that keeps the current factor.
   */
  public final void setTempo( double val ) {
    refreshTempoText( ( val + 100 ) / 100 );
  }

  /**
   * Only events for this screen's player are handled. State 9 runs the worker; states 0, 3 and 10
   * stop it. A SwingWorker runs only once, so a repeated state 9 without a stop does not restart
   * it.
   */
  public final void playerStateChanged( PlayerStateEvent ev ) {
    SoundPlayerPanel cPlayerPanel = ev.getPlayer();
    if ( cPlayerPanel != null && cPlayerPanel.equals( playerPanel ) ) {
      if ( ev.getType() == 9 ) {
        // The worker is created only once
        if ( worker == null ) {
          worker = new LcdPulseWorker( this );
        }
        worker.execute();
      } else if ( ev.getType() == 0
                  || ev.getType() == 3
                  || ev.getType() == 10 ) {
        stopTask();
      }
    }
  }

  @Override
  public final String toString() {
    return "LCDScreen. Player-ID=" + playerPanel.getPlayerId();
  }

  public final String getTickerText() {
    return ticker.getTickerText();
  }
}
