package com.solvato.main.view;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.JWindow;
import javax.swing.Timer;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import solvato.MenuManager;
import solvato.MultifireButton;

/**
 *
 * ActivationPopup
 * Displays the Activation Popup window
 */
public final class ActivationPopup extends JWindow
{
   /**
    * The only instance of ActivationPopup
    */
   private static ActivationPopup instance = null;
    /** Logger instance for logging statements in this class' methods */
    Logger logger = Logger.getLogger( getClass ().getName ());
    /** Image for this popup */
    private Image image;
    /** The HTML message shown in the popup */
    private String text;
    /** Counter, currently for seconds count down */
    int countdown = 25;
    /** The font object used while drawing this popup */
    private Font font;
    /** Fixed area of the popup */
    Rectangle bounds = new Rectangle(353, 380, 155, 45);
    /** Timer driving the countdown */
    Timer timer;
    /** Button that closes the popup */
    MultifireButton closeButton;
    /** Source of the localized messages and buttons */
    MenuManager messages;
    /** Whether the components are initialized */
    private boolean initialized = false;
    private JTextPane textPane;
    private JScrollPane scrollPane;
    /**
     * Set once the close-button variant has been shown.
     */
    boolean dismissed = false;

    /**
     * Returns the only instance of the ActivationPopup class
     * @return  The only instance of the ActivationPopup class
     */
   public static synchronized ActivationPopup getInstance()
   {
      // Created lazily. Synchronized so that concurrent first calls share one popup.
      if (instance == null)
      {
        instance = new ActivationPopup();
      } // end of if ()
      return instance;
   }

   private ActivationPopup()
   {
      // Owned by the main window, which is created here if it does not exist yet.
      super(MainFrame.getInstance());
      messages = MenuManager.getDefault();
      // The countdown digits are drawn in the skin title font at 56 pt.
      font = SkinManager.getInstance().titleFont.deriveFont(56f);
   }

   public final void showPopup()
   {
      // disable main frame
      MainFrame.getInstance().setEnabled(false);
      // Components are built once, and later calls reuse them.
      if (initialized == false)
         initComponents();
      // Ticks every 1200 ms, starting after 1000 ms. The count starts at 25.
      timer = new Timer(1200, new CountdownListener(this));
      timer.setInitialDelay(1000);
      timer.start();
      setAlwaysOnTop(/*always*/true);
      setVisible(true);
   }

   public final void showWithCloseButton()
   {
      dismissed = true;
      
      // disable main frame
      MainFrame.getInstance().setEnabled(false);
      // A countdown of zero makes paint skip the digits.
      countdown = 0;
      if (initialized == false)
      {
         initComponents();
      } // end of if ()
      // The scroll pane exists only after initComponents, so this line must follow it.
      scrollPane.getVerticalScrollBar().setValue(1);
      // The close button is created disabled and is enabled only here.
      closeButton.setEnabled(/*enabled*/true);
      String closestr = messages.createMessageNew("activation/jdialog[@id='activation']/jbutton[@id='close']/text");
      
      closeButton.setText(closestr);
      setVisible(true);
   }

   private void initComponents()
   {
      setLayout(null);
      text = messages.createMessageNew("main/startup_licence_message3");

      // The div makes the HTML pane render the message in 12 pt sans-serif.
      text = "<div style=\"font-family:sans-serif;font-size:12pt;\">" + text + "</div>";

      addMouseListener(new PopupMouseListener(this));
      addMouseMotionListener(new PopupDragListener(this));
      Toolkit toolkit = Toolkit.getDefaultToolkit();
      Dimension screenSize = toolkit.getScreenSize();
      ImageIcon icon = new ImageIcon(getClass().getResource("/res/pics/main/popup.png"));
      image =  icon.getImage();
      int imageWidth = image.getWidth(/*observer*/null);
      int imageHeight = image.getHeight(/*observer*/null);
      // Centres the image on the screen: a 1920x1080 screen and a 600x400 image give 660, 340.
      int x = (screenSize.width - imageWidth) / 2;
      int y = (screenSize.height - imageHeight) / 2;
      setSize(imageWidth, imageHeight);
      setLocation(x, y);
      setBackground( Color.DARK_GRAY);
      JLabel label = new JLabel( icon);
      label.setSize(icon.getIconWidth(), icon.getIconHeight());
      textPane = new JTextPane();
      textPane.setEditable(/*enabled*/false);
      textPane.setContentType("text/html");

      Style style = textPane.addStyle("popup", null);
      StyleConstants.setFontFamily(style, "sans-serif");
      StyleConstants.setFontSize(style, /*size*/19);
      StyledDocument doc = textPane.getStyledDocument();
      doc.setLogicalStyle(/*offset*/0, style);
      textPane.setLocation(/*x*/173, /*y*/100);
      textPane.setSize(/*width*/305, /*height*/196);
      textPane.setText(text);
      textPane.setOpaque(/*flag*/false);
      // scroller
      scrollPane = new JScrollPane(textPane);
      scrollPane.setOpaque(/*isOpaque*/false);
      scrollPane.getViewport().setOpaque(/*isOpaque*/false);
      scrollPane.setBounds(173, 133, 305, 163);
      // add it to the frame
      add(scrollPane);
      // Purchase button
      MultifireButton purchase_button = messages.createButton("activation/jdialog/jbutton[@id='purchase']");
      purchase_button.setEnabled(/*enabled*/true);
      purchase_button.setForeground(java.awt.Color.red);
      purchase_button.setLocation(/*x*/164, /*y*/312);
      purchase_button.setSize(/*width*/150, /*height*/30);
      purchase_button.addActionListener(new PurchaseButtonListener(this));
      add(purchase_button);
      // Activate
      MultifireButton activate_button = messages.createButton("activation/jdialog/jbutton[@id='activate']");
      activate_button.setEnabled(/*enabled*/true);
      activate_button.setForeground(java.awt.Color.red);
      activate_button.setLocation(/*x*/336, /*y*/312);
      activate_button.setSize(/*width*/150, /*height*/30);
      activate_button.addActionListener(new ActivateButtonListener(this));
      add(activate_button);
      // close
      closeButton = new MultifireButton();
      closeButton.setLocation(/*x*/336, /*y*/348);
      closeButton.setSize(/*width*/150, /*height*/30);
      closeButton.setText(messages.createMessageNew("main/l_start"));
      closeButton.setEnabled(/*enabled*/false);
      closeButton.addActionListener(new CloseButtonListener(this));
      add(closeButton);

      // With the null layout, components added earlier are painted on top. Adding the label last
      // keeps the background image behind the controls.
      add(label);
      initialized = true;
   }        // end of initComponents()

   public final JWindow getWindow()
    {
        return this;
    }

   @Override
   public final void paint( Graphics g)
   {
      super.paint( g);
      Graphics2D tg =(Graphics2D) g;
      tg.setColor( java.awt.Color.black);
      tg.setFont( null);
      tg.setColor(SkinManager.textColor);
      tg.setRenderingHints( SkinManager.getInstance().renderingHints);
      tg.setFont( font);
      // Nothing is drawn at zero. Single digits start 20 px further right than two-digit values.
      if ( countdown == 0)
        return;
      if ( countdown > 9)
        tg.drawString( String.valueOf( countdown), 370, 380);
      else
        tg.drawString( String.valueOf( countdown), 390, 380);
   }

}
