/*
 * Shows or hides a body panel when its title toggle button is clicked, and lets callers treat the
 * pane as if it were that body. The overridden setLayout and addImpl route everything except the
 * title button and body into the body panel, while the constructor reaches the pane's own layout
 * and children through the super calls.
 */
package solvato;

import java.awt.BorderLayout;
import java.awt.LayoutManager;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

/**
 * A titled section of a setup card whose body is shown or hidden with a click on the title.
 * setLayout and add address the body.
 */
public class CollapsibleTaskPane extends JPanel
{
    private final JToggleButton titleButton = new JToggleButton();
    private final JPanel body = new JPanel();
    private final DialogContent content;

    public CollapsibleTaskPane(DialogContent content)
    {
        this.content = content;
        // This goes through super because the overridden setLayout would send the BorderLayout to
        // the body.
        super.setLayout(new BorderLayout());
        titleButton.setHorizontalAlignment(JToggleButton.LEFT);
        titleButton.setFocusable(false);
        // setExpanded also calls setSelected, but setting the same selected state again fires no
        // further item event, so there is no loop.
        titleButton.addItemListener(e -> setExpanded(titleButton.isSelected()));
        body.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        body.setVisible(false);
        super.add(titleButton, BorderLayout.NORTH, -1);
        super.add(body, BorderLayout.CENTER, -1);
    }

    public void setTitle(String title)
    {
        titleButton.setText(title);
    }

    public String getTitle()
    {
        return titleButton.getText();
    }

    public boolean isExpanded()
    {
        return body.isVisible();
    }

    public void setExpanded(boolean expanded)
    {
        titleButton.setSelected(expanded);
        body.setVisible(expanded);
        // Revalidates the enclosing dialog content so its layout makes room for the body as it
        // appears or disappears.
        content.revalidate();
    }

    @Override
    public void setLayout(LayoutManager layout)
    {
        // JPanel's constructor calls setLayout before this class's fields are set, so body is
        // still null then and that layout goes to the pane itself.
        if (body == null)
            super.setLayout(layout);
        else
            body.setLayout(layout);
    }

    @Override
    protected void addImpl(java.awt.Component c, Object constraints, int index)
    {
        // The two fixed children pass through; any other component lands in the body with its
        // constraints and index.
        if (c == titleButton || c == body)
            super.addImpl(c, constraints, index);
        else
            body.add(c, constraints, index);
    }
}
