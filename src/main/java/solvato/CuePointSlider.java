/*
 * A horizontal 0 to 100 seek bar for one sound player that draws up to six cue-point markers and
 * two search markers over the bar. Clicks, drags, the wheel and nudgeBy all move through seekTo,
 * which sets the bar value and has the MediaPlayer seek to that percentage. playerStateChanged
 * rebuilds the marker fields from the current TrackInfo when the notifier posts type 0, 11 or 12
 * for this player. paintComponent and the hit tests read those fields. Position and size come from
 * the skin's barsearch element, with the x/y attributes chosen by player id.
 */
package solvato;

import com.bley.javax.swing.JProgressBarDouble;
import com.bley.javax.swing.SwingFactory_HC;
import com.solvato.main.view.PlayerStateNotifier;
import com.solvato.main.view.SkinManager;
import com.solvato.widgets.filearchive.FileArchiveDatabase;

import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.jdom.DataConversionException;
import org.jdom.Element;

public final class CuePointSlider extends JProgressBarDouble implements MouseListener, MouseMotionListener, MouseWheelListener, ScreenListener {
  private SoundPlayerPanel player;

  private Logger logger;

  private com.solvato.main.view.Skin skin;

  /**
   * Holds the player id, not a direction: it picks the skin attributes x<id>/y<id> and the
   * shortcut hint in the tooltip.
   */
  private int searchDirection;

  private MediaPlayer channel;

  /**
   * Stays empty if the message lookup in the constructor fails, leaving the tooltip as just the
   * shortcut hint.
   */
  private String tooltipText = "";

  /**
   * Slot number (Integer) to cue position (Long), as read back in playerStateChanged.
   */
  private java.util.Map cuePoints;
  private WaveformMarker cuePoint0;
  private WaveformMarker cuePoint1;
  private WaveformMarker cuePoint2;
  private WaveformMarker cuePoint3;
  private WaveformMarker cuePoint4;
  private WaveformMarker cuePoint5;
  /**
   * Refreshed from the channel just before any marker is constructed.
   */
  double duration;
  /**
   * Both search markers are built with slot -1, which keeps them apart from the cue slots 0 to 5.
   */
  private WaveformMarker searchForwardMarker;
  private WaveformMarker searchBackwardMarker;

  public CuePointSlider(SoundPlayerPanel player) {
    this.setOrientation(SwingConstants.HORIZONTAL);
    this.setScale(1);
    this.setMinimum(0);
    this.setMaximum(100);

    // The notifier delivers events for every player; playerStateChanged filters them by player id.
    PlayerStateNotifier.getInstance().addListener(this);

    logger = Logger.getLogger(CuePointSlider.class.getName());

    this.player = player;
    this.channel = player.getPlayerModel();
    this.searchDirection = player.getPlayerId();
    String forwardActionKey = ("p" + player.getPlayerId() + "_searchForward");
    String backwardActionKey = ("p" + player.getPlayerId() + "_searchBackward");

    this.setName("soundplayer, b_search_fader");
    try {
      tooltipText = SwingFactory_HC.getInstance().createMessageNew("soundplayer/b_search_fader/tt");
    } catch (Exception e) {
    }
    this.setToolTipText(buildToolTip());
    this.setBackground(SkinManager.barBackground);
    this.setFocusable(false);

    // the behaviour
    this.addMouseWheelListener(this);
    this.addMouseListener(this);
    this.addMouseMotionListener(this);

    this.setOpaque(true);

    // load xml
    skin = com.solvato.main.view.Skin.getInstance();

    // load layout data from skin
    updateLayoutFromSkin();
  }

  /**
   * Player 1 gets the Ctrl hint and player 2 the Shift hint; any other id yields an empty tooltip.
   */
  private String buildToolTip() {
    String tip = "";
    if (this.searchDirection == 1) tip = tooltipText + "(Ctrl+Right / Ctrl+Left)";
    else if (this.searchDirection == 2) tip = tooltipText + "(Shift+Right / Shift+Left)";
    return tip;
  }

