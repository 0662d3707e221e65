/*
 * Checks that the BPM text field holds at most three digits with an optional point and up to three
 * decimals. The owning dialog's OK button is enabled only while the text passes.
 */
package solvato;

import com.solvato.main.view.MainFrame;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * An input verifier for the BPM-field of the TagEditor.
 * <p>Following verfication occurs:
 * <br><b>ok</b>: The input has to match the following regular Expression:
 *<code>([0-9]{0,3})(\\.[0-9]{0,3}){0,1}</code>
 * </p>
 *
 */
public final class BpmInputVerifier extends InputVerifier
{
    private TagEditDialog owner;

    public BpmInputVerifier(TagEditDialog owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public final boolean shouldYieldFocus(JComponent input) 
    {
        return super.shouldYieldFocus(input);
    }

    @Override
    public final boolean verify(JComponent input) 
    {
        JTextField tf = (JTextField) input;
        String bpm = tf.getText();
        // The whole text must match and every part is optional, so "", "128", "128.5" and ".5"
        // pass while "1284" or "12,5" fail.
        boolean verified = bpm.matches("([0-9]{0,3})(\\.[0-9]{0,3}){0,1}");
        if (verified)
        {
            owner.getOkButton().setEnabled(true);
            return true;
        }        
        owner.getOkButton().setEnabled(false);
        String errMsg = MenuManager.getInstance().createMessageNew("soundplayer/playlist/jdialog[@id='edit_dialog']/bpm_invalid");
        DialogUtils.showMessage(MainFrame.getInstance(), errMsg);                
        // On failure focus goes back to the field with its text selected, ready for retyping.
        tf.requestFocus();
        tf.selectAll();
        return false;
    }

}
