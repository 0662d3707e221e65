package solvato;

import java.nio.IntBuffer;

/**
* Ein Puffer
* mit Abtast-Samples.
*/
public abstract class SampleBuffer {

	/**
	 * Implementations decide what mode, size and offset values mean; nothing here checks their
	 * range.
	 */
	public abstract void init();

	/**
	* Liefert den Puffer.
	* @return der Puffer für die Abtast-Samples
	*/
	public abstract IntBuffer getBuffer();

	public abstract void flush();

	public abstract void close();

	public abstract void reset();

	/**
	* Setzt den Modus des Puffers.
	*/
	public abstract void setMode( int mode );

	/**
	* Setzt die Größe des Puffers.
	* @param size die Größe
	*/
	public abstract void setSize( int size );

	public abstract void setOffset( int offset );
}
