/*
 * Holds the interface's fonts, rendering hints and colours. A singleton provides the fonts and
 * hints, built once from the antialiasing preference, while the colours are public static fields
 * that other code reads directly. initLookAndFeel installs the default font into the Swing
 * defaults. initSkinning reloads the skin through SkinLoader, lets the registered components take
 * it, then overwrites the colours named in the skin's colors element. Colours keep their built-in
 * values until initSkinning assigns them, and a skin without a colors element leaves them all
 * unchanged.
 */
package com.solvato.main.view;

import java.awt.Color;
import java.awt.Font;
import java.awt.RenderingHints;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;

import org.jdom.Element;

import com.solvato.preferences.SystemPreferences;

/**
 * Fonts, colours and rendering hints of the user interface. The fonts exist from the start (the
 * splash screen uses them); the colours are taken from the skin's <code>colors</code> element by
 * {@link #initSkinning()}.
 */
public final class SkinManager
{
    private static SkinManager instance;

    // Each colour has one value; the upper-case and lower-case names callers use are set together.
    public static Color borderColor = new Color(0x50, 0x50, 0x50);
    /**
     * Aliases such as BORDER_COLOR copy their source only when the class is initialised; they stay
     * equal later only where initSkinning assigns both names, as it does for border and
     * background.
     */
    public static Color BORDER_COLOR = borderColor;
    public static Color textColor = new Color(0xE0, 0xE0, 0xE0);
    public static Color BACKGROUND_COLOR = new Color(0x20, 0x20, 0x20);
    public static Color backgroundColor = BACKGROUND_COLOR;
    public static Color TOGGLE_BACKGROUND = new Color(0x40, 0x40, 0x40);
    public static Color TOGGLE_FOREGROUND = new Color(0xC0, 0xC0, 0xC0);
    public static Color TOGGLE_SELECTED_BACKGROUND = new Color(0xFF, 0x80, 0x00);
    public static Color TOGGLE_SELECTED_FOREGROUND = Color.BLACK;
    public static Color HEADER_BACKGROUND = new Color(0x30, 0x30, 0x30);
    public static Color HEADER_FOREGROUND = new Color(0xE0, 0xE0, 0xE0);
    public static Color panelBackground = new Color(0x28, 0x28, 0x28);
    public static Color PANEL_BACKGROUND = panelBackground;
    public static Color PANEL_FOREGROUND = new Color(0xE0, 0xE0, 0xE0);
    public static Color TABLE_BACKGROUND = new Color(0x18, 0x18, 0x18);
    public static Color COMBO_BACKGROUND = new Color(0x30, 0x30, 0x30);
    public static Color COMBO_FOREGROUND = new Color(0xE0, 0xE0, 0xE0);
    public static Color CELL_BORDER_COLOR = new Color(0x40, 0x40, 0x40);
    public static Color fieldBackground = new Color(0x10, 0x10, 0x10);
    public static Color fieldForeground = new Color(0xE0, 0xE0, 0xE0);
    public static Color highlightForeground = new Color(0xFF, 0x80, 0x00);
    public static Color evenRowColor = new Color(0x20, 0x20, 0x20);
    public static Color oddRowColor = new Color(0x28, 0x28, 0x28);
    public static Color headerBackground = HEADER_BACKGROUND;
    public static Color headerForeground = HEADER_FOREGROUND;
    /**
     * BACKGROUND takes BACKGROUND_COLOR's built-in value once; a skin background colour later
     * changes BACKGROUND_COLOR and backgroundColor but not BACKGROUND.
     */
    public static Color BACKGROUND = BACKGROUND_COLOR;
    public static Color LABEL_FOREGROUND = new Color(0xC0, 0xC0, 0xC0);
    public static Color BUTTON_TEXT_COLOR = new Color(0xE0, 0xE0, 0xE0);
    public static Color DIALOG_SIDE_BACKGROUND = new Color(0x38, 0x38, 0x38);
    public static Color gridColor = new Color(0x40, 0x40, 0x40);
    public static boolean showHorizontalLines = true;
    public static boolean showVerticalLines = false;
    public static Color sampleColor = new Color(0x40, 0x40, 0x40);
    public static Color sampleActiveColor = new Color(0xFF, 0x80, 0x00);
    public static Color sampleHoverColor = new Color(0x60, 0x60, 0x60);
    public static Color bankLabelColor = new Color(0xC0, 0xC0, 0xC0);
    public static Color bankLabelHoverColor = new Color(0xFF, 0xFF, 0xFF);
    public static Color barBackground = new Color(0x30, 0x30, 0x30);
    public static Color cuePointColor = new Color(0x40, 0xFF, 0x40);
    public static Color searchMarkerColor = new Color(0xFF, 0xB0, 0x30);

    private final Logger logger = Logger.getLogger(SkinManager.class.getName());

