/*
 * Builds one debugging window: an editable message area above a read-only return area in a
 * vertical split, with a Debug button whose listener receives this frame.
 */
package solvato;

import com.bley.javax.swing.SwingProperties;
import com.solvato.main.view.SkinManager;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

@SuppressWarnings("serial")
public final class DebugConsoleFrame extends JFrame {
	private static DebugConsoleFrame instance;
	
	/**
	 * Synchronized so that two first calls cannot build two frames. Later calls return the same
	 * frame, since instance is never cleared.
	 */
	public static synchronized DebugConsoleFrame getInstance() {
		if(instance == null)
			instance = new DebugConsoleFrame();
		return instance;
	}
	
	
	DebugTextArea messagesArea = null;
	DebugTextArea returnArea = null;
	
	private DebugConsoleFrame()
	{
		// The field initializer for resourcePath has already run before this body, so "/res/pics/"
		// is resolved here. If the resource is missing, getResource returns null and this line
		// throws.
		resourcePath = this.getClass().getResource(resourcePath).getFile();
		setIconImage(new ImageIcon(resourcePath+"icon_frame.gif").getImage());
		setTitle("UM Debugging Console");
		setName("debugdialog");
		getContentPane().setLayout(new BorderLayout());
		messagesArea = new DebugTextArea(10,40);
		messagesArea.setBorder(BorderFactory.createTitledBorder("DEBUG MESSAGES"));
		returnArea = new DebugTextArea(10,40);
		returnArea.setBackground(SkinManager.BACKGROUND_COLOR);
		returnArea.setBorder(BorderFactory.createTitledBorder("DEBUG RETURN"));
		returnArea.setEditable(false);
		MultifireButton debugButton = new MultifireButton("Debug");
		debugButton.addActionListener(new DebugButtonListener(this));
		JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		splitPane.setTopComponent(new JScrollPane(messagesArea));
		splitPane.setBottomComponent(new JScrollPane(returnArea));
		getContentPane().add(splitPane,BorderLayout.CENTER);
		getContentPane().add(debugButton, BorderLayout.SOUTH);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		pack();
		SwingProperties.getInstance().addWindow(this);
  }
  
//constant for pic path
   private String resourcePath = "/res/pics/";
  
}
