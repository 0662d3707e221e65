/*
 * Presents the interface preferences in one collapsible task pane: a language combo built from
 * LOCALES and five checkboxes, each tied to one SystemPreferences flag. buildLayout creates the
 * widgets and ends with discardChanges, so they open at the stored values. applyChanges writes the
 * widget states back and discardChanges reloads them; both need buildLayout to have run, since the
 * widget fields are null until then.
 */
package solvato;

import com.solvato.preferences.SystemPreferences;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.util.Locale;

/**
 * Setup card of the user interface: language and general behaviour.
 */
final class GuiOptionsPanel extends AbstractSetupPanel
{
    /**
     * Combo index i stands for LOCALES[i] in both directions, so the order here fixes the order of
     * the combo entries.
     */
    private static final Locale[] LOCALES = {Locale.ENGLISH, Locale.GERMAN};

    private final MenuManager messages = MenuManager.getInstance();
    private final SystemPreferences preferences = SystemPreferences.getInstance();
    private ComboBox languageCombo;
    private CheckBoxField confirmQuitBox, updatesBox, infoPanelBox, antialiasBox, suppressErrorsBox;

    GuiOptionsPanel()
    {
        initialize();
    }

    @Override
    protected void buildLayout()
    {
        setLayout(new BorderLayout());
        DialogContent content = new DialogContent();
        CollapsibleTaskPane pane = new CollapsibleTaskPane(content);
        pane.setTitle(messages.createMessageNew("setup/gui/jlabel[@id='userinterface']/label"));
        double p = TableLayout.PREFERRED;
        // Three columns (labels and checkboxes, a 15 pixel gap, a filling column for the combo)
        // and six rows of preferred height: row 0 holds the language, rows 1 to 5 the checkboxes.
        pane.setLayout(new TableLayout(new double[][] {{p, 15, TableLayout.FILL}, {p, p, p, p, p, p}}));
        pane.add(new HeaderLabel(messages.createMessageNew("setup/gui/jlabel[@id='language']/label")), "0,0");
        String[] names = new String[LOCALES.length];
        // Each language is named in its own language, e.g. German appears as "Deutsch" whatever
        // the current locale.
        for (int i = 0; i < names.length; i++)
            names[i] = LOCALES[i].getDisplayLanguage(LOCALES[i]);
        languageCombo = new ComboBox(names);
        pane.add(languageCombo, "2,0");
        confirmQuitBox = addBox(pane, "confirmQuit", 1);
        updatesBox = addBox(pane, "checkForUpdates", 2);
        infoPanelBox = addBox(pane, "showInfoPanel", 3);
        antialiasBox = addBox(pane, "antialiasing", 4);
        suppressErrorsBox = addBox(pane, "suppressErrors", 5);
        pane.setExpanded(true);
        content.addTaskPane(pane);
        add(content, BorderLayout.CENTER);
        // Loads the stored preferences into the widgets just built.
        discardChanges();
    }

    private CheckBoxField addBox(CollapsibleTaskPane pane, String id, int row)
    {
        CheckBoxField box = new CheckBoxField(messages.createMessageNew("setup/gui/jcheckbox[@id='" + id + "']/label"));
        // The constraint spans columns 0 to 2 of the row, e.g. row 3 gives "0,3,2,3", so the
        // checkbox text can run under the combo column.
        pane.add(box, "0," + row + ",2," + row);
        return box;
    }

    void applyChanges()
    {
        // Math.max turns a selected index of -1 into 0, so with no selection English is applied.
        Locale locale = LOCALES[Math.max(0, languageCombo.getSelectedIndex())];
        // Only the language is compared, so a stored locale such as German with a country keeps
        // its country when German is chosen again.
        if (!locale.getLanguage().equals(preferences.getLocale().getLanguage()))
            preferences.setLocale(locale);
        preferences.setShowConfirmationOnQuit(confirmQuitBox.isSelected());
        preferences.setCheckForUpdatesOnStartup(updatesBox.isSelected());
        preferences.setShowInfoPanel(infoPanelBox.isSelected());
        preferences.setAntialiased(antialiasBox.isSelected());
        preferences.setSuppressErrors(suppressErrorsBox.isSelected());
    }

    void discardChanges()
    {
        String language = preferences.getLocale().getLanguage();
        // There is no break and no default: if the stored language matches no entry, the combo
        // keeps its previous selection.
        for (int i = 0; i < LOCALES.length; i++)
            if (LOCALES[i].getLanguage().equals(language))
                languageCombo.setSelectedIndex(i);
        confirmQuitBox.setSelected(preferences.isShowConfirmationOnQuit());
        updatesBox.setSelected(preferences.isCheckForUpdatesOnStartup());
        infoPanelBox.setSelected(preferences.isShowInfoPanel());
        antialiasBox.setSelected(preferences.isAntialiased());
        suppressErrorsBox.setSelected(preferences.isSuppressErrors());
    }
}
