/*
 * Shows the startup splash window and drives the whole application startup from it. getInstance
 * creates the single panel, whose constructor can redirect stderr to an error log file. initView
 * then lays out the splash image and progress bar, shows the window and runs these steps in order:
 * logging, preferences, shutdown hook, data directories, look and feel, install-directory and
 * license checks, and startApplication. startApplication branches on the license result. A valid
 * license passes through edition, platform and version checks and audio engine setup before
 * MainFrame is built and shown, while an invalid one offers demo, activation or exit. setProgress
 * updates the bar and the status text that paintComponent draws over the image.
 */
package com.solvato.main.view;

import com.bley.javax.swing.SwingProperties;
import com.l2fprod.util.OS;
import com.solvato.preferences.PreferencesLoader;
import com.solvato.preferences.SystemPreferences;
import com.solvato.util.DemoSession;
import com.solvato.util.LicenseUtil;
import com.solvato.widgets.filearchive.FileArchiveDatabase;
import com.solvato.widgets.filearchive.FileArchiveManager;
import com.solvato.widgets.master.MasterWidgetManager;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import model.PlayerNative;

import solvato.ApplicationContext;
import solvato.BaseDialog;
import solvato.DialogUtils;
import solvato.FileUtils;
import solvato.ImageProgressBarUI;
import solvato.LcdSkin;
import solvato.LicenseChecker;
import solvato.LogHandler;
import solvato.LogPrintStream;
import solvato.MenuManager;
import solvato.MixerController;
import solvato.SetupDialog;
import solvato.MultifireButton;
import solvato.PlayerModelFactory;

public final class SplashScreen extends JPanel
{
  /**
   * Created lazily. getInstance is synchronized, so concurrent first calls still create only one
   * panel.
   */
  private static SplashScreen instance = null;
  
  /**
   * Set at the end of the constructor. startApplication subtracts it from the current time to get
   * startUpDuration.
   */
  private static long startTime;
  /**
   * Shown until initView replaces it with "V. " followed by the configured version.
   */
  private String versionText = "corrupt";
  /**
   * versionLabel, registeredText and orderText are overwritten with license details once
   * startApplication passes the license check.
   */
  private String versionLabel = "Version: unknown";
  private String registeredText = "Registered to: unregistered";
  private String orderText = "";
  /**
   * Drawn, in blue, only while demoMode is true.
   */
  private String trialText = "60 Minutes Test";
  /**
   * Taken from LicenseChecker.isProDemo in startApplication. When true, paintComponent also draws
   * the trial text.
   */
  private boolean demoMode = false;
  private MenuManager messages;
  /**
   * Assigned only on the valid-license path of startApplication, at the 85% step.
   */
  MainFrame mainView;
  private String progressText = "";
  /**
   * textX and textY mark the status text baseline, and the progress bar is placed relative to
   * them.
   */
  private int textX;
  private int textY;
  Logger logger;
  private Font headerFont;
  private Font smallFont;
  private Font titleFont;
  /**
   * Stays 0 until the player and the optional master widgets have been activated.
   */
  public static long readyTime = 0L;
  /**
   * Startup time in milliseconds, measured from the constructor to the end of initialization.
   */
  public static long startUpDuration;
  Rectangle splashBounds = new Rectangle(350, 383, 155, 57);
  private JProgressBar progressBar;
  /**
   * Holds 0 while the status text is drawn. hideProgressBar sets it to 1, and nothing here sets it
   * back.
   */
  int progressHidden = 0;
  /**
   * Registered in initView. shutdown removes it only for a non-forced exit.
   */
  private Thread shutdownHook;
  private String javaVersionText = "Java: " + System.getProperty("java.vm.version");
  private String audioEngineText = "";
  private static final Color blackColor = Color.black;
  private static final Color blueColor = new Color(11207427);
  private static final Color backgroundColor = new Color(13673304);
  
  /**
   * Undecorated window that hosts this panel. It is hidden and then disposed once the main window
   * is up.
   */
  private BaseDialog frame = new BaseDialog("SolvaTo");
  
  public static synchronized SplashScreen getInstance()
  {
    if (instance == null) {
      instance = new SplashScreen();
    }
    return instance;
  }
  
