/*
 * Writes any text as the licence key and checks that the licence checker refuses it and every
 * other query. It must give no licence type, no feature from 0 to 31 and no activation. Its
 * properties must be empty, and its init and audio-engine init results must differ from 1.
 */
package solvato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;

import org.junit.Test;

import com.solvato.preferences.SystemPreferences;
import com.solvato.util.LicenseUtil;

public class LicenceTest
{
    @Test
    public void everyLicenceCheckRefuses() throws Exception
    {
        LicenseUtil.initialize();
        // Written after initialize so getLicenseKey reads the text back unchanged.
        Files.write(LicenseUtil.getInstance().getKeyFile().toPath(), "any key".getBytes());
        assertEquals("any key", LicenseUtil.getLicenseKey());
        assertNotEquals(1, LicenseChecker.init(LicenseUtil.getLicenseKey(), SystemPreferences.getInstance().getPurchaseID()));
        // An empty key and purchase ID "0" must be refused as well.
        assertNotEquals(1, LicenseChecker.init("", "0"));
        assertFalse(LicenseChecker.isLicenseValid());
        assertFalse(LicenseChecker.isPro() || LicenseChecker.isBasic() || LicenseChecker.isStandard() || LicenseChecker.isProDemo());
        assertFalse(LicenseChecker.isRegistered());
        assertFalse(LicenseChecker.activateFull("x"));
        assertTrue(LicenseChecker.getLicenseProperties().isEmpty());
        // Covers features 0 to 31, including feature 1 (effects) and feature 4 (light control)
        // gated elsewhere.
        for (int feature = 0; feature < 32; feature++)
        {
            assertFalse(LicenseChecker.hasFeature(feature));
        }
        assertNotEquals(1L, LicenseChecker.initAudioEngine());
        assertEquals(0, LicenseChecker.getLicenceType(LicenseUtil.getSystemId(), "0"));
        // hidden texts stay hidden
        assertEquals("BRwxoDWB6io=", LicenseUtil.getInstance().decode("BRwxoDWB6io="));
    }
}
