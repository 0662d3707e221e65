package solvato;

import org.jdesktop.swingworker.SwingWorker;

/** Waits for the deck's load task and starts the deck once the track was loaded. */
final class StartPlayerTask extends SwingWorker<Object, Object> {

    private final PlayListTable table;
    private final SwingWorker loadTask;

    StartPlayerTask(PlayListTable table, SwingWorker loadTask) {
        this.table = table;
        this.loadTask = loadTask;
    }

    @Override
    protected Object doInBackground() throws Exception {
        return loadTask.get();
    }

    @Override
    protected void done() {
        try {
            if (Boolean.TRUE.equals(get())) {
                table.getPlayer().play(true);
            }
        } catch (Exception e) {
            table.log.warning("Track not started: " + e);
        }
    }
}