  private SplashScreen()
  {
    this.frame.setUndecorated(true);
    this.frame.setTitle("SolvaTo");
    // Closing the splash window ends the process.
    this.frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    this.frame.add(this);
    
    // The user directory must exist before stderr can be redirected into its error log. If it is
    // missing and cannot be created, stderr is left unchanged.
    File f = new File(SystemPreferences.getUMUserDirectory());
    boolean dirCreated = false;
    if (f.exists()) {
      dirCreated = true;
    } else {
      // File.mkdir creates only the last path element, so this returns false when a parent
      // directory is missing.
      dirCreated = f.mkdir();
    }
    if (dirCreated) {
      try
      {
        // If the log file cannot be opened, the stack trace goes to the old stderr and
        // construction continues.
        LogPrintStream s = new LogPrintStream(LogHandler.getErrorLogFile());
        System.setErr(s);
      }
      catch (FileNotFoundException e)
      {
        e.printStackTrace();
      }
    }
    startTime = System.currentTimeMillis();
  }
  
  public final void initView()
  {
    setBackground(backgroundColor);
    setOpaque(true);
    setLayout(null);
    
    this.headerFont = SkinManager.getInstance().headerFont;
    this.smallFont = SkinManager.getInstance().smallFont;
    // The title font is the same header font as headerFont.
    this.titleFont = SkinManager.getInstance().headerFont;
    
    addMouseListener(new MouseHandler(this));
    addMouseMotionListener(new MouseMotionHandler(this));
    
    Toolkit toolkit = Toolkit.getDefaultToolkit();
    toolkit.getScreenSize();
    
    setSplashImage(getClass().getResource("/res/pics/main/splash_start.png"));
    
    // The window is sized to the panel's current width and height, read after the splash skin is
    // installed.
    int sizeX = getWidth();
    int sizeY = getHeight();
    this.frame.setSize(sizeX, sizeY);
    this.frame.setLocationRelativeTo(null);
    
    this.textX = 23;
    // For example, a 400-pixel-high panel puts the status baseline at y 266 and the progress bar
    // at (24, 270).
    this.textY = (sizeY - 134);
    // The range 0..100 matches the percentages passed to setProgress.
    this.progressBar = new JProgressBar(JProgressBar.HORIZONTAL, 0, 100);
    this.progressBar.setOpaque(true);
    this.progressBar.setLocation(this.textX + 1, this.textY+4);
    this.progressBar.setSize(451, 11);
    add(this.progressBar);
    
    try
    {
      ImageProgressBarUI ui = new ImageProgressBarUI();
      ui.reversed = true;
      ui.setInactiveImageUrl(getClass().getResource("/res/pics/stuff/start_progressbar_inactive.png"));
      ui.setActiveImageUrl(getClass().getResource("/res/pics/stuff/start_progressbar_active.png"));
      this.progressBar.setUI(ui);
    }
    catch (Exception e)
    {
      Logger.getLogger(getClass().getName()).log(Level.WARNING, "", e);
    }
    // The window becomes visible before the long steps below, so their progress can be shown.
    this.frame.setVisible(true);
    
    SystemPreferences pref = SystemPreferences.getInstance();
    versionText = "V. ".concat(pref.getSolvaToVersion());
    
    
    PlayerModelFactory.getInstance();
    audioEngineText = "AudioEngine: ".concat(PlayerModelFactory.getPlayerVersion());
    
    repaint();
    
    setProgress(1, "Init Logging...");
    // logger and messages are first set here, so every later step that logs or shows a localized
    // message depends on this order, including loadPreferences.
    LogHandler.getInstance().initLogging();
    this.logger = Logger.getLogger(getClass().getName());
    this.messages = MenuManager.getInstance();
    
    loadPreferences();
    
    // Registering the hook this early means that later exits through System.exit still run
    // ShutdownHook, unless shutdown(false) removes it first.
    this.shutdownHook = new Thread(new ShutdownHook(this));
    Runtime.getRuntime().addShutdownHook(this.shutdownHook);
    
    setProgress(10, "Prepare Directories...");
    
    SystemPreferences systemPreferences = SystemPreferences.getInstance();
    File dirData = systemPreferences.getUMDataDirectory();
    // A failed mkdirs on this or the archive directory below is only logged at finest level and
    // does not stop startup.
    if (!dirData.exists())
    {
      boolean success = dirData.mkdirs();
      this.logger.finest("Create dirData /data: " + success);
    }
    dirData = systemPreferences.getCurrentFileArchiveDirectory();
    if (!dirData.exists())
    {
      boolean success = dirData.mkdirs();
      this.logger.finest("Create dirData /data/filearchive: " + success);
    }
    
    setProgress(20, "Initializing Look and Feel...");
    SkinManager.getInstance().initLookAndFeel();
    
    setProgress(25, "Loading Presets...");
    SwingProperties.getInstance(SystemPreferences.getInstance().getUMDataDirectory());
    
    setProgress(30, "Initializing AudioEngine...");
    LicenseUtil.getInstance();
    File writeFile = LicenseUtil.getInstallDirectory();
    // shutdown ends the JVM, so nothing below runs when the install directory is not writable.
    if (!writeFile.canWrite())
    {
      String title = this.messages.createMessageNew("errors/jdialog[@id='no_write_rights']/title");
      String errorMessage = this.messages.createMessageNew("errors/jdialog[@id='no_write_rights']/message");
      DialogUtils.showMessage(this, errorMessage + " \"" + writeFile + "\"", title);
      shutdown(true);
    }
    
    // A missing key file triggers resource extraction, which writes that file and re-runs the
    // license initialization with purchase ID "0".
    boolean reExtract = !LicenseUtil.getInstance().getKeyFile().exists();
    if (reExtract) {
      extractResources();
    }
    // A detected version manipulation shows a message and exits before the license is prepared.
    if (LicenseUtil.isVersionManipulated())
    {
      DialogUtils.showMessage(this, 
        this.messages.createMessageNew("activation/messages/message[@id='version_manipulated']"));
      shutdown(true);
    }
    // These three preparation calls run, in this order, before startApplication reads the license
    // key.
    LicenseUtil.prepareEnvironment();
    LicenseUtil.prepareLibraries();
    LicenseUtil.prepareLicense();
    
    startApplication();
  }
  
