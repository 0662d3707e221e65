/*
 * Action listener that ends the whole JVM with exit status zero whenever its action fires.
 */
package com.solvato.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExitListener implements ActionListener {

   ExitListener(ActivationLog owner) {
   }

   public final void actionPerformed(ActionEvent event) {
      System.exit(0);
   }
}
