package solvato;

import java.util.ArrayList;

/** Applies the crossfader and gain settings
 * to the first two media players.
 */
public final class MixerVolumeApplier {
	/** Stores first player */
	private static MediaPlayer firstModel;

	/** Stores second player */
	private static MediaPlayer secondModel;

	/** crossfader setting */
	private static RangeSetting volumeSetting = ApplicationContext.getInstance().
		getMixerSettings().getCrossfaderSetting();

	/** gain object */
	private static GainSetting leftGainSetting = ApplicationContext.getInstance().
		getLeftDeckSettings().getGainSetting();

	/** gain object */
	private static GainSetting rightGainSetting = ApplicationContext.getInstance().
		getRightDeckSettings().getGainSetting();

	public static void applyVolumes() {
		// compute mixer volumes
		double mixerValue = volumeSetting.getValueDouble();
		// The crossfader value is halved and subtracted from 100. For example, a value of 100
		// gives a gain of 50, and 0 gives 100.
		double normalizedMixerValue = mixerValue / 2;

		// crossfade volumes
		double gain = 100 - normalizedMixerValue;
		// volumes[0] applies to the left deck and volumes[1] to the right, as percentages. For
		// example, a left gain of 80 with volumes[0] of 50 gives round(40.0) = 40.
		double[] volumes = AudioEngine.getInstance().computeCrossfadeVolumes(gain);

		// compose gain value and crossfade percent values
		// left compose
		int leftMixerGainValue = (int) Math.round(leftGainSetting.getValueDouble() *
				volumes[0] / 100);

		// right compose
		int rightMixerGainValue = (int) Math.round(rightGainSetting.getValueDouble() *
				volumes[1] / 100);

		// The models are looked up once and then cached. At least two models must exist, or
		// models.get throws IndexOutOfBoundsException.
		if ((firstModel == null) || (secondModel == null)) {
			// get model and apply values
			ArrayList models = PlayerModelFactory.getInstance().getModels();
			firstModel = (MediaPlayer) models.get(0);
			secondModel = (MediaPlayer) models.get(1);
		}

		firstModel.setOutput(leftMixerGainValue);
		secondModel.setOutput(rightMixerGainValue);
	}
}
