/*
 * Handles SAX problems met while parsing a skin. Each of the three callbacks logs the problem at
 * WARNING level with the skin URL and sets skininfo[0] to -1. The single-element array is shared
 * with the caller, so the loader can see afterwards that parsing failed. Only recoverable errors
 * also show an error dialog to the user.
 */
package com.solvato.main.view;

import java.util.logging.Level;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXParseException;

import solvato.DialogUtils;

final class SkinErrorHandler implements ErrorHandler {

	SkinErrorHandler(SkinLoader loader, int[] skininfo) {
		this.loader = loader;
		this.skininfo =	skininfo;
	}
	public final void warning(SAXParseException e) {
		loader.logger.log(Level.WARNING, "Skin error ("+loader.skinUrl+")", e);
		skininfo[0] = -1;
	}
	public final void error(SAXParseException e) {
		loader.logger.log(Level.WARNING, "Skin error ("+loader.skinUrl+")", e);
		// The dialog title and message come from the loader's message manager. The "$1"
		// placeholder in the message is replaced by the file part of the skin URL.
		String title = loader.messages.createMessageNew("setup/dialogs/dialog[@id='skin_corrupt_error']/title");
		String message = loader.messages.createMessageNew("setup/dialogs/dialog[@id='skin_corrupt_error']/message");
		DialogUtils.showErrorDialog(MainFrame.getInstance(), 
				message.replace("$1", loader.skinUrl.getFile()), title);
		skininfo[0] = -1;
	}
	/**
	 * A fatal error is only logged and flagged here; no dialog is shown and nothing is rethrown.
	 */
	public final void fatalError(SAXParseException e) {
		loader.logger.log(Level.WARNING, "Skin error ("+loader.skinUrl+")", e);
		skininfo[0] = -1;
	}

	
	private SkinLoader loader;
	private int[] skininfo;
}
