package solvato;

import javax.swing.AbstractAction;

/** An action with a name and a mnemonic key (the archive table's keyboard actions). */
public abstract class BaseAction extends AbstractAction
{
    public BaseAction(String name, int mnemonic)
    {
        super(name);
        putValue(MNEMONIC_KEY, Integer.valueOf(mnemonic));
    }
}
