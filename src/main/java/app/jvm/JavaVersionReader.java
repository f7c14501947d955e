/*
 * Drains a process output stream on its own thread and records whether any line contains "64-Bit",
 * stopping at the first such line. Callers read both flags after join.
 */
package app.jvm;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

class JavaVersionReader extends Thread
{
    private InputStream input;
    private boolean finished = false;
    private boolean found64Bit = false;
    
    public JavaVersionReader(InputStream input)
    {
        super("Java Version Execute Reader");
        this.input = input;
    }

    @Override
    public void run()
    {
        try
        {
            BufferedReader reader = new BufferedReader(new InputStreamReader(input));
            String s = reader.readLine();
            while (s != null)
            {
                if (s.indexOf("64-Bit") >= 0) {
                    found64Bit = true;
                    break;
                }
                s = reader.readLine();
            }
            finished = true;
        }
        catch (Exception e)
        {
            Logger.logWarningException(e);
        }
    }

    /**
     * Stays false when reading threw, so a failed read never counts as a completed check.
     */
    public boolean isFinished()
    {
        return finished;
    }
    
    public boolean is64Bit() {
        return found64Bit;
    }
}
