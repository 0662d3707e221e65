package solvato;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import com.solvato.preferences.SystemPreferences;

/**
 * Options for the program's dialogs: whether error messages (e.g. a track that can't be
 * loaded) are kept quiet. The choice is stored in the preferences.
 */
public final class DialogOptions extends JPanel implements ItemListener
{
    private static DialogOptions instance;

    private final JCheckBox suppressErrors;

    private DialogOptions()
    {
        suppressErrors = new JCheckBox(MenuManager.getInstance().createMessageNew("setup/dialogs/jcheckbox[@id='suppress_errors']/label"),
                SystemPreferences.getInstance().isSuppressErrors());
        suppressErrors.addItemListener(this);
        add(suppressErrors);
    }

    public static synchronized DialogOptions getInstance()
    {
        if (instance == null)
            instance = new DialogOptions();
        return instance;
    }

    public JCheckBox getSuppressErrorsCheckBox()
    {
        return suppressErrors;
    }

    public void itemStateChanged(ItemEvent e)
    {
        SystemPreferences.getInstance().setSuppressErrors(suppressErrors.isSelected());
    }
}