  private void loadPreferences()
  {
    // Reports 5%, which lies between the 1% logging step and the 10% directory step that initView
    // runs around this call.
    setProgress(5, "Loading Preferences...");
    

    // English and German need no extra file. Any other locale looks for an i18n file named after
    // Locale.toString, such as i18n_fr.xml for French, and falls back to English if that file is
    // absent.
    if ((SystemPreferences.getInstance().getLocale().equals(Locale.ENGLISH)) || 
      (SystemPreferences.getInstance().getLocale().equals(Locale.GERMAN))) {
      return;
    }
    File fI18n = FileUtils.findResourceFile("/res/i18n/i18n_" + SystemPreferences.getInstance().getLocale() + ".xml");
    if ((fI18n == null) || (!fI18n.exists()))
    {
      SystemPreferences.getInstance().setLocale(Locale.ENGLISH);
      return;
    }
    try
    {
      // A false result from loadI18n also falls back to English. A malformed URL is only logged,
      // and the locale stays as it was.
      if (!PreferencesLoader.getInstance().loadI18n(fI18n.toURL())) {
        SystemPreferences.getInstance().setLocale(Locale.ENGLISH);
      }
    }
    catch (MalformedURLException ex)
    {
      this.logger.log(Level.WARNING, "Error while reading i18n-file", ex);
    }
  }
  
