/*
 * Turns incoming MIDI short messages into Swing actions. send wraps each message in a PlayerEvent
 * and looks it up in keyBindings up to three times, each time less specific. It then invokes the
 * action that the subclass's getActionMap returns for the matched key. send reads keyBindings
 * without a null check, so it has to be assigned before the receiver gets messages.
 */
package solvato;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sound.midi.MidiMessage;
import javax.sound.midi.Receiver;
import javax.sound.midi.ShortMessage;
import javax.swing.Action;
import javax.swing.ActionMap;

public abstract class AbstractMidiReceiver implements Receiver {
  /**
   * Holds a map of actions.
   */
  protected ActionMap actionMap;

  /**
   * Bindings that map incoming MIDI events to action keys.
   */
  protected solvato.ActionMap keyBindings;

  protected MixerController device;

  public static String defaultDeviceName = "no_device";

  protected Logger logger = Logger.getLogger(getClass().getName());

  protected AbstractMidiReceiver() {
  }

  public abstract ActionMap getActionMap();

  public void send(MidiMessage message, long timeStamp) {
    // Only ShortMessage exposes the channel, command and data bytes used below; every other
    // message type is dropped.
    if (!(message instanceof ShortMessage)) return;
    ShortMessage shortMessage = (ShortMessage) message;
    PlayerEvent event = new PlayerEvent(shortMessage);
    event.setTimestamp(timeStamp);
    ActionKey actionKey = null;
    PlayerEvent binding;

    // eine einstellung mit velocity?
    binding = keyBindings.getMidiStroke(event);
    if (binding != null) actionKey = binding.getActionKey();

    // Second lookup keys on channel, command and first data byte only, so a binding for a
    // controller or note number matches whatever its value is.
    if (actionKey == null) {
      // eine einstellung mit einem wert?
      PlayerEvent valueEvent = new PlayerEvent(shortMessage.getChannel(), shortMessage.getCommand(), shortMessage.getData1());
      binding = keyBindings.getMidiStroke(valueEvent);
      if (binding != null) actionKey = binding.getActionKey();
    }

    // Last fallback keys on channel and command alone, matching any note or controller of that
    // command on the channel.
    if (actionKey == null) {
      // eine einstellung ohne wert?
      PlayerEvent commandEvent = new PlayerEvent(shortMessage.getChannel(), shortMessage.getCommand());
      binding = keyBindings.getMidiStroke(commandEvent);
      if (binding != null) actionKey = binding.getActionKey();
    }

    if (actionKey != null) {
      Action action = getActionMap().get(actionKey);
      try {
        // binding is the match that set actionKey, so it is non-null here. OverridableAction gets
        // the full event and the binding's argument; any other action gets a null ActionEvent.
        // Exceptions are logged, not passed to the caller of send.
        if (action != null) if (action instanceof OverridableAction) ((OverridableAction) action).actionPerformed(event, binding.getArgument()); else action.actionPerformed(null);
      } catch (Exception e) {
        logger.log(Level.WARNING, "", e);
      }
    }
  }
}