  /**
   * After setting the bar, the player seeks to the value the bar then holds, read back with
   * getValueDouble, not to the requested argument.
   */
  private void seekTo(double value) {
    super.setValue(value);

    channel.seekToPercent((float) this.getValueDouble());

    // When the player's timer is not running, the progress display is updated once here with
    // false.
    if (!player.isTimerRunning()) {
      player.updateProgress(false);
    }
  }

  public final void mouseClicked(MouseEvent event) {
    Point clickPoint = event.getPoint();

    // A hit on a cue marker takes precedence over a plain seek. A right-click saves slot slotNr
    // with 0L for the current file, and on success posts type 11 so playerStateChanged rebuilds
    // the markers. A left-click jumps to the marker's position.
    WaveformMarker cuePoint = findCuePointAt(event);
    if (cuePoint != null) {
      if (SwingUtilities.isRightMouseButton(event)) {
        TrackInfo file = player.getCurrentFile();
        boolean added = FileArchiveDatabase.getInstance().save(file, cuePoint.slotNr, 0L);
        if (added) {
          PlayerStateNotifier.forPlayer(player).refresh();
          PlayerStateNotifier.getInstance().post(new PlayerStateEvent(player, 11, file));
        }
      } else {
        player.loadCuePoint(cuePoint.position);
      }

      // Consumed so no other listener reacts to a click on a marker.
      event.consume();
      return;
    }

    // A right-click away from a marker does nothing.
    if (!SwingUtilities.isRightMouseButton(event)) {
      // Maps x to a whole percent of the width, e.g. x=150 on a 300-pixel bar gives 50.0.
      double percents = Math.round((event.getX() * 100.0) / this.getWidth());
      seekTo(percents);
    }
  }

  public final void mousePressed(MouseEvent event) {
  }

  public final void mouseReleased(MouseEvent event) {
  }

  public final void mouseEntered(MouseEvent event) {
  }

  public final void mouseExited(MouseEvent event) {
  }

  public final void mouseWheelMoved(MouseWheelEvent event) {
    // One percent per wheel notch, e.g. value 40 with rotation -2 seeks to 38.
    seekTo((getValueDouble() + 1 * event.getWheelRotation()));
  }

  /**
   * Paints the bar and on top of it the search markers and the cue points.
   */
  @Override
  protected final void paintComponent(Graphics g) {
    // Markers are drawn after the bar so they appear on top of it; a marker at position 0 is not
    // drawn.
    super.paintComponent(g);
    Graphics2D g2d = (Graphics2D) g;

    // render the markers forward and backward
    g2d.setColor(SkinManager.searchMarkerColor);

    //paint forward search marker
    if (searchForwardMarker != null && searchForwardMarker.position > 0) {
      g2d.fillRect(searchForwardMarker.narrowBounds.x, searchForwardMarker.narrowBounds.y, searchForwardMarker.narrowBounds.width, searchForwardMarker.narrowBounds.height);
    }

    //paint backward search marker
    if (searchBackwardMarker != null && searchBackwardMarker.position > 0) {
      g2d.fillRect(searchBackwardMarker.narrowBounds.x, searchBackwardMarker.narrowBounds.y, searchBackwardMarker.narrowBounds.width, searchBackwardMarker.narrowBounds.height);
    }

    g2d.setColor(SkinManager.cuePointColor);

    //paint cuepoint0
    if (cuePoint0 != null && cuePoint0.position > 0) g2d.fillRect(cuePoint0.narrowBounds.x, cuePoint0.narrowBounds.y, cuePoint0.narrowBounds.width, cuePoint0.narrowBounds.height);

    //paint cuepoint1
    if (cuePoint1 != null && cuePoint1.position > 0) g2d.fillRect(cuePoint1.narrowBounds.x, cuePoint1.narrowBounds.y, cuePoint1.narrowBounds.width, cuePoint1.narrowBounds.height);

    //paint cuepoint2
    if (cuePoint2 != null && cuePoint2.position > 0) g2d.fillRect(cuePoint2.narrowBounds.x, cuePoint2.narrowBounds.y, cuePoint2.narrowBounds.width, cuePoint2.narrowBounds.height);

    //paint cuepoint3
    if (cuePoint3 != null && cuePoint3.position > 0) g2d.fillRect(cuePoint3.narrowBounds.x, cuePoint3.narrowBounds.y, cuePoint3.narrowBounds.width, cuePoint3.narrowBounds.height);

    //paint cuepoint4
    if (cuePoint4 != null && cuePoint4.position > 0) g2d.fillRect(cuePoint4.narrowBounds.x, cuePoint4.narrowBounds.y, cuePoint4.narrowBounds.width, cuePoint4.narrowBounds.height);

    //paint cuepoint5
    if (cuePoint5 != null && cuePoint5.position > 0) g2d.fillRect(cuePoint5.narrowBounds.x, cuePoint5.narrowBounds.y, cuePoint5.narrowBounds.width, cuePoint5.narrowBounds.height);
  }

