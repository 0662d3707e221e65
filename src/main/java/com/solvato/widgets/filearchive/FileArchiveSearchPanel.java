package com.solvato.widgets.filearchive;

import com.bley.javax.swing.SwingFactory_HC;
import com.solvato.main.view.SkinManager;
import com.solvato.preferences.SystemPreferences;

import info.clearthought.layout.TableLayout;

import java.awt.Insets;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.Timer;

import org.jdesktop.swingx.decorator.ColorHighlighter;
import org.jdesktop.swingx.decorator.Filter;
import org.jdesktop.swingx.decorator.FilterPipeline;

import solvato.ComboBox;
import solvato.ContextMenuTextField;
import solvato.LicenseChecker;
import solvato.MultifireButton;
import solvato.PreviewPlayer;

import com.solvato.util.PatternFilter;
import com.solvato.util.PatternPredicate;

/**
 * Search bar above the archive table: type box, text field and start button. The filter and
 * highlight modes exist only with license 10.
 */
public final class FileArchiveSearchPanel extends JPanel {

    // {{{ Members
    
    private SwingFactory_HC messages;

    /** The search type box */
    private ComboBox searchTypeBox;
    
    /** The search text entry */
    ContextMenuTextField searchField;
    
    /** The button to start the search */
    MultifireButton searchButton;

    /** The archive, the search panel belongs-to */
    FileArchivePanel archive;

    /** Current active mode of the search panel
     *  (0 = search, 1 = filter, 2 = highlight) */
    int mode = 0;

    /** Pattern filter used to filter the file archive */
    PatternFilter patternFilter;

    /** Color highlighter to highlight the result(s) of a file archive search
     *  within the table of the file archive */
    ColorHighlighter matchHighlighter;
    
    /** Predicate used by the match highlighter */
    PatternPredicate highlightPredicate;

    /** Timer which fires once after a timeout */
    Timer restartTimer;
    
    // Members }}}
    
    // {{{ FileArchiveSearchPanel
    
    public FileArchiveSearchPanel(FileArchivePanel archive) {
        // Store the given component references
        this.archive = archive;

        // Create references
        this.messages = SwingFactory_HC.getInstance();

        /* Create pattern filter */
        this.patternFilter = new PatternFilter(this.archive.getTable());
        this.patternFilter.setEnabled(true);

        // Add filter pipeline to file archive table to instant
        // filter state
        if (LicenseChecker.hasFeature(10)) {
            // The pattern filter is always created, but it is attached to the table only with
            // license 10. Without it, filter patterns have no effect on the table.
            this.archive.getTable().setFilters(
                    new FilterPipeline(new Filter[] { this.patternFilter }));
        }

        /* Create highlighter to highlight matches in the file archive */
        this.matchHighlighter = new ColorHighlighter();
        this.matchHighlighter.setForeground(SkinManager.highlightForeground);

        // Initially disable the search-highlighter
        this.setHighlighting(false);

        // Setup layout
        this.setBackground(SkinManager.panelBackground);
        this.setOpaque(true);
        // Columns: 0 track component (license 10 only), 2 type box, 3 search field taking the
        // remaining width, 4 search button.
        double[][] sizes = {{TableLayout.PREFERRED, 1.0, TableLayout.PREFERRED,
                TableLayout.FILL, TableLayout.MINIMUM}, {TableLayout.FILL}};
        this.setLayout(new TableLayout(sizes));

        /* Create the track component of the archive for the first column */
        PreviewPlayer deviderTrack = PreviewPlayer.getInstance(this.archive);

        if (LicenseChecker.hasFeature(10)) {
            this.add(deviderTrack, "0,0");
        }

        /* Create search field */
        this.searchField = new ContextMenuTextField();

        // Create a timer which fires once after a timeout of 15 seconds
        this.restartTimer = new Timer(15000, new SearchTimeoutListener(this));
        this.restartTimer.setInitialDelay(15000);
        this.restartTimer.setRepeats(false);

        // Register key and focus listeners at the search field
        this.searchField.addKeyListener(new SearchEntryKeyListener(this));
        this.searchField.addFocusListener(new SearchEntryFocusListener(this));
        
        // Add the search field
        this.add(this.searchField, "3,0");

        /* Create the list-type box with the supported list types */
        SearchTypeItem[] items = null;
        // Item values match the mode numbers (0 search, 1 filter, 2 highlight). Without license 10
        // only search is offered.
        if (LicenseChecker.hasFeature(10)) {
            items = new SearchTypeItem[3];
            items[0] = new SearchTypeItem(this,
                    this.messages.createMessageNew(
                                "filearchive/search/jlabel[@id='search']/label").
                            trim(), 0);
            items[1] = new SearchTypeItem(this,
                    this.messages.createMessageNew(
                                "filearchive/search/jlabel[@id='filter']/label").
                            trim(), 1);
            items[2] = new SearchTypeItem(this,
                    this.messages.createMessageNew(
                        "filearchive/search/jlabel[@id='highlighter']/label").
                            trim(), 2);
        } else {
            items = new SearchTypeItem[1];
            items[0] = new SearchTypeItem(this,
                    this.messages.createMessageNew(
                            "filearchive/search/jlabel[@id='search']/label").
                            trim(), 0);
        }
        this.searchTypeBox = new ComboBox(items);
        this.searchTypeBox.addItemListener(new SearchTypeListener(this));
        int searchType =
            SystemPreferences.getInstance().getFileArchiveSearchType();

        // A stored type outside the offered items is ignored. For example, a stored 2 (highlight)
        // has no effect without license 10, which offers only one item.
        if (searchType < this.searchTypeBox.getItemCount()) {
            this.searchTypeBox.setSelectedIndex(searchType);
        }
        this.searchTypeBox.setForeground(SkinManager.fieldForeground);
        this.searchTypeBox.setBackground(SkinManager.fieldBackground);

        // Add the type box stuff to this entry
        this.add(this.searchTypeBox, "2,0");
        
        /* Create the start button */
        // Create the start-button to trigger the searching
        this.searchButton = new MultifireButton(new ImageIcon(getClass()
                .getResource("/res/pics/icons/search2.png")));
        this.searchButton.setMargin(new Insets(1, 2, 1, 2));
        this.searchButton.setFont(SkinManager.getInstance().buttonFont);
        this.searchButton.setBackground(SkinManager.fieldBackground);
        this.searchButton.setForeground(SkinManager.fieldForeground);
        this.searchButton.setFocusPainted(false);
        this.searchButton.setToolTipText(
                this.messages.createMessageNew(
                        "filearchive/search/jbutton[@id='search']/tt"));
        this.searchButton.addActionListener(new SearchActionListener(this));

        // Add the start-button to the layout
        this.add(this.searchButton, "4,0");

        // Register further key and focus listeners at the search field
        this.searchField.addKeyListener(new SearchTextKeyListener(this));
        this.searchField.addFocusListener(new SearchTextFocusListener(this));

    } // FileArchiveSearchPanel }}}

