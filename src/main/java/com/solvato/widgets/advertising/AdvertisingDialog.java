/*
 * Dialog that hosts an InfoPanelSwingXWS on a dark grey background inside a DropScrollPane. It
 * centres itself on screen every time its visibility is set.
 */
package com.solvato.widgets.advertising;

import java.awt.Color;

import solvato.BaseDialog;
import solvato.DropScrollPane;

public final class AdvertisingDialog extends BaseDialog {

	InfoPanelSwingXWS infoPanel;

	public AdvertisingDialog() {
		super();

		this.setSize(600, 600);

		this.infoPanel = new InfoPanelSwingXWS( null, 550, 550 );
		this.infoPanel.setOpaque( true );

		this.infoPanel.setBackground( new Color( 50, 50, 50 ) );

		DropScrollPane scroller = new DropScrollPane( infoPanel );

		add(scroller);

		pack();
	}

	@Override
	public final void setVisible(boolean visible) {
		setLocationRelativeTo(null);

		super.setVisible(visible);
	}

	public final void setPanelSize( int width, int height ){
        infoPanel.setWholePanelSize( width + 10, height + 10 );

        pack();

        // A packed height above 840 is cut down to 740 while the width is kept.
        if ( ( getHeight() - 50 ) > 790 ){
            setSize(getWidth(), 740 );
        }

    }

}