  /**
   * Here we load the layout data from the skin file
   */
  private void updateLayoutFromSkin() {
    if (this.skin == null) {
      logger.warning("No skin loaded!");
      return;
    }

    try {
      Element slider = null;
      // Without the barsearch element in the skin the slider is hidden.
      if ((slider = this.skin.getElement("dualsoundplayer/soundplayer/barsearchpanel/button[@id='barsearch']")) == null) {
        this.setVisible(false);
        return;
      }
      Element button_pref = slider.getChild("settings");

      // position
      String attributeX = "x" + this.searchDirection;
      String attributeY = "y" + this.searchDirection;
      // For example player 2 reads attributes x2 and y2.
      int x_pos = button_pref.getAttribute(attributeX).getIntValue();
      int y_pos = button_pref.getAttribute(attributeY).getIntValue();
      this.setLocation(x_pos, y_pos);

      // dimension
      int width = button_pref.getAttribute("width").getIntValue();
      int height = button_pref.getAttribute("height").getIntValue();
      this.setSize(width, height);

    } catch (DataConversionException e) {
      // A non-integer attribute stops the layout at that point; values already applied remain.
      logger.log(Level.WARNING, "Skin is corrupt!", e);
    }
  }

  @Override
  public final void updateUI() {
    super.updateUI();

    // skin is null until the constructor assigns it; before then only the UI delegate is
    // refreshed.
    if (skin != null) {
      updateLayoutFromSkin();
    }
  }

  @Override
  public final void setValue(double percents) {
    // Unlike seekTo, this only moves the bar and never makes the player seek.
    super.setValue(percents);
  }

  /**
   * Moves the position by the given amount.
   */
  public final void nudgeBy(float steps) {
    // steps are in percent of the bar, e.g. 2.5 from 40 seeks to 42.5.
    this.seekTo(this.getValueDouble() + steps);
  }

  /**
   * Moves the position by the given amount.
   */
  public final void nudgeBy(int steps) {
    this.seekTo(this.getValueDouble() + steps);
  }

  public final void mouseDragged(MouseEvent event) {
    // Same x-to-percent mapping as a click, applied on every drag event whatever the button.
    double percents = Math.round((event.getX() * 100.0) / this.getWidth());
    this.seekTo(percents);
  }

