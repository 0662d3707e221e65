package solvato;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A CD drive. No drive is reachable here: a folder stands for the disc in the drive, its audio
 * files in name order for the disc's tracks (see SystemPreferences.getCDFolder()).
 */
final class CDDevice {

    private final File disc;

    CDDevice(File disc) {
        this.disc = disc;
    }

    /** @return the drives: each sub folder of the CD folder, or the folder itself if it has none */
    static CDDevice[] list(File root) {
        File[] dirs = root.listFiles(File::isDirectory);
        if (dirs == null || dirs.length == 0) {
            return root.isDirectory() ? new CDDevice[] {new CDDevice(root)} : new CDDevice[0];
        }
        Arrays.sort(dirs);
        CDDevice[] devices = new CDDevice[dirs.length];
        for (int i = 0; i < dirs.length; i++) {
            devices[i] = new CDDevice(dirs[i]);
        }
        return devices;
    }

    /** @return the tracks on the disc in order, empty if no disc is in */
    List<File> getTracks() {
        List<String> playable = Arrays.asList(PlayerModelFactory.getPlayerNames());
        List<File> tracks = new ArrayList<File>();
        File[] files = disc.listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File f : files) {
                if (f.isFile() && playable.contains(FileUtils.getExtension(f).toLowerCase())) {
                    tracks.add(f);
                }
            }
        }
        return tracks;
    }

    @Override
    public String toString() {
        return disc.getName();
    }
}
