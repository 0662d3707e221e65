/*
 * Maps player state event types to remote commands. Type 5 sends "SetNext". Types 7 and 8 send the
 * current track of the left or right deck as ticker text. All other types send nothing.
 */
package solvato;

import java.util.logging.Logger;

import org.jdesktop.swingworker.SwingWorker;

/**
 * Singleton that turns player state changes into remote commands; each command runs in its own
 * SwingWorker, sent to the host and port of the light settings ({@link RemoteCommandTask}).
 */
public final class RemoteCommandController implements ScreenListener
{
   private static RemoteCommandController instance;
   
   Logger logger = Logger.getLogger(this.getClass().getName());
   
   /**
    * Synchronized, so concurrent first calls cannot create two controllers.
    */
   public static synchronized RemoteCommandController getInstance()
   {
      if (instance == null)
      {
         instance = new RemoteCommandController();
      }
      return instance;
   }

   private RemoteCommandController()
   {
   }
   
   public final void playerStateChanged(PlayerStateEvent e)
   {
      switch(e.getType()) {
      case 0:
         break;
      case 5:
         this.sendCommand("SetNext");
         break;
      case 6:
         break;
      case 7: { 
         
         TrackInfo track = DeckManager.getInstance().getLeftPlayer().getCurrentFile();

         // When no track is loaded, no command is sent.
         if (track != null)
            this.sendTicker(track.getArtist()+" - "+track.getTitle());
      }
         
         break; 
      case 8: {
       
         TrackInfo track = DeckManager.getInstance().getRightPlayer().getCurrentFile();

         if (track != null)
            this.sendTicker(track.getArtist()+" - "+track.getTitle());
      }
         
         break;

         
      default:
      }
   }
   
   private void sendTicker(String text)
   {
      // Upper-cased first, e.g. "Foo - Bar" is sent as "SetTextTicker=FOO - BAR".
      text = text.toUpperCase();
      this.sendCommand("SetTextTicker="+text);
   }
   
   public final SwingWorker sendCommand(String command)
   {
      // A new worker runs for each command and is already started when returned, so callers can
      // only observe or wait for it.
      SwingWorker task = new RemoteCommandTask(this, command);
      task.execute();
      return task;
   }
}
