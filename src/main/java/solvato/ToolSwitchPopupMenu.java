/*
 * Provides a singleton popup menu for the file archive's tool switch, built from the
 * "toolswitchpanel,popupmenu" definition. The constructor disables items by license feature and
 * platform and appends a note to some labels. actionPerformed hides the menu, then dispatches the
 * clicked item by component name to a FileArchivePanel method, or to undocking the main content
 * panel.
 */
package solvato;

import com.l2fprod.util.OS;
import com.solvato.main.view.MainFrame;
import com.solvato.widgets.filearchive.FileArchivePanel;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Logger;

import javax.swing.JMenuItem;

public final class ToolSwitchPopupMenu extends AbstractPopupMenu implements ActionListener
{
  public static ToolSwitchPopupMenu instance = null;
  private FileArchivePanel fileArchive;

  /**
   * Only the panel passed on the first call is kept. Later arguments are ignored.
   */
  public static ToolSwitchPopupMenu getInstance(FileArchivePanel fa)
  {
    if (instance == null)
    {
      instance = new ToolSwitchPopupMenu(fa);
    }
    return instance;
  }

  private ToolSwitchPopupMenu(FileArchivePanel fa)
  {
    Logger logger = Logger.getLogger(this.getClass().getName());

    fileArchive = fa;

    MenuManager.getDefault().createJPopupMenu("toolswitchpanel,popupmenu", this, this);

    // Without feature 3, normalization is disabled and labelled with the edition name.
    if (!LicenseChecker.hasFeature(3))
    {
      disableMenuItem("normalize_fa", false);

      JMenuItem mi = MenuManager.getInstance().getMenuItem(this, "normalize_fa");
      if (mi != null)
      {
        mi.setText(mi.getText() + " (" + "DeckMaster Professional" + ")");
      }
    }

    // On any platform other than Windows, the iTunes import item is disabled and marked as Windows
    // only.
    if (!OS.isWindows())
    {
      disableMenuItem("import_itunes", false);

      JMenuItem mi = MenuManager.getInstance().getMenuItem(this, "import_itunes");
      if (mi != null)
      {
        mi.setText(mi.getText() + " (Windows only)");
      }
    }

      // Without feature 10, the BPM, analysis, import and export items are disabled. Only import
      // and export get the minimum-edition note on their labels.
      if (!LicenseChecker.hasFeature(10))
      {
          disableMenuItem("calc_bpm", false);
          disableMenuItem("analyze", false);

          disableMenuItem("import_um_fa", false);
          disableMenuItem("export_um_fa", false);

          JMenuItem mi = MenuManager.getInstance().getMenuItem(this, "import_um_fa");
          if (mi != null)
          {
              mi.setText(mi.getText() + " (>= " + "DeckMaster Basic" + ")");
          }

          mi = MenuManager.getInstance().getMenuItem(this, "export_um_fa");
          if (mi != null)
          {
              mi.setText(mi.getText() + " (>= " + "DeckMaster Basic" + ")");
          }
      }

    // The popup listener gets this menu so it can react to it being shown or hidden.
    addPopupMenuListener(new ToolSwitchPopupMenuListener(this));

  }


  /**
   * Action performed.
   *
   * @param ae ActionEvent
   */
  public void actionPerformed(ActionEvent ae)
  {
    Component c = (Component)ae.getSource();
    String name = c.getName();

    // The menu is hidden before any action runs, so it is gone before dialogs open or long archive
    // work starts.
    setVisible(false);

    // Names that match a branch with an empty body only hide the menu.
    if (name.equals("import_um_fa"))
    {
      fileArchive.importArchive();
    } else if (name.equals("import_itunes"))
    {
    } else if (name.equals("import_bpm_fa"))
    {
    } else if (name.equals("export_um_fa"))
    {
      fileArchive.exportArchive();
    } else if (name.equals("export_itunes"))
    {
    } else if (name.equals("clear"))
    {
        fileArchive.resetArchive();
    } else if (name.equals("search"))
    {
      fileArchive.showSearchDialog();
    } else if (name.equals("check_consistency"))
    {
      fileArchive.reload();
    } else if ("reset_hits".equals(name))
    {
      fileArchive.resetHits();
    } else if ("analyze".equals(name))
    {
      fileArchive.analyzeAll();
    } else if ("calc_bpm".equals(name))
    {
      fileArchive.calcAllBpm();
    } else if ("read_id3tags".equals(name))
    {
      fileArchive.readAllTags();
    } else if ("undock".equals(name))
    {
      MainFrame.getInstance().getContentPanel().setDocked(false);
    } else if ("sync_fa".equals(name))
    {
      fileArchive.showRootGroupDialog();
    }
  }

  //always disables the item, the flag is not evaluated
  private void disableMenuItem(String itemName, boolean disable)
  {
    MenuManager.getInstance().setMenuItemEnabled(this, itemName, false);
  }

}
