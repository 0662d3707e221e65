package solvato;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import com.solvato.main.view.SkinManager;

/**
 * A toggle button that changes its colors when toggled.
 *
 */
public class ColoredToggleButton extends LearnToggleButton implements ItemListener {

    /**
     * Creates a new <code>ColoredToggleButton</code> object.
     */
    public ColoredToggleButton() {
        initListeners();
    }

    /**
     * Creates a new <code>ColoredToggleButton</code> object.
     *
     * @param argText Initial text of the button
     */
    public ColoredToggleButton(String argText) {
        super(argText);
        initListeners();
    }

    /**
     * Applies the colors for the initial selection state, then again after every selection change.
     */
    private void initListeners() {
        updateColors();
        addItemListener(this);
    }

    /** {@inheritDoc} */
    @Override
    public void updateUI() {
        // A look-and-feel update resets the colors, so the toggle colors are applied again
        // afterwards.
        super.updateUI();

        updateColors();
    }

    /** {@inheritDoc} */
    public void itemStateChanged(ItemEvent itemEvent) {
        updateColors();
    }

    // Handles updating of the button color.
    private void updateColors() {
        if (isSelected() == true) {
            setBackground(SkinManager.TOGGLE_SELECTED_BACKGROUND);
            setForeground(SkinManager.TOGGLE_SELECTED_FOREGROUND);
        } else {
            setBackground(SkinManager.TOGGLE_BACKGROUND);
            setForeground(SkinManager.TOGGLE_FOREGROUND);
        }
    }
    
}
