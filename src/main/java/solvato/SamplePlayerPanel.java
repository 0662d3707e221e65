/*
 * Shows the sample player: a 4x4 grid of slot buttons, a navigation row with a menu label and a
 * help toggle, and a volume slider. All of them sit in a JLayeredPane and are placed by
 * coordinates read from a skin XML element. Slot buttons are enabled only when their slot's sample
 * file exists. Slot data comes from the SampleBank's selected collection. The help overlay, the
 * sample popup and the slot menu are each created on first use. While the overlay is shown, all
 * slots are disabled. updateUI reapplies the stored skin key.
 */
package solvato;

import com.bley.javax.swing.SwingFactory_HC;
import com.solvato.main.view.MainFrame;
import com.solvato.main.view.SkinLoader;
import com.solvato.main.view.SkinManager;

import info.clearthought.layout.TableLayout;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Insets;
import java.awt.Point;
import java.io.File;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

import org.jdom.Element;

public final class SamplePlayerPanel extends JPanel
{
  private Logger logger = Logger.getLogger(getClass().getName());

  private SwingFactory_HC factory = SwingFactory_HC.getInstance();
  /**
   * Used as the empty border on all four sides.
   */
  private int padding = 10;
  private int gap = 4;
  /**
   * rows and columns size both the slot array and the 4x4 table layout.
   */
  private int rows = 4;
  private int columns = 4;
  /**
   * Indexed by zero-based slot number, which is also stored as each button's name.
   */
  private LearnToggleButton[] slotButtons;
  SampleBank sampleBank;
  /**
   * Kept so that the lazily built HelpPanel gets the start size.
   */
  private int size;
  ToggleButton helpButton;
  private JPanel slotsPanel;
  private JPanel naviPanel;
  private String skinKey;
  private SkinLoader skin;
  private VolumeSlider controls;
  private JLayeredPane layers;
  private SampleSlotMenu samplePopup;
  private HelpPanel overlay;
  private SampleBankPopupMenu slotMenu;

  /**
   * Evaluates to 4. Because DEFAULT_LAYER is 0, the overlay lands on layer 4, above layer 1, which
   * holds the other panels.
   */
  private static final Integer layerOffset = 5-1;

  /**
   * startSize is used as the start width and the overlay size, and the height is 50 more. 200 gives
   * 200x250 until applySkin sets the skin's bounds.
   */
  public SamplePlayerPanel(SampleBank sampleBank_, int startSize)
  {
    setSize(startSize, startSize+50);

    sampleBank = sampleBank_;
    size = startSize;
    skin = SkinLoader.getInstance();

    setBackground(Color.yellow);
    setOpaque(false);

    // A null layout lets applySkin place the child panels with setLocation and setSize.
    setLayout(null);

    layers = new JLayeredPane();
    layers.setBounds(0,0,getWidth(),getHeight());

    setBorder(BorderFactory.createEmptyBorder(padding,padding,padding,padding));

    //build middle panel layout
    naviPanel = createNavigationPanel();
    layers.add(naviPanel, new Integer(JLayeredPane.DEFAULT_LAYER.intValue()+1));

    slotsPanel = this.createSlotsPanel();
    layers.add(slotsPanel, new Integer(JLayeredPane.DEFAULT_LAYER.intValue()+1));

    controls = new VolumeSlider(sampleBank);
    controls.loadVolume();
    layers.add(controls, new Integer(JLayeredPane.DEFAULT_LAYER.intValue()+1));
    add(layers);

    // applySkin overrides the start bounds of the panel and its children with values from the
    // skin.
    applySkin("dualsoundplayer/middleconsole/panel2/cards/sampleplayer");
  }

  public void refresh()
  {
    controls.refresh();
  }

