package solvato;

import com.solvato.widgets.filearchive.FileArchivePanel;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JToggleButton;

/**
 * The library's tool bar: pressing its tools button refreshes the selected tool and shows the
 * tool switch popup menu above the button; the button pops back up when the menu closes.
 */
final class ToolSwitchBar extends JPanel
{
    final Switcher switcher;
    final JPopupMenu popup;

    ToolSwitchBar(FileArchivePanel tool)
    {
        switcher = new Switcher(tool);
        popup = ToolSwitchPopupMenu.getInstance(tool);
        JToggleButton item = new JToggleButton();
        MenuManager.getInstance().updateJButton(item, "toolswitchpanel/jbutton[@id='tools']");
        item.addItemListener(new SelectionRefreshListener(this));
        item.addItemListener(new PopupShowListener(this));
        add(item);
    }

    /** Holds the tool the bar works on. */
    static final class Switcher
    {
        private final FileArchivePanel tool;

        Switcher(FileArchivePanel tool)
        {
            this.tool = tool;
        }

        FileArchivePanel getSelectedTool()
        {
            return tool;
        }

        /** Reloads the selected tool's view. */
        void refresh()
        {
            tool.refresh();
        }
    }
}
