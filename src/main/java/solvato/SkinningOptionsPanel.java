package solvato;

import com.solvato.preferences.SystemPreferences;

import java.awt.BorderLayout;
import java.io.File;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListSelectionModel;

/**
 * Setup card of the skin: the default skin and every skin.xml in a folder below the user's
 * skins directory. The chosen skin is used from the next start.
 */
final class SkinningOptionsPanel extends AbstractSetupPanel
{
    private final SystemPreferences preferences = SystemPreferences.getInstance();
    private final DefaultListModel<File> skins = new DefaultListModel<File>();
    private JList<File> skinList;

    SkinningOptionsPanel()
    {
        initialize();
    }

    @Override
    protected void buildLayout()
    {
        setLayout(new BorderLayout());
        DialogContent content = new DialogContent();
        CollapsibleTaskPane pane = new CollapsibleTaskPane(content);
        pane.setTitle(MenuManager.getInstance().createMessageNew("setup/skinning/jlabel[@id='skins']/label"));
        pane.setLayout(new BorderLayout());
        skinList = new JList<File>(skins);
        skinList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        pane.add(new DropScrollPane(skinList), BorderLayout.CENTER);
        pane.setExpanded(true);
        content.addTaskPane(pane);
        add(content, BorderLayout.CENTER);
    }

    /** Lists the skins again and selects the one in use. */
    void refresh()
    {
        skins.clear();
        skins.addElement(preferences.getDefaultSkinAsFile());
        File[] folders = new File(preferences.getUMDataDirectory(), "skins").listFiles();
        if (folders != null)
            for (File folder : folders)
                if (new File(folder, "skin.xml").isFile())
                    skins.addElement(new File(folder, "skin.xml"));
        skinList.setSelectedValue(preferences.getSkin(), true);
    }

    void applyChanges()
    {
        File skin = skinList.getSelectedValue();
        if (skin != null && !skin.equals(preferences.getSkin()))
            preferences.setSkin(skin);
    }
}
