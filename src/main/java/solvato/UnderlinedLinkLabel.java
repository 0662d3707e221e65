/*
 * Header label that wraps all set text in an HTML underline span; a LinkMouseListener handles its
 * mouse events.
 */
package solvato;

public final class UnderlinedLinkLabel extends HeaderLabel
{
    public UnderlinedLinkLabel()
    {
        this.addMouseListener(new LinkMouseListener(this));
    }

    @Override
    public final void setText(String text)
    {
        super.setText("<html><span style='text-decoration:underline;'>" + text + "</span></html>");
    }
}
