/*
 * Stand-in for the licence server of online activation: on this machine, it takes every
 * request and always refuses it (the one-line answer "refused").
 * Start: java -cp target/classes server.LicenceServer PORT
 */
package server;

import java.io.IOException;

public final class LicenceServer extends UpdateServer
{
    public LicenceServer(int port) throws IOException
    {
        super(port, "refused");
    }

    public static void main(String[] args) throws IOException
    {
        new LicenceServer(Integer.parseInt(args[0]));
    }
}
