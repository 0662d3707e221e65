package solvato;

import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * Ein Interface zum Anzeigen von Mausgesten an einer
 * beliebigen Komponente.
 *
 */
interface MouseTrackable
{
  /**
   * Wird aufgerufen, wenn sich die Maus bewegt.
   *
   * @param x die Mausposition auf der X-Achse
   * @param start die erste X-Koordinate
   * @param end die letzte X-Koordinate
   */
  void updateValue(int x, int start, int end);

  /**
   * Hier wird der MouseListener eingehängt.
   *
   * @param listener man kann hier jeden MouseListener einhängen.
   */
  void addMouseListener(MouseListener listener);

  /**
   * Hier wird der MouseMotionListener eingehängt.
   *
   * @param motionListener man kann hier jeden MouseMotionListener einhängen.
   */
  void addMouseMotionListener(MouseMotionListener motionListener);
}
