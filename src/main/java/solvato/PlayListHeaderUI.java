package solvato;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicTableHeaderUI;

import com.solvato.main.view.SkinManager;

/** Header UI of the playlist: fills the header, also right of the last column, in the skin's header colour. */
final class PlayListHeaderUI extends BasicTableHeaderUI {

    private final PlayListTable table;

    PlayListHeaderUI(PlayListTable table) {
        this.table = table;
    }

    @Override
    public void paint(Graphics g, JComponent c) {
        g.setColor(SkinManager.headerBackground);
        g.fillRect(0, 0, c.getWidth(), c.getHeight());
        if (table.getColumnCount() > 0) {
            super.paint(g, c);
        }
    }
}
