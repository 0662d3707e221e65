package solvato;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.Receiver;
import javax.sound.midi.Transmitter;
import javax.sound.midi.spi.MidiDeviceProvider;

/** Test stand-in: an attached Denon HC4500 (input and output), offered to MidiSystem through META-INF/services. */
public class TestMidiDevice extends MidiDeviceProvider
{
    static final MidiDevice.Info INFO = new MidiDevice.Info("DN-HC4500 MIDI", "Denon", "test controller", "1.0") {};

    /** Where the device's messages go once a program part has set a receiver. */
    static final Transmitter OUT = new Transmitter()
    {
        private Receiver receiver;
        public void setReceiver(Receiver receiver) { this.receiver = receiver; }
        public Receiver getReceiver() { return receiver; }
        public void close() { }
    };

    /** What the program sends to the device (its displays). */
    static final List<MidiMessage> SENT = new CopyOnWriteArrayList<MidiMessage>();

    static final Receiver IN = new Receiver()
    {
        public void send(MidiMessage message, long timeStamp) { SENT.add(message); }
        public void close() { }
    };

    static final MidiDevice DEVICE = new MidiDevice()
    {
        private boolean open;
        public Info getDeviceInfo() { return INFO; }
        public void open() { open = true; }
        public void close() { open = false; }
        public boolean isOpen() { return open; }
        public long getMicrosecondPosition() { return -1; }
        public int getMaxReceivers() { return 1; }
        public int getMaxTransmitters() { return 1; }
        public Receiver getReceiver() { return IN; }
        public List<Receiver> getReceivers() { return Collections.singletonList(IN); }
        public Transmitter getTransmitter() { return OUT; }
        public List<Transmitter> getTransmitters() { return Collections.singletonList(OUT); }
    };

    @Override
    public MidiDevice.Info[] getDeviceInfo() { return new MidiDevice.Info[] {INFO}; }

    @Override
    public MidiDevice getDevice(MidiDevice.Info info) { return DEVICE; }
}
