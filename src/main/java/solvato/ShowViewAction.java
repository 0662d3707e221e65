package solvato;

import com.solvato.main.view.MainFrame;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Key action: shows or hides one part of the main window (ContentPanel.toggleView ids: "mixer",
 * "filearchive", "master", "minimode").
 */
class ShowViewAction extends AbstractAction
{
    private final String view;

    ShowViewAction(String view)
    {
        this.view = view;
    }

    public void actionPerformed(ActionEvent e)
    {
        MainFrame.getInstance().getContentPanel().toggleView(view);
    }
}