  private void startApplication()
  {
    LicenseUtil.getInstance();
    // init must return 1 and the license must also be valid to take the full startup path. Any
    // other result goes to the invalid-key dialog in the else branch.
    int resultSkf = LicenseChecker.init(LicenseUtil.getLicenseKey(), SystemPreferences.getInstance().getPurchaseID());
    if ((resultSkf == 1) && (LicenseChecker.isLicenseValid()))
    {
      this.demoMode = LicenseChecker.isProDemo();
      
      this.logger.info("--------------------------------------");
      this.logger.info("uml=" + LicenseChecker.getLicenseVersion());
      this.logger.info("--------------------------------------");
      SystemPreferences sph = SystemPreferences.getInstance();
      String env = LicenseUtil.getInstance().getEnvironmentKey(true);
      // smart is true only when the environment key equals this fixed string. In that case the
      // four audio buffer settings are reset to the values their getters return for true.
      boolean smart = (env != null) && (env.equals("fs3q5dfgoe!4do&"));
      if (smart)
      {
        sph.setAudioBufferSize(sph.getAudioBufferSize(true));
        sph.setAudioStreamBufferSize(sph.getAudioStreamBufferSize(true));
        sph.setAudioDSPBufferSize(sph.getAudioDSPBufferSize(true));
        sph.setAudioDSPBufferCount(sph.getAudioDSPBufferCount(true));
      }
      // neither pro, basic nor standard edition: run as demo
      if ((!LicenseChecker.isPro()) && (!LicenseChecker.isBasic()) && (!LicenseChecker.isStandard()))
      {
        this.demoMode = LicenseChecker.isProDemo();
        LicenseChecker.activateDemo("fgj4i94p05");
        // The demo notice dialog is shown and a DemoSession is created before startup continues
        // down the common path.
        DemoNoticeDialog demoNotice = DemoNoticeDialog.getInstance(this);
        demoNotice.showDialog(true);
        new DemoSession();
      }
      else
      {
        LicenseChecker.activateFull("rgjkh454dsg");
        // With smart set, basic and standard licenses get a choice dialog. Selection 1 backs up
        // the user key, re-extracts resources, resets the skin and restarts this method. Selection
        // 2 continues normally, and any other value exits.
        if ((smart) && ((LicenseChecker.isBasic()) || (LicenseChecker.isStandard())))
        {
          FileArchiveController fac = FileArchiveController.getInstance(this);
          fac.showDialog(true);
          switch (fac.getSelection())
          {
          case 1: 
            File userKey = SystemPreferences.getInstance().getCurrentUserKey();
            String pathS = userKey.getAbsolutePath();
            if (userKey.exists())
            {
              // String.replace changes every ".uky", so for example keys/user.uky becomes
              // keys/user_backup.uky.
              String newPathS = pathS.replace(".uky", "_backup.uky");
              userKey.renameTo(new File(newPathS));
            }
            extractResources();
            SystemPreferences.getInstance().setSkin(new File(SystemPreferences.getInstance().getDefaultSkin().getFile()));
            
            LicenseUtil.getInstance();
            LicenseUtil.applySettings();
            if (smart) {
              sph.setSkin(sph.getDefaultSkinAsFile());
            }
            // The recursive call reruns the whole license check with the newly extracted key. The
            // return stops this call from continuing once that run finishes.
            startApplication();
            return;
          case 2: 
            break;
          default: 
            shutdown(true);
          }
        }
      }
      if (smart) {
        SystemPreferences.getInstance().setSkin(SystemPreferences.getInstance().getDefaultSkinAsFile());
      }
      LicenseUtil.getInstance();
      LicenseUtil.applySettings();
      requestFocus();
      
      // The license's platform property must equal either one fixed decoded value or the current
      // OS name.
      boolean osMatches = LicenseChecker.getLicenseProperties().getProperty(LicenseUtil.getInstance().decode("BRwxoDWB6io="))
        .equals(LicenseUtil.getInstance().decode("bhVPicrpKTp2K/SQvmSqgQ=="));
      if (!osMatches) {
        osMatches = LicenseChecker.getLicenseProperties().getProperty(LicenseUtil.getInstance().decode("BRwxoDWB6io="))
          .equals(com.solvato.util.PlatformUtil.getOsName());
      }
      // A platform mismatch requires activation, and closing the activation dialog without
      // activating ends the process.
      if (!osMatches)
      {
        DialogUtils.showMessage(this, 
          this.messages.createMessageNew("activation/messages/message[@id='wrong_os']"));
        ActivationDialog activationDialog = ActivationDialog.getInstance(this.frame);
        activationDialog.setVisible(true);
        if (!activationDialog.isActivated()) {
          shutdown(true);
        }
      }
      else if (!com.solvato.util.PlatformUtil.isVersionSupported(
        LicenseChecker.getLicenseProperties().getProperty(LicenseUtil.getInstance().decode("f3bw/EFJAp3m3BV1dDkgSA==")), 
        SystemPreferences.getInstance().getSolvaToVersion()))
      {
        // Only in this branch can the wrong-version dialog return normally, after a successful
        // activation. Startup then continues below without initializing the audio engine.
        showWrongVersionDialog();
      }
      else
      {
        long errorCode = LicenseChecker.initAudioEngine();
        // Result codes: 1 marks the engine ready, -10 exits with the manipulated-version message,
        // and 0 shows an error but lets startup continue. Any other code is ignored.
        if (errorCode == 1L)
        {
          LicenseChecker.onAudioEngineReady();
        }
        else if (errorCode == -10L)
        {
          DialogUtils.showMessage(this, 
            this.messages.createMessageNew("activation/messages/message[@id='version_manipulated']"));
          shutdown(true);
        }
        else if (errorCode == 0L)
        {
          String title = this.messages.createMessageNew("errors/jdialog[@id='unspecified_audio_engine_error']/title");
          String errorMessage = this.messages.createMessageNew("errors/jdialog[@id='unspecified_audio_engine_error']/message");
          
          DialogUtils.showMessage(this, errorMessage, title);
          this.logger.warning("Unspecified error while initializing audioengine...");
        }
      }
      this.versionLabel = ("Version: " + LicenseChecker.getLicenseVersion());
      this.registeredText = ("Registered to: " + LicenseChecker.getLicenseProperties().getProperty(LicenseUtil.getInstance().decode("/Cs4Va5018a0fLlnQUwBTg==")));
      this.orderText = ("Order number: " + LicenseChecker.getLicenseProperties().getProperty(LicenseUtil.getInstance().decode("LHl1xhBHVHK0DbLrQ0558A==")));
      // The image is chosen by OS, then by edition in the order pro, pro demo, basic, with free as
      // the fallback. An OS other than these three keeps the default image.
      String imagePath = "/res/pics/main/splash_start.png";
      if (OS.isWindows()) {
        if (LicenseChecker.isPro()) {
          imagePath = "/res/pics/main/splash_start_win_pro.png";
        } else if (LicenseChecker.isProDemo()) {
          imagePath = "/res/pics/main/splash_start_win_pro_demo.png";
        } else if (LicenseChecker.isBasic()) {
          imagePath = "/res/pics/main/splash_start_win_basic.png";
        } else {
          imagePath = "/res/pics/main/splash_start_win_free.png";
        }
      } else if (OS.isLinux()) {
        if (LicenseChecker.isPro()) {
          imagePath = "/res/pics/main/splash_start_linux_pro.png";
        } else if (LicenseChecker.isProDemo()) {
          imagePath = "/res/pics/main/splash_start_linux_pro_demo.png";
        } else if (LicenseChecker.isBasic()) {
          imagePath = "/res/pics/main/splash_start_linux_basic.png";
        } else {
          imagePath = "/res/pics/main/splash_start_linux_free.png";
        }
      } else if (OS.isMacintosh()) {
        if (LicenseChecker.isPro()) {
          imagePath = "/res/pics/main/splash_start_mac_pro.png";
        } else if (LicenseChecker.isProDemo()) {
          imagePath = "/res/pics/main/splash_start_mac_pro_demo.png";
        } else if (LicenseChecker.isBasic()) {
          imagePath = "/res/pics/main/splash_start_mac_basic.png";
        } else {
          imagePath = "/res/pics/main/splash_start_mac_free.png";
        }
      }
      setSplashImage(getClass().getResource(imagePath));
      
      setProgress(35, "Init Skinning...");
      SkinManager.getInstance().initSkinning();
      
      setProgress(50, "Init Model...");
      PlayerModelFactory.getInstance();
      
      setProgress(65, "Loading FileArchive Database...");
      FileArchiveDatabase.getInstance();
      // The 70% consistency step runs only when it is enabled in the preferences.
      if (SystemPreferences.getInstance().isCheckFAConsistencyEnabled())
      {
        setProgress(70, "Checking Consistency of FileArchive...");
        FileArchiveDatabase.getInstance().checkConsistency();
      }
      setProgress(85, "Creating User Interface...");
      
      this.mainView = MainFrame.getInstance();
      this.mainView.updateTitle();
      
      setProgress(90, "Initializing User Interface...");
      this.mainView.refreshContent();
      ApplicationContext.getInstance().initialize();
      
      setProgress(95, "Initialization ready.");
      
      // For example, 4250 ms is shown as "StartUp-Time: 4.25s", because dividing by 1000.0 keeps
      // the fraction.
      startUpDuration = System.currentTimeMillis() - startTime;
      setProgress(100, "StartUp-Time: " + startUpDuration / 1000.0D + "s");
      this.logger.info("----StartUp-time: " + startUpDuration / 1000.0D + "s");
      
      SystemPreferences.getInstance().setPID(com.bley.java.lang.RunTime_HC.getPID());
      

      // The splash window is hidden before the main window comes forward, but it is disposed only
      // after the player and the licensed extras have started.
      this.frame.setVisible(false);
      this.mainView.toFront();
      this.mainView.setVisible(true);
      
      this.mainView.getPlayer().activate();
      // Each optional part starts only when the license reports its feature number through
      // hasFeature.
      if (LicenseChecker.hasFeature(9)) {
        MasterWidgetManager.getInstance().activate();
      }
      readyTime = System.currentTimeMillis();
      if (LicenseChecker.hasFeature(4)) {
        MixerController.getInstance().start();
        SetupDialog.connectLightControl();
      }
      this.frame.dispose();
      // Depending on that feature, either the activation popup or the update check runs, never
      // both.
      if (LicenseChecker.hasFeature(6))
      {
        ActivationPopup.getInstance().showPopup();
        PlayerNative.DFN("rgjkh454dsg");
      }
      else
      {
        MainFrame.getInstance().checkForUpdates();
      }
    }
    else
    {
      this.logger.warning("Couldn't initialize skf. error-code=" + resultSkf);
      

      this.logger.info("--------------------------------------");
      this.logger.info("#in....k...");
      this.logger.info("uml=" + LicenseChecker.getLicenseVersion());
      this.logger.info("--------------------------------------");
      String title = this.messages.createMessageNew("activation/jdialog[@id='invalid_licence_key']/title");
      String message = this.messages.createMessageNew("activation/jdialog[@id='invalid_licence_key']/message");
      // The one-element array is handed to each button's listener and read after the modal dialog
      // returns. In the switch, 1 leads to the demo, 2 to activation, and anything else, including
      // the untouched -1, to exit.
      int[] buttonSelected = { -1 };
      MultifireButton btnDemo = new MultifireButton(this.messages.createMessageNew("activation/jdialog[@id='invalid_licence_key']/jbutton[@id='use_demo_edition']/text"));
      
      btnDemo.addActionListener(new InvalidKeyDemoListener(this, buttonSelected, btnDemo));
      
      MultifireButton btnActivate = new MultifireButton(this.messages.createMessageNew("activation/jdialog[@id='activation']/jbutton[@id='activate_um']/text"));
      
      btnActivate.addActionListener(new InvalidKeyActivateListener(this, buttonSelected, btnActivate));
      
      MultifireButton btnExit = new MultifireButton(this.messages.createMessageNew("activation/jdialog[@id='activation']/jbutton[@id='close_um']/text"));
      
      btnExit.addActionListener(new InvalidKeyCloseListener(this, buttonSelected, btnExit));
      
      JButton[] options = { btnDemo, btnActivate, btnExit };
      // The constants 1 and 3 are JOptionPane.YES_NO_CANCEL_OPTION and QUESTION_MESSAGE. The
      // dialog's return value is ignored, and only buttonSelected decides what happens.
      JOptionPane.showOptionDialog(this, message, title, 1, 3, null, options, btnDemo);
      
      int selected = buttonSelected[0];
      switch (selected)
      {
      case 1: 
        // Choosing the demo extracts the resources so the next start uses the extracted key. The
        // user is then told to restart, and the process exits.
        extractResources();
        SwingUtilities.getWindowAncestor(btnDemo).dispose();
        DialogUtils.showMessage(this, 
          this.messages.createMessageNew("activation/messages/message[@id='restart_to_use_demo_edition']"));
        shutdown(true);
        break;
      case 2: 
        ActivationDialog activationDialog = ActivationDialog.getInstance(this.frame);
        activationDialog.setVisible(true);
        if (!activationDialog.isActivated()) {
          shutdown(true);
        }
        break;
      default: 
        shutdown(true);
      }
      // Every choice ends the process here, so even a successful activation on this path needs a
      // restart.
      System.exit(0);
    }
  }
  