    // {{{ setHighlighting

    /**
     * Enables/disables the file-archive search highlighting.
     *
     * @param enable
     */
    final void setHighlighting(boolean enable) {
        // Add a row highlighter if the table has no highlighter yet
        if (this.archive.getTable().getHighlighters().length == 0) {
            // The row highlighter is added only when the table has no highlighters, so it is
            // installed once and stays in front of the match highlighter.
            this.archive.getTable().addHighlighter(
                    new RowHighlighter(this.archive.getTable()));
        }

        // Correctly install or uninstall the match-highlighter
        if (enable) {
            this.archive.getTable().addHighlighter(this.matchHighlighter);
        } else {
            this.archive.getTable().removeHighlighter(this.matchHighlighter);
        }
    } // setHighlighting }}}

    // {{{ updateUI

    /**
     * Updates the skin elements.
     */
    @Override
    public final void updateUI() {
        // updateUI can run from the superclass constructor before these fields are set, hence the
        // null checks.
        super.updateUI();
        if (this.searchTypeBox != null) {
            this.searchTypeBox.setForeground(SkinManager.fieldForeground);
            this.searchTypeBox.setBackground(SkinManager.fieldBackground);
        }
        if (this.searchButton != null) {
            this.searchButton.setBackground(SkinManager.fieldBackground);
            this.searchButton.setForeground(SkinManager.fieldForeground);
        }
        if (this.matchHighlighter != null) {
            this.matchHighlighter.setForeground(SkinManager.highlightForeground);
        }
    } // updateUI }}}

    // {{{ updateFilter

    /**
     * Applies the text of the search field as pattern to the archive filter.
     */
    static void updateFilter(FileArchiveSearchPanel panel) {
        String text = panel.searchField.getText();
        // Matches the text at the start of a value or after whitespace. For "love", "Love me" and
        // "my love" match but "glove" does not. Regex operators in the text take effect; a text
        // that is no valid pattern, such as "love (", is searched as typed.
        String regex = "((^)|(.*\\s))(" + asPattern(text) + ")(.*)";
        panel.patternFilter.setPattern(regex,
                Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
    } // updateFilter }}}

    /** @return the text itself when it is a valid pattern, else the text quoted */
    private static String asPattern(String text) {
        try {
            Pattern.compile(text);
            return text;
        } catch (PatternSyntaxException e) {
            return Pattern.quote(text);
        }
    }

    // {{{ updateHighlighting

    /**
     * Applies the text of the search field as pattern to the match
     * highlighter.
     */
    static void updateHighlighting(FileArchiveSearchPanel panel) {
        String text = panel.searchField.getText();
        Pattern pattern;
        // An empty text would make every value match, so a fixed pattern is used instead.
        if (!text.equals("")) {
            String regex = "((^)|(.*\\s))(" + asPattern(text) + ")(.*)";
            pattern = Pattern.compile(regex,
                    Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        } else {
            // Fixed pattern used while the search text is empty
            pattern = Pattern.compile("e39cdk3i30dfdfv",
                    Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        }
        // The predicate is created once and afterwards only gets its pattern replaced.
        if (panel.highlightPredicate == null) {
            panel.highlightPredicate = new PatternPredicate(pattern, -2,
                    panel.archive.getTable());
        }
        panel.highlightPredicate.setPattern(pattern);
        panel.matchHighlighter.setHighlightPredicate(panel.highlightPredicate);
    } // updateHighlighting }}}

    // {{{ resetFilter

    /**
     * Clears the filter pattern unless it should be kept.
     */
    static void resetFilter(FileArchiveSearchPanel panel, boolean keepPattern) {
        // keepPattern true leaves the current filter pattern in place.
        if (!keepPattern) {
            panel.patternFilter.setPattern("",
                    Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        }
    } // resetFilter }}}

} // FileArchiveSearchPanel
