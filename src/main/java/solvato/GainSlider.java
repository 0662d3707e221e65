/*
 * A Knob for one player's gain with a range of 0 to 200, reset to half the range. Each change
 * sends the knob value times 50 as preamp, so 100 becomes 5000. loadFromMixer and saveToMixer copy
 * the raw knob value, without the factor.
 */
package solvato;

import javax.swing.event.ChangeEvent;

public final class GainSlider extends Knob {

  public GainSlider(final MediaPlayer player) {
    super(player);

    setMinimum(0);
    setMaximum(200);

    this.configure("mixer,knob", "gain");
    reset();

    upActionKey = "p" + player.getPlayerNumber() + "_" + "gain_up";
    downActionKey = "p" + player.getPlayerNumber() + "_" + "gain_down";
  }

  @Override
  public final void reset() {
    this.setValue(this.getRange() / 2);
  }

  @Override
  public final void stateChanged(ChangeEvent e) {
    // 0 to 200 maps to a preamp of 0 to 10000.
    player.setPreamp(this.getValue() * 50);
  }

  @Override
  public final int getGainValue() {
    return getValue() * 50;
  }

  /**
   * Loads the player's gain from the mixer.
   */
  public final void loadFromMixer() {
    this.setValue(mixer.getMixerGain(player.getPlayerNumber()));
  }

  /**
   * Saves the current gain value to the corresponding mixer model.
   */
  @Override
  public final void saveToMixer() {
    mixer.setMixerGain(player.getPlayerNumber(), this.getValue());
  }
}