  private WaveformMarker findCuePointAt(MouseEvent event) {
    WaveformMarker cuePoint = null;
    Point clickPoint = event.getPoint();
    // Slots are tested from 0 to 5, so where wide bounds overlap the lowest slot wins. Hit tests
    // use wideBounds, while painting uses narrowBounds.
    if (cuePoint0 != null && cuePoint0.wideBounds != null && cuePoint0.wideBounds.contains(clickPoint)) cuePoint = cuePoint0;
    else if (cuePoint1 != null && cuePoint1.wideBounds != null && cuePoint1.wideBounds.contains(clickPoint)) cuePoint = cuePoint1;
    else if (cuePoint2 != null && cuePoint2.wideBounds != null && cuePoint2.wideBounds.contains(clickPoint)) cuePoint = cuePoint2;
    else if (cuePoint3 != null && cuePoint3.wideBounds != null && cuePoint3.wideBounds.contains(clickPoint)) cuePoint = cuePoint3;
    else if (cuePoint4 != null && cuePoint4.wideBounds != null && cuePoint4.wideBounds.contains(clickPoint)) cuePoint = cuePoint4;
    else if (cuePoint5 != null && cuePoint5.wideBounds != null && cuePoint5.wideBounds.contains(clickPoint)) cuePoint = cuePoint5;
    return cuePoint;
  }

  public final void mouseMoved(MouseEvent event) {
    Point clickPoint = event.getPoint();

    WaveformMarker cuePoint = findCuePointAt(event);
    if (cuePoint != null) {
      setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
      // Slots are shown 1-based, e.g. slotNr 2 reads "CuePoint 3".
      setToolTipText("CuePoint " + (cuePoint.slotNr + 1) + ": " + TimeFormatter.format(cuePoint.position));
    } else {
      setCursor(Cursor.getDefaultCursor());
      this.setToolTipText(buildToolTip());
    }
  }

  public final void playerStateChanged(PlayerStateEvent event) {
    // event types 0 and 11 reload the cue points, type 12 the search markers
    if (event.getType() == 0 || event.getType() == 11) {
      // Events for the other player are ignored.
      if (event.getPlayer().getPlayerId() != this.player.getPlayerId()) return;
      // All markers, search markers included, are cleared first so that slots missing from the new
      // track no longer show.
      searchForwardMarker = searchBackwardMarker = null;
      cuePoint0 = cuePoint1 = cuePoint2 = cuePoint3 = cuePoint4 = cuePoint5 = null;
      TrackInfo current = player.getCurrentFile();
      if (current != null) {
        this.cuePoints = current.getCuePoints();
        // Read before the markers are constructed below.
        this.duration = channel.getLength();
        // Keys are Integer slot numbers and values must be Long, or the cast throws
        // ClassCastException.
        if (this.cuePoints.containsKey(new Integer(0))) {
          cuePoint0 = new WaveformMarker(this, 0, ((Long) cuePoints.get(new Integer(0))).longValue());
        } else cuePoint0 = null;
        if (this.cuePoints.containsKey(new Integer(1))) {
          cuePoint1 = new WaveformMarker(this, 1, ((Long) cuePoints.get(new Integer(1))).longValue());
        } else cuePoint1 = null;
        if (this.cuePoints.containsKey(new Integer(2))) {
          cuePoint2 = new WaveformMarker(this, 2, ((Long) cuePoints.get(new Integer(2))).longValue());
        } else cuePoint2 = null;
        if (this.cuePoints.containsKey(new Integer(3))) {
          cuePoint3 = new WaveformMarker(this, 3, ((Long) cuePoints.get(new Integer(3))).longValue());
        } else cuePoint3 = null;
        if (this.cuePoints.containsKey(new Integer(4))) {
          cuePoint4 = new WaveformMarker(this, 4, ((Long) cuePoints.get(new Integer(4))).longValue());
        } else cuePoint4 = null;
        if (this.cuePoints.containsKey(new Integer(5))) {
          cuePoint5 = new WaveformMarker(this, 5, ((Long) cuePoints.get(new Integer(5))).longValue());
        } else cuePoint5 = null;
        repaint();
      }
    } else if (event.getType() == 12) {
      if (event.getPlayer().getPlayerId() != this.player.getPlayerId()) return;
      TrackInfo current = player.getCurrentFile();
      if (current != null) {
        duration = channel.getLength();
        // Slot -1 marks a search marker, never a cue slot.
        searchForwardMarker = new WaveformMarker(this, -1, current.getForwardPosition());
        searchBackwardMarker = new WaveformMarker(this, -1, current.getBackwardPosition());
        repaint();
      }
    }
  }
}