  private void showWrongVersionDialog()
  {
    int selected;
    String title = this.messages.createMessageNew("activation/jdialog[@id='wrong_version_number']/title");
    String message = this.messages.createMessageNew("activation/jdialog[@id='wrong_version_number']/message");
    try
    {
      // The {version} placeholder is replaced with the licensed version, or with "?" when the
      // license has none. Any exception here exits with status -1.
      String version = LicenseChecker.getLicenseProperties().getProperty(LicenseUtil.getInstance().decode("f3bw/EFJAp3m3BV1dDkgSA=="));
      if (version == null) {
        version = "?";
      }
      message = message.replaceAll("\\{version\\}", version);
    }
    catch (Exception ex)
    {
      this.logger.log(Level.WARNING, "", ex);
      System.exit(-1);
    }
    int[] buttonSelected = { -1 };
    MultifireButton btnDemo = new MultifireButton(this.messages.createMessageNew("activation/jdialog[@id='wrong_version_number']/jbutton[@id='use_demo_edition']/text"));
    
    btnDemo.addActionListener(new WrongVersionDemoListener(this, buttonSelected, btnDemo));
    
    MultifireButton btnActivate = new MultifireButton(this.messages.createMessageNew("activation/jdialog[@id='activation']/jbutton[@id='activate_um']/text"));
    
    btnActivate.addActionListener(new WrongVersionActivateListener(this, buttonSelected, btnActivate));
    
    MultifireButton btnExit = new MultifireButton(this.messages.createMessageNew("activation/jdialog[@id='activation']/jbutton[@id='close_um']/text"));
    
    btnExit.addActionListener(new WrongVersionCloseListener(this, buttonSelected, btnExit));
    
    JButton[] options = { btnDemo, btnActivate, btnExit };
    JOptionPane.showOptionDialog(this, message, title, 1, 3, null, options, btnDemo);
    
    selected = buttonSelected[0];
    switch (selected)
    {
    case 1: 
      extractResources();
      SwingUtilities.getWindowAncestor(btnDemo).dispose();
      DialogUtils.showMessage(this, 
        this.messages.createMessageNew("activation/messages/message[@id='restart_to_use_demo_edition']"));
      shutdown(true);
      break;
    case 2: 
      ActivationDialog activationDialog = ActivationDialog.getInstance(this.frame);
      activationDialog.setVisible(true);
      // A successful activation returns to startApplication, which then goes on past the version
      // check.
      if (activationDialog.isActivated()) {
        return;
      }
      shutdown(true);
      break;
    default: 
      shutdown(true);
    }
  }
  
