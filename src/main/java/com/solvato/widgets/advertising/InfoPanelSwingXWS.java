/*
 * Panel that shows a remotely loaded HTML page in an editor pane and opens clicked links in the
 * desktop browser on a separate thread. loadAdvertising is the hub. It is called from init when
 * neither deck player has a file, from player state events of type 0, and from updateIt when an
 * earlier load was deferred because the panel was not showing. It shows a loading page, cancels
 * the previous worker and aborts the previous request, then sends an asynchronous GET with track
 * and system details to a decrypted URL. A ready-state listener then swaps in the reply, a
 * no-connection page or a server-problem page. Those status pages are built once each from
 * resource templates and then cached.
 */
package com.solvato.widgets.advertising;

import com.bley.java.io.FileOperations_HC;
import com.solvato.main.view.PlayerStateNotifier;
import com.solvato.main.view.SkinManager;
import com.solvato.preferences.SystemPreferences;
import com.solvato.util.LicenseUtil;
import com.solvato.util.PlatformUtil;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.NoRouteToHostException;
import java.net.SocketException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.PreferenceChangeEvent;
import java.util.prefs.PreferenceChangeListener;

import javax.net.ssl.HttpsURLConnection;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.WindowConstants;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import org.jdesktop.http.Session;
import org.jdesktop.http.async.AsyncHttpRequest;
import org.jdesktop.http.async.HtmlHttpRequest;
import org.jdesktop.jdic.desktop.Desktop;
import org.jdesktop.jdic.desktop.DesktopException;
import org.jdesktop.swingworker.SwingWorker;

import solvato.DeckManager;
import solvato.LicenseChecker;
import solvato.MenuManager;
import solvato.PlayerStateEvent;
import solvato.ScreenListener;
import solvato.SoundPlayerPanel;
import solvato.SystemInfo;
import solvato.TrackInfo;

public class InfoPanelSwingXWS extends InfoPanel_AC implements PreferenceChangeListener, ScreenListener {

	Logger log = Logger.getLogger( this.getClass().getName() );

	private MenuManager messageSource;

	/**
	 * Encrypted base address; urlParams is appended to its decrypted form with no separator, so
	 * that decrypted value supplies everything before genre=.
	 */
	String adServerUrl = "JiomAQokZ85XPF6ocbESOtHVEG3LAx4o4nmv0FRDJ0SaVSt/uvHG8B4S8Y8XIlmk" ;
	
	/**
	 * Track of the most recent load request, kept so updateIt can repeat it; null means a load
	 * without genre or artist.
	 */
	private TrackInfo currentAd;
	/**
	 * True from construction and whenever a load was requested while hidden; updateIt retries only
	 * while it is set.
	 */
	private boolean reloadPending;
	JEditorPane editorPane;
	private SwingWorker loadingWorker;
	/**
	 * Only the newest request is kept here, and the LOADED handler compares its own request with
	 * this field to drop replies that a newer load has superseded.
	 */
	private HtmlHttpRequest adRequest;
	HyperlinkListener linkListener;
	Session httpSession;
	
	private String loadingMessage;

	/**
	 * Links stay inactive after construction because linkListener is only attached once a reply
	 * has been handled.
	 */
	public InfoPanelSwingXWS( DeckManager deckManager, int size ) {
            this.reloadPending = true;
            this.loadingWorker = null;
            messageSource = MenuManager.getInstance();

            loadingMessage = messageSource.createMessageNew("middleconsole/infopanel/message[@id='loading_message']");

            this.editorPane = new JEditorPane();

            setOpaque(false);
            this.editorPane.setOpaque(false);

            setAutoscrolls(true);
            this.editorPane.setAutoscrolls(true);

            this.editorPane.setFont(SkinManager.getInstance().defaultFont);

            this.editorPane.setEditable(false);

            add( this.editorPane );

            // Browsing runs on its own thread so the Swing event thread is not held while the
            // browser starts; failures are only logged.
            this.linkListener = new HyperlinkListener() {
                    public final void hyperlinkUpdate(final HyperlinkEvent event) {
                            if(event.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
                                    Thread thread = new Thread(new Runnable() {
                                            public final void run() {
                                                    try {
                                                            Desktop.browse(event.getURL());
                                                    } catch(DesktopException e) {
                                                            log.log(Level.WARNING, "", e);
                                                    }

                                            }
                                    });
                                    thread.start();
                            }

                    }
            };

	    // The session must exist before loadAdvertising assigns it to a request; if creating it
	    // throws, it stays null and a warning is logged.
	    initSSL();

            SystemPreferences.getInstance().addPreferencesChangeListener(this);
            PlayerStateNotifier.getInstance().addListener(this);
	}
	
