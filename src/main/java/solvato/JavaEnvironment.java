package solvato;

import java.io.File;

/**
 * Facts about the Java installation that runs the program.
 */
final class JavaEnvironment
{
    private JavaEnvironment()
    {
    }

    /** @return the path of the java executable */
    static String getJavaPath()
    {
        return System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
    }
}