  /**
   * Builds a new LcdSkin for the URL and installs it as this panel's UI, then repaints so the new
   * image shows.
   */
  private void setSplashImage(URL url)
  {
    LcdSkin skin = new LcdSkin();
    skin.setImageUrl(url);
    if (getUI() != null) {
      getUI().uninstallUI(this);
    }
    setUI(skin);
    repaint();
  }
  
  public final JFrame getFrame()
  {
    return this.frame;
  }
  
  /**
   * Copies the OS-specific entry from lib/res.jar, a path relative to the working directory, into
   * the license key file. It then re-runs LicenseChecker.init with purchase ID "0" and returns
   * true only if both steps succeed, in which case "0" is also stored as the purchase ID.
   */
  private static boolean extractResources()
  {
    String driverName = "";
    if (OS.isWindows()) {
      driverName = "res/system/udk_w";
    } else if (OS.isLinux()) {
      driverName = "res/system/udk_l";
    } else if (OS.isMacintosh()) {
      driverName = "res/system/udk_m";
    }
    File oF = new File("lib/res.jar");
    boolean extractionOk = com.solvato.util.PlatformUtil.extractFromJar(oF, driverName, LicenseUtil.getInstance().getKeyFile());
    if (extractionOk)
    {
      LicenseUtil.getInstance();
      int resultSkf = LicenseChecker.init(LicenseUtil.getLicenseKey(), "0");
      if (resultSkf == 1)
      {
        SystemPreferences.getInstance().setPurchaseID("0");
        
        return true;
      }
    }
    return false;
  }
  