  //menu label on the left, help button on the right
  private JPanel createNavigationPanel()
  {
    JPanel p = new JPanel();
    p.setOpaque(false);
    p.setBackground(Color.black);

    // There are four columns. The FILL column at index 2 pushes the help toggle in column 3 to the
    // right edge, while the menu label stays in column 0.
    double[][] dim = new double[][]
    {
      {
      TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.FILL, TableLayout.PREFERRED
    },
    {
      TableLayout.PREFERRED
    }};
    p.setLayout(new TableLayout(dim));

    String s = factory.createMessageNew("middleconsole/sampleplayer/navi/jbutton[@id='menu']/label").toUpperCase();
    UnderlinedLinkLabel menuLabel = new UnderlinedLinkLabel();
    menuLabel.setText(s.toUpperCase());
    menuLabel.setFont(SkinManager.getInstance().font);
    menuLabel.setForeground(Color.white);
    menuLabel.setOpaque(false);
    menuLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    menuLabel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 7));
    menuLabel.setToolTipText(factory.createMessageNew("middleconsole/sampleplayer/navi/jbutton[@id='menu']/tt"));
    menuLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    // The listener gets both the panel and the label, so clicks on the label can open the slot
    // menu through this panel.
    menuLabel.addMouseListener(new PopupMouseListener(this, menuLabel));
    p.add(menuLabel, "0,0");

    ToggleButton button = new ToggleButton();
    button.setFont(SkinManager.getInstance().buttonFont);
    button.setMargin(new Insets(0,0,0,0));
    helpButton = button;
    helpButton.setToolTipText(factory.createMessageNew("middleconsole/sampleplayer/navi/jbutton[@id='help']/tt"));
    helpButton.setSkinPath("dualsoundplayer/middleconsole/panel2/cards/sampleplayer/navi/togglebutton[@id='sampleplayer_help']");
    helpButton.addItemListener(new ToggleListener(this));
    p.add(helpButton, "3,0");

    return p;
  }

  private JPanel createSlotsPanel()
  {
    JPanel p = new JPanel();

    p.setOpaque(false);
    // Each cell is 31 px with a 4 px gap, so the grid measures 4*31+3*4 = 136 px each way.
    double content = 31d;
    slotButtons = new LearnToggleButton[rows * columns];

    double[][] dim = new double[][]
    {
      {
      content, content, content, content
    },
    {
      content, content, content, content
    }};
    TableLayout tl = new TableLayout(dim);

    tl.setHGap(gap);
    tl.setVGap(gap);

    p.setLayout(tl);

    int slotIndex = 0;
    for (int row=0; row<rows; row++)
    {
      for (int col=0; col<columns; col++)
      {
        final ToggleButton starter = new ToggleButton();
        starter.setFocusable(false);
        starter.setAutoToggle(false);
        starter.setSkinPath("dualsoundplayer/middleconsole/panel2/cards/sampleplayer/togglebutton");

        starter.setMargin(new Insets(0,0,0,0));

        // The label is one-based and the name is zero-based. The slot at index 5 shows "6" and is
        // named "5", which getSlotIndex parses back.
        String s_org = String.valueOf(slotIndex+1);
        starter.setText(s_org);
        starter.setName(String.valueOf(slotIndex));

        starter.setForeground(SkinManager.TOGGLE_FOREGROUND);
        starter.setMargin(new Insets(2,5,2,5));
        starter.setHorizontalAlignment(SwingConstants.CENTER);
        starter.setVerticalAlignment(SwingConstants.CENTER);
        starter.setHorizontalTextPosition(SwingConstants.CENTER);

        starter.addItemListener(new SampleSelectionListener(this, starter));
        starter.addMouseListener(new SampleMouseHandler(this, starter));

        slotButtons[slotIndex] = starter;

        // TableLayout constraints take the form "column,row", so the buttons fill the grid row by
        // row.
        p.add(starter, col+","+row);
        slotIndex++;
      }
    }

    return p;
  }

  public int getSlotIndex(JToggleButton button)
  {
    // Returns -1 when the button's name is not a number. The parse error is logged.
    int slotIndex = -1;
    try
    {
      slotIndex = Integer.valueOf(button.getName()).intValue();
    }
    catch (NumberFormatException e)
    {
      logger.log(Level.WARNING, "", e);
    }
    return slotIndex;
  }

  //the key is kept so updateUI() can reapply the skin
  private void applySkin(String base)
  {
    // The key is stored before the null check, so a later updateUI can retry with it.
    skinKey = base;

    if (skin == null)
    {
      logger.warning("No skin loaded!");
      return;
    }

    logger.info("Skinning SamplePlayer Panel...");
    LcdSkin lcdSkin = new LcdSkin();

    try
    {
      Element panel_skin = skin.getElement(base);
      // If the skin has no element for this key, the whole panel is hidden.
      if (panel_skin == null)
      {
        setVisible(false);
        return;
      }
      else
      {
        setVisible(true);
      }

      // The background image is optional. Without it, the default UI stays.
      Element e_skinBackground = panel_skin.getChild("background");
      if (e_skinBackground != null)
      {
        String imgLocator = e_skinBackground.getAttributeValue("img");
        if (imgLocator != null)
        {
          lcdSkin.setBackgroundImage(skin.getImage(imgLocator));
          setUI(lcdSkin);
        }
      }

      // The settings, slots and navi children are required. A missing element or a non-integer
      // attribute throws, and the catch below logs a warning, so placements done before that point
      // stay in effect.
      Element panel_settings = panel_skin.getChild("settings");
      int x = panel_settings.getAttribute("x").getIntValue();
      int y = panel_settings.getAttribute("y").getIntValue();
      setLocation(x, y);
      int width = panel_settings.getAttribute("width").getIntValue();
      int height = panel_settings.getAttribute("height").getIntValue();
      setSize(width, height);

      //slots panel...
      Element slots_skin = panel_skin.getChild("slots");
      Element slots_settings = slots_skin.getChild("settings");
      x = slots_settings.getAttribute("x").getIntValue();
      y = slots_settings.getAttribute("y").getIntValue();
      slotsPanel.setLocation(x, y);
      width = slots_settings.getAttribute("width").getIntValue();
      height = slots_settings.getAttribute("height").getIntValue();
      slotsPanel.setSize(width, height);
      //slots panel END

      //navi panel...
      Element navi_skin = panel_skin.getChild("navi");
      Element navi_settings = navi_skin.getChild("settings");
      x = navi_settings.getAttribute("x").getIntValue();
      y = navi_settings.getAttribute("y").getIntValue();
      naviPanel.setLocation(x, y);
      width = navi_settings.getAttribute("width").getIntValue();
      height = navi_settings.getAttribute("height").getIntValue();
      naviPanel.setSize(width, height);
      //navi panel END

    }
    catch (Exception e)
    {
      logger.log(Level.WARNING, "Skin is corrupt! Couldn't load panel settings.", e);
    }
  }

  public LearnToggleButton[] getSlotButtons() {return slotButtons;
  }

  public void setSample(SampleSlot sampleSlot)
  {
    // samplePopup is dereferenced without a null check, so showSamplePopup must have run before
    // setSample.
    samplePopup.display(null, false, null);

    updateSlotButton(sampleSlot);
  }

  public void hideSlotMenu() {slotMenu.setVisible(false);}

  public VolumeSlider getControls() {return controls;}

  public void resetControls()
  {
    controls.reset();
  }

  public void updateSlotButton(SampleSlot slot)
  {
    // Null slots and slot numbers at or past the button count are ignored.
    if (slot == null) return;
    int slotNr = slot.getSlotNr();
    if (slotNr >= slotButtons.length) return;
    JToggleButton button = slotButtons[slotNr];
    if (button == null) return;
    // A slot with no path, or with a path whose file is missing, gets the "no sample" tooltip and
    // a disabled button.
    if (slot.getSampleFile() == null || (!new File(slot.getSampleFile()).exists()))
    {
      button.setToolTipText(factory.createMessageNew("middleconsole/sampleplayer/jlabel[@id='no_sample']"));
      button.setEnabled(false);
    }
    else
    {
      button.setToolTipText(slot.getName());
      button.setEnabled(true);
    }
  }

  public void showSamplePopup(Point point, int slotNr)
  {
    if (samplePopup == null)
    {
      samplePopup = new SampleSlotMenu(MainFrame.getInstance(), sampleBank);
    }

    SampleCollection selCollection = sampleBank.getSelectedCollection();
    ArrayList<SampleSlot> samples = selCollection.getSamples();
    // slotNr is used as a list position in the selected collection, not matched against getSlotNr.
    SampleSlot slot = samples.get(slotNr);
    samplePopup.display(point, true, slot);
    samplePopup.setVisible(true);
  }

  public void setOverlayVisible(boolean visible)
  {
    if (overlay == null)
    {
      overlay = new HelpPanel(this, size);
      overlay.addMouseListener(new ClearSelectionMouseListener(this));

      // The root is sized to the panel's current size, and the FILL, PREFERRED, FILL rows and
      // columns centre the overlay in cell 1,1.
      JPanel root = new JPanel();
      root.setSize(getWidth(), getHeight());
      root.setOpaque(false);

      double[][] gc = new double[][]
      {
        {
        TableLayout.FILL, TableLayout.PREFERRED, TableLayout.FILL
      },
        {
        TableLayout.FILL, TableLayout.PREFERRED, TableLayout.FILL
      }};
      TableLayout tableLayout = new TableLayout(gc);

      root.setLayout(tableLayout);
      root.add(overlay, "1,1");
      layers.add(root, new Integer(JLayeredPane.DEFAULT_LAYER.intValue()+layerOffset));
    }
    overlay.setVisible(visible);
    // While the overlay is shown, the slots are disabled. Hiding it re-enables only the slots
    // whose files exist.
    boolean enabled = !visible;
    setSlotsEnabled(enabled);
  }

  public void showSlotMenu(Point point, boolean combo)
  {
    if (slotMenu == null)
    {
      // The menu is fetched once and cached. hideSlotMenu relies on this call having happened
      // first.
      slotMenu = SampleBankPopupMenu.getInstance(this.sampleBank);
    }
    slotMenu.setLocation(point); slotMenu.setVisible(true);
  }

  private void setSlotsEnabled(boolean enabled)
  {
    // Disabling hits every button. Enabling touches only slots in the selected collection and,
    // as updateSlotButton, leaves a slot without a path or with a missing file disabled.
    if (!enabled)
    {
      LearnToggleButton[] buttons = slotButtons;
      for (int i=0; i<buttons.length; i++)
      {
        LearnToggleButton button = buttons[i];
        button.setEnabled(enabled);
      }
    }
    else
    {
      SampleCollection selCollection = sampleBank.getSelectedCollection();
      if (selCollection == null) return;
      ArrayList<SampleSlot> samples = selCollection.getSamples();
      if (samples == null) return;

      for (SampleSlot slot : samples)
      {
          // slotButtons is indexed by getSlotNr, so every slot number in the collection must be
          // below rows*columns (16).
          LearnToggleButton button = slotButtons[slot.getSlotNr()];
          if (button != null)
          {
            button.setEnabled(slot.getSampleFile() != null && new File(slot.getSampleFile()).exists());
          }
      }
    }
  }

  @Override
  public void updateUI()
  {
    // JPanel's constructor calls updateUI before this class's fields are set. At that point skin
    // is still null, so applySkin is skipped.
    super.updateUI();

    if (skin != null)
    {
      applySkin(skinKey);
    }
  }
}