    /**
     * Every derived font keeps the Dialog family; deriveFont(9f) keeps the plain style and changes
     * only the size, while deriveFont(Font.BOLD, 10f) sets both.
     */
    public final Font font = new Font("Dialog", Font.PLAIN, 11);
    public final Font defaultFont = font;
    public final Font smallFont = font.deriveFont(9f);
    public final Font buttonFont = font.deriveFont(Font.BOLD, 10f);
    public final Font headerFont = font.deriveFont(Font.BOLD, 12f);
    public final Font titleFont = font.deriveFont(Font.BOLD, 14f);
    public final Font labelFont = font.deriveFont(10f);
    public final RenderingHints renderingHints;

    private SkinManager()
    {
        // Both antialiasing hints follow the same preference, read when the singleton is built, so
        // the hints do not follow later changes of the preference.
        Object aa = SystemPreferences.getInstance().isAntialiased()
                ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF;
        Object textAa = SystemPreferences.getInstance().isAntialiased()
                ? RenderingHints.VALUE_TEXT_ANTIALIAS_ON : RenderingHints.VALUE_TEXT_ANTIALIAS_OFF;
        renderingHints = new RenderingHints(RenderingHints.KEY_ANTIALIASING, aa);
        renderingHints.put(RenderingHints.KEY_TEXT_ANTIALIASING, textAa);
        // Quality rendering is requested whatever the preference says.
        renderingHints.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
    }

    public static synchronized SkinManager getInstance()
    {
        if (instance == null)
            instance = new SkinManager();
        return instance;
    }

    /**
     * Sets the cross-platform look and feel with the program's default font.
     */
    public void initLookAndFeel()
    {
        try
        {
            // Any failure here is logged, and the fonts below are still installed on the current
            // look and feel.
            UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
        }
        catch (Exception e)
        {
            logger.log(Level.WARNING, "Couldn't set the look and feel", e);
        }
        String[] fontKeys = { "Label.font", "Button.font", "ToggleButton.font", "CheckBox.font",
                "ComboBox.font", "List.font", "Table.font", "TableHeader.font", "Tree.font",
                "TextField.font", "TabbedPane.font", "Menu.font", "MenuItem.font", "PopupMenu.font",
                "ToolTip.font", "OptionPane.messageFont", "OptionPane.buttonFont" };
        // Wrapping the font as FontUIResource marks it as a look-and-feel default, so a component
        // given an explicit font keeps it when its UI is updated.
        for (int i = 0; i < fontKeys.length; i++)
            UIManager.put(fontKeys[i], new FontUIResource(defaultFont));
    }

    /**
     * Reads the current skin and takes its colours: each <code>colors/color</code> element names
     * a colour by <code>id</code> and gives it as <code>value</code> ("#RRGGBB").
     */
    public void initSkinning()
    {
        SkinLoader loader = SkinLoader.getInstance();
        // load replaces the skin document first, so the registered components and the colour
        // look-up below both see the new skin; if the chosen skin can't be read, the default skin
        // is used.
        loader.load();
        SkinComponentRegistry.getInstance().updateAll();
        // The path starts below the root element, so this finds a colors child of the skin's root.
        Element colors = loader.getElement("colors");
        if (colors == null)
        {
            logger.warning("Skin has no colors, keeping the defaults");
            return;
        }
        for (Iterator it = colors.getChildren("color").iterator(); it.hasNext();)
        {
            Element e = (Element) it.next();
            String id = e.getAttributeValue("id");
            Color c;
            try
            {
                // For example the value "#FF8000" decodes to red 255, green 128, blue 0; a missing
                // or malformed value throws, the entry is logged and skipped, and that colour
                // keeps its earlier value.
                c = Color.decode(e.getAttributeValue("value"));
            }
            catch (RuntimeException ex)
            {
                logger.log(Level.WARNING, "Skin colour " + id + " is corrupt", ex);
                continue;
            }
            // Each id sets only the fields named in its branch; when an id appears twice the later
            // element wins, and ids outside this list are logged and change nothing.
            if ("border".equals(id))
                borderColor = BORDER_COLOR = c;
            else if ("text".equals(id))
                textColor = c;
            else if ("background".equals(id))
                BACKGROUND_COLOR = backgroundColor = c;
            else if ("toggle_background".equals(id))
                TOGGLE_BACKGROUND = c;
            else if ("toggle_foreground".equals(id))
                TOGGLE_FOREGROUND = c;
            else if ("toggle_selected_background".equals(id))
                TOGGLE_SELECTED_BACKGROUND = c;
            else if ("toggle_selected_foreground".equals(id))
                TOGGLE_SELECTED_FOREGROUND = c;
            else if ("bar_background".equals(id))
                barBackground = c;
            else if ("cue_point".equals(id))
                cuePointColor = c;
            else if ("search_marker".equals(id))
                searchMarkerColor = c;
            else
                logger.warning("Unknown skin colour " + id);
        }
    }
}