  /**
   * Stores the value and the text, then repaints. paintComponent draws the text only while
   * progressHidden is 0.
   */
  public final void setProgress(int percent, String info)
  {
    this.progressBar.setValue(percent);
    this.progressText = info;
    repaint();
  }
  
  public final void disposeFrame()
  {
    this.frame.dispose();
  }
  
  @Override
  public final void paintComponent(Graphics comp)
  {
    super.paintComponent(comp);
    // Draws on a copy of the Graphics, so the hint, font and color changes stay local. The copy is
    // disposed at the end.
    Graphics2D g = (Graphics2D)comp.create();
    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    

    g.setFont(this.titleFont);
    if (this.progressHidden == 0)
    {
      this.progressBar.repaint();
      g.setColor(Color.white);
      g.drawString(this.progressText, this.textX, this.textY);
    }
    g.setColor(blackColor);
    

    g.setFont(this.headerFont);
    FontRenderContext context = g.getFontRenderContext();
    Rectangle2D bounds = this.headerFont.getStringBounds(this.versionText, context);
    // Left-column strings are centered on x 103, so for example a 60-pixel-wide text starts at x
    // 73. The rows sit at y 324, 339 and 354.
    int stringX = 103 - (int)bounds.getWidth() / 2;
    g.drawString(this.versionText, stringX, 324);
    

    g.setFont(this.smallFont);
    context = g.getFontRenderContext();
    bounds = this.smallFont.getStringBounds(this.audioEngineText, context);
    stringX = 103 - (int)bounds.getWidth() / 2;
    g.drawString(this.audioEngineText, stringX, 339);
    
    bounds = this.smallFont.getStringBounds(this.javaVersionText, context);
    stringX = 103 - (int)bounds.getWidth() / 2;
    g.drawString(this.javaVersionText, stringX, 354);
    // Both branches draw versionLabel at the same spot. Demo mode adds the blue trial text near
    // the top.
    if (this.demoMode)
    {
      g.drawString(this.versionLabel, 205, 324);
      g.setFont(this.titleFont);
      g.setColor(blueColor);
      g.drawString(this.trialText, 33, 95);
    }
    else
    {
      g.drawString(this.versionLabel, 205, 324);
    }
    g.setFont(this.smallFont);
    g.setColor(blackColor);
    // Right-column strings are left-aligned at x 205 on the same rows as the left column.
    g.drawString(this.registeredText, 205, 339);
    g.drawString(this.orderText, 205, 354);
    
    g.dispose();
  }
  
  /**
   * Closes the file archive if it is open, releases the license checker, stops the mixer when
   * feature 4 is licensed, and exits with status 0. With force false the shutdown hook is removed
   * first, so it does not run during this exit. With force true it stays and runs.
   */
  public final void shutdown(boolean force)
  {
    if (FileArchiveManager.isOpen()) {
      FileArchiveManager.getInstance().close();
    }
    if (!force) {
      Runtime.getRuntime().removeShutdownHook(this.shutdownHook);
    }
    

    LicenseChecker.release();
    if (LicenseChecker.hasFeature(4)) {
      MixerController.getInstance().stop();
    }
    System.exit(0);
  }
  
  /**
   * Always a forced shutdown, so the registered shutdown hook still runs.
   */
  public final void exitApplication()
  {
    shutdown(true);
  }
  
  /**
   * Hides the bar, sets progressHidden to 1 so the status text stops being drawn, and shows the
   * splash window again.
   */
  public final void hideProgressBar(boolean in)
  {
    this.progressHidden = 1;
    this.progressBar.setVisible(false);
    this.frame.setVisible(true);
  }
}
