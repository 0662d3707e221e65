package solvato;

import javax.swing.plaf.basic.BasicTableUI;

import com.solvato.main.view.SkinManager;

/** Table UI of the playlist: the skin's table background and selection colours. */
final class PlayListTableUI extends BasicTableUI {

    @Override
    protected void installDefaults() {
        super.installDefaults();
        table.setBackground(SkinManager.TABLE_BACKGROUND);
        table.setForeground(SkinManager.textColor);
        table.setSelectionBackground(SkinManager.TOGGLE_SELECTED_BACKGROUND);
        table.setSelectionForeground(SkinManager.TOGGLE_SELECTED_FOREGROUND);
    }
}
