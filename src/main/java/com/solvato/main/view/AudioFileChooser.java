/*
 * Provides one shared Swing chooser for opening audio files, with several files selectable at once
 * and an audio file filter. The directory argument is used only when the instance is first
 * created. createDialog makes the UI's approve button the default, so pressing Enter confirms the
 * selection.
 */
package com.solvato.main.view;

import java.awt.Component;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFileChooser;

import solvato.AbstractFileChooser;
import solvato.AudioFileFilter;
import solvato.CustomFileChooserUI;

public final class AudioFileChooser extends AbstractFileChooser {

	public static AudioFileChooser getInstance(File currentDir) {
		if (instance == null) {
			instance =  new AudioFileChooser(currentDir);
		}
		return instance;
	}

	private AudioFileChooser(File currentDir) {
		super(currentDir);
	}

	@Override
	protected final JDialog createDialog(Component parent) {
		JDialog dialog = super.createDialog(parent);
		if (getRootPane() != null) {
			// This requires the installed UI to be a CustomFileChooserUI, otherwise the cast
			// throws ClassCastException. The null check skips setting the default button when no
			// root pane exists.
			this.getRootPane().setDefaultButton(((CustomFileChooserUI) this.getUI()).getApproveButton(this));
		}
		return dialog;
	}

	@Override
	protected final void initUI() {
		setDialogType(JFileChooser.OPEN_DIALOG);
		// The filter is added alongside the chooser's existing filters rather than replacing them.
		addChoosableFileFilter(new AudioFileFilter(true, true));
		setMultiSelectionEnabled(true);
	}

	private static AudioFileChooser instance;

}
