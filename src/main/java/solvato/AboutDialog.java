package solvato;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import com.solvato.main.view.MainFrame;
import com.solvato.preferences.SystemPreferences;

/**
 * Names the program and its version; the vendor's address below opens in the browser. When
 * it closes, the library table gets the focus back.
 */
final class AboutDialog extends JDialog
{
    /** The bounds of the address label in the content pane. */
    Rectangle linkBounds = new Rectangle();

    private final JLabel link = new JLabel("www.vendor.example", SwingConstants.CENTER);

    AboutDialog()
    {
        super(MainFrame.getInstance(), LicenseChecker.getProductName(), true);
        add(new JLabel(LicenseChecker.getProductName() + " V." + SystemPreferences.getInstance().getSolvaToVersion(),
            SwingConstants.CENTER), BorderLayout.CENTER);
        add(link, BorderLayout.SOUTH);
        getContentPane().addMouseListener(new WebsiteLinkHandler(this));
        addWindowListener(new WindowAdapter()
        {
            @Override
            public void windowClosed(WindowEvent e)
            {
                SwingUtilities.invokeLater(new FileArchiveFocusTask(AboutDialog.this));
            }
        });
        setSize(300, 150);
        setLocationRelativeTo(getOwner());
    }

    @Override
    public void validate()
    {
        super.validate();
        linkBounds.setBounds(link.getBounds());
    }
}
