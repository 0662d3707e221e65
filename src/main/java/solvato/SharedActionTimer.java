/*
 * Provides one shared Swing Timer that ticks every 50 ms and passes each tick to every registered
 * listener, in registration order. The timer starts when the singleton is created, so calling
 * getInstance is enough to begin ticking. stop() halts it for all listeners at once.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;

import javax.swing.Timer;

/**
 * Shared timer that forwards its ticks to the registered listeners.
 *
 */
public final class SharedActionTimer implements ActionListener
{
  private Timer timer = null;
  private int delay = 50;
  private LinkedList<ActionListener> listeners = new LinkedList<ActionListener>();
  private static SharedActionTimer instance = null;

  public static synchronized SharedActionTimer getInstance()
  {
    if (instance == null)
    {
      instance = new SharedActionTimer();
    }
    return instance;
  }

  private SharedActionTimer()
  {
    timer = new Timer(delay, this);
    // With coalescing on, ticks that queue up while the event thread is busy merge into one event.
    timer.setCoalesce(true);
    if (!timer.isRunning())
    {
      timer.start();
    }
  }

  /**
   * Registers a listener that gets every later tick.
   */
  public void addActionListener(ActionListener listener)
  {
    listeners.add(listener);
  }

  /**
   * Ticks arrive on the event dispatch thread. Each listener gets the timer's own event.
   */
  public void actionPerformed(ActionEvent ae)
  {
    for (int i=0; i<listeners.size(); i++)
    {
      listeners.get(i).actionPerformed(ae);
    }
  }

  public void stop()
  {
    if (timer.isRunning())
    {
      timer.stop();
    }
  }

}
