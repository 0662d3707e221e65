package solvato;

import java.lang.reflect.Constructor;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JProgressBar;

/**
 * This class is a factory to create models of the <code>MediaPlayer</code>
 */
public class PlayerModelFactory {
	/** instance of class is Singleton */
	private static PlayerModelFactory instance;

	/** name of the player implementation class */
	private static String playerClassName = FmodPlayer.class.getName();

	/** contains all created player models */
	private ArrayList models = new ArrayList();

	/** contains all recorders */
	private ArrayList recorders = new ArrayList();

	/** logger for general debugging */
	private static Logger logger;

	/** Static initializer. */
	static {
		FmodRecorder.class.getName();

		// create logger
		logger = Logger.getLogger(PlayerModelFactory.class.getName());
	}

	/**
	 * Creates object if necessary.
	 * @return object for client
	 */
	public static synchronized PlayerModelFactory getInstance() {
		// Synchronized, so concurrent first calls still create only one factory.
		if (instance == null) {
			instance = new PlayerModelFactory();
		}

		return instance;
	}

	/**
	 * Returns the MediaPlayer version.
	 * @return the Player version
	 */
	public static String getPlayerVersion() {
		return FmodPlayer.getVersion();
	}

	/**
	 * Constructs the first instance.
	 */
	private PlayerModelFactory() {
		// get global system properties
		boolean MODEL_OFF = Boolean.parseBoolean(System.getProperty("solvato.model.off",
					"false"));

		// is model off?
		if (MODEL_OFF == true) {
			// Setting the system property solvato.model.off to true turns on MediaPlayer
			// debugging.
			MediaPlayer.debugEnabled = true;
		}

		// get player class Name
		playerClassName = System.getProperty("solvato.model.player.impl",
			FmodPlayer.class.getName());

		// read recorder class name
		System.getProperty("solvato.model.recorder.impl", FmodRecorder.class.getName());

		// load class for player
		try {
			// An unknown class name is only logged and leaves playerClass null. createModel then
			// falls back to FmodPlayer.
			playerClass = Class.forName(playerClassName);
		}
		catch (ClassNotFoundException cnfe) {
			logger.log(Level.WARNING, "", cnfe);
		}
	}

	/** stores class for player */
	private Class playerClass;

	/** mixer */
	private VolumeFader mixer;

	/**
	 * Returns array list with all models.
	 * @return all models
	 */
	public final ArrayList getModels() {
		// This is the live list. The mixer code reads entries 0 and 1 from it.
		return models;
	}

	/**
	 * Releases all models and recorders.
	 */
	public final void releaseAll() {
		// release all models and recorders
		Iterator m = models.iterator();
		// The models and recorders stay in their lists after release.
		while (m.hasNext()) {
			MediaPlayer model = (MediaPlayer) m.next();

			// this stops playing and releases the model
			model.release();
		}
		Iterator r = recorders.iterator();
		while (r.hasNext()) {
			SampleBuffer recorder = (SampleBuffer) r.next();

			// this stops playing and releases the recorder
			recorder.init();
		}
	}

	/**
	 * Creates an instance of the <code>MediaPlayer</code> for a deck. This method calls
	 * <code>open()</code> for the model.
	 * @return the MediaPlayer
	 */
	public final MediaPlayer createModel() {
		// create model
		MediaPlayer model = null;
		try {
			// create instance
			Class[] parameterTypes = new Class[1];
			parameterTypes[0] = Integer.TYPE;
			// The implementation class must have a public constructor taking an int.
			Constructor constructor = playerClass.getConstructor(parameterTypes);
			Object[] parameters = new Object[1];
			// Model numbers start at 1. The first model gets 1 and the second gets 2.
			parameters[0] = Integer.valueOf(models.size() + 1);
			model = (MediaPlayer) constructor.newInstance(parameters);
		}
		catch (Exception e) {
			logger.log(Level.WARNING, "Couldn't create instance of " + playerClassName + ". Set MODEL_OFF=true and use PlayerFmod4.", e);
			// Any failure above, including a null playerClass, falls back to FmodPlayer with the
			// same number.
			model = new FmodPlayer(models.size() + 1);
		}

		// if instance could be created, open and register it
		if (model != null) {
			// open model
			model.open();
			// store model in list
			models.add(model);
		}

		return model;
	}

	/**
	 * Creates the VolumeFader if necessary.
	 * @param modelA		first deck model
	 * @param modelB		second deck model
	 * @return VolumeFader
	 */
	public final VolumeFader createMixer(MediaPlayer modelA,
		MediaPlayer modelB) {
		if (mixer == null) {
			// The mixer is created on the first call. Later calls return the same object.
			SampleBuffer recorder = new FmodRecorder();
			recorders.add(recorder);
			mixer = new TovSettingsController(recorder);
		}

		return mixer;
	}

	/**
	 * Returns a mixer.
	 * @return the already created mixer
	 */
	public final VolumeFader getMixer() {
		// This is null until createMixer has been called.
		return mixer;
	}

	/**
	 * Returns all player names available on the system.
	 * @return array containing player names
	 */
	public static String[] getPlayerNames() {
		return FmodPlayer.getPlayerNames();
	}

	/**
	 * Returns a list containing the devices.
	 * @return device list
	 */
	public static Vector getDeviceList() {
		return FmodPlayer.getDeviceList();
	}

	/**
	 * Returns the length of a file provided in argument.
	 * @param filePath	string containing absolute path of file
	 * @return length of the file
	 */
	public static long getFileDuration(String filePath) {
		return FmodPlayer.getFileDuration(filePath);
	}

	/**
	 * Attemps to read the samples of the current song and calculates the
	 * corresponding ReplayGain value.
	 * @param audioFilePath		path of the file to calculate the ReplayGain
	 * 							value
	 * @param progressBar		reference to progress bar to update progress
	 * @param intBuffer			buffer for the samples
	 * @return ReplayGain		calculated value
	 */
	public static float readSamples(String audioFilePath,
		javax.swing.JProgressBar progressBar, IntBuffer intBuffer) {
		return FmodPlayer.readSamples(audioFilePath, progressBar,
			intBuffer);
	}
}