	public InfoPanelSwingXWS( DeckManager deckManager, int width, int height ) {
		// The main constructor builds the editor pane, which setWholePanelSize needs.
		this( deckManager, width );
		setWholePanelSize( width, height );
	}

	/** Sizes the panel and its page. */
	public final void setWholePanelSize( int width, int height ) {
		setPreferredSize( new java.awt.Dimension( width, height ) );
		this.editorPane.setPreferredSize( new java.awt.Dimension( width, height ) );
		revalidate();
	}

	private void initSSL() {
	    try {
	        httpSession = new Session();
	        httpSession.setSslSecurityLevel(Session.SecurityLevel.High);

	        } catch(Exception e) {
	        log.log(Level.WARNING, "", e);
	    }
	}

	@Override
	public void init() {
            boolean playerLoaded = false;

            // A file on either deck suppresses the initial load; only when both decks are empty
            // does a load with no track run.
            if(DeckManager.getInstance().getLeftPlayer().getCurrentFile() != null || DeckManager.getInstance().getRightPlayer().getCurrentFile() != null) {
                    playerLoaded = true;
            }

            if(!playerLoaded) {
                    loadAdvertising(null);
            }

	}

	public void loadAdvertising( final TrackInfo track ) {
		this.currentAd = track;

		// A hidden panel fetches nothing; the flag makes the next updateIt call retry with the
		// stored track.
		if(!isShowing()) {
			this.reloadPending = true;
		} else {

			this.reloadPending = false;
			showLoadingMessage(false);

			// Cancelling the worker does not stop a request its inner thread has already sent;
			// that request is aborted separately below.
			if(this.loadingWorker != null && !this.loadingWorker.isDone()) {
				this.loadingWorker.cancel(true);
			}
			if(this.adRequest != null) {
				this.adRequest.abort();
			}
			// req is final so the nested listener can compare it with adRequest when its reply
			// arrives.
			final HtmlHttpRequest req = this.adRequest = new HtmlHttpRequest();

			this.loadingWorker = new SwingWorker() {

				protected final Object doInBackground() {

					// The worker only starts a minimum-priority thread and returns null at once;
					// building the URL and sending the request happen on that thread.
					Thread thread = new Thread(new Runnable() {
						public final void run() {
							String genre = "UM_NO_GENRE";
							String artist = "";

							if(track != null) {
								genre = track.getGenre();
								artist = track.getArtist();
							}

                            final SystemInfo lSystemInfo = new SystemInfo();

							String encUMVersion = PlatformUtil.urlEncode( lSystemInfo.getSolvaToVersion() );
							String encUMOs = PlatformUtil.urlEncode( lSystemInfo.getOsName() );

							String encUMJavaPath = PlatformUtil.urlEncode( lSystemInfo.getJavaPath() );
							String encUMJavaLocale = PlatformUtil.urlEncode( lSystemInfo.getLanguage() );

							// Example: genre Dance on a 200 by 150 panel gives
							// genre=Dance&artist=...&w=200&h=150, followed by version, OS, Java
							// path and locale, each URL-encoded.
							String urlParams = "genre=" + PlatformUtil.urlEncode(genre) + "&artist=" + PlatformUtil.urlEncode(artist) +
									"&w=" + getWidth() + "&h=" + getHeight() + "&umv=" + encUMVersion +
									"&uos=" + encUMOs + "&uml=" + encUMJavaPath + "&umloc=" + encUMJavaLocale;

							String lAdServerUrl = LicenseUtil.getInstance().decrypt(adServerUrl) + urlParams;

    req.setSession(httpSession);

    req.addReadyStateChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                // From OPEN until the reply is handled, the pane is disabled and has no link
                // listener.
                if ( AsyncHttpRequest.ReadyState.OPEN == evt.getNewValue() ){
                    // starting to open the connection

                    editorPane.removeHyperlinkListener(linkListener);
                    editorPane.setEnabled(false);

                } else if ( AsyncHttpRequest.ReadyState.LOADED == evt.getNewValue() && req == adRequest ){

                    String content = req.getResponseText();
                    // request has been read and processed into a String

                    System.out.println("content = " + content);
                    req.getStatus();
                    System.out.println("req.getException() = " + req.getException());

                    // A null body is treated as no connection, and a body containing <TITLE>404 as
                    // a server problem; any other body is trimmed and shown as HTML.
                    boolean showNoInternetMessage = (content == null);
                    boolean showServerProblems = (content != null && content.contains("<TITLE>404"));

                    if ( showNoInternetMessage){

                        showMessage_NoInternetConnection();

                        editorPane.addHyperlinkListener(linkListener);
                        editorPane.setEnabled( true );

                    } else if ( showServerProblems ){

                        showMessage_ServerProblems();

                        editorPane.addHyperlinkListener(linkListener);
                        editorPane.setEnabled( true );

                    } else {

                        editorPane.setContentType("text/html");

                        content = content.trim();

                        editorPane.setText(content);

                        editorPane.addHyperlinkListener(linkListener);

                        editorPane.setEnabled( true );

                    }
                }
            }
        });

    req.open(org.jdesktop.http.Method.GET, lAdServerUrl);

    req.setFollowsRedirects(true);
    req.send();


						}
					});
					thread.setPriority(Thread.MIN_PRIORITY);


					thread.start();
					return null;
				}
			};

   		// Without license feature 10 the load always runs; with it, the show-info-panel preference
   		// decides. When the load is skipped, the loading page stays up.
   		if(!LicenseChecker.hasFeature(10) || SystemPreferences.getInstance().isShowInfoPanel()) {
   			this.loadingWorker.execute();
   		}

		}
	}

	/**
	 * Synchronous HTTPS GET that returns the body with a newline after each line, or null for a
	 * non-200 reply. No-route, unknown-host and socket errors return a built-in page, sized to the
	 * panel, with the no-connection message. Any other exception is logged and gives null,
	 * including a failed HttpsURLConnection cast for a plain HTTP URL.
	 */
	public String getContentFromURL(URL url) {
		StringBuffer responseXML = null;
		HttpsURLConnection con = null;

		InputStream is = null;
		BufferedReader in = null;

		try {
			con = (HttpsURLConnection)url.openConnection();
			con.connect();

			int repCode = con.getResponseCode();

			if (repCode == HttpsURLConnection.HTTP_OK) {
				// Response is OK
				is = con.getInputStream();
				in = new BufferedReader( new InputStreamReader( is ) );

				String tmpStr;
				responseXML = new StringBuffer();

				while ( ( tmpStr = in.readLine() ) != null ){
					responseXML.append( tmpStr ).append( "\n" );
				}
			}
		} catch (Exception exc) {

			if (exc instanceof NoRouteToHostException || exc instanceof UnknownHostException || exc instanceof SocketException ) {
					// No internetconnection or server is down

					responseXML = new StringBuffer();

					String imgSrc = getClass().getResource("/res/pics/um_logo.png").toExternalForm();

					responseXML.append( "<html>\n<head>\n" +
							"\n" +
							"    <style type=\"text/css\">\n" +
							"        body {\n" +
							"            font-family: sans-serif;\n" +
							"            font-size: 9pt;\n" +
							"            color: white; /*  background-color: black;*/\n" +
							"        }\n" +
							"\n" +
							"        .adv_box {\n" +
							"            position: absolute;\n" +
							"            top: 0;\n" +
							"            left: 0;\n" +
							"            z-index: 2;\n" +
							"            width: " + getWidth() + ";\n" +
							"            height: " + getHeight() + ";\n" +
							"            border-width: 0;\n" +
                            "            border-color: white;\n" +
                            "            border-style: solid;\n" +
							"            overflow: scroll;\n" +
							"            background-image: url( \"" + imgSrc + "\" );\n" +
							"            background-repeat: no-repeat;\n" +
							"            background-position: center;\n" +
							"            background-attachment: fixed;\n" +
							"        }\n" +
							"\n" +
							"        a {\n" +
							"            color: white;\n" +
							"        }\n" +
							"\n" +
							"\n" +
							"    </style>\n" +
							"\n" +
							"</head>\n" +
							"<body>\n" +
							"\n" +
							// div box is set to the size of this component
							"<div class=\"adv_box\" align=\"center\" background=\"" + imgSrc + "\">\n" +
							"    <table width=\"100%\" height=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\n" +
							"        <tr align=\"center\" valign=\"middle\">\n" +
							"            <td align=\"center\" height=\"" + getHeight() + "\" width=\"" + getWidth() + "\" valign=\"middle\">\n" +
									messageSource.createMessageNew("middleconsole/infopanel/jlabel[@id='error_no_internetconnection']") + "            </td>\n" +
							"        </tr>\n" +
							"    </table>\n" +
							"</div>\n" +
							"\n" +
							"</body>\n" +
							"</html>" );

					responseXML.append( "\n" );

			} else {
				log.log(Level.WARNING, "", exc );
			}

		} finally {
			if( con != null ) {
				con.disconnect();
			}

			if( is != null ) {
				try {
					is.close();
				} catch(IOException exc) {
	   				log.log(Level.WARNING, "", exc );
				}
			}

			if( in != null ) {
				try {
					in.close();
				} catch(IOException exc) {
	   				log.log(Level.WARNING, "", exc );
				}
			}

		}

		if ( responseXML != null ){
			return responseXML.toString();
		} else {
			return null;
		}
	}

	// Test main
	public static void main(String[] args) {
		// Test harness with no DeckManager; the player state and preference listeners are still
		// registered by the constructor.
		InfoPanelSwingXWS lLoadAdvertisingTest = new InfoPanelSwingXWS( null, 200 );

		JFrame test = new JFrame("Advertising");

		test.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE );
		test.setLocationRelativeTo(null);
		test.setSize(600, 400);
		test.add( lLoadAdvertisingTest );
		test.setVisible(true);

		TrackInfo track = null;

		// If a TrackInfo cannot be made from the empty path, track stays null and the load runs
		// with no genre or artist.
		try {
			track = new TrackInfo("");
		} catch (FileNotFoundException exc) {
		}

		if ( track != null ){
			track.setGenre("Dance");
			track.setArtist("Westbam");
		}

		lLoadAdvertisingTest.loadAdvertising( track );
	}

    public void playerStateChanged(PlayerStateEvent event) {
        // Only event type 0 triggers a reload, using the current file of the player that sent the
        // event.
        if(event.getType() == 0) {
            SoundPlayerPanel player = event.getPlayer();
            if(player != null) {
                this.loadAdvertising(player.getCurrentFile());
            }
        }
    }

	public void preferenceChange(PreferenceChangeEvent evt) {
		// Only the g.show_info_panel key changes visibility; this does not start a load.
		if(evt.getKey().equals("g.show_info_panel"))
			this.setVisible(SystemPreferences.getInstance().isShowInfoPanel());
	}

	@Override
	public void updateIt() {
		// Retries only a load deferred while hidden, because every visible load clears the flag.
		if(this.reloadPending) {
			this.loadAdvertising(this.currentAd);
		}

	}

    private String cachedLoadingHtml;

    /**
     * The template is filled once with the logo, the current width and height, the spinner image
     * and the message, then cached. Later calls reuse it even if the panel size has changed.
     */
    public void showLoadingMessage( boolean force ) {

        if ( cachedLoadingHtml == null ){

            String imgSrc = getClass().getResource("/res/pics/um_logo.png").toExternalForm();

            cachedLoadingHtml = FileOperations_HC.readTextFromInputStream( getClass().getResourceAsStream("/res/tpl/infopanel_loading.tpl") );

            String loaderImgPath = getClass().getResource("/res/pics/stuff/ajax-loader.gif").toExternalForm();

            // Placeholders are matched as regular expressions, hence the escaped dollar sign.
            cachedLoadingHtml = cachedLoadingHtml.replaceAll("\\$imgSrc", imgSrc);
            cachedLoadingHtml = cachedLoadingHtml.replaceAll("\\$width", String.valueOf( getWidth() ) );
            cachedLoadingHtml = cachedLoadingHtml.replaceAll("\\$height", String.valueOf( getHeight() ) );
            cachedLoadingHtml = cachedLoadingHtml.replaceAll("\\$loaderImg", loaderImgPath );
            cachedLoadingHtml = cachedLoadingHtml.replaceAll("\\$loadingMessage", loadingMessage );

            editorPane.setText( cachedLoadingHtml );

        }  else {
            editorPane.setText( cachedLoadingHtml );
        }

    }

    private String cachedServerErrorHtml;

    /**
     * Built once with the panel size at the time of the first call; unlike the loading page, it
     * sets the content type to HTML before setting the text.
     */
    public void showMessage_ServerProblems(){

        if ( cachedServerErrorHtml == null ){

            String imgSrc = getClass().getResource("/res/pics/um_logo.png").toExternalForm();

            cachedServerErrorHtml = FileOperations_HC.readTextFromInputStream( getClass().getResourceAsStream("/res/tpl/infopanel_serverproblems.tpl") );

            cachedServerErrorHtml = cachedServerErrorHtml.replaceAll("\\$imgSrc", imgSrc);
            cachedServerErrorHtml = cachedServerErrorHtml.replaceAll("\\$width", String.valueOf( getWidth() ) );
            cachedServerErrorHtml = cachedServerErrorHtml.replaceAll("\\$height", String.valueOf( getHeight() ) );
            cachedServerErrorHtml = cachedServerErrorHtml.replaceAll("\\$message", messageSource.createMessageNew("errors/jdialog[@id='server_not_available']/message") );

            editorPane.setContentType("text/html");
            editorPane.setText( cachedServerErrorHtml );

        } else {
            editorPane.setContentType("text/html");
            editorPane.setText( cachedServerErrorHtml );

        }
    }

    private String cachedNoConnectionHtml;

    /**
     * Same caching as the server-problem page, using the no-connection template and message; its
     * size is fixed at the first call.
     */
    public void showMessage_NoInternetConnection() {

        if ( cachedNoConnectionHtml == null ){

            String imgSrc = getClass().getResource("/res/pics/um_logo.png").toExternalForm();

            cachedNoConnectionHtml = FileOperations_HC.readTextFromInputStream( getClass().getResourceAsStream("/res/tpl/infopanel_noconnection.tpl") );

            cachedNoConnectionHtml = cachedNoConnectionHtml.replaceAll("\\$imgSrc", imgSrc);
            cachedNoConnectionHtml = cachedNoConnectionHtml.replaceAll("\\$width", String.valueOf( getWidth() ) );
            cachedNoConnectionHtml = cachedNoConnectionHtml.replaceAll("\\$height", String.valueOf( getHeight() ) );
            cachedNoConnectionHtml = cachedNoConnectionHtml.replaceAll("\\$message", messageSource.createMessageNew("middleconsole/infopanel/jlabel[@id='error_no_internetconnection']") );

            editorPane.setContentType("text/html");
            editorPane.setText( cachedNoConnectionHtml );

        } else {
            editorPane.setContentType("text/html");
            editorPane.setText( cachedNoConnectionHtml );
        }
    }

}
